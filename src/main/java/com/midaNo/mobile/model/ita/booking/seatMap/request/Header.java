/*
 * Holds one column heading of a seat map, a letter plus a validity flag kept as text, and lets it
 * travel between Android components as a Parcelable through the CREATOR and the private Parcel
 * constructor.
 */
package com.midaNo.mobile.model.ita.booking.seatMap.request;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

@SuppressWarnings("ALL")
public class Header extends ResponseCallback {

    private String isvalid;
    private String letter;

    public String getIsvalid() {
        return isvalid;
    }

    public String getLetter() {
        return letter;
    }

    public void setIsvalid(String isvalid) {
        this.isvalid = isvalid;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    /* PARCELABLE */

    public static final Parcelable.Creator<Header> CREATOR = new Parcelable.Creator<Header>() {
        @Override
        public Header createFromParcel(Parcel in) {
            return new Header(in);
        }

        @Override
        public Header[] newArray(int size) {
            return new Header[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // Writes letter before isvalid, which is the reverse of the field order. The private
        // Parcel constructor reads in this same order, so changing either side alone swaps the two
        // values.
        parcel.writeString(letter);
        parcel.writeString(isvalid);

    }

    public Header() {

    }

    private Header(Parcel in){

        letter = in.readString();
        isvalid = in.readString();

    }
}
