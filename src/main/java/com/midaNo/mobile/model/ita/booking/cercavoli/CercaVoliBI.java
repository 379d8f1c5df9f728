/*
 * Holds Origin, Destination, Type, departure and return dates, passenger numbers per category,
 * account and user ids, version36 and an optional ExchangeMTO, and carries them through Parcels
 * after the parent state. Every value, dates and passenger numbers included, is kept as a String,
 * and the setters do no parsing or checks. The nested SortData comparator is the only code here
 * that reads a field's content: it parses DepartureDate to order instances.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import ti.ResponseCallback;

public class CercaVoliBI extends ResponseCallback {


    public CercaVoliBI() {
    }

    public static final String TYPE_ANDATA = "Outbound";
    public static final String TYPE_ANDATA_RITORNO = "Return";

    public static final String PASS_TYPE_NORMALS = "none";
    public static final String PASS_TYPE_YOUNG = "youth";
    public static final String PASS_TYPE_SICILY = "sicily";

    private String Origin;
    private String Destination;
    private String Type;
    private String DepartureDate;
    private String ReturnDate;
    /**
     * Passenger numbers are stored as strings, so converting them to numbers is left to callers.
     */
    private String AdultPassengerNumber;
    private String ChildPassengerNumber;
    private String InfantPassengerNumber;
    private String YouthPassengerNumber;


    private String AccountId;
    private String UserId;
    private String version36;

    /**
     * Optional nested object; it is parcelled last and may be null.
     */
    private ExchangeMTO exchangeMTO;

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getDepartureDate() {
        return DepartureDate;
    }

    public void setDepartureDate(String departureDate) {
        DepartureDate = departureDate;
    }

    public String getReturnDate() {
        return ReturnDate;
    }

    public void setReturnDate(String returnDate) {
        ReturnDate = returnDate;
    }

    public String getAdultPassengerNumber() {
        return AdultPassengerNumber;
    }

    public void setAdultPassengerNumber(String adultPassengerNumber) {
        AdultPassengerNumber = adultPassengerNumber;
    }

    public String getChildPassengerNumber() {
        return ChildPassengerNumber;
    }

    public void setChildPassengerNumber(String childPassengerNumber) {
        ChildPassengerNumber = childPassengerNumber;
    }

    public String getInfantPassengerNumber() {
        return InfantPassengerNumber;
    }

    public void setInfantPassengerNumber(String infantPassengerNumber) {
        InfantPassengerNumber = infantPassengerNumber;
    }


    public ExchangeMTO getExchangeMTO() {
        return exchangeMTO;
    }

    public void setExchangeMTO(ExchangeMTO exchangeMTO) {
        this.exchangeMTO = exchangeMTO;
    }

    public String getYouthPassengerNumber() {
        return YouthPassengerNumber;
    }

    public void setYouthPassengerNumber(String youthPassengerNumber) {
        YouthPassengerNumber = youthPassengerNumber;
    }

    public String getAccountId() {
        return AccountId;
    }

    public void setAccountId(String accountId) {
        AccountId = accountId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getVersion36() {
        return version36;
    }

    public void setVersion36(String version36) {
        this.version36 = version36;
    }
    /**
     * Parent state goes first, then twelve strings and the exchange data in a fixed order, and the
     * Parcel constructor must read them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent state goes first because the constructor begins with super(in). version36 is
        // written after YouthPassengerNumber and before AccountId, which is not the declaration
        // order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.Origin);
        dest.writeString(this.Destination);
        dest.writeString(this.Type);
        dest.writeString(this.DepartureDate);
        dest.writeString(this.ReturnDate);
        dest.writeString(this.AdultPassengerNumber);
        dest.writeString(this.ChildPassengerNumber);
        dest.writeString(this.InfantPassengerNumber);
        dest.writeString(this.YouthPassengerNumber);
        dest.writeString(this.version36);
        dest.writeString(this.AccountId);
        dest.writeString(this.UserId);
        // The incoming flags are passed through to the nested exchange object.
        dest.writeParcelable(this.exchangeMTO, flags);
    }

    /**
     * Reads back the parent state, the same twelve strings and the exchange data in
     * writeToParcel's order.
     */
    protected CercaVoliBI(Parcel in) {
        super(in);
        this.Origin = in.readString();
        this.Destination = in.readString();
        this.Type = in.readString();
        this.DepartureDate = in.readString();
        this.ReturnDate = in.readString();
        this.AdultPassengerNumber = in.readString();
        this.ChildPassengerNumber = in.readString();
        this.InfantPassengerNumber = in.readString();
        this.YouthPassengerNumber = in.readString();
        this.version36 = in.readString();
        this.AccountId = in.readString();
        this.UserId = in.readString();
        // Uses ExchangeMTO's class loader so the nested type can be resolved when the parcel is
        // read.
        this.exchangeMTO = in.readParcelable(ExchangeMTO.class.getClassLoader());
    }

    public static final Parcelable.Creator<CercaVoliBI> CREATOR = new Parcelable.Creator<CercaVoliBI>() {
        @Override
        public CercaVoliBI createFromParcel(Parcel source) {
            return new CercaVoliBI(source);
        }

        @Override
        public CercaVoliBI[] newArray(int size) {
            return new CercaVoliBI[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    /** Orders searches by departure date (dd/MM/yyyy). */
    public static class SortData implements Comparator<CercaVoliBI>
    {
        /**
         * Builds a new SimpleDateFormat on each call. Parsing is lenient by default, so day 32
         * rolls over into the next month instead of failing, and trailing text after the year is
         * ignored.
         */
        public Date getData(CercaVoliBI o) throws ParseException {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            return formatter.parse(o.getDepartureDate());
        }
        @Override
        public int compare(CercaVoliBI x, CercaVoliBI y)
        {
            try {
                // Parses each date up to twice per comparison. Equal instants give 0, a later
                // departure for x gives 1 and an earlier one gives -1, so sorting with this
                // comparator puts the earliest departure first. For example, day 3 against day 10
                // of the same month and year yields -1.
                return getData(x).equals(getData(y))?0:getData(x).after(getData(y)) ? 1 : -1;
            } catch (ParseException e) {
                e.printStackTrace();
                return 0;
            }
        }
    }
}
