/*
 * Parcelable error bean with four string fields and plain accessors. Its parcel form is just these
 * four strings, with no superclass state: writeToParcel writes code, message, serverMessage and
 * info in that order, and the Parcel constructor reads them back in the same order.
 */
package com.dratefen.mobile.model.ita;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An error of a backend call: code (empty when there is none), the message shown to the user, the
 * server's own message and the endpoint it came from.
 */
public class Error extends ti.ResponseCallback {

    /**
     * Starts as the empty string, so a newly built Error reads as having no code without a null
     * check; setCode(null), or a parcel that carried null, still leaves it null.
     */
    private String code = "";
    private String message;
    private String serverMessage;
    private String info;

    public Error() {
    }

    /**
     * The field initializers run before this body, so code's empty default is then overwritten by
     * whatever was written, null included.
     */
    protected Error(Parcel in) {
        code = in.readString();
        message = in.readString();
        serverMessage = in.readString();
        info = in.readString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getServerMessage() {
        return serverMessage;
    }

    public void setServerMessage(String serverMessage) {
        this.serverMessage = serverMessage;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(serverMessage);
        dest.writeString(info);
    }

    public static final Creator<Error> CREATOR = new Creator<Error>() {
        @Override
        public Error createFromParcel(Parcel in) {
            return new Error(in);
        }

        @Override
        public Error[] newArray(int size) {
            return new Error[size];
        }
    };
}
