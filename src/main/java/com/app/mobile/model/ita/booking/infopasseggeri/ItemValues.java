/*
 * Represents one element of an Item's itemValues list: a key, a hint, a description, an int
 * position and a list of ItemValue entries. A user-selected flag is kept as the text "true" or
 * "false". The Boolean setter and getter convert between that text and Boolean. The object and its
 * nested ItemValue list pass through an Android Parcel in a fixed field order.
 */
package com.app.mobile.model.ita.booking.infopasseggeri;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Locale;

import ti.ResponseCallback;

public class ItemValues extends ResponseCallback {

    /**
     * Stored as text. setItemUserSelected writes only "true" or "false", but the Parcel
     * constructor may restore any string or null.
     */
    private String itemUserSelected;

    private String itemHint;

    private String itemDescription;

    private String itemKey;

    /**
     * Defaults to 0 and is copied as a plain int, with no range check against itemValueList.
     */
    private int keyPosition;

    private ArrayList<ItemValue> itemValueList;


    /**
     * This is the only constructor the class declares, so instances built outside this package or
     * its subclasses come from CREATOR.
     */
    protected ItemValues(Parcel in) {
        super(in);
        itemUserSelected = in.readString();
        itemHint = in.readString();
        itemDescription = in.readString();
        itemKey = in.readString();
        keyPosition = in.readInt();
        itemValueList = in.createTypedArrayList(ItemValue.CREATOR);
    }

    //region Getters
    public String getItemDescription() {
        return itemDescription;
    }

    public String getItemHint() {
        return itemHint;
    }

    public String getItemKey() {
        return itemKey;
    }

    public Boolean getItemUserSelected() {
        // Example: stored "True" becomes "true" and yields Boolean.TRUE. Stored null throws
        // NullPointerException.
        return itemUserSelected.toLowerCase(Locale.getDefault()).equals("true");
    }

    public ArrayList<ItemValue> getItemValueList() {
        return itemValueList;
    }

    public int getKeyPosition() {
        return keyPosition;
    }
    //endregion Getters

    //region Setters
    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public void setItemHint(String itemHint) {
        this.itemHint = itemHint;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public void setItemUserSelected(Boolean itemUserSelected) {
        // The argument is unboxed here, so passing null throws NullPointerException; otherwise
        // only "false" or "true" is stored.
        if(!itemUserSelected){
          this.itemUserSelected = "false";
        }else {
            this.itemUserSelected = "true";
        }
    }

    public void setItemValueList(ArrayList<ItemValue> itemValueList) {
        this.itemValueList = itemValueList;
    }

    public void setKeyPosition(int keyPosition) {
        this.keyPosition = keyPosition;
    }
    //endregion Setters

    //region Parcelable Impl
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.itemUserSelected);
        dest.writeString(this.itemHint);
        dest.writeString(this.itemDescription);
        dest.writeString(this.itemKey);
        // keyPosition sits between the strings and the list, and the constructor calls readInt at
        // the same point.
        dest.writeInt(this.keyPosition);
        dest.writeTypedList(this.itemValueList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemValues> CREATOR = new Creator<ItemValues>() {
        @Override
        public ItemValues createFromParcel(Parcel source) {
            return new ItemValues(source);
        }

        @Override
        public ItemValues[] newArray(int size) {
            return new ItemValues[size];
        }
    };
}
//endregion Parcelable Impl
