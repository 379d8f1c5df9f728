/*
 * Holds a seat-map header entry made of two strings, a letter and a validity flag, with accessors
 * and Parcelable support that writes letter and then isvalid and reads them back in that order.
 */
package com.midaNo.mobile.model.ita.checkin.seatMap.request;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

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

    public static final Parcelable.Creator<Header> CREATOR = new Parcelable.Creator<Header>() {
        @Override
        public Header createFromParcel(Parcel source) {
            return new Header(source);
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

    public Header() {
    }

    /**
     * Reads letter before isvalid to mirror writeToParcel; both are strings, so swapping the order
     * on one side would silently exchange the two values rather than fail.
     */
    private Header(Parcel in) {
        this.letter = in.readString();
        this.isvalid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(letter);
        dest.writeString(isvalid);
    }
}
