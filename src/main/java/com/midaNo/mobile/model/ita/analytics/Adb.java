/*
 * Holds a section string and a list of Item objects that Android can pass across a Parcel.
 * writeToParcel and the Parcel constructor must use the same field order, section then items,
 * because a Parcel stores values by position.
 */
package com.midaNo.mobile.model.ita.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Adb implements Parcelable {

    private String section;
    private List<Item> items;


    public List<Item> getItems() {
        return items;
    }

    public String getSection() {
        return section;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public Adb() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.section);
        // writeTypedList writes each element through Item's own writeToParcel, so the read side
        // can rebuild the elements with Item.CREATOR.
        dest.writeTypedList(this.items);
    }

    protected Adb(Parcel in) {
        this.section = in.readString();
        this.items = in.createTypedArrayList(Item.CREATOR);
    }

    public static final Creator<Adb> CREATOR = new Creator<Adb>() {
        @Override
        public Adb createFromParcel(Parcel source) {
            return new Adb(source);
        }

        @Override
        public Adb[] newArray(int size) {
            return new Adb[size];
        }
    };
}
