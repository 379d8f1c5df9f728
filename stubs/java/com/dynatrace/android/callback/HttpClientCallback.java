// Stand-in for Dynatrace OneAgent's instrumentation callbacks (com.dynatrace.android.callback, not served
// here): the agent wraps user actions and HTTP calls to time them; here they are timed and logged.
package com.dynatrace.android.callback;

import android.util.Log;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;

public final class HttpClientCallback {

    private HttpClientCallback() {
    }

    /** Marks the request as traced. */
    public static void newInstance(HttpRequest request) {
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        long t0 = System.nanoTime();
        HttpResponse response = client.execute(request);
        Log.v("dtx", request.getURI() + " took " + (System.nanoTime() - t0) / 1000000 + " ms");
        return response;
    }
}
