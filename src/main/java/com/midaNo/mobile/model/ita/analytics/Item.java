/*
 * Stores one key/value pair of strings and implements Parcelable directly, with no base-class
 * state. writeToParcel writes key then value, and the Parcel constructor reads them in that order;
 * null strings come back as null.
 */
package com.midaNo.mobile.model.ita.analytics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One analytics context value of an Adb section.
 */
public class Item implements Parcelable {
    private String key;
    private String value;

    public Item() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping these two writes without changing the reads would exchange key and value on
        // every unparcel.
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    protected Item(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
