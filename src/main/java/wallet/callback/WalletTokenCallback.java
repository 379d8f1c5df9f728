/*
 * Receives a wallet token request's outcome, either the parsed response or an error message,
 * alongside what ErrorCallback declares.
 */
package wallet.callback;

import app.service.callbacks.ErrorCallback;

import com.dratefen.mobile.model.ita.checkin.walletGoogleToken.WalletGoogleTokenResponse;

public interface WalletTokenCallback extends ErrorCallback {
    void onWalletTokenResponse(WalletGoogleTokenResponse response);

    void onWalletTokenError(String msgError);

}
