/*
 * Describes one flight segment in the cart: its flight number, endpoints and dates as strings, and
 * the passengers booked on it, each with their own cart items. It is filled from JSON, and through
 * AZCartPassenger it reaches down to AZCartAncillary when parceled. Here the passenger list is
 * parceled first, before the strings, and the reading constructor keeps that order.
 */
package com.midaNo.mobile.model.ita.ancillary.responses.getCart;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AZSegmentCart implements Parcelable {

    @JsonProperty("aZCartPassenger")
    public List<AZCartPassenger> aZCartPassenger = null;
    @JsonProperty("FlightNumber")
    public String flightNumber;
    @JsonProperty("BoardPoint")
    public String boardPoint;
    @JsonProperty("BoardPointCity")
    public String boardPointCity;
    @JsonProperty("OffPoint")
    public String offPoint;
    @JsonProperty("OffPointCity")
    public String offPointCity;
    @JsonProperty("DepartureDate")
    public String departureDate;
    @JsonProperty("ArrivalDate")
    public String arrivalDate;


    public static final Creator<AZSegmentCart> CREATOR = new Creator<AZSegmentCart>() {
        @Override
        public AZSegmentCart createFromParcel(Parcel in) {
            return new AZSegmentCart(in);
        }

        @Override
        public AZSegmentCart[] newArray(int size) {
            return new AZSegmentCart[size];
        }
    };

    public AZSegmentCart() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unlike AZFlightCart, the list comes first here. The Parcel constructor reads it first as
        // well, and the two must stay in step.
        dest.writeList(aZCartPassenger);
        dest.writeString(flightNumber);
        dest.writeString(boardPoint);
        dest.writeString(boardPointCity);
        dest.writeString(offPoint);
        dest.writeString(offPointCity);
        dest.writeString(departureDate);
        dest.writeString(arrivalDate);
    }

    protected AZSegmentCart(Parcel in) {
        // Each passenger was written with its class name, so the AZCartPassenger class loader is
        // needed to rebuild the elements.
        aZCartPassenger = in.readArrayList(AZCartPassenger.class.getClassLoader());
        flightNumber = in.readString();
        boardPoint = in.readString();
        boardPointCity = in.readString();
        offPoint = in.readString();
        offPointCity = in.readString();
        departureDate = in.readString();
        arrivalDate = in.readString();
    }

}
