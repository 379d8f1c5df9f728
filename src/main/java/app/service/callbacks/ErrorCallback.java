/*
 * Single error hook that the service callback interfaces extend so they can receive failures.
 */
package app.service.callbacks;

public interface ErrorCallback {
    void onError(com.dratefen.mobile.model.ita.Error error);
}
