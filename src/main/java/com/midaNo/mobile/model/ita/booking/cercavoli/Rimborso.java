/*
 * Carries two strings, prePartenza and postPartenza, as a Parcelable that extends
 * ResponseCallback; both start null until they are set or read from a parcel.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Rimborso extends ResponseCallback {
    private String postPartenza;
    private String prePartenza;

    public Rimborso() {
    }

    public String getPostPartenza() {
        return postPartenza;
    }

    public String getPrePartenza() {
        return prePartenza;
    }

    public void setPostPartenza(String postPartenza) {
        this.postPartenza = postPartenza;
    }

    public void setPrePartenza(String prePartenza) {
        this.prePartenza = prePartenza;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // prePartenza is written before postPartenza, the reverse of the field declarations, and
        // the protected constructor reads them in this same order, so both methods must change
        // together.
        parcel.writeString(this.prePartenza);
        parcel.writeString(this.postPartenza);
    }

    protected Rimborso(Parcel parcel) {
        super(parcel);
        this.prePartenza = parcel.readString();
        this.postPartenza = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Rimborso> CREATOR = new Parcelable.Creator<Rimborso>() {
        @Override
        public Rimborso createFromParcel(Parcel parcel) {
            // CREATOR can reach the protected constructor because it is nested inside the class.
            return new Rimborso(parcel);
        }

        @Override
        public Rimborso[] newArray(int i) {
            return new Rimborso[i];
        }
    };
}
