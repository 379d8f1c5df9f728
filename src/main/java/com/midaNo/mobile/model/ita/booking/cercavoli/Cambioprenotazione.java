/*
 * Holds the prePartenza and postPartenza strings and carries them through Android Parcels behind
 * the parent's state. writeToParcel calls the parent first and then writes prePartenza before
 * postPartenza. The Parcel constructor runs super(in) and reads the two strings in that same
 * order, and CREATOR wraps that constructor for Android.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Cambioprenotazione extends ResponseCallback {

    private String prePartenza;
    private String postPartenza;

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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.prePartenza);
        dest.writeString(this.postPartenza);
    }

    /**
     * No-argument constructor for filling the object through setters; both strings start null.
     */
    public Cambioprenotazione() {
    }

    protected Cambioprenotazione(Parcel in) {
        super(in);
        this.prePartenza = in.readString();
        this.postPartenza = in.readString();
    }

    public static final Parcelable.Creator<Cambioprenotazione> CREATOR = new Parcelable.Creator<Cambioprenotazione>() {
        @Override
        public Cambioprenotazione createFromParcel(Parcel source) {
            return new Cambioprenotazione(source);
        }

        @Override
        public Cambioprenotazione[] newArray(int size) {
            return new Cambioprenotazione[size];
        }
    };
}
