/*
 * Holds a status code and a JSON body, which may be an object or an array, and reads an error
 * message from objects shaped as {"error":{"message":...}}. The error constructor builds exactly
 * that shape, so getErrorMessage returns what it stored, with a full stop added.
 */
package app.json;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiResponse {
    private int statusCode;
    private Object body;

    /**
     * Any exception from building the JSON is swallowed and leaves body null, so getJsonObject
     * then returns an empty object.
     */
    public ApiResponse(String errorMessage, int error) {
        this.statusCode = error;
        try {
            this.body = new JSONObject().put("error", new JSONObject().put("message", errorMessage));
        } catch (Exception e) {
        }
    }

    public JSONArray getJsonArray() {
        if (body instanceof JSONArray) {
            return (JSONArray) body;
        } else {
            return null;
        }
    }

    /**
     * Returns "" when the error or message is absent or anything throws. A non-blank message gains
     * a full stop, so "Timeout" becomes "Timeout.".
     */
    public String getErrorMessage() {
        String errorMessage = "";
        try {
            JSONObject json = getJsonObject();
            if (json != null) {
                if (json.has("error")) {
                    if (json.getJSONObject("error").has("message")) {
                        errorMessage = json.getJSONObject("error").getString("message");
                        if(errorMessage != null && errorMessage.trim().length() > 0) {
                            errorMessage += ".";
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return errorMessage;
    }

    public JSONObject getJsonObject() {
        if (body instanceof JSONObject) {
            return (JSONObject) body;
        }
        // Unlike getJsonArray, which returns null, this returns a fresh empty object for a
        // non-object body.
        return new JSONObject();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
