package app.webservice;

import app.api.ApiRequest;

/**
 * Routes an HttpResult to its request, as AirportsUpdateService judges its own answer: status 200
 * with a non-empty body that does not say "Authorization Required" is a response, any other answer
 * an error response, and an exception a failure.
 */
public class ResponseHandler {

    private final ApiRequest request;

    public ResponseHandler(ApiRequest request) {
        this.request = request;
    }

    public void handle(HttpResult result) {
        String body = result.getBody();
        if (result.getError() != null) {
            request.onFailure(String.valueOf(result.getError().getMessage()));
        } else if (result.getStatusCode() == 200 && body != null && !body.isEmpty()
                && !body.contains("Authorization Required")) {
            request.onResponse(body);
        } else {
            request.onErrorResponse(body);
        }
    }
}
