/*
 * Carries one paid segment from a payment-initialization JSON response as nine strings: airline
 * code, flight number, departure and arrival dates, board and off points with their cities, and an
 * EMD number. Jackson fills the public fields from the capitalized keys. The Parcelable code
 * writes and reads the same nine strings in one fixed order so an instance can travel inside a
 * Parcel.
 */
package com.midaNo.mobile.model.ita.ancillary.responses.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys are dropped instead of failing the whole parse, so extra fields in the response do
 * not stop this object from being built.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AzSegmentPayedTP implements Parcelable {
    @JsonProperty("AirlineCode")
    public String airlineCode;
    @JsonProperty("FlightNumber")
    public String flightNumber;
    @JsonProperty("DepartureDate")
    public String departureDate;
    @JsonProperty("ArrivalDate")
    public String arrivalDate;
    @JsonProperty("BoardPoint")
    public String boardPoint;
    @JsonProperty("BoardPointCity")
    public String boardPointCity;
    @JsonProperty("OffPoint")
    public String offPoint;
    @JsonProperty("OffPointCity")
    public String offPointCity;
    @JsonProperty("EMDNumber")
    public String emdNumber;

    /**
     * Android rebuilds instances through this static creator: createFromParcel hands the parcel to
     * the protected constructor, and newArray supplies typed arrays when arrays or lists are read
     * back.
     */
    public static final Parcelable.Creator<AzSegmentPayedTP> CREATOR = new Parcelable.Creator<AzSegmentPayedTP>() {

        public AzSegmentPayedTP createFromParcel(Parcel in) {
            return new AzSegmentPayedTP(in);
        }

        public AzSegmentPayedTP[] newArray(int size) {
            return new AzSegmentPayedTP[size];
        }

    };

    /**
     * No args constructor for use in serialization
     *
     */
    public AzSegmentPayedTP() {
    }

    public AzSegmentPayedTP(String airlineCode, String flightNumber, String departureDate, String arrivalDate, String boardPoint, String boardPointCity, String offPoint, String offPointCity, String emdNumber) {
        this.airlineCode = airlineCode;
        this.flightNumber = flightNumber;
        this.departureDate = departureDate;
        this.arrivalDate = arrivalDate;
        this.boardPoint = boardPoint;
        this.boardPointCity = boardPointCity;
        this.offPoint = offPoint;
        this.offPointCity = offPointCity;
        this.emdNumber = emdNumber;
    }

    /**
     * Reads the strings in exactly the order writeToParcel emits them. All fields share one type,
     * so swapping two lines raises no error; the flight number would simply land in the airline
     * code.
     */
    protected AzSegmentPayedTP(Parcel in) {
        airlineCode = in.readString();
        flightNumber = in.readString();
        departureDate = in.readString();
        arrivalDate = in.readString();
        boardPoint = in.readString();
        boardPointCity = in.readString();
        offPoint = in.readString();
        offPointCity = in.readString();
        emdNumber = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(airlineCode);
        dest.writeString(flightNumber);
        dest.writeString(departureDate);
        dest.writeString(arrivalDate);
        dest.writeString(boardPoint);
        dest.writeString(boardPointCity);
        dest.writeString(offPoint);
        dest.writeString(offPointCity);
        dest.writeString(emdNumber);
    }
}
