/*
 * Holds a login code, PIN and remember-me value as Strings and moves them through an Android
 * Parcel. writeToParcel writes only these three values and no superclass data. The protected
 * parcel constructor reads them back in the same order: Code, Pin, RememberMe.
 */
package com.dratefen.mobile.model.ita.login;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class LoginBI extends ResponseCallback implements Parcelable {

    public LoginBI() {
    }

    private String Code;
    private String Pin;
    /**
     * RememberMe is a String, not a boolean, and is passed through unchanged.
     */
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

    /**
     * This constructor doesn't call super(in), which matches writeToParcel writing nothing for the
     * superclass.
     */
    protected LoginBI(Parcel in) {
        this.Code = in.readString();
        this.Pin = in.readString();
        this.RememberMe = in.readString();
    }

    public static final Creator<LoginBI> CREATOR = new Creator<LoginBI>() {
        @Override
        public LoginBI createFromParcel(Parcel source) {
            return new LoginBI(source);
        }

        @Override
        public LoginBI[] newArray(int size) {
            return new LoginBI[size];
        }
    };
}
