package httpclient;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Makes the Apache HTTP client of the app's own calls (AirportsUpdateService). The caller sets its
 * timeouts and user agent on the client's parameters.
 */
public final class HttpClientFactory {

    private HttpClientFactory() {
    }

    /** connectionId names the caller's connection (0 for the airport list); the client is the same for each. */
    public static Builder create(int connectionId, Context context) {
        return new Builder();
    }

    public static final class Builder {
        public HttpClient build() {
            return new DefaultHttpClient();
        }
    }
}
