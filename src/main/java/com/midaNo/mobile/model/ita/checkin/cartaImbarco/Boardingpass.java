/*
 * Holds four strings describing a file (name, mimetype, Base64 content and file path) and moves
 * them across Android Parcel boundaries. writeToParcel writes the fields in a fixed order, and the
 * private Parcel constructor, reached only through CREATOR, reads them back in that same order, so
 * the two must change together. Callers fill an instance with the no-arg constructor and the
 * setters.
 */
package com.midaNo.mobile.model.ita.checkin.cartaImbarco;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Boardingpass extends ResponseCallback {

    private String name;
    private String mimetype;
    private String base64;
    private String filePath;

    /**
     * Android rebuilds instances from a Parcel by looking up this static field; createFromParcel
     * hands the Parcel to the private constructor.
     */
    public static final Parcelable.Creator<Boardingpass> CREATOR = new Parcelable.Creator<Boardingpass>() {

        @Override
        public Boardingpass createFromParcel(Parcel source) {
            return new Boardingpass(source);
        }

        @Override
        public Boardingpass[] newArray(int size) {
            return new Boardingpass[size];
        }
    };

    public String getBase64() {
        return base64;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMimetype() {
        return mimetype;
    }

    public String getName() {
        return name;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMimetype(String mimetype) {
        this.mimetype = mimetype;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it again, so unset fields come back as
        // null.
        dest.writeString(this.name);
        dest.writeString(this.mimetype);
        dest.writeString(this.base64);
        dest.writeString(this.filePath);

    }

    public Boardingpass() {

    }

    private Boardingpass(Parcel source) {
        this.name = source.readString();
        this.mimetype = source.readString();
        this.base64 = source.readString();
        this.filePath = source.readString();
    }

}
