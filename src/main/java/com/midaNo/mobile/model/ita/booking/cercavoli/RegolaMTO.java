/*
 * Wraps a single CategoriaMTO and parcels it after the parent's state, reading it back with
 * CategoriaMTO's own class loader so the nested class can be found.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class RegolaMTO extends ResponseCallback {

	private CategoriaMTO categoria;
	
	public RegolaMTO() {
	}
	
	public CategoriaMTO getCategoria() {
		return categoria;
	}

	public void setCategoria(CategoriaMTO categoria) {
		this.categoria = categoria;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null categoria is written as null and read back as null by readParcelable.
        dest.writeParcelable(this.categoria, 0);
    }

    protected RegolaMTO(Parcel in) {
        super(in);
        this.categoria = in.readParcelable(CategoriaMTO.class.getClassLoader());
    }

    public static final Parcelable.Creator<RegolaMTO> CREATOR = new Parcelable.Creator<RegolaMTO>() {
        public RegolaMTO createFromParcel(Parcel source) {
            return new RegolaMTO(source);
        }

        public RegolaMTO[] newArray(int size) {
            return new RegolaMTO[size];
        }
    };
}
