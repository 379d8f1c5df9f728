/*
 * Hosts a WebView that runs one of three flows (booking, manage booking ("mto") or check-in) by
 * loading a bundled HTML page and passing it the flow's parameters through JavaScript. init sets
 * up the WebView, registers the NativeBridge and iubenda_sdk interfaces, then passes the intent
 * extras to BookingFlowPresenter. The BookingFlowView callbacks openBooking, openManageBooking and
 * openCheckIn each set flowType, install a WebViewClient and load the bundled page. When the
 * bundled page finishes loading, the client calls an inject function with the parameters. Every
 * other page gets a script as it starts loading, which routes postMessage actions and _blank
 * window.open calls to NativeBridge, whose methods feed header, trip, check-in and boarding pass
 * data back to the presenter, toolbar and analytics, with flowType and screenId as the state
 * shared across these callbacks.
 */
package com.norbera.mobile.webview

import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.midaNo.mobile.model.ita.myflight.MyFlightResponse
import com.midaNo.mobile.model.ita.webview.PageHeaderData
import com.fasterxml.jackson.databind.ObjectMapper
import com.iubenda.iab.IubendaCMP
import app.core.BaseActivity
import app.ui.binding.CentralizedWebviewBinding
import download.PdfDownloader
import app.flight5.NavigationController
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import app.passenger.LocaleHelper
import org.json.JSONException
import org.json.JSONObject

class CentralizedWebviewActivity : BaseActivity(), BookingFlowPresenter.BookingFlowView {
    /**
     * Assigned in onCreate before init runs; every view reference below comes from it.
     */
    private lateinit var binding: CentralizedWebviewBinding

    /**
     * Nullable copies of the binding views, set in init; callbacks and bridges reach them through
     * ?. so calls on them are skipped while they are null.
     */
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null

    private val tag: String = CentralizedWebviewActivity::class.java.simpleName

    var flowType = "" // mto for manage my booking, booking for booking of trips, checkin for checkin
        /**
         * Only the three open methods change it, to "booking", "mto" or "checkin"; sendTripData
         * reads it to decide whether trip data is imported.
         */
        private set
    /**
     * Id of the last page header reported by sendHeaderData; comparing against it makes the
     * page-change analytics event fire once per new id rather than once per header message.
     */
    var screenId = ""

    /**
     * Receives this activity as its view; init gives it the locale before handleFlow runs.
     */
    private var pageController: BookingFlowPresenter = BookingFlowPresenter(this)

    /**
     * Toolbar back goes through onBackPressed, while close finishes the activity directly without
     * walking the WebView history.
     */
    private fun bindToolbarClicks() {
        binding.toolbar.backButton.setOnClickListener { onBackPressed() }
        binding.toolbar.closeButton.setOnClickListener { finish() }
    }

    /**
     * JavaScript, DOM storage and both interfaces are set up before handleFlow, because an
     * interface added with addJavascriptInterface is only visible to pages loaded after the call,
     * so any page loaded from then on can reach NativeBridge and iubenda_sdk.
     */
    private fun init() {
        bindToolbarClicks()

        webView = binding.webView
        progressBar = binding.progressBar

        pageController.setLocale(LocaleHelper.getLanguage(this))

        webView?.let {
            it.settings?.javaScriptEnabled = true
            it.settings?.domStorageEnabled = true
            // Shows the bar whenever loading is below 100 and it is hidden, and hides it at 100;
            // the value shown is read from the WebView's own progress. E.g. progress 30 makes the
            // bar visible at 30, and 100 hides it.
            it.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    if (it.progress < 100 && progressBar?.visibility == View.GONE) {
                        progressBar?.visibility = View.VISIBLE
                    }
                    progressBar?.progress = it.progress
                    if (it.progress == 100) {
                        progressBar?.visibility = View.GONE
                    }
                }
            }

