/*
 * Holds a customer's account figures and profile values, all twelve kept as Strings, and passes
 * them through an Android Parcel. writeToParcel first lets ResponseCallback write its part, then
 * writes the twelve fields in a fixed order. The protected parcel constructor calls super(in) and
 * reads them back in exactly that order. Any field added later must go in at the same position in
 * both methods.
 */
package com.dratefen.mobile.model.ita.login;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Customer extends ResponseCallback implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The no-argument constructor leaves every field null, so each getter returns null until its
     * matching setter runs.
     */
    public Customer() {
    }

    /**
     * Every value below is stored as the raw String it was set with, and nothing here parses or
     * checks it, so any conversion is up to callers.
     */
    private String remainingtotal;
    private String expirationdate;
    private String earnedtotal;
    private String spenttotal;
    private String qualifyingflights;
    private String earnedtotalqualified;
    private String tiercode;
    private String userfirstname;
    private String userlastname;
    private String email;
    private String club;
    private String gender;

    public String getClub() {
        return club;
    }

    public String getEarnedtotal() {
        return earnedtotal;
    }

    public String getEarnedtotalqualified() {
        return earnedtotalqualified;
    }

    public String getEmail() {
        return email;
    }

    public String getExpirationdate() {
        return expirationdate;
    }

    public String getGender() {
        return gender;
    }

    public String getQualifyingflights() {
        return qualifyingflights;
    }

    public String getRemainingtotal() {
        return remainingtotal;
    }

    public String getSpenttotal() {
        return spenttotal;
    }

    public String getTiercode() {
        return tiercode;
    }

    public String getUserfirstname() {
        return userfirstname;
    }

    public String getUserlastname() {
        return userlastname;
    }

    public void setClub(String club) {
        this.club = club;
    }

    public void setEarnedtotal(String earnedtotal) {
        this.earnedtotal = earnedtotal;
    }

    public void setEarnedtotalqualified(String earnedtotalqualified) {
        this.earnedtotalqualified = earnedtotalqualified;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpirationdate(String expirationdate) {
        this.expirationdate = expirationdate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setQualifyingflights(String qualifyingflights) {
        this.qualifyingflights = qualifyingflights;
    }

    public void setRemainingtotal(String remainingtotal) {
        this.remainingtotal = remainingtotal;
    }

    public void setSpenttotal(String spenttotal) {
        this.spenttotal = spenttotal;
    }

    public void setTiercode(String tiercode) {
        this.tiercode = tiercode;
    }

    public void setUserfirstname(String userfirstname) {
        this.userfirstname = userfirstname;
    }

    public void setUserlastname(String userlastname) {
        this.userlastname = userlastname;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data has to come first, because the parcel constructor's super(in)
        // consumes it before any field below is read.
        super.writeToParcel(dest, flags);
        // writeString accepts null and readString returns it as null, so fields that were never
        // set still round-trip.
        dest.writeString(this.remainingtotal);
        dest.writeString(this.expirationdate);
        dest.writeString(this.earnedtotal);
        dest.writeString(this.spenttotal);
        dest.writeString(this.qualifyingflights);
        dest.writeString(this.earnedtotalqualified);
        dest.writeString(this.tiercode);
        dest.writeString(this.userfirstname);
        dest.writeString(this.userlastname);
        dest.writeString(this.email);
        dest.writeString(this.club);
        dest.writeString(this.gender);
    }

    protected Customer(Parcel in) {
        super(in);
        // Reads follow the write order field for field; reading gender before club, for instance,
        // would give each field the other's value.
        this.remainingtotal = in.readString();
        this.expirationdate = in.readString();
        this.earnedtotal = in.readString();
        this.spenttotal = in.readString();
        this.qualifyingflights = in.readString();
        this.earnedtotalqualified = in.readString();
        this.tiercode = in.readString();
        this.userfirstname = in.readString();
        this.userlastname = in.readString();
        this.email = in.readString();
        this.club = in.readString();
        this.gender = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling a Customer,
     * so it must keep that name and modifiers.
     */
    public static final Parcelable.Creator<Customer> CREATOR = new Parcelable.Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel source) {
            return new Customer(source);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };
}
