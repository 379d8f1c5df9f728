package wallet;

import android.content.Context;

import com.dratefen.mobile.model.ita.checkin.walletGoogleToken.WalletGoogleTokenResponse;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.api.action.ApiAction;
import wallet.callback.WalletTokenCallback;

/**
 * Posts the loyalty card (a WalletGoogleVolareCardRequest set with setBody) to Wallet/GoogleLoyaltyCardToken
 * and hands the JSON answer's token to the callback. A failure, an error answer or an answer that
 * cannot be read reaches onWalletTokenError; being offline reaches onError.
 */
public class WalletTokenAction extends ApiAction {

    private static final String PATH = "Wallet/GoogleLoyaltyCardToken";

    private final WalletTokenCallback listener;

    public WalletTokenAction(Context context, WalletTokenCallback listener, String baseUrl) {
        super(context, "ActionWalletToken", baseUrl, "POST", PATH, listener);
        this.listener = listener;
    }

    @Override
    protected String getEndpoint() {
        return PATH;
    }

    @Override
    public void onResponse(String body) {
        try {
            ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            listener.onWalletTokenResponse(mapper.readValue(body, WalletGoogleTokenResponse.class));
        } catch (Exception e) {
            listener.onWalletTokenError(e.toString());
        }
    }

    @Override
    public void onErrorResponse(String body) {
        listener.onWalletTokenError(body);
    }

    @Override
    public void onFailure(String reason) {
        listener.onWalletTokenError(reason);
    }
}
