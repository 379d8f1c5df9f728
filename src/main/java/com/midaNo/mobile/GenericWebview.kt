/*
 * Activity that shows a web page in a WebView, with an optional titled action bar and a progress
 * bar that tracks loading. onCreate inflates the layout and looks up both views before init reads
 * the "toolbar_title" and "url" extras. init must run after those lookups, because otherwise the
 * safe calls would skip all of the setup. The back key walks the WebView history first and closes
 * the activity once there is nothing left to go back to.
 */
package com.midaNo.mobile

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import midaNo.mobile.R

import app.core.BaseActivity

class GenericWebview : BaseActivity() {

    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null

    private fun init() {
        val bundle = intent.extras
        val title = bundle?.getString("toolbar_title")
        // A missing or blank title, such as "" or "  ", clears the action bar; otherwise the
        // custom bar's click listener closes the activity.
        if (title.isNullOrBlank()) {
            clearActionBar()
        } else {
            showCustomActionBar(title, null, "", null, true, false, null, View.OnClickListener { finish() })
        }

        // Without a "url" extra nothing is configured or loaded, so the WebView stays empty.
        bundle?.getString("url")?.let {

            webView?.settings?.javaScriptEnabled = true
            webView?.settings?.domStorageEnabled = true
            webView?.webViewClient = DefaultWebViewClient()
            webView?.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // Reads the WebView's own progress rather than newProgress; for example, at 40
                    // the bar is made visible and set to 40, and at 100 it is set and then hidden
                    // again.
                    if (webView!!.progress < 100) {
                        if (progressBar?.visibility == View.GONE) {
                            progressBar?.visibility = View.VISIBLE
                        }
                    }
                    progressBar?.progress = webView!!.progress
                    if (webView!!.progress == 100) {
                        progressBar?.visibility = View.GONE
                    }
                }
            }
            webView?.loadUrl(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_webview)

        webView = findViewById(R.id.main_webview)
        progressBar = findViewById(R.id.progress_bar)

        init()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView?.canGoBack() == true) {
                webView?.goBack()
                return true
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private class DefaultWebViewClient : WebViewClient() {
        /**
         * Returning false lets the WebView load each link itself instead of handing it to another
         * app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }
    }
}
