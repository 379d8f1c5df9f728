/*
 * Holds a list of CercaVoliBI entries and parcels it as a whole. The list field is public and the
 * getter returns the live list, so edits made through either one affect what is parcelled later.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

public class CercaVoliMultitrattaBI extends ResponseCallback {

    public List<CercaVoliBI> MultiSearchModelList = new ArrayList<>();


    public CercaVoliMultitrattaBI() {
    }

    public List<CercaVoliBI> getMultiSearchModelList() {
        return MultiSearchModelList;
    }

    public void setMultiSearchModelList(List<CercaVoliBI> multiSearchModelList) {
        MultiSearchModelList = multiSearchModelList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element together with its type information, which is why reading
        // needs CercaVoliBI's class loader to rebuild the entries.
        dest.writeList(this.MultiSearchModelList);
    }

    protected CercaVoliMultitrattaBI(Parcel in) {
        this.MultiSearchModelList = new ArrayList<CercaVoliBI>();
        this.MultiSearchModelList = in.readArrayList(CercaVoliBI.class.getClassLoader());
    }

    public static final Parcelable.Creator<CercaVoliMultitrattaBI> CREATOR = new Parcelable.Creator<CercaVoliMultitrattaBI>() {
        @Override
        public CercaVoliMultitrattaBI createFromParcel(Parcel source) {
            return new CercaVoliMultitrattaBI(source);
        }

        @Override
        public CercaVoliMultitrattaBI[] newArray(int size) {
            return new CercaVoliMultitrattaBI[size];
        }
    };
}
