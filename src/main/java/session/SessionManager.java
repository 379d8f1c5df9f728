package session;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

import responses.ResponseWrapper;

/**
 * The backend session: the client of the last answer stored, whose cookie store holds the session
 * cookies that the web pages are given (WebFragment).
 */
public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private DefaultHttpClient httpClient = new DefaultHttpClient();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the answer's client as the session's when it is one that holds cookies. */
    public synchronized void storeResponse(ResponseWrapper wrapper) {
        HttpClient client = wrapper.getClient();
        if (client instanceof DefaultHttpClient) {
            httpClient = (DefaultHttpClient) client;
        }
    }

    public synchronized DefaultHttpClient getHttpClient() {
        return httpClient;
    }
}
