/*
 * Shows a web page in a WebView, loaded with the session cookie when the shared HTTP client has
 * one, with a row of buttons built from the search result beneath it. Each button sets the app's
 * analytics flag and then acts on its value. It either hands the stored state back to the host
 * through continueBooking, builds passenger data from the first fare option, or starts a booking
 * with the passengers and fare families it was given. Callers set search, travel, passengers, fare
 * families, index and showToolbar through the setters before the view is created or a button is
 * clicked.
 */
package app.booking.summary;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.midaNo.mobile.ITAApplication;
import com.midaNo.mobile.model.ita.booking.cercavoli.ButtonContinuitaTerritoriale;
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBO;
import com.app.mobile.model.ita.booking.continuitaterritorialeamadeus.Dettaglio;
import com.app.mobile.model.ita.booking.continuitaterritorialeamadeus.Fare;
import com.midaNo.mobile.model.ita.webview.PassengerData;
import com.midaNo.mobile.model.ita.webview.Travel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.booking.view.FlightSearchListener;

import app.core.BaseActivity;

import app.passenger.BookingLauncher;
import app.passenger.LocaleHelper;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

import org.apache.http.impl.client.DefaultHttpClient;

import session.SessionManager;

import airline.mobile.R;

public class ContinuitaTerritorialeFragment extends BaseFragment {

