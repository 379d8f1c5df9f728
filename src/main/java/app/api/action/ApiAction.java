/*
 * Base class for the backend calls: it sends one HTTP request and builds Error objects for
 * failures, while subclasses supply the path and turn replies into beans. A caller builds the
 * action, which registers it with ActionRegistry, may pass a JSON body to setBody, then calls one
 * of the execute methods. Each execute variant checks connectivity first. When offline, the error
 * callback gets a no-connection Error and no task starts. Otherwise an HttpRequestTask for base
 * URL plus path is started, with a ResponseHandler wrapping this action. Subclasses use
 * fillErrorInfo and applyError to complete the error fields of their result beans.
 */
package app.api.action;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dratefen.mobile.model.ita.Error;
import com.dratefen.mobile.model.ita.ItaBOBaseBean;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

import app.api.ApiRequest;
import app.flight2.NetworkUtils;
import ti.ResponseCallback;
import app.registry.ActionRegistry;
import app.service.callbacks.ErrorCallback;
import app.webservice.HttpRequestTask;
import app.webservice.ResponseHandler;
import airline.mobile.R;

public abstract class ApiAction extends ApiRequest {

    /**
     * Empty by default; a null or empty value makes every execute variant fall back to
     * defaultBaseUrl().
     */
    private String baseUrl = "";
    /**
     * Set only through setBody. While it is null or empty, requests go out with no body and
     * jsonMode left unset.
     */
    private String requestBody;
    /**
     * Receives the no-connection Error from every execute variant through notifyError.
     */
    private ErrorCallback errorCallback;

    /**
     * Subclasses override this; applyError passes the returned text to fillErrorInfo as the error
     * info.
     */
    protected String getEndpoint() {
        return "BASE_ACTION";
    }

    /**
     * The backend address used when the action is given none: the system property "backend.url"
     * when it is set (e.g. the backend stand-in on this machine), else the app's own host.
     */
    static String defaultBaseUrl() {
        return System.getProperty("backend.url", "https://mobile.airline.example/");
    }

    private String genericErrorMessage() {
        return context.getString(R.string.app_common_app_genericerror);
    }

    /**
     * Re-serializes the body through org.json before logging it. Catching Throwable means a body
     * org.json cannot parse only logs an error and never breaks setBody.
     */
    private void logRequest(String request) {
        try {
            Log.d("API_PATH", path);
            Log.d("API_REQUEST", new JSONObject(request).toString());
        } catch (Throwable e) {
            Log.e("API_REQUEST", "Could not parse malformed JSON: \"" + request + "\"");
        }
    }

    /**
     * readTree only validates the text; the original string is stored, not the parsed tree.
     * Invalid JSON throws a RuntimeException wrapping the IOException and leaves requestBody as it
     * was.
     */
    public void setBody(String body) {
        ObjectMapper mapper;
        try {
            mapper = new ObjectMapper();
            mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
            mapper.readTree(body);
            requestBody = body;
            logRequest(body);
        } catch (IOException err) {
            Log.e("[GEN_ERR] ", "Passed an invaid JSON as POST body for method BASE_ACTION");
            throw new RuntimeException(err); // !!! Bad JSON
        }
    }

    /**
     * Registration happens inside this constructor, so a subclass's own fields, such as its
     * callback, are still null when the registry receives the action.
     */
    public ApiAction(Context context, String action, String baseUrl, String method, String path, ErrorCallback errorCallback) {
        super(context, action, baseUrl, method, path, "Aircarrier", "2.0.19");
        this.baseUrl = baseUrl;
        this.errorCallback = errorCallback;
        ActionRegistry.getInstance().register(this);
    }

    /**
     * With a non-null bean, fills only the error fields that are missing or blank, so values sent
     * by the server win. When bean is null, a new cls instance is built and filled instead; a
     * reflection failure is printed and the method returns with nothing changed.
     */
    protected void fillErrorInfo(ItaBOBaseBean bean, Class<? extends ItaBOBaseBean> cls, String info) {
        ItaBOBaseBean b;

        if (bean == null) {
            try {
                b = cls.newInstance();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
                return;
            } catch (java.lang.IllegalAccessException ie) {
                ie.printStackTrace();
                return;
            }
        } else {
            b = bean;
        }

        if (b.getError() == null) {
            b.setError(genericError());
        }
        // Falls back to the user-facing message, e.g. message "Try again" with serverMessage ""
        // gives serverMessage "Try again".
        if (b.getError().getServerMessage() == null || b.getError().getServerMessage().length() == 0) {
            b.getError().setServerMessage(b.getError().getMessage());
        }
        if (b.getError().getInfo() == null || b.getError().getInfo().length() == 0) {
            b.getError().setInfo(info);
        }
    }

