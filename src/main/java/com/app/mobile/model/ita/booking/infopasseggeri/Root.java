/*
 * Holds the list of Passenger objects at the top of the tree that CustomizePassengersBO carries.
 * It parcels that list as a typed list after the ResponseCallback superclass state.
 */
package com.app.mobile.model.ita.booking.infopasseggeri;

import android.os.Parcel;

import java.util.ArrayList;

import ti.ResponseCallback;

public class Root extends ResponseCallback {
    
    /**
     * Null until setPassengerList or the Parcel constructor assigns it.
     */
    private ArrayList<Passenger> passengerList;
    
    //region Getters
    public ArrayList<Passenger> getPassengerList() {
        return passengerList;
    }
    //endregion Getters
    
    //region Setters
    public void setPassengerList(ArrayList<Passenger> passengerList) {
        this.passengerList = passengerList;
    }
    //endregion Setters
    
    //region Parcelable Impl
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes the count, then every Passenger, each of which writes its own Item list. A null
        // list is written as a marker and comes back as null.
        dest.writeTypedList(this.passengerList);
    }
    
    protected Root(Parcel in) {
        super(in);
        // Rebuilds the list through Passenger.CREATOR in the order it was written.
        this.passengerList = in.createTypedArrayList(Passenger.CREATOR);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public static final Creator<Root> CREATOR = new Creator<Root>() {
        @Override
        public Root createFromParcel(Parcel source) {
            return new Root(source);
        }
        
        @Override
        public Root[] newArray(int size) {
            return new Root[size];
        }
    };
}
//endregion Parcelable Impl
