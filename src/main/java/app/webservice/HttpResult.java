package app.webservice;

/** Outcome of one HTTP call: the status and body read, or the exception that stopped it. */
public class HttpResult {

    private String body;
    private int statusCode;
    private Exception error;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Exception getError() {
        return error;
    }

    public void setError(Exception error) {
        this.error = error;
    }
}
