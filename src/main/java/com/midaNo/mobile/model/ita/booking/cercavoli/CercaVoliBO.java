/*
 * Wraps a single Root object and parcels only that object. writeToParcel writes root, and the
 * Parcel constructor reads it back with Root's class loader. Neither side includes any parent
 * state, so the two methods must stay matched.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

public class CercaVoliBO extends ItaBOBaseBean {


    public CercaVoliBO() {
    }

    private Root root;

    public Root getRoot() {
        return root;
    }

    public void setRoot(Root root) {
        this.root = root;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.root, flags);
    }

    public CercaVoliBO(Parcel in) {
        // A null root written to the parcel reads back as null.
        this.root = (Root)in.readParcelable(Root.class.getClassLoader());
    }

    public static final Parcelable.Creator<CercaVoliBO> CREATOR = new Parcelable.Creator<CercaVoliBO>() {
        @Override
        public CercaVoliBO createFromParcel(Parcel source) {
            return new CercaVoliBO(source);
        }

        @Override
        public CercaVoliBO[] newArray(int size) {
            return new CercaVoliBO[size];
        }
    };
}
