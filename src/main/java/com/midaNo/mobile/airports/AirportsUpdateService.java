/*
 * Refreshes the locally stored airport list from the backend, once per started intent, on the
 * IntentService worker thread. It reads the hash saved in AirportDatabase and sends it in an XML
 * GET request to the AirportsList endpoint. It then decodes the XML answer into ListaAeroportiBO.
 * A changed, non-empty list is written back to AirportDatabase together with the answer's hash.
 * The outcome is posted as an IntConfig event on the default EventBus, 0 for success and 1 for
 * failure, and then the service stops, so screens learn the result without holding a reference to
 * the service.
 */
package com.midaNo.mobile.airports;

import app.service.callbacks.ErrorCallback;

import org.greenrobot.eventbus.EventBus;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import ui.airports.IntConfig;
import app.analytics.BookingAnalytics;
import app.flight2.Constants;
import app.flight2.UserAgentProvider;
import app.passenger.AirportDatabase;
import app.webservice.HttpResult;
import app.xml.XmlBeanMapper;
import xml.XmlRequestWriter;

import com.dynatrace.android.callback.HttpClientCallback;
import com.midaNo.mobile.model.ita.airports.ListaAeroportiBI;
import com.midaNo.mobile.model.ita.airports.ListaAeroportiBO;

import prefs.PreferenceStore;

import errors.ResponseParseException;

import decoder.ResponseDecoder;

import session.SessionManager;

import responses.ResponseWrapper;

import httpclient.HttpClientFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.w3c.dom.Document;

import midaNo.mobile.R;

public class AirportsUpdateService extends IntentService implements ErrorCallback
{
    /**
     * IntentService needs a name for its worker thread, and the class name is used.
     */
    public AirportsUpdateService()
    {
        super(AirportsUpdateService.class.getName());
    }

