/*
 * Holds one passenger's data as eleven strings plus a list of TypeSeat entries, with plain getters
 * and setters and Android Parcel support so the object can be passed between components. The
 * Parcel constructor reads the superclass part first and then each field in exactly the order
 * writeToParcel writes them, and CREATOR is what Android calls to rebuild an instance. The two
 * sequences must be kept in step: adding, removing or reordering a field on one side only makes
 * every later read pick up the wrong value.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ti.ResponseCallback;

public class Passenger extends ResponseCallback {
    String currency;
    String priceseat;
    String name;
    String lastname;
    String paxtype;
    String paxTier;
    String popupTitle;
    String popupMessage;
    String labelMessage;
    /**
     * These empty-string initialisers run before the constructor body, so the Parcel constructor
     * replaces them with the values read, which are null when null was written.
     */
    String paidRow = "";
    String paidNumber = "";
    /**
     * May be null: writeTypedList records a null list and createTypedArrayList then returns null,
     * so a round trip keeps null and an empty list apart.
     */
    ArrayList<TypeSeat> typeSeats;

    public String getCurrency() {
        return currency;
    }

    public String getLabelMessage() {
        return labelMessage;
    }

    public String getLastname() {
        return lastname;
    }

    public String getName() {
        return name;
    }

    public String getPaidNumber() {
        return paidNumber;
    }

    public String getPaidRow() {
        return paidRow;
    }

    public String getPaxTier() {
        return paxTier;
    }

    public String getPaxtype() {
        return paxtype;
    }

    public String getPopupMessage() {
        return popupMessage;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public String getPriceseat() {
        return priceseat;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object and in
     * what is later parcelled.
     */
    public ArrayList<TypeSeat> getTypeSeats() {
        return typeSeats;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setLabelMessage(String labelMessage) {
        this.labelMessage = labelMessage;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaidNumber(String paidNumber) {
        this.paidNumber = paidNumber;
    }

    public void setPaidRow(String paidRow) {
        this.paidRow = paidRow;
    }

    public void setPaxTier(String paxTier) {
        this.paxTier = paxTier;
    }

    public void setPaxtype(String paxtype) {
        this.paxtype = paxtype;
    }

    public void setPopupMessage(String popupMessage) {
        this.popupMessage = popupMessage;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }

    public void setPriceseat(String priceseat) {
        this.priceseat = priceseat;
    }

    public void setTypeSeats(ArrayList<TypeSeat> typeSeats) {
        this.typeSeats = typeSeats;
    }

    /**
     * Rebuilds a Passenger from a Parcel: super(in) consumes the superclass's part first, matching
     * super.writeToParcel, then the eleven strings and the list are read in the same order
     * writeToParcel emits them.
     */
    protected Passenger(Parcel in) {
        super(in);
        currency = in.readString();
        priceseat = in.readString();
        name = in.readString();
        lastname = in.readString();
        paxtype = in.readString();
        paxTier = in.readString();
        popupTitle = in.readString();
        popupMessage = in.readString();
        labelMessage = in.readString();
        paidRow = in.readString();
        paidNumber = in.readString();
        // TypeSeat.CREATOR builds each element; writeTypedList stores no class names, so the
        // element type here must be the one whose objects were written.
        typeSeats = in.createTypedArrayList(TypeSeat.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first so that its data sits at the front of the parcel, where
        // super(in) expects it.
        super.writeToParcel(dest, flags);
        dest.writeString(currency);
        dest.writeString(priceseat);
        dest.writeString(name);
        dest.writeString(lastname);
        dest.writeString(paxtype);
        dest.writeString(paxTier);
        dest.writeString(popupTitle);
        dest.writeString(popupMessage);
        dest.writeString(labelMessage);
        dest.writeString(paidRow);
        dest.writeString(paidNumber);
        dest.writeTypedList(typeSeats);
    }

    @Override
    public int describeContents() {
        // 0 means none of the contents are file descriptors needing special handling.
        return 0;
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<Passenger> CREATOR = new Parcelable.Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel in) {
            return new Passenger(in);
        }

        @Override
        public Passenger[] newArray(int size) {
            // Used when reading Passenger arrays; it only allocates, and every slot starts null.
            return new Passenger[size];
        }
    };
}
