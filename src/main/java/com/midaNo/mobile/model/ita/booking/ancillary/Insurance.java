/*
 * Holds an insurance offer for a trip and moves it through an Android Parcel: total cost,
 * currency, policy number, trip type, a cart message, a list of messages and a disclaimer. The
 * parcel constructor and writeToParcel handle the base data first, then these seven values in one
 * fixed order. A new field must go in the same place on both sides, or every value after it
 * shifts.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ti.ResponseCallback;

public class Insurance extends ResponseCallback {
    /**
     * The cost is a string, kept apart from its currency, so any arithmetic needs parsing first.
     */
    String totalinsurancecost, currency, policynumber, typeoftrip,insuranceCartMessage;
    private List<String> listmessagges;
    private String insuranceDisclaimer;

    protected Insurance(Parcel in) {
        super(in);
        totalinsurancecost = in.readString();
        currency = in.readString();
        policynumber = in.readString();
        typeoftrip = in.readString();
        insuranceCartMessage = in.readString();
        // Sits between insuranceCartMessage and insuranceDisclaimer in the stream. A null list
        // written by writeStringList comes back here as null.
        listmessagges = in.createStringArrayList();
        insuranceDisclaimer = in.readString();
    }

    public static final Parcelable.Creator<Insurance> CREATOR = new Parcelable.Creator<Insurance>() {
        @Override
        public Insurance createFromParcel(Parcel in) {
            return new Insurance(in);
        }

        @Override
        public Insurance[] newArray(int size) {
            return new Insurance[size];
        }
    };

    public String getCurrency() {
        return currency;
    }

    public String getInsuranceCartMessage() {
        return insuranceCartMessage;
    }

    public String getInsuranceDisclaimer() {
        return insuranceDisclaimer;
    }

    /**
     * Returns the held list itself, so changes the caller makes also change this object.
     */
    public List<String> getListmessagges() {
        return listmessagges;
    }

    public String getPolicynumber() {
        return policynumber;
    }

    public String getTotalinsurancecost() {
        return totalinsurancecost;
    }

    public String getTypeoftrip() {
        return typeoftrip;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setInsuranceCartMessage(String insuranceCartMessage) {
        this.insuranceCartMessage = insuranceCartMessage;
    }

    public void setInsuranceDisclaimer(String insuranceDisclaimer) {
        this.insuranceDisclaimer = insuranceDisclaimer;
    }

    public void setListmessagges(List<String> listmessagges) {
        this.listmessagges = listmessagges;
    }

    public void setPolicynumber(String policynumber) {
        this.policynumber = policynumber;
    }

    public void setTotalinsurancecost(String totalinsurancecost) {
        this.totalinsurancecost = totalinsurancecost;
    }

    public void setTypeoftrip(String typeoftrip) {
        this.typeoftrip = typeoftrip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(totalinsurancecost);
        dest.writeString(currency);
        dest.writeString(policynumber);
        dest.writeString(typeoftrip);
        dest.writeString(insuranceCartMessage);
        dest.writeStringList(listmessagges);
        dest.writeString(insuranceDisclaimer);
    }
}
