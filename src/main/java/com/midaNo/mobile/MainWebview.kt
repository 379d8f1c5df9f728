/*
 * Activity that loads the "url" intent extra into a WebView with JavaScript and DOM storage
 * enabled, showing a progress bar while the page loads. The progress bar is fetched by
 * findViewById on every access, so it only resolves after setContentView in onCreate. The WebView
 * itself is looked up inside init, and only when a URL is present.
 */
package com.midaNo.mobile

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

import android.widget.ProgressBar

import midaNo.mobile.R

class MainWebview : AppCompatActivity() {

    private var webView: WebView? = null
    private val progress_bar: ProgressBar get() = findViewById(R.id.progress_bar)

    private fun init() {
        val bundle = intent.extras
        bundle?.getString("url")?.let {

            // If there is no "url" extra, webView stays null, so the back key just finishes the
            // activity.
            webView = findViewById(R.id.main_webview)
            webView?.settings?.javaScriptEnabled = true
            webView?.settings?.domStorageEnabled = true
            webView?.webViewClient = DefaultWebViewClient()
            webView?.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    if (webView!!.progress < 100) {
                        // progress_bar is the view of the main_webview layout set in onCreate.
                        if (progress_bar.visibility == View.GONE) {
                            progress_bar.visibility = View.VISIBLE
                        }
                    }
                    progress_bar.progress = webView!!.progress
                    if (webView!!.progress == 100) {
                        progress_bar.visibility = View.GONE
                    }
                }
            }

            webView?.loadUrl(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_webview)

        init()
    }

    /**
     * Back first steps back through page history; when there is no history or no WebView, it
     * finishes the activity and consumes the key, and other keys go to the superclass.
     */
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
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }
    }


}
