/*
 * Holds the reply to the wallet token request: a token string and idFlightObject. Jackson maps it
 * from JSON, and it is copied through a Parcel as two strings.
 */
package com.dratefen.mobile.model.ita.checkin.walletGoogleToken;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WalletGoogleTokenResponse implements Parcelable
{

    @JsonProperty("token")
    public String token;
    @JsonProperty("idFlightObject")
    public String idFlightObject;
    public final static Parcelable.Creator<WalletGoogleTokenResponse> CREATOR = new Parcelable.Creator<WalletGoogleTokenResponse>() {

        @Override
        public WalletGoogleTokenResponse createFromParcel(Parcel in) {
            return new WalletGoogleTokenResponse(in);
        }

        @Override
        public WalletGoogleTokenResponse[] newArray(int size) {
            return (new WalletGoogleTokenResponse[size]);
        }

    }
    ;

    /**
     * No args constructor for use in serialization
     */
    public WalletGoogleTokenResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is idFlightObject, then token, the reverse of the field declarations.
        // The Parcel constructor reads in this same order, so the two must change together.
        dest.writeString(idFlightObject);
        dest.writeString(token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Takes idFlightObject first and token second, which matches the parcel order rather than the
     * field order.
     */
    public WalletGoogleTokenResponse(String idFlightObject, String token) {
        super();
        this.idFlightObject = idFlightObject;
        this.token = token;
    }

    protected WalletGoogleTokenResponse(Parcel in) {
        this.idFlightObject = in.readString();
        this.token = in.readString();
    }

}
