/*
 * Runs one HTTP exchange per task on a shared background pool and delivers the result on the main
 * thread. start queues call, which builds the URL and payload, sets the headers, sends the request
 * and reads the status and body into an HttpResult. Any exception is stored in that result instead
 * of being thrown, so the handler receives a result either way. formOf turns the request object
 * into URL-encoded form fields.
 */
package app.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.flight2.Constants;
import app.flight2.StreamUtils;
import ti.ResponseCallback;

/**
 * One call of an ApiAction, on a background thread; its HttpResult goes to the ResponseHandler on
 * the main thread. The request bean's values travel as form fields (in the query of a GET, in the
 * body of a POST); a body set with setBody is sent instead, as JSON, when jsonMode is on.
 */
public class HttpRequestTask {

    /**
     * Cached pool: threads are created as needed and reused. They are daemon threads, so they do
     * not keep the process from exiting.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpRequestTask");
        t.setDaemon(true);
        return t;
    });

    private final String url;
    private final ResponseHandler handler;
    private final String action;
    private final String httpMethod;
    private final String clientName;
    private final HashMap<String, String> headers;
    private final String language;
    private String body;
    public boolean jsonMode;

    public HttpRequestTask(Context context, String url, ResponseHandler handler, String action, String httpMethod, String clientName) {
        this(context, url, handler, action, httpMethod, clientName, null);
    }

    public HttpRequestTask(Context context, String url, ResponseHandler handler, String action, String httpMethod, String clientName, HashMap<String, String> headers) {
        this.url = url;
        this.handler = handler;
        this.action = action;
        this.httpMethod = httpMethod;
        this.clientName = clientName;
        this.headers = headers;
        // Read once, at construction. An empty string means no language was chosen, and the header
        // below falls back to another value.
        this.language = prefs.PreferenceStore.getString(context, "user_pref", "language", "");
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void start(final ResponseCallback request) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            final HttpResult result = call(request);
            // The result is handed back through the main looper, so the handler may touch the UI.
            main.post(() -> handler.handle(result));
        });
    }

    private HttpResult call(ResponseCallback request) {
        HttpResult rc = new HttpResult();
        HttpURLConnection c = null;
        try {
            // Any method other than POST, in any letter case, is sent as GET.
            boolean post = "POST".equalsIgnoreCase(httpMethod);
            String form = request == null ? "" : formOf(request);
            // The JSON body replaces the form only when jsonMode is on and setBody was called. The
            // payload is written only for POST.
            String payload = jsonMode && body != null ? body : form;
            String target = url;
            // For GET the form goes in the query. A url path?a=1 with form b=2 becomes
            // path?a=1&b=2, and a url without a query gets ?b=2.
            if (!post && !form.isEmpty()) {
                target += (target.contains("?") ? "&" : "?") + form;
            }
            Log.d(action, httpMethod + " " + target);
            c = (HttpURLConnection) new URL(target).openConnection();
            c.setRequestMethod(post ? "POST" : "GET");
            // 125000 ms, about two minutes, for both connecting and reading.
            c.setConnectTimeout(125000);
            c.setReadTimeout(125000);
            c.setRequestProperty("Content-type", jsonMode ? "application/json" : "application/x-www-form-urlencoded");
            c.setRequestProperty("Accept", "text/xml");
            c.setRequestProperty("App-Mobile", "true");
            // The language chosen in Settings, as AirportsUpdateService sends it; else the device's.
            c.setRequestProperty("CultureLCID", !language.isEmpty() ? language : Constants.defaultValue != null ? Constants.defaultValue : Locale.getDefault().toString());
            c.setRequestProperty("User-Agent", clientName);
            // Extra headers are set last, so one with the same name replaces the default set
            // above.
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    c.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (post) {
                c.setDoOutput(true);
                OutputStream out = c.getOutputStream();
                out.write(payload.getBytes(StandardCharsets.UTF_8));
                StreamUtils.closeOutputQuietly(out);
            }
            rc.setStatusCode(c.getResponseCode());
            // For statuses of 400 and above the body is read from the error stream, so error
            // answers still reach the handler with their text.
            rc.setBody(read(rc.getStatusCode() >= 400 ? c.getErrorStream() : c.getInputStream()));
        } catch (Exception e) {
            rc.setError(e);
        } finally {
            // Runs on success and failure alike and releases the connection.
            if (c != null) c.disconnect();
        }
        return rc;
    }

    /**
     * Serializes the bean with a plain Gson and flattens its top-level members. Null members are
     * skipped, primitives become their text, and nested objects or arrays become their JSON text.
     * For example, name "A B" and n 2 give name=A+B&n=2. A tree that is not an object gives an
     * empty string.
     */
    public static String formOf(ResponseCallback request) throws Exception {
        JsonElement tree = new Gson().toJsonTree(request);
        StringBuilder sb = new StringBuilder();
        if (!tree.isJsonObject()) return "";
        for (Map.Entry<String, JsonElement> e : ((JsonObject) tree).entrySet()) {
            if (e.getValue().isJsonNull()) continue;
            String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(v, "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws Exception {
        // A missing stream yields an empty body rather than an error.
        if (in == null) return "";
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] buff = new byte[4096];
            int n;
            while ((n = in.read(buff)) != -1) bos.write(buff, 0, n);
        } finally {
            StreamUtils.closeQuietly(in);
        }
        return bos.toString("UTF-8");
    }
}