    public static final String CLASS_NAME = ContinuitaTerritorialeFragment.class.getName();
    private CercaVoliBO search;
    protected View rootView;
    protected FlightSearchListener listener;
    private WebView webView;
    private Travel travel;
    private ArrayList<PassengerData> passengers;
    private ArrayList<String> fareFamilies;
    /**
     * Passed unchanged to the listener in continueBooking.
     */
    private int index = 0;
    /**
     * Used for progress display and the toolbar. It stays null if the activity is not a
     * BaseActivity.
     */
    private BaseActivity host = null;
    /**
     * A boxed Boolean. Passing null to setShowToolbar makes the checks in onResume and onDetach
     * throw on unboxing.
     */
    private Boolean showToolbar = false;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (FlightSearchListener) activity;
            // Both casts sit in one try block. If the first cast fails, host is never assigned. If
            // only the second fails, listener is set but host stays null.
            host = (BaseActivity) activity;
        } catch (ClassCastException e) {
            ITAApplication.logException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    @TargetApi(11)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nuova_continuita_territoriale, container, false);

        webView = rootView.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Renders the WebView in a software layer instead of hardware-accelerated drawing.
        if (Build.VERSION.SDK_INT >= 11) webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

        // Without a search or its root, nothing is loaded and no buttons are built, so a blank
        // layout is returned.
        if (search != null && search.getRoot() != null) {
            String urlFromServer = search.getRoot().getNuovaContinuitaTerritoriale().getUrl();
            // A null or empty path from the server falls back to a static page chosen by locale.
            if (urlFromServer != null && urlFromServer.length() > 0) {
                loadUrl("https://mobile.carrier.example/" + urlFromServer);
            } else {
                // Locale.equals compares language, country and variant. Only a locale that is
                // exactly Italian with no country picks the it page; any other, including Italian
                // with a country, gets the en page.
                if (LocaleHelper.getLocale(getContext()).equals(Locale.ITALIAN)) {
                    loadUrl("https://mobile.carrier.example/"+"Resources/TerritorialContinuity/it/"+"Sardinia"+".html");
                } else {
                    loadUrl("https://mobile.carrier.example/"+"Resources/TerritorialContinuity/en/"+"Sardinia"+".html");
                }
            }
            int buttonCount = search.getRoot().getNuovaContinuitaTerritoriale().getButtons().size();



            LinearLayout layout = rootView.findViewById(R.id.idElencoPulsanti);


            for (int i = 0 ; i < buttonCount ; i++) {

                ButtonContinuitaTerritoriale buttonContinuitaTerritoriale = (ButtonContinuitaTerritoriale)search.getRoot().getNuovaContinuitaTerritoriale().getButtons().get(i);

                Button but = new Button(getContext());
                but.setText(buttonContinuitaTerritoriale.getDescrizione());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(16, 8, 16, 8);
                but.setLayoutParams(params);
                // Ids run 0 to n-1 in list order, as in the fare option list.
                but.setId(i);
                but.setTextColor(getResources().getColor(R.color.white));
                but.setGravity(Gravity.CENTER);
                but.setTag(buttonContinuitaTerritoriale);
                but.setBackground(getResources().getDrawable(R.drawable.rounded_button_corner_blue));
                if (Build.VERSION.SDK_INT >= 26) {
                    but.setTypeface(getResources().getFont(R.font.lato_bold));
                } else {
                    but.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/lato_bold.ttf"));
                }
                // The tag read here and the captured loop variable are the same object, since the
                // tag is set to it just above.
                but.setOnClickListener(b -> {

                    ButtonContinuitaTerritoriale button = ((ButtonContinuitaTerritoriale) ((View)b).getTag());

                    // The comparison is exact and case-sensitive, so any other value, "TRUE"
                    // included, turns analytics off. A null value throws.
                    if (buttonContinuitaTerritoriale.getContinuita().equals("true")) {
                        ITAApplication.getApplication().setAnalyticsEnabled(true);
                    } else {
                        ITAApplication.getApplication().setAnalyticsEnabled(false);
                    }

                    // These are separate if statements, but each compares against a distinct
                    // literal, so one click takes at most one path. An unmatched value only
                    // changes the analytics flag.
                    if (button.getValore().equals("SardiniaAmadeusTrue")) {
                        continueBooking();
                    }
                    if (button.getValore().equals("MilanoTriesteTrue")) {
                        // Unboxed for the comparison, so a null value throws.
                        Boolean continueBooking = search.getRoot().getContinuitaterritorialeamadeus().getVisualizzaSecondoDisclaimer();
                        if (continueBooking == true) {
                            continueBooking();
                        } else {
                            String fareCode;
                            ArrayList<String> selectedFareFamilies = new ArrayList<String>();
                            ArrayList<PassengerData> passengerData = new ArrayList<PassengerData>();
                            // Each passenger-type group (ADT, CHD, INF) is paired by position with
                            // the detail of the first option at the same index; a group with no
                            // detail at its index (YTH after RES's three) is not sent.
                            Fare fare  = (Fare)search.getRoot().getContinuitaterritorialeamadeus().getElencooption().get(0);
                            // The loop stops at the shorter of the two lists. Example: four
                            // passenger groups against three details gives three entries. An empty
                            // passengers list gives none, and a null one throws.
                            for (int p = 0; p < passengers.size() && p < fare.getDettagli().size(); p++) {
                                Dettaglio detail = (Dettaglio)fare.getDettagli().get(p);
                                fareCode = detail.getCode();
                                passengerData.add(new PassengerData(passengers.get(p).getPassengerNumber(), fareCode));
                            }
                            selectedFareFamilies.add(fare.getFarefamily());
                            BookingLauncher.startOneWayBooking(getContext(), travel, passengerData, selectedFareFamilies);
                        }
                    }

                    // Uses the passengers and fare families exactly as set by the caller.
                    if (button.getValore().equals("SardiniaAmadeusFalse") || button.getValore().equals("MilanoTriesteFalse")) {
                        BookingLauncher.startOneWayBooking(getContext(), travel, passengers, fareFamilies);
                    }
                });
                layout.addView(but);
            }

            // Consuming every touch on the root keeps touches from reaching views behind this
            // fragment. The WebView and buttons still receive their own touches first.
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return true;      // Ignore click in the background
                }
            });
        }


        return rootView;
    }

    @Override
    public void onDetach() {
        // Hides the host toolbar only if this fragment showed it. It throws if host is null while
        // showToolbar is true.
        if (showToolbar) host.toolbar.setVisibility(View.GONE);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the custom action bar on every resume, so it returns after another screen has
        // replaced it.
        if (showToolbar) host.showCustomActionBar(host.getResources().getString(R.string.continuità_territoriale), "","",null,false,false, null,null);
    }

    public void setSearch(CercaVoliBO search) {
        this.search = search;
    }

    public void setFareFamilies(ArrayList<String> fareFamilies) {
        this.fareFamilies = fareFamilies;
    }

    public void setShowToolbar(Boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Enables scripts and DOM storage and clears the cache before each load. If the session's HTTP
     * client has a cookie store, its session cookie becomes a Cookie header. A WebViewClient then
     * re-sends that header for same-site navigations and drives the host's progress indicator.
     * Without a cookie store, the page loads plainly and no WebViewClient with progress callbacks
     * is set.
     */
    private void loadUrl(String url) {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.clearCache(true);

        String cookieString = "";

        final Map<String, String> headers = new HashMap<String, String>();
        CookieStore cookieStore = null;
        String sessioneId = null;
        SessionManager sessionManager = SessionManager.getInstance();

        DefaultHttpClient sessionInfo = sessionManager.getHttpClient();
        if (sessionInfo!=null) {
            cookieStore = sessionInfo.getCookieStore();
        }

        if (cookieStore != null) {
            List<Cookie> cookies = cookieStore.getCookies();
            for (Cookie cookie : cookies) {
                    // If several cookies match the name, the last one wins, because put replaces
                    // the header value. If none match, headers stays empty but the custom client
                    // is still installed.
                    if (cookie.getName().equalsIgnoreCase("ASP.NET_SessionId")){
                    sessioneId = cookie.getValue();
                    cookieString = cookie.getName() + "=" + sessioneId + ";";
                    headers.put("Cookie", cookieString);
                }
            }

            final Uri sessionUri = Uri.parse(url);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    host.hideProgress();
                }
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    host.showProgress();
                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Uri target = Uri.parse(url);
                    // A navigation is handled here only when host and scheme both match the first
                    // page, ignoring case. Example: an http link to the same host as an https page
                    // returns false, so the WebView loads it itself without the header.
                    if (sessionUri.getHost() != null
                            && sessionUri.getHost().equalsIgnoreCase(target.getHost())
                            && sessionUri.getScheme() != null
                            && sessionUri.getScheme().equalsIgnoreCase(target.getScheme())) {
                        view.loadUrl(url, headers);
                        return true;
                    }
                    return false;
                }
            });
            webView.loadUrl(url, headers);

        } else {
            webView.loadUrl(url);
        }

        // Page console output goes to the debug log under a fixed tag, with the line number and
        // source of each message.
        webView.setWebChromeClient(new WebChromeClient() {
            public boolean onConsoleMessage(ConsoleMessage cmsg) {
                String message = cmsg.message() + " -- From line "
                        + cmsg.lineNumber() + " of "
                        + cmsg.sourceId();
                Log.d("MyApplication", message);
                return super.onConsoleMessage(cmsg);
            }
        });
    }

    /**
     * Passes true with the current search, travel, passengers, fare families and index to the
     * host. It throws if the listener cast in onAttach failed.
     */
    private void continueBooking() {
        listener.onSearchResultAt(true, search, travel, passengers, fareFamilies, index);
    }

    public void setPassengers(ArrayList<PassengerData> passengers) {
        this.passengers = passengers;
    }

    public void setTravel(Travel travel) {
        this.travel = travel;
    }
}
