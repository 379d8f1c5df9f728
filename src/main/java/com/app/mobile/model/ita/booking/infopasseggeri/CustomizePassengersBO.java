/*
 * Wraps a single Root, the top of the passenger tree, on top of ItaBOBaseBean state, and carries
 * it across Android Parcels as a nested Parcelable.
 */
package com.app.mobile.model.ita.booking.infopasseggeri;

import android.os.Parcel;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

public class CustomizePassengersBO extends ItaBOBaseBean {
    
    /**
     * Null until setRoot or the Parcel constructor assigns it.
     */
    private Root root;
    
    public CustomizePassengersBO() {
    }
    
    //region Getters
    public Root getRoot() {
        return root;
    }
    //endregion Getters
    
    //region Setters
    public void setRoot(Root root) {
        this.root = root;
    }
    //endregion Setters
    
    //region Parcelable Impl
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the class name before the object's data, so the reader needs a
        // class loader that can resolve Root.
        dest.writeParcelable(this.root, 0);
    }
    
    protected CustomizePassengersBO(Parcel in) {
        // Root's class loader is passed so that the class name written by writeParcelable can be
        // resolved.
        this.root = in.readParcelable(Root.class.getClassLoader());
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public static final Creator<CustomizePassengersBO> CREATOR = new Creator<CustomizePassengersBO>() {
        @Override
        public CustomizePassengersBO createFromParcel(Parcel source) {
            return new CustomizePassengersBO(source);
        }
        
        @Override
        public CustomizePassengersBO[] newArray(int size) {
            return new CustomizePassengersBO[size];
        }
    };
}
//endregion Parcelable Impl
