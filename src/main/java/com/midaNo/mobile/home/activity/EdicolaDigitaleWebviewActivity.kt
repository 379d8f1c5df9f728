/*
 * Opens a screen whose single WebView loads the URL returned by
 * EdicolaTokenManager.getWebviewUrl(), with JavaScript and DOM storage turned on before the page
 * loads.
 */
package com.midaNo.mobile.home.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import app.core.BaseActivity
import app.passenger.EdicolaTokenManager
import midaNo.mobile.R

/** The digital newsstand ("edicola digitale"): a web view of the page the remote config names. */
class EdicolaDigitaleWebviewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_webview)
        showCustomActionBar(getString(R.string.edicola_digitale_other_menu), null, "", null, true, false, null, null)

        val webView = findViewById<WebView>(R.id.main_webview)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(EdicolaTokenManager.getWebviewUrl())
    }
}
