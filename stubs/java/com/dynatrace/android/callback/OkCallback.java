// Stand-in for Dynatrace OneAgent's instrumentation callbacks (com.dynatrace.android.callback, not served
// here): the agent wraps user actions and HTTP calls to time them; here they are timed and logged.
package com.dynatrace.android.callback;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class OkCallback {

    private OkCallback() {
    }

    public static Response execute(Call call) throws IOException {
        long t0 = System.nanoTime();
        Response response = call.execute();
        Log.v("dtx", call.request().url() + " took " + (System.nanoTime() - t0) / 1000000 + " ms");
        return response;
    }
}
