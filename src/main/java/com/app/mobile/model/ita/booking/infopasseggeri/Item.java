/*
 * Describes one entry in a Passenger's item list: a type, three flags held as text, and a list of
 * ItemValues choices. The flag getters turn the stored text into a Boolean by lower-casing it and
 * comparing it with "true". The object and its nested ItemValues list are written to and read from
 * an Android Parcel in one fixed field order.
 */
package com.app.mobile.model.ita.booking.infopasseggeri;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Locale;

import ti.ResponseCallback;

public class Item extends ResponseCallback {
    /**
     * The flags that follow are kept as text, for example "True", and the getters read them back
     * as Boolean.
     */
    private String itemType;
    
    private String itemMandatory;
    
    private String itemModified;
    
    private ArrayList<ItemValues> itemValues;
    
    private String itemPersistent;
    
    public Item() {
        // Starts empty so that getItemValues on a newly built Item returns a list rather than
        // null.
        this.itemValues = new ArrayList<>();
    }
    
    //region Getters
    public Boolean getItemMandatory() {
        // Lower-cases the text with the default locale, then compares it. "TRUE" or "True" gives
        // true, while "yes" or "1" gives false. A null field throws NullPointerException.
        return itemMandatory.toLowerCase(Locale.getDefault()).equals("true");
    }
    
    public Boolean getItemModified() {
        // Uses the same text-to-Boolean rule as getItemMandatory.
        return itemModified.toLowerCase(Locale.getDefault()).equals("true");
    }
    
    public Boolean getItemPersistent() {
        return itemPersistent.toLowerCase(Locale.getDefault()).equals("true");
    }
    
    public String getItemType() {
        return itemType;
    }
    
    public ArrayList<ItemValues> getItemValues() {
        return itemValues;
    }
    //endregion Getters
    
    //region Setters
    public void setItemPersistent(String itemPersistent) {
        this.itemPersistent = itemPersistent;
    }
    
    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
    
    public void setItemValues(ArrayList<ItemValues> itemValues) {
        // Stores the caller's list reference, so later changes to that list show up in this Item.
        this.itemValues = itemValues;
    }
    //endregion Setters
    
    //region Parcelable Impl
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.itemType);
        dest.writeString(this.itemMandatory);
        dest.writeString(this.itemModified);
        // writeTypedList writes the element count, then each ItemValues through its own
        // writeToParcel. A null list is written as a marker and read back as null.
        dest.writeTypedList(this.itemValues);
        dest.writeString(this.itemPersistent);
    }
    
    protected Item(Parcel in) {
        super(in);
        this.itemType = in.readString();
        this.itemMandatory = in.readString();
        this.itemModified = in.readString();
        // Rebuilt with ItemValues.CREATOR, and read at this position to match the write order
        // between itemModified and itemPersistent.
        this.itemValues = in.createTypedArrayList(ItemValues.CREATOR);
        this.itemPersistent = in.readString();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }
        
        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
//endregion Parcelable Impl
