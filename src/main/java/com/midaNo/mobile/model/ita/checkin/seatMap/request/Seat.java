/*
 * Describes one cell of the seat-map grid: its type, availability, row number and letter, plus a
 * group of is-prefixed attributes, all held as strings. The public constants name known values for
 * type and availability, but the setters accept any string. Parcelling writes the ten fields as
 * strings in declaration order, and the private Parcel constructor reads them back in the same
 * order.
 */
package com.midaNo.mobile.model.ita.checkin.seatMap.request;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Seat extends ResponseCallback {
    public static final String COMFORT_SEAT = "comfortseat";

    //values of type
    public static final String TYPE_AISLE = "Aisle";
    public static final String TYPE_NORMAL = "Normal";
    public static final String TYPE_NOT_EXISTS = "NotExist";

    //values of availability
    public static final String AVAILABILITY_OCCUPIED = "Occupied";
    public static final String AVAILABILITY_FREE = "Free";
    public static final String AVAILABILITY_NOT_APPLICABLE = "NotApplicable";

    /**
     * A free-form string that nothing restricts to the TYPE_ constants, so comparisons should use
     * equals against them and allow for null.
     */
    private String type;

    private String availability;

    /**
     * The is-prefixed fields are strings rather than booleans, so their meaning depends on the
     * text that was set and each one may be null.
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

    public static final Parcelable.Creator<Seat> CREATOR = new Parcelable.Creator<Seat>() {
        @Override
        public Seat createFromParcel(Parcel source) {
            return new Seat(source);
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

    public Seat() {
    }


    /**
     * Reads the ten strings in the exact order writeToParcel writes them; since every field is a
     * String, a mismatch would not throw but would move values into neighbouring fields.
     */
    private Seat(Parcel in) {
        this.type = in.readString();
        this.availability = in.readString();
        this.isexit = in.readString();
        this.isvalid = in.readString();
        this.iscompanion = in.readString();
        this.islocked = in.readString();
        this.iscomfortseat = in.readString();
        this.letter = in.readString();
        this.number = in.readString();
        this.ischildaccompanist = in.readString();
    }

    /**
     * writeString records a null marker for a null field, so unset attributes come back as null
     * rather than as empty strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.availability);
        dest.writeString(this.isexit);
        dest.writeString(this.isvalid);
        dest.writeString(this.iscompanion);
        dest.writeString(this.islocked);
        dest.writeString(this.iscomfortseat);
        dest.writeString(this.letter);
        dest.writeString(this.number);
        dest.writeString(this.ischildaccompanist);
    }
}
