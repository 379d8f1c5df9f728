/*
 * Describes one cell of a seat map: its letter and number, its type, its availability and a set of
 * flags, all held as plain strings. The class only stores and copies values. The public constants
 * name expected type, availability and comfort values, but nothing here compares the fields to
 * them. Instances cross Android component boundaries as Parcelables, with writeToParcel and the
 * private Parcel constructor walking the ten fields in one fixed order.
 */
package com.midaNo.mobile.model.ita.booking.seatMap.request;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

@SuppressWarnings("ALL")
public class Seat extends ResponseCallback {

    /**
     * Written in lowercase while the type and availability constants are capitalised, so a
     * case-sensitive comparison against one style will not match the other.
     */
    public static final String COMFORT_SEAT = "comfortseat";

    /**
     * Named values for type. Because type is a free String, a value outside these three, or null,
     * is stored as is.
     */
    public static final String TYPE_NORMAL       = "Normal";
    public static final String TYPE_AISLE        = "Aisle";
    public static final String TYPE_NOT_EXISTS   = "NotExist";

    /**
     * Named values for availability, which the setter likewise does not enforce.
     */
    public static final String AVAILABILITY_FREE           = "Free";
    public static final String AVAILABILITY_NOT_APPLICABLE = "NotApplicable";
    public static final String AVAILABILITY_OCCUPIED       = "Occupied";

    private String type;
    private String availability;
    /**
     * The flag fields from here down are strings, not booleans, so they may be null or any text
     * and callers must compare the text themselves.
     */
    private String isexit;
    private String isvalid;
    private String iscompanion;
    private String islocked;
    private String iscomfortseat;
    private String letter;
    private String number;
    private String ischildaccompanist;

    public String getAvailability() {
        return availability;
    }

    public String getIschildaccompanist() {
        return ischildaccompanist;
    }

    public String getIscomfortseat() {
        return iscomfortseat;
    }

    public String getIscompanion() {
        return iscompanion;
    }

    public String getIsexit() {
        return isexit;
    }

    public String getIslocked() {
        return islocked;
    }

    public String getIsvalid() {
        return isvalid;
    }

    public String getLetter() {
        return letter;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setIschildaccompanist(String ischildaccompanist) {
        this.ischildaccompanist = ischildaccompanist;
    }

    public void setIscomfortseat(String iscomfortseat) {
        this.iscomfortseat = iscomfortseat;
    }

    public void setIscompanion(String iscompanion) {
        this.iscompanion = iscompanion;
    }

    public void setIsexit(String isexit) {
        this.isexit = isexit;
    }

    public void setIslocked(String islocked) {
        this.islocked = islocked;
    }

    public void setIsvalid(String isvalid) {
        this.isvalid = isvalid;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(String type) {
        this.type = type;
    }

    /* PARCELABLE */

    public static final Parcelable.Creator<Seat> CREATOR = new Parcelable.Creator<Seat>() {
        @Override
        public Seat createFromParcel(Parcel in) {
            return new Seat(in);
        }

        @Override
        public Seat[] newArray(int size) {
            return new Seat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // The ten fields are written in declaration order from type to ischildaccompanist. The
        // private Parcel constructor must read them in exactly this order, and a field added here
        // must be added at the same position there.
        parcel.writeString(type);
        parcel.writeString(availability);
        parcel.writeString(isexit);
        parcel.writeString(isvalid);
        parcel.writeString(iscompanion);
        parcel.writeString(islocked);
        parcel.writeString(iscomfortseat);
        parcel.writeString(letter);
        parcel.writeString(number);
        parcel.writeString(ischildaccompanist);

    }

    public Seat() {
    }

    private Seat(Parcel in){

        type = in.readString();
        availability = in.readString();
        isexit  = in.readString();
        isvalid = in.readString();
        iscompanion = in.readString();
        islocked = in.readString();
        iscomfortseat = in.readString();
        letter = in.readString();
        number = in.readString();
        ischildaccompanist = in.readString();

    }

}
