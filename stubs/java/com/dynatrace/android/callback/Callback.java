// Stand-in for Dynatrace OneAgent's instrumentation callbacks (com.dynatrace.android.callback, not served
// here): the agent wraps user actions and HTTP calls to time them; here they are timed and logged.
package com.dynatrace.android.callback;

import android.util.Log;
import android.view.View;

public final class Callback {

    private static final ThreadLocal<Long> started = new ThreadLocal<>();

    private Callback() {
    }

    public static void onClick_ENTER(View view) {
        started.set(System.nanoTime());
    }

    public static void onClick_EXIT() {
        exit("click");
    }

    public static void onItemClick_ENTER(View view, int position) {
        started.set(System.nanoTime());
    }

    public static void onItemClick_EXIT() {
        exit("item click");
    }

    private static void exit(String action) {
        Long t0 = started.get();
        started.remove();
        if (t0 != null) Log.v("dtx", action + " took " + (System.nanoTime() - t0) / 1000 + " us");
    }
}
