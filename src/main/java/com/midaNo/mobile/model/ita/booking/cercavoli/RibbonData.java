/*
 * Holds two lists of RibbonItem, one for the return leg and one for outbound, exposed as inbound
 * and outbound. Both go through a Parcel after the parent's state, return list first, and the
 * public Parcel constructor reads them back the same way.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ti.ResponseCallback;

public class RibbonData extends ResponseCallback {
	
	private ArrayList<RibbonItem> returnTab;
	private ArrayList<RibbonItem> outboundTab;

	public RibbonData(){}

	/**
	 * Inbound maps to the returnTab field; setInbound writes the same field.
	 */
	public ArrayList<RibbonItem> getInbound() {
		return returnTab;
	}

	public ArrayList<RibbonItem> getOutbound() {
		return outboundTab;
	}

	public void setInbound(ArrayList<RibbonItem> in) {
		returnTab = in;
	}

	public void setOutbound(ArrayList<RibbonItem> out) {
		outboundTab = out;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Return list precedes outbound; swapping either side would put outbound items in the
        // inbound slot after unparceling.
        dest.writeTypedList(this.returnTab);
        dest.writeTypedList(this.outboundTab);
    }

    public RibbonData(Parcel in) {
        super(in);
        this.returnTab = in.createTypedArrayList(RibbonItem.CREATOR);
        this.outboundTab = in.createTypedArrayList(RibbonItem.CREATOR);
    }

    public static final Parcelable.Creator<RibbonData> CREATOR = new Parcelable.Creator<RibbonData>() {
        public RibbonData createFromParcel(Parcel source) {
            return new RibbonData(source);
        }

        public RibbonData[] newArray(int size) {
            return new RibbonData[size];
        }
    };
}
