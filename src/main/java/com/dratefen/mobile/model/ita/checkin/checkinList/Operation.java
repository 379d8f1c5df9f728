/*
 * Parcelable with no fields of its own. Its Parcel constructor passes straight to ItaBOBaseBean
 * and its writing is inherited, so what it carries through a Parcel is exactly what its
 * superclasses write and read.
 */
package com.dratefen.mobile.model.ita.checkin.checkinList;

import android.os.Parcel;
import android.os.Parcelable;
import com.dratefen.mobile.model.ita.ItaBOBaseBean;

/**
 * Operation of a check-in list result. No caller reads its content yet.
 */
public class Operation extends ItaBOBaseBean {

    public Operation() {
    }

    protected Operation(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Operation> CREATOR = new Parcelable.Creator<Operation>() {
        @Override
        public Operation createFromParcel(Parcel in) {
            return new Operation(in);
        }

        @Override
        public Operation[] newArray(int size) {
            return new Operation[size];
        }
    };
}
