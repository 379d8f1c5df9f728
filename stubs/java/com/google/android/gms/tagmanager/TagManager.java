// Stand-in for Google Tag Manager (com.google.android.gms:play-services-tagmanager, discontinued and
// not served here). No container can be downloaded, so loading gives the default container from the
// app's raw resource, as the real one does when it is offline.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

public class TagManager {

    private static TagManager instance;
    private final Context context;
    private boolean verbose;

    private TagManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager(context);
        }
        return instance;
    }

    public void setVerboseLoggingEnabled(boolean enabled) {
        verbose = enabled;
    }

    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        Status status;
        String json = null;
        try (InputStream in = context.getResources().openRawResource(defaultContainerResourceId);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            json = scanner.hasNext() ? scanner.next() : "";
            status = Status.RESULT_SUCCESS;
        } catch (Exception e) {
            status = Status.RESULT_INTERNAL_ERROR;
        }
        if (verbose) {
            Log.v("GoogleTagManager", "container " + containerId + " from the default resource: " + status);
        }
        return new Loaded(new ContainerHolder(new Container(containerId, json), status));
    }

    /** A result that is already there: callbacks run at once. */
    private static final class Loaded extends PendingResult<ContainerHolder> {
        private final ContainerHolder holder;

        Loaded(ContainerHolder holder) {
            this.holder = holder;
        }

        @Override public ContainerHolder await() { return holder; }
        @Override public ContainerHolder await(long time, TimeUnit unit) { return holder; }
        @Override public void cancel() { }
        @Override public boolean isCanceled() { return false; }
        /**
         * Runs the callback synchronously before returning; Play services delivers result
         * callbacks through a main-thread handler instead.
         */
        @Override public void setResultCallback(ResultCallback<? super ContainerHolder> callback) { callback.onResult(holder); }
        @Override public void setResultCallback(ResultCallback<? super ContainerHolder> callback, long time, TimeUnit unit) { callback.onResult(holder); }
    }
}