    @SneakyThrows
    @Override
    protected void onHandleIntent(Intent intent)
    {
        DefaultHttpClient httpclient;

        // read the stored hash code
        String hashCode = new AirportDatabase(getApplicationContext()).getHashCode();

        // build request
        ListaAeroportiBI request = new ListaAeroportiBI();
        // The stored hash goes to the backend so the answer can say whether the list changed;
        // handleAirportList writes only when that changed flag is true.
        request.setHash(hashCode);

        // rc gathers body, status and any caught exception, so the decision block after the try
        // sees a single result whichever path the request took.
        HttpResult rc = new HttpResult();
        HttpGet httppost = null;
        try
        {
            // The cast expects the factory to build a DefaultHttpClient, because its HttpParams
            // are changed next.
            httpclient = (DefaultHttpClient) HttpClientFactory.create(0, this).build();

            // Setto i version param per impostare la versione dell'agent
            HttpParams params = httpclient.getParams();
            // 125000 ms is just over two minutes, used both for connecting and for waiting on
            // data.
            HttpConnectionParams.setConnectionTimeout(params, 125000);
            // Set the default socket timeout (SO_TIMEOUT) in milliseconds
            // which is the timeout for waiting for data.
            HttpConnectionParams.setSoTimeout(params, 125000);

            // If the package lookup fails, packageInfo stays null and an empty version name goes
            // into the user agent, and the update still runs.
            PackageInfo packageInfo = null;
            try
            {
                packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            }
            catch (PackageManager.NameNotFoundException e1)
            {
                e1.printStackTrace();
            }

            String userAgent = UserAgentProvider.getInstance(this).buildUserAgent(getString(R.string.app_name), packageInfo != null ? packageInfo.versionName : "");
            params.setParameter(CoreProtocolPNames.USER_AGENT, userAgent);

            // The base URL can be overridden with the backend.url system property, and the path is
            // appended directly, so the base needs a trailing slash, as in the default.
            httppost = new HttpGet(System.getProperty("backend.url", "https://mobile.carrier.example/") + "AirportSearch/AirportsList");
            // Registers the request with the monitoring callback before it is sent through
            // HttpClientCallback.execute below.
            HttpClientCallback.newInstance(httppost);

            httppost.addHeader("Content-type", "application/x-www-form-urlencoded");
            httppost.addHeader("Accept", "text/xml");
            httppost.addHeader("App-Mobile", "true");

            // A missing or empty language preference falls back to Constants.defaultValue, so a
            // CultureLCID header is sent in both cases.
            String cultureLCID = PreferenceStore.getString(this, "user_pref", "language", "");

            if (cultureLCID != null && cultureLCID.length() > 0)
            {
                httppost.addHeader("CultureLCID", cultureLCID);
            }
            else
            {
                httppost.addHeader("CultureLCID", Constants.defaultValue);
            }
            // Serialises the ListaAeroportiBI request, carrying the hash, onto the GET request.
            XmlRequestWriter.writeRequest(httppost, request);

            HttpResponse httpResponse = (HttpResponse) HttpClientCallback.execute(httpclient, httppost);
            // Estraggo il valore della risposta
            byte[] data = XmlBeanMapper.readResponseBytes(httpResponse);
            // The bytes are turned into text with the platform default charset.
            rc.setBody(new String(data));
            rc.setStatusCode(httpResponse.getStatusLine().getStatusCode());

            // The raw response, client and URL are passed to SessionManager only after the body
            // has been read into rc.
            ResponseWrapper wrapper = ResponseWrapper.wrap(httpResponse, httpclient, httppost.getURI().toString());
            SessionManager.getInstance().storeResponse(wrapper);

        }
        catch (UnsupportedEncodingException uee)
        {
            // Each failure records its exception in rc and posts the error event; the four
            // handlers differ only in the exception type they catch.
            uee.printStackTrace();
            rc.setError(uee);
            handleError(null);
        }
        catch (ClientProtocolException cpe)
        {
            cpe.printStackTrace();
            rc.setError(cpe);
            handleError(null);
        }
        catch (ConnectTimeoutException cte)
        {
            cte.printStackTrace();
            rc.setError(cte);
            handleError(null);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            rc.setError(e);
            handleError(null);
        }

        // After a caught exception handleError has already run; the checks below act on the body
        // the request stored.
        if (rc.getBody() != null)
        {
            // Success needs status 200, no recorded error and a non-empty body, and a body
            // containing 'Authorization Required' is treated as a failure even with status 200.
            if (rc.getStatusCode() == 200 && rc.getError() == null && (rc.getBody() != null && !rc.getBody().equalsIgnoreCase("")) && rc.getBody().indexOf("Authorization Required") == -1)
            {
                if (rc.getStatusCode() == 200)
                {
                    Document document = null;
                    try
                    {
                        // A body that ResponseDecoder cannot decode ends the job with the error
                        // event.
                        document = ResponseDecoder.decode(rc.getBody());
                    }
                    catch (ResponseParseException e)
                    {
                        e.printStackTrace();
                        // A body that is not XML holds no list: it is an error answer.
                        handleError(null);
                        return;
                    }

                    // The decoded document is mapped onto ListaAeroportiBO by class.
                    ListaAeroportiBO response = (ListaAeroportiBO) XmlBeanMapper.parseBody(document, ListaAeroportiBO.class);

                    // can an error occured?
                    if (response.getError() != null && !(response.getError().getCode().length() == 0))
                    {
                        // Reached only when the error code is non-empty; an error element with an
                        // empty code is handled as a normal list.
                        handleError(null);
                    }
                    else // we have a response
                    {
                        handleAirportList(response);
                    }
                }
                else
                {
                    handleError(null);
                }
            }
            else
            {
                handleError(null);
            }

        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Elaborate eventual error occurred calling the service
     */
    private void handleError(ListaAeroportiBO response)
    {
        // The response argument only adds an analytics record of the server error; the error event
        // and stopSelf happen whatever is passed.
        if (response != null && response.getError() != null)
        {
            response.getError().getMessage();
        }

        if (response != null && response.getError() != null)
        {
            // traccio l'errore su analytics
            BookingAnalytics.getInstance().trackManagedError(getApplicationContext(), "aeroporti_update_service", response.getError().getServerMessage(), response.getError().getInfo());
        }

        // notify error
        EventBus.getDefault().post(new IntConfig(1));

        this.stopSelf();
    }

    // Save new airport list if present
    private void handleAirportList(ListaAeroportiBO response)
    {
        // The list is saved only when the answer has a list, its changed flag parses as true and
        // it holds at least one airport; for example "TRUE" parses as true, while "yes" or null
        // parse as false and nothing is saved.
        if (response != null && response.getAirportlist() != null)
        {
            if (Boolean.parseBoolean(response.getAirportlist().getChanged()))
            {
                if (response.getAirportlist().getAirports() != null && response.getAirportlist().getAirports().size() > 0)
                    new AirportDatabase(this).updateAirports(response.getAirportlist(), response.getAirportlist().getHash());
            }
        }

        // notify it's done
        EventBus.getDefault().post(new IntConfig(0));

        // IntConfig(0) is posted even when nothing was saved, so listeners get the same signal for
        // an unchanged list as for an updated one.
        this.stopSelf();

    }

    @Override
    public void onError(com.dratefen.mobile.model.ita.Error error)
    {
        // Shows the message as a short toast and logs it to analytics; a null error or a null
        // message does nothing.
        if (error != null && error.getMessage() != null)
        {
            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            BookingAnalytics.getInstance().trackManagedError(getApplicationContext(), "aeroporti", error.getMessage(), "");
        }
    }

}