    public Error noConnectionError() {
        return createError(context.getString(R.string.app_common_no_connection));
    }

    public Error genericError() {
        return createError(genericErrorMessage());
    }

    public Error createError(String msg) {
        Error e = new Error();
        e.setMessage(msg);
        return e;
    }

    /**
     * The message is the generic text; the reason goes to serverMessage with a prefix, e.g.
     * "timeout" becomes "[GEN_ERR] timeout".
     */
    public Error createServerError(String msg) {
        Error e = genericError();
        e.setServerMessage("[GEN_ERR] " + msg);
        return e;
    }

    /**
     * Same as executeWithHeaders(null, null): no response callback and no extra headers.
     */
    public void execute() {
        if (!NetworkUtils.isConnected(context)) {
            notifyError(noConnectionError());
        } else {
            executeWithHeaders(null, null);
        }
    }

    public void execute(ResponseCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            notifyError(noConnectionError());
        } else {
            HttpRequestTask task;
            String base = baseUrl;
            if (base == null || base.length() <= 0) {
                base = defaultBaseUrl();
            } else {
                base = baseUrl;
            }

            task = new HttpRequestTask(context, base + path, new ResponseHandler(this), listener, httpMethod, clientName);

            // A body is attached, and jsonMode set, only when setBody stored a non-empty string.
            if (requestBody != null && !requestBody.isEmpty()) {
                task.setBody(requestBody);
                task.jsonMode = true;
            }
            task.start(callback);
        }
    }

    public void executeWithProtocol(ResponseCallback callback, int protocol) {
        if (!NetworkUtils.isConnected(context)) {
            notifyError(noConnectionError());
        } else {
            HttpRequestTask task;
            String base = baseUrl;
            if (base == null || base.length() <= 0) {
                base = defaultBaseUrl();
            } else {
                base = baseUrl;
            }

            // 0 forces https, 1 forces http
            if (protocol == 0) {
                base = base.replace("http://", "https://");
            } else if (protocol == 1) {
                base = base.replace("https", "http");
            }

            task = new HttpRequestTask(context, base + path, new ResponseHandler(this), listener, httpMethod, clientName);

            if (requestBody != null && !requestBody.isEmpty()) {
                task.setBody(requestBody);
                task.jsonMode = true;
            }
            task.start(callback);
        }
    }

    /**
     * Same flow as execute(callback), except that the headers map goes into the task constructor.
     */
    public void executeWithHeaders(ResponseCallback callback, HashMap<String, String> headers) {
        if (!NetworkUtils.isConnected(context)) {
            notifyError(noConnectionError());
        } else {
            String base = baseUrl;
            if (base == null || base.length() <= 0) {
                base = defaultBaseUrl();
            } else {
                base = baseUrl;
            }
            HttpRequestTask task = new HttpRequestTask(context, base + path, new ResponseHandler(this), listener, httpMethod, clientName, headers);

            if (requestBody != null && !requestBody.isEmpty()) {
                task.setBody(requestBody);
                task.jsonMode = true;
            }
            task.start(callback);
        }
    }

    /**
     * A bean counts as valid when it has no error or its error code is an empty string.
     */
    public boolean isValid(ItaBOBaseBean item) {
        return item.getError() == null || item.getError().getCode().length() == 0;
    }

    public void notifyError(Error e) {
        errorCallback.onError(e);
    }

    /**
     * Replaces any existing error. The bean ends with serverMessage "[GEN_ERR] " plus the reason,
     * the generic message, and info set to getEndpoint(), because that info is still blank when
     * fillErrorInfo runs. A null bean raises a NullPointerException, which is printed and recorded
     * in Crashlytics and not rethrown.
     */
    protected void applyError(ItaBOBaseBean bean, Class<? extends ItaBOBaseBean> cls, String reason) {
        try {
            bean.setError(createServerError(reason));
            bean.getError().setMessage(genericErrorMessage());
            fillErrorInfo(bean, cls, getEndpoint());
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            //Crashlytics
            FirebaseCrashlytics.getInstance().recordException(npe);
        }
    }

    /**
     * Same as the other constructor, but also passes connectionStartId on to ApiRequest.
     */
    public ApiAction(Context context, String action, String baseUrl, String method, String path, ErrorCallback errorCallback, int connectionStartId) {
        super(context, action, baseUrl, method, path, "Aircarrier", "2.0.19", connectionStartId);
        this.baseUrl = baseUrl;
        this.errorCallback = errorCallback;
        ActionRegistry.getInstance().register(this);
    }
}
