/*
 * Wraps one RootAvailability object and moves it through a Parcel as a single nested parcelable,
 * written with the caller's flags and read back with readParcelable.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

public class EmptyDayBO extends ItaBOBaseBean {

	private RootAvailability root;
	
	public EmptyDayBO(){
		
	}

	public RootAvailability getRoot() {
		return root;
	}

	public void setRoot(RootAvailability root) {
		this.root = root;
	}
	
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its data, so a null root is
        // written as null and comes back as null.
        dest.writeParcelable(this.root, flags);
    }

    public EmptyDayBO(Parcel in) {
        this.root = in.readParcelable(Root.class.getClassLoader());
    }

    public static final Parcelable.Creator<EmptyDayBO> CREATOR = new Parcelable.Creator<EmptyDayBO>() {
        public EmptyDayBO createFromParcel(Parcel source) {
            return new EmptyDayBO(source);
        }

        public EmptyDayBO[] newArray(int size) {
            return new EmptyDayBO[size];
        }
    };
}
