/*
 * Holds the adult, child and infant passenger counts as strings, with no parsing or range checks,
 * and sends them through a Parcel in that order. The getters return null until a setter runs.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Passengers extends ResponseCallback {

	private String numAdult;
	private String numChild;
	private String numInfant;
	
	public Passengers(){
		
	}

	public String getNumAdult() {
		return numAdult;
	}

	public String getNumChild() {
		return numChild;
	}

	public String getNumInfant() {
		return numInfant;
	}

	public void setNumAdult(String numAdult) {
		this.numAdult = numAdult;
	}

	public void setNumChild(String numChild) {
		this.numChild = numChild;
	}

	public void setNumInfant(String numInfant) {
		this.numInfant = numInfant;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is adult, child, infant, and the private constructor reads the same sequence;
        // reordering one side would swap counts, so 2 adults and 1 child would come back as 1
        // adult and 2 children.
        dest.writeString(this.numAdult);
        dest.writeString(this.numChild);
        dest.writeString(this.numInfant);
    }

    /**
     * Reads no parent state, matching writeToParcel, which writes none.
     */
    private Passengers(Parcel in) {
        this.numAdult = in.readString();
        this.numChild = in.readString();
        this.numInfant = in.readString();
    }

    public static final Parcelable.Creator<Passengers> CREATOR = new Parcelable.Creator<Passengers>() {
        public Passengers createFromParcel(Parcel source) {
            return new Passengers(source);
        }

        public Passengers[] newArray(int size) {
            return new Passengers[size];
        }
    };
}
