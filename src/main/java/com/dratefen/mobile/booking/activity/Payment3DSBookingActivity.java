/*
 * Hosts the bank's 3-D Secure page in a WebView built in code, with JavaScript enabled, and
 * inspects every address the page starts to load. The first address whose query carries PaymentRef
 * is unpacked into a Payment3DSResultResponse and returned. A load error or a back press ends the
 * screen with a cancel code instead. All three exits go through finishWith, whose flag lets only
 * the first of them set the result, because a redirect, an error and a back press can follow one
 * another.
 */
package com.dratefen.mobile.booking.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midaNo.mobile.model.ita.booking.acquista.Payment3DSResultResponse;

/**
 * The 3-D Secure page of a card payment. Shows the bank's html page handed in under "HTML3DSKey".
 * When the page returns to an address carrying a PaymentRef, its query values go back under
 * "PaymentRef" with SUCCESS; leaving the page with back gives CANCELLED; a page that fails to
 * load gives RESULT_CANCELED, which the caller treats as a payment error.
 */
public class Payment3DSBookingActivity extends Activity {

    /**
     * The codes 10 and 11 differ from RESULT_OK (-1) and RESULT_CANCELED (0), so a caller can tell
     * a back press (11) from a load error (0).
     */
    public enum Result {
        SUCCESS(10),
        CANCELLED(11);

        private final int code;

        Result(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Set by the first finishWith call; every later call returns early, so the first outcome is
     * the one delivered.
     */
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Checked when a load starts, so the return address is caught even if it then
                // fails to load; the onReceivedError that follows finds finished already set.
                onAddress(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                finishWith(RESULT_CANCELED, null);
            }
        });
        setContentView(webView);
        String html = getIntent().getStringExtra("HTML3DSKey");
        // A missing extra loads an empty page instead of passing null.
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
    }

    private void onAddress(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        // Opaque addresses such as "about:blank" have no query, and getQueryParameter throws on a
        // non-hierarchical Uri, so they are skipped first.
        if (uri == null || !uri.isHierarchical() || uri.getQueryParameter("PaymentRef") == null) {
            return;
        }
        Payment3DSResultResponse response = new Payment3DSResultResponse();
        response.setPaymentRef(uri.getQueryParameter("PaymentRef"));
        // Any parameter missing from the address is stored as null; only PaymentRef has to be
        // present. For example, "...?PaymentRef=123&ResultCode=0" fills two fields and leaves the
        // other thirteen null.
        response.setResultCode(uri.getQueryParameter("ResultCode"));
        response.setResponseCode(uri.getQueryParameter("ResponseCode"));
        response.setApprovalCode(uri.getQueryParameter("ApprovalCode"));
        response.setSupplierID(uri.getQueryParameter("SupplierID"));
        response.setSupplierTransID(uri.getQueryParameter("SupplierTransID"));
        response.setSupplierResponseCode(uri.getQueryParameter("SupplierResponseCode"));
        response.setAuthRemarks1(uri.getQueryParameter("AuthRemarks1"));
        response.setAuthRemarks2(uri.getQueryParameter("AuthRemarks2"));
        response.setcSC_ResultCode(uri.getQueryParameter("CSC_ResultCode"));
        response.setaVS_ResultCode(uri.getQueryParameter("AVS_ResultCode"));
        response.setaVS_Remarks(uri.getQueryParameter("AVS_Remarks"));
        response.setMerchantID(uri.getQueryParameter("MerchantID"));
        response.setMac(uri.getQueryParameter("Mac"));
        response.setCsrfToken(uri.getQueryParameter("CsrfToken"));
        Intent data = new Intent();
        data.putExtra("PaymentRef", response);
        finishWith(Result.SUCCESS.getCode(), data);
    }

    private void finishWith(int code, Intent data) {
        if (finished) {
            return;
        }
        finished = true;
        // The result has to be set before finish, because a result set afterwards is not delivered
        // to the caller.
        setResult(code, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called: back never steps through the page's own history and always ends the
        // screen, and a press after a result is already set does nothing.
        finishWith(Result.CANCELLED.getCode(), null);
    }
}
