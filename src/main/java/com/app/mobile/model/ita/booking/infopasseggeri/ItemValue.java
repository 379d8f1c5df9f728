/*
 * Holds one selectable value as a key, a data string and a description, carried through an Android
 * Parcel after the ResponseCallback superclass state. ItemValues keeps a list of these and parcels
 * it with writeTypedList, so each element is rebuilt through CREATOR below.
 */
package com.app.mobile.model.ita.booking.infopasseggeri;

import android.os.Parcel;

import ti.ResponseCallback;

public class ItemValue extends ResponseCallback {
    /**
     * All three fields stay null until a setter or the Parcel constructor fills them.
     */
    private String valueKey;
    
    private String valueData;
    
    private String valueDescription;
    
    public ItemValue() {
    }
    
    //region Getters
    public String getValueData() {
        return valueData;
    }
    
    public String getValueDescription() {
        return valueDescription;
    }
    
    public String getValueKey() {
        return valueKey;
    }
    //endregion Getters
    
    //region Setters
    public void setValueData(String valueData) {
        this.valueData = valueData;
    }
    
    public void setValueDescription(String valueDescription) {
        this.valueDescription = valueDescription;
    }
    
    public void setValueKey(String valueKey) {
        this.valueKey = valueKey;
    }
    //endregion Setters
    
    //region Parcelable Impl
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order here is the contract with the Parcel constructor: key, then data, then
        // description.
        dest.writeString(this.valueKey);
        dest.writeString(this.valueData);
        dest.writeString(this.valueDescription);
    }
    
    /**
     * Reads the fields in write order. Because all three are strings, swapping two readString
     * calls would silently exchange their values rather than fail.
     */
    protected ItemValue(Parcel in) {
        super(in);
        this.valueKey = in.readString();
        this.valueData = in.readString();
        this.valueDescription = in.readString();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * ItemValues calls this through createTypedArrayList to rebuild each element of its list.
     */
    public static final Creator<ItemValue> CREATOR = new Creator<ItemValue>() {
        @Override
        public ItemValue createFromParcel(Parcel source) {
            return new ItemValue(source);
        }
        
        @Override
        public ItemValue[] newArray(int size) {
            return new ItemValue[size];
        }
    };
}
//endregion Parcelable Impl
