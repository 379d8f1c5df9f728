/*
 * Carries a code, PIN and remember-me value as Strings through an Android Parcel, using the same
 * three fields and the same Code, Pin, RememberMe parcel order as LoginBI. writeToParcel writes
 * only these fields and no superclass data. The protected parcel constructor reads them in that
 * order, so the two methods must change together.
 */
package com.dratefen.mobile.model.ita.login;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class SendCardMMToWalletBI extends ResponseCallback implements Parcelable {

    public SendCardMMToWalletBI() {
    }

    private String Code;
    private String Pin;
    private String RememberMe;

    public String getCode() {
        return Code;
    }

    public String getPin() {
        return Pin;
    }

    public String getRememberMe() {
        return RememberMe;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public void setPin(String pin) {
        this.Pin = pin;
    }

    public void setRememberMe(String rememberMe) {
        this.RememberMe = rememberMe;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Code);
        dest.writeString(this.Pin);
        dest.writeString(this.RememberMe);
    }

    protected SendCardMMToWalletBI(Parcel in) {
        this.Code = in.readString();
        this.Pin = in.readString();
        this.RememberMe = in.readString();
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild instances from a parcel, and
     * newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<SendCardMMToWalletBI> CREATOR = new Parcelable.Creator<SendCardMMToWalletBI>() {
        @Override
        public SendCardMMToWalletBI createFromParcel(Parcel source) {
            return new SendCardMMToWalletBI(source);
        }

        @Override
        public SendCardMMToWalletBI[] newArray(int size) {
            return new SendCardMMToWalletBI[size];
        }
    };

}