            // Exposed to page JavaScript as window.NativeBridge and window.iubenda_sdk; the
            // injected bridge script calls NativeBridge by that exact name.
            it.addJavascriptInterface(WebNativeBridge(), "NativeBridge")
            it.addJavascriptInterface(IubendaBridge(), "iubenda_sdk")
        }

        pageController.handleFlow(intent.extras)
    }

    /**
     * Returns true when the URL is handed to another app, so the WebView does not load it; false
     * lets the WebView navigate normally. The two checks run independently, so a host matching
     * both starts both saveToGoogleWallet and openInBrowser. A null uri gives a null host, which
     * is passed to the presenter checks as is.
     */
    private fun handleUri(uri: Uri?): Boolean {
        Log.i(tag, "Uri = $uri")
        val host = uri?.host
        var intercept = false

        if (pageController.isGooglePay(host)) {
            intercept = true
            saveToGoogleWallet("$uri")
        }

        if (pageController.isExternalUrl(host)) {
            intercept = true
            openInBrowser(uri)
        }

        return intercept
    }

    /**
     * Lets the system pick an app that handles ACTION_VIEW for this uri.
     */
    private fun openInBrowser(uri: Uri?) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    /**
     * The analytics event is recorded before the view intent starts, so it is tracked whatever the
     * user then does in the target app.
     */
    private fun saveToGoogleWallet(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = Uri.parse(url)
        intent.data = uri
        AnalyticsManager.getInstance().trackActivityEvent(this, AnalyticsEvent.ACTION_SAVE_GOOGLE_WALLET.value, null)
        startActivity(intent)
    }

    /**
     * Installs the booking client before loading the bundled page, so the load's onPageFinished is
     * seen by it. data, extraData and portalFacts are inserted raw and must already be JavaScript
     * expressions such as JSON; a null extraData becomes the literal null. lang, actionUrl and
     * privateFacts go through JSONObject.quote, e.g. lang it becomes "it" with quotes and any
     * inner quotes escaped.
     */
    override fun openBooking(actionUrl: String, data: String, extraData: String?, lang: String, portalFacts: String, privateFacts: String) {
        flowType = "booking"

        webView?.let {
            it.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    // Only the bundled page receives the parameters; pages it later navigates to
                    // are skipped here.
                    if (url == "file:///android_asset/html/booking_android.html") {
                        view?.let {
                            it.evaluateJavascript("""injectBookingJson($data, $extraData, ${JSONObject.quote(lang)}, ${JSONObject.quote(actionUrl)}, $portalFacts, ${JSONObject.quote(privateFacts)})""", null)
                        }
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)

                    // Every page other than the bundled one gets the bridge script when it starts
                    // loading. The script defines nativeAppCommunication and sends window.open
                    // calls with target _blank to NativeBridge.openHyperlink. It forwards
                    // postMessage events with action PAGE_HEADER_DATA, PAGE_TRIP_DATA,
                    // CHECKED_IN_TRAVELER_LIST or BOARDING_PASSES_TAB_LIST to the matching
                    // NativeBridge method; events without an action are ignored.
                    if (url != "file:///android_asset/html/booking_android.html") {
                        view?.let { webView ->
                            webView.evaluateJavascript(
                                "if (!nativeAppCommunication) {\n  var nativeAppCommunication = {\n    from: 'Android',\n    deviceInfo: {},\n    distilToken: '',\n  };\n}\nif (nativeAppCommunication.from == \"Android\") {\n    const nativeFunc = window.open;\nwindow.open = function(url, target) {\n    if (target === '_blank') {\n        this.nativeAppCommunication.openHyperlink(url)\n    } else {\n        nativeFunc(url, target)\n    }\n}  }nativeAppCommunication.openHyperlink = function (data) {\n    if (nativeAppCommunication.from == \"Android\") {\n        NativeBridge.openHyperlink(data)\n    }\n};nativeAppCommunication.platformIs = function (from) {\n  nativeAppCommunication.from = from;\n};\nnativeAppCommunication.sendHeaderData = function (data) {\n  if (nativeAppCommunication.from == 'Android') {\n    NativeBridge.sendHeaderData(data);\n  }\n};\nnativeAppCommunication.sendTripData = function (data) {\n  if (nativeAppCommunication.from == 'Android') {\n    NativeBridge.sendTripData(data);\n  }\n};\nnativeAppCommunication.checkedInTravellerList = function (data) {\n  if (nativeAppCommunication.from == 'Android') {\n    NativeBridge.checkedInTravellerList(data);\n  }\n};\nnativeAppCommunication.boardingPassesTabList = function (data) {\n  if (nativeAppCommunication.from == 'Android') {\n    NativeBridge.boardingPassesTabList(data);\n  }\n};\nfunction receiveMessage(event) {\n  if (!event.data.action) {\n    return;\n  }\n  switch (event.data.action) {\n    case 'PAGE_HEADER_DATA':\n      nativeAppCommunication.sendHeaderData(event.data.data);\n      break;\n    case 'PAGE_TRIP_DATA':\n      nativeAppCommunication.sendTripData(event.data.data);\n      break;\n    case 'CHECKED_IN_TRAVELER_LIST':\n      nativeAppCommunication.checkedInTravellerList(event.data.data);\n      break;\n    case 'BOARDING_PASSES_TAB_LIST':\n      nativeAppCommunication.boardingPassesTabList(event.data.data);\n      break;\n    default:\n    // code\" +\n  }\n}\nwindow.addEventListener('message', receiveMessage, false);\n",
                                null
                            )
                        }
                    }
                }

                // Returning handleUri's result keeps wallet and external hosts out of the WebView.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    return handleUri(request?.url)
                }
            }
        }

        webView?.loadUrl("file:///android_asset/html/booking_android.html")
    }

    /**
     * Same pattern as openBooking for manage booking: every string argument except portalFacts is
     * quoted, and portalFacts must already be a JavaScript expression.
     */
    override fun openManageBooking(actionUrl: String, lastName: String, recLoc: String, lang: String, portalFacts: String) {
        flowType = "mto"

        webView?.let {
            it.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    if (url == "file:///android_asset/html/booking_android.html") {
                        view?.let {
                            it.evaluateJavascript("""injectMtoJson(${JSONObject.quote(lastName)}, ${JSONObject.quote(recLoc)}, ${JSONObject.quote(lang)}, ${JSONObject.quote(actionUrl)}, $portalFacts)""", null)
                        }
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)

                    // Injects the same bridge script as the booking flow, so header, trip and
                    // boarding pass messages reach NativeBridge here too.
                    if (url != "file:///android_asset/html/booking_android.html") {
                        view?.let {
                            it.evaluateJavascript("if (!nativeAppCommunication) {\n  var nativeAppCommunication = {\n    from: 'Android',\n    deviceInfo: {},\n    distilToken: '',\n  };\n}\nif (nativeAppCommunication.from == \"Android\") {\n    const nativeFunc = window.open;\nwindow.open = function(url, target) {\n    if (target === '_blank') {\n        this.nativeAppCommunication.openHyperlink(url)\n    } else {\n        nativeFunc(url, target)\n    }\n}  }nativeAppCommunication.openHyperlink = function (data) {\n    if (nativeAppCommunication.from == \"Android\") {\n        NativeBridge.openHyperlink(data)\n    }\n};nativeAppCommunication.platformIs = function (from) {\n  nativeAppCommunication.from = from;\n};\nnativeAppCommunication.sendHeaderData = function (data) {\n  if (nativeAppCommunication.from == 'Android') {\n    NativeBridge.sendHeaderData(data);\n  }\n};\nnativeAppCommunication.sendTripData = function (data) {\n  if (nativeAppCommunication.from == 'Android') {\n    NativeBridge.sendTripData(data);\n  }\n};\nnativeAppCommunication.checkedInTravellerList = function (data) {\n  if (nativeAppCommunication.from == 'Android') {\n    NativeBridge.checkedInTravellerList(data);\n  }\n};\nnativeAppCommunication.boardingPassesTabList = function (data) {\n  if (nativeAppCommunication.from == 'Android') {\n    NativeBridge.boardingPassesTabList(data);\n  }\n};\nfunction receiveMessage(event) {\n  if (!event.data.action) {\n    return;\n  }\n  switch (event.data.action) {\n    case 'PAGE_HEADER_DATA':\n      nativeAppCommunication.sendHeaderData(event.data.data);\n      break;\n    case 'PAGE_TRIP_DATA':\n      nativeAppCommunication.sendTripData(event.data.data);\n      break;\n    case 'CHECKED_IN_TRAVELER_LIST':\n      nativeAppCommunication.checkedInTravellerList(event.data.data);\n      break;\n    case 'BOARDING_PASSES_TAB_LIST':\n      nativeAppCommunication.boardingPassesTabList(event.data.data);\n      break;\n    default:\n    // code\" +\n  }\n}\nwindow.addEventListener('message', receiveMessage, false);\n", null)
                        }
                    }
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    return handleUri(request?.url)
                }
            }
        }

        webView?.loadUrl("file:///android_asset/html/booking_android.html")
    }

    override fun openCheckIn(
            actionUrl: String,
            lastName: String,
            identifier: String,
            program: String,
            lang: String
    ) {
        // Check-in variant: every argument goes through JSONObject.quote, so none of them needs to
        // be valid JSON.
        flowType = "checkin"

        webView?.let {
            it.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    if (url == "file:///android_asset/html/booking_android.html") {
                        view?.let {
                            it.evaluateJavascript("""injectCheckinJson(${JSONObject.quote(lastName)}, ${JSONObject.quote(identifier)},${JSONObject.quote(program)}, ${JSONObject.quote(lang)}, ${JSONObject.quote(actionUrl)})""", null)
                        }
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)

                    if (url != "file:///android_asset/html/booking_android.html") {
                        view?.let {
                            it.evaluateJavascript("if (!nativeAppCommunication) {\n  var nativeAppCommunication = {\n    from: 'Android',\n    deviceInfo: {},\n    distilToken: '',\n  };\n}\nif (nativeAppCommunication.from == \"Android\") {\n    const nativeFunc = window.open;\nwindow.open = function(url, target) {\n    if (target === '_blank') {\n        this.nativeAppCommunication.openHyperlink(url)\n    } else {\n        nativeFunc(url, target)\n    }\n}  }nativeAppCommunication.openHyperlink = function (data) {\n    if (nativeAppCommunication.from == \"Android\") {\n        NativeBridge.openHyperlink(data)\n    }\n};nativeAppCommunication.platformIs = function (from) {\n  nativeAppCommunication.from = from;\n};\nnativeAppCommunication.sendHeaderData = function (data) {\n  if (nativeAppCommunication.from == 'Android') {\n    NativeBridge.sendHeaderData(data);\n  }\n};\nnativeAppCommunication.sendTripData = function (data) {\n  if (nativeAppCommunication.from == 'Android') {\n    NativeBridge.sendTripData(data);\n  }\n};\nnativeAppCommunication.checkedInTravellerList = function (data) {\n  if (nativeAppCommunication.from == 'Android') {\n    NativeBridge.checkedInTravellerList(data);\n  }\n};\nnativeAppCommunication.boardingPassesTabList = function (data) {\n  if (nativeAppCommunication.from == 'Android') {\n    NativeBridge.boardingPassesTabList(data);\n  }\n};\nfunction receiveMessage(event) {\n  if (!event.data.action) {\n    return;\n  }\n  switch (event.data.action) {\n    case 'PAGE_HEADER_DATA':\n      nativeAppCommunication.sendHeaderData(event.data.data);\n      break;\n    case 'PAGE_TRIP_DATA':\n      nativeAppCommunication.sendTripData(event.data.data);\n      break;\n    case 'CHECKED_IN_TRAVELER_LIST':\n      nativeAppCommunication.checkedInTravellerList(event.data.data);\n      break;\n    case 'BOARDING_PASSES_TAB_LIST':\n      nativeAppCommunication.boardingPassesTabList(event.data.data);\n      break;\n    default:\n    // code\" +\n  }\n}\nwindow.addEventListener('message', receiveMessage, false);\n", null)
                        }
                    }
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    return handleUri(request?.url)
                }
            }
        }

        webView?.loadUrl("file:///android_asset/html/booking_android.html")
    }

    /**
     * The binding must be inflated and set as content before init, which reads its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CentralizedWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    /**
     * Posts to the main thread, so the navigation runs there whichever thread calls this.
     */
    override fun updateMyFlights(tripData: MyFlightResponse) {
        runOnUiThread {
            NavigationController.showTripData(tripData)
        }
    }

    /**
     * Back first walks the WebView history; only when there is none does it finish the activity.
     * Other keys fall through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView!!.canGoBack()) {
            webView?.goBack()
            return true
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Page JavaScript calls these methods on a WebView background thread, not the main thread, so
     * UI changes below are wrapped in runOnUiThread.
     */
    inner class WebNativeBridge {
        @JavascriptInterface
        fun openHyperlink(url: String?) {
            Log.d("AMADEUS WEBVIEW", "openHyperlink: $url")

            // A URL matching a boarding pass stored earlier by boardingPassesTabList is downloaded
            // as a PDF under the presenter's file name; any other URL goes to an ACTION_VIEW
            // intent.
            val bp = pageController.getBoardingPasses().find { it.bpUrl == url }

            if (bp != null && url != null) {
                val downloader = PdfDownloader(this@CentralizedWebviewActivity)
                downloader.download(url, pageController.buildPdfFileName(bp))
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
        }

        @JavascriptInterface
        fun sendTripData(json: String?) {
            // Only the booking flow imports trip data; in mto or checkin the JSON is only logged.
            when (flowType) {
                "booking" -> pageController.importTripData(this@CentralizedWebviewActivity, json)
            }
            Log.d("AMADEUS WEBVIEW", "SendTripData: $json")
        }

        @JavascriptInterface
        fun sendAccessToken(token: String?) {
            Log.d("AMADEUS WEBVIEW", "sendAccessToken: $token")
        }

        @JavascriptInterface
        @Throws(IOException::class)
        fun sendHeaderData(json: String?) {
            // Null, empty or whitespace-only payloads are ignored before parsing.
            if (json.isNullOrBlank()) {
                return
            }

            Log.d("AMADEUS WEBVIEW", "SendHeaderData: $json")

            // Parses with a new Jackson ObjectMapper; if readValue throws on malformed JSON,
            // neither the title nor screenId is updated.
            val ret = ObjectMapper().readValue(json, PageHeaderData::class.java)

            // The toolbar title changes only when the header carries a title, and the change runs
            // on the main thread.
            ret?.pageHeaderData?.header?.title?.let {
                runOnUiThread { binding.toolbar.title.text = it }
            }

            // A missing id becomes an empty string, which is also screenId's starting value, so an
            // id-less header arriving first sends no event. E.g. ids A, A, B in turn produce two
            // events.
            val screenId: String = ret.pageHeaderData?.header?.id ?: ""
            if (screenId != this@CentralizedWebviewActivity.screenId) {
                this@CentralizedWebviewActivity.screenId = screenId
                AnalyticsManager.getInstance().trackActivityEvent(this@CentralizedWebviewActivity, AnalyticsEvent.ACTION_AMADEUS_WEBVIEW_CHANGE_PAGE.value, hashMapOf<String, Any>("screen_id" to this@CentralizedWebviewActivity.screenId))
            }
        }

        @JavascriptInterface
        @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, JSONException::class)
        fun checkedInTravellerList(json: String?) {
            Log.d("AMADEUS WEBVIEW", "CheckedInTravellerList: $json")

            // The check-in notification is sent before clearOrder, and both receive the same JSON.
            pageController.sendCheckInNotification(json)
            pageController.clearOrder(json)
        }

        @JavascriptInterface
        @Throws(IOException::class)
        fun boardingPassesTabList(json: String?) {
            Log.d("AMADEUS WEBVIEW", "BoardingPassesTabList: $json")
            // Stores the passes that openHyperlink later matches by bpUrl to choose between
            // downloading and opening the link.
            pageController.parseBoardingPasses(json)
        }
    }

    /**
     * Receives events from the consent script under the name iubenda_sdk; a null or unknown event
     * does nothing.
     */
    inner class IubendaBridge {
        @JavascriptInterface
        @JvmOverloads
        fun emit(event: String?, data: String? = null) {
            // On jsready, the init call is posted because evaluateJavascript must run on the
            // WebView's thread, while this method runs on a background thread.
            if (event.equals("jsready")) {
                webView?.post {
                    // the result of the init call is not used
                    webView?.evaluateJavascript("iubInit(${IubendaCMP.getConfigJson()})") { }
                }
            }
            // Stores the expressed preference payload together with the current time in
            // milliseconds.
            if (event.equals("onPreferenceExpressed")) {
                IubendaCMP.saveContent(data, System.currentTimeMillis())
            }
        }
    }

    companion object
}
