package app.api;

import android.content.Context;

import org.w3c.dom.Document;

/**
 * Base of the XML request actions: holds what HttpRequestTask needs to build the call and receives
 * its outcome through ResponseHandler, as onResponse (a usable answer), onErrorResponse (an error
 * status or body) or onFailure (no answer at all).
 */
public abstract class ApiRequest {

    protected Context context;
    protected String path;
    /** The action's name: the task logs its request and answer under it. */
    protected String listener;
    protected String httpMethod;
    protected String clientName;
    protected Document responseDocument;

    public ApiRequest(Context context, String action, String baseUrl, String method, String path, String clientName, String version) {
        this.context = context;
        this.listener = action;
        this.httpMethod = method;
        this.path = path;
        this.clientName = clientName + "/" + version;
    }

    public ApiRequest(Context context, String action, String baseUrl, String method, String path, String clientName, String version, int connectionStartId) {
        this(context, action, baseUrl, method, path, clientName, version);
    }

    public abstract void onResponse(String body);

    public abstract void onErrorResponse(String body);

    public abstract void onFailure(String reason);
}
