/*
 * Holds no fields beyond those of ItaBOBaseBean. The parent writes the parcel, the Parcel
 * constructor passes it straight to super(in), and CREATOR restores the FieldHeader type.
 */
package com.midaNo.mobile.model.ita.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;
import com.dratefen.mobile.model.ita.ItaBOBaseBean;

/**
 * Header of a FieldSet. No caller reads its content yet.
 */
public class FieldHeader extends ItaBOBaseBean {

    public FieldHeader() {
    }

    protected FieldHeader(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<FieldHeader> CREATOR = new Parcelable.Creator<FieldHeader>() {
        @Override
        public FieldHeader createFromParcel(Parcel in) {
            return new FieldHeader(in);
        }

        @Override
        public FieldHeader[] newArray(int size) {
            return new FieldHeader[size];
        }
    };
}
