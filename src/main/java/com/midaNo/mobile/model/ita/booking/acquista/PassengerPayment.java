/*
 * Collects the fare for each passenger category (adult, youth, child, infant) and the count in
 * each category. It also holds an adult price, the insurance cost, paid seats and their count, all
 * as unconverted strings. Each value has a plain getter and setter, and getRealNumadults and
 * setRealNumadults work on the field realnumadults. The parcel order differs from the declaration
 * order, so a new field must be added at the same position in both writeToParcel and the Parcel
 * constructor. The superclass parcel methods are not called.
 */
package com.midaNo.mobile.model.ita.booking.acquista;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class PassengerPayment extends ResponseCallback {
    private String adultfare;
    private String youthfare;
    private String childfare;
    private String infantfare;

    /**
     * The counts are strings like the fares. Nothing here checks that they are numeric or that
     * they agree with the fares.
     */
    private String realnumadults;
    private String numyouths;
    private String numchild;
    private String numinfant;

    /**
     * Declared apart from the other price fields but written second in the parcel, right after
     * realnumadults.
     */
    private String adultPrice;

    public String getAdultPrice() {
        return adultPrice;
    }

    public void setAdultPrice(String adultPrice) {
        this.adultPrice = adultPrice;
    }

    /**
     * insuranceCost, paidSeats and numPaidSeats are declared between the methods. In the parcel
     * they are fifth, sixth and seventh.
     */
    private String insuranceCost;

    public String getNumchild() {
        return numchild;
    }

    public void setNumchild(String numchild) {
        this.numchild = numchild;
    }

    public String getNuminfant() {
        return numinfant;
    }

    public void setNuminfant(String numinfant) {
        this.numinfant = numinfant;
    }

    private String paidSeats;
    private String numPaidSeats;

    public String getAdultfare() {
        return adultfare;
    }

    public void setAdultfare(String adultfare) {
        this.adultfare = adultfare;
    }

    public String getRealNumadults() {
        return realnumadults;
    }

    public void setRealNumadults(String realnumadults) {
        this.realnumadults = realnumadults;
    }

    public String getChildfare() {
        return childfare;
    }

    public void setChildfare(String childfare) {
        this.childfare = childfare;
    }

    public String getInfantfare() {
        return infantfare;
    }

    public void setInfantfare(String infantfare) {
        this.infantfare = infantfare;
    }

    public String getInsuranceCost() {
        return insuranceCost;
    }

    public void setInsuranceCost(String insuranceCost) {
        this.insuranceCost = insuranceCost;
    }

    public String getNumPaidSeats() {
        return numPaidSeats;
    }

    public void setNumPaidSeats(String numPaidSeats) {
        this.numPaidSeats = numPaidSeats;
    }

    public String getPaidSeats() {
        return paidSeats;
    }

    public void setPaidSeats(String paidSeats) {
        this.paidSeats = paidSeats;
    }

    public String getNumyouths() {
        return numyouths;
    }

    public void setNumyouths(String numyouths) {
        this.numyouths = numyouths;
    }

    public String getYouthfare() {
        return youthfare;
    }

    public void setYouthfare(String youthfare) {
        this.youthfare = youthfare;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twelve strings in this order: realnumadults, adultPrice, numchild, numinfant,
     * insuranceCost, paidSeats, numPaidSeats, adultfare, youthfare, childfare, infantfare,
     * numyouths.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor. Every entry is a string, so
        // swapping two lines on one side gives no error, only wrong values. For example, if
        // numchild and numinfant were swapped on one side only, 2 children and 1 infant would read
        // back as 1 child and 2 infants.
        dest.writeString(this.realnumadults);
        dest.writeString(this.adultPrice);
        dest.writeString(this.numchild);
        dest.writeString(this.numinfant);
        dest.writeString(this.insuranceCost);
        dest.writeString(this.paidSeats);
        dest.writeString(this.numPaidSeats);
        dest.writeString(this.adultfare);
        dest.writeString(this.youthfare);
        dest.writeString(this.childfare);
        dest.writeString(this.infantfare);
        dest.writeString(this.numyouths);
    }

    public PassengerPayment() {
    }

    /**
     * Reads the twelve strings in the order written above. A null written for any field reads back
     * as null.
     */
    protected PassengerPayment(Parcel in) {
        this.realnumadults = in.readString();
        this.adultPrice = in.readString();
        this.numchild = in.readString();
        this.numinfant = in.readString();
        this.insuranceCost = in.readString();
        this.paidSeats = in.readString();
        this.numPaidSeats = in.readString();
        this.adultfare = in.readString();
        this.youthfare = in.readString();
        this.childfare = in.readString();
        this.infantfare = in.readString();
        this.numyouths = in.readString();
    }

    /**
     * Android rebuilds instances through this creator. newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<PassengerPayment> CREATOR = new Parcelable.Creator<PassengerPayment>() {
        @Override
        public PassengerPayment createFromParcel(Parcel source) {
            return new PassengerPayment(source);
        }

        @Override
        public PassengerPayment[] newArray(int size) {
            return new PassengerPayment[size];
        }
    };
}
