/*
 * Pairs a URL with a list of ButtonContinuitaTerritoriale entries and passes both through a Parcel
 * after the parent's state. The list is exposed through getButtons and setButtons, which return
 * and store the same list object the field holds.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ti.ResponseCallback;

/**
 * No no-arg constructor is declared, so instances come from the Parcel constructor, reached
 * through CREATOR or from code in the same package or subclasses.
 */
public class NuovaContinuitaTerritoriale extends ResponseCallback {

	private String url;
	private ArrayList<ButtonContinuitaTerritoriale> buttonlist;

	public ArrayList<ButtonContinuitaTerritoriale> getButtons() {
		return buttonlist;
	}

	public String getUrl() {
		return url;
	}

	public void setButtons(ArrayList<ButtonContinuitaTerritoriale> buttons){
		this.buttonlist = buttons;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        // writeTypedList writes the size and then each element; a null list is written as -1 and
        // createTypedArrayList returns null for it, so null survives the trip.
        dest.writeTypedList(this.buttonlist);
    }

    protected NuovaContinuitaTerritoriale(Parcel in) {
        super(in);
        this.url = in.readString();
        this.buttonlist = in.createTypedArrayList(ButtonContinuitaTerritoriale.CREATOR);
    }

    public static final Parcelable.Creator<NuovaContinuitaTerritoriale> CREATOR = new Parcelable.Creator<NuovaContinuitaTerritoriale>() {
        public NuovaContinuitaTerritoriale createFromParcel(Parcel source) {
            return new NuovaContinuitaTerritoriale(source);
        }

        public NuovaContinuitaTerritoriale[] newArray(int size) {
            return new NuovaContinuitaTerritoriale[size];
        }
    };
}
