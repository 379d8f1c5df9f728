/*
 * Response block with no fields of its own. It defines no writeToParcel, so the one inherited from
 * ResponseCallback writes its parcel form.
 */
package com.midaNo.mobile.model.ita.booking.acquista;

import android.os.Parcel;
import android.os.Parcelable;
import ti.ResponseCallback;

/**
 * Web-analytics block of a purchase response. No caller reads its content yet.
 */
public class Webtrends extends ResponseCallback {

    public Webtrends() {
    }

    protected Webtrends(Parcel in) {
        // Reads only what ResponseCallback reads, which matches the inherited writeToParcel.
        super(in);
    }

    public static final Parcelable.Creator<Webtrends> CREATOR = new Parcelable.Creator<Webtrends>() {
        @Override
        public Webtrends createFromParcel(Parcel in) {
            return new Webtrends(in);
        }

        @Override
        public Webtrends[] newArray(int size) {
            return new Webtrends[size];
        }
    };
}
