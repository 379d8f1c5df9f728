package responses;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;

/** One answer of the backend with the client that got it (and its cookies) and the address asked. */
public final class ResponseWrapper {

    private final HttpResponse response;
    private final HttpClient client;
    private final String url;

    private ResponseWrapper(HttpResponse response, HttpClient client, String url) {
        this.response = response;
        this.client = client;
        this.url = url;
    }

    public static ResponseWrapper wrap(HttpResponse response, HttpClient client, String url) {
        return new ResponseWrapper(response, client, url);
    }

    public HttpResponse getResponse() {
        return response;
    }

    public HttpClient getClient() {
        return client;
    }

    public String getUrl() {
        return url;
    }
}
