/*
 * Holds two text fields from a response, the accepted value and version36, and carries them across
 * Android Parcels. writeToParcel stores accepted first and version36 second, and the Parcel
 * constructor that CREATOR calls reads them back in that same order. The two constants are the
 * strings "true" and "false", not booleans.
 */
package com.app.mobile.model.ita.continuitaterritoriale;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class ContinuitaTerritorialeBI extends ResponseCallback {
    /**
     * Kept as String rather than boolean so it can be compared directly with the String value held
     * in accepted.
     */
    public static final String CONT_TERRITORIALE_NO = "false";
    public static final String CONT_TERRITORIALE_SI = "true";

    // attributi principali
    private String accepted;
    private String version36;


    public ContinuitaTerritorialeBI() {

    }

    // setter & getter

    public String getAccepted() {
        return accepted;
    }

    public String getVersion36() {
        return version36;
    }

    public void setAccepted(String accepted) {
        this.accepted = accepted;
    }

    public void setVersion36(String version36) {
        this.version36 = version36;
    }

    // Parcelable

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores values by position, not by name. The constructor below must read accepted
        // before version36, or each field would receive the other's value.
        dest.writeString(this.accepted);
        dest.writeString(this.version36);
    }

    /**
     * Mirrors writeToParcel one read per write. A field that was null when written comes back as
     * null from readString.
     */
    protected ContinuitaTerritorialeBI(Parcel in) {
        this.accepted = in.readString();
        this.version36 = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds the object from a
     * Parcel. newArray only allocates an array whose slots are all null.
     */
    public static final Parcelable.Creator<ContinuitaTerritorialeBI> CREATOR = new Parcelable.Creator<ContinuitaTerritorialeBI>() {
        @Override
        public ContinuitaTerritorialeBI createFromParcel(Parcel source) {
            return new ContinuitaTerritorialeBI(source);
        }

        @Override
        public ContinuitaTerritorialeBI[] newArray(int size) {
            return new ContinuitaTerritorialeBI[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the contents include no file descriptors.
        return 0;
    }
}
