/*
 * An ItaBOBaseBean with no added fields. Parceling is wholly the parent's, and CREATOR rebuilds it
 * as an Option through super(in).
 */
package com.midaNo.mobile.model.ita.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;
import com.dratefen.mobile.model.ita.ItaBOBaseBean;

/**
 * One choice of a form Field. No caller reads its content yet.
 */
public class Option extends ItaBOBaseBean {

    public Option() {
    }

    protected Option(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Option> CREATOR = new Parcelable.Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
