/*
 * Groups a list of Dettagliovolo entries with a Regoletariffarie object and carries both through
 * Parcels after the parent state. The list starts empty rather than null, is written as a typed
 * list and is rebuilt through Dettagliovolo.CREATOR, while the Regoletariffarie object travels as
 * a nested Parcelable.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

public class BrandDetail extends ResponseCallback {


    private List<Dettagliovolo> dettagliovoli= new ArrayList<>();
    private Regoletariffarie regoletariffarie;

    public List<Dettagliovolo> getDettagliovoli() {
        return dettagliovoli;
    }

    public Regoletariffarie getRegoletariffarie() {
        return regoletariffarie;
    }
    /**
     * Stores the caller's list reference as is, so later changes to that list show through this
     * object and end up in the next parcel.
     */
    public void setDettagliovoli(List<Dettagliovolo> dettagliovoli) {
        this.dettagliovoli = dettagliovoli;
    }
    public void setRegoletariffarie(Regoletariffarie regoletariffarie) {
        this.regoletariffarie = regoletariffarie;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.dettagliovoli);
        dest.writeParcelable(this.regoletariffarie, flags);
    }

    public BrandDetail() {
    }

    protected BrandDetail(Parcel in) {
        super(in);
        // Reads back a fresh ArrayList, replacing the empty default list.
        this.dettagliovoli = in.createTypedArrayList(Dettagliovolo.CREATOR);
        this.regoletariffarie = in.readParcelable(Regoletariffarie.class.getClassLoader());
    }

    public static final Parcelable.Creator<BrandDetail> CREATOR = new Parcelable.Creator<BrandDetail>() {
        @Override
        public BrandDetail createFromParcel(Parcel source) {
            return new BrandDetail(source);
        }

        @Override
        public BrandDetail[] newArray(int size) {
            return new BrandDetail[size];
        }
    };
}
