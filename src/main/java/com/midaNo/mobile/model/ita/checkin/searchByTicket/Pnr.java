/*
 * Holds one booking record from the ticket search: a number, its Flight list and two optional
 * flags, bound to JSON by Jackson and parceled for Android. writeToParcel and the Parcel
 * constructor must keep the same order: number, flights, roundTrip, insurance.
 */
package com.midaNo.mobile.model.ita.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.midaNo.mobile.model.ita.checkin.searchByPnr.Flight;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"number", "flights", "roundTrip", "insurance"})
public class Pnr implements Parcelable {
    @JsonProperty("number")
    public String number;
    @JsonProperty("flights")
    public List<Flight> flights = null;
    @JsonProperty("roundTrip")
    public Boolean roundTrip;
    @JsonProperty("insurance")
    public Boolean insurance;

    public static final Creator<Pnr> CREATOR = new Creator<Pnr>() {
        @Override
        public Pnr createFromParcel(Parcel in) {
            return new Pnr(in);
        }

        @Override
        public Pnr[] newArray(int size) {
            return new Pnr[size];
        }
    };

    protected Pnr(Parcel in) {
        number = (String) in.readValue(String.class.getClassLoader());
        // readArrayList pairs with writeList, so a null flights list comes back null, not empty.
        flights = in.readArrayList(Flight.class.getClassLoader());
        roundTrip = (Boolean) in.readValue(Boolean.class.getClassLoader());
        insurance = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Pnr(String number, List<Flight> flights, Boolean roundTrip, Boolean insurance) {
        this.number = number;
        this.flights = flights;
        this.roundTrip = roundTrip;
        this.insurance = insurance;
    }

    // Jackson builds instances through this constructor, while SearchByTicketResponse rebuilds Pnr
    // objects through CREATOR.
    public Pnr() {
    }

    // flags is unused. Each Flight element goes through writeValue and must be a type Parcel can
    // marshal.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(number);
        dest.writeList(flights);
        dest.writeValue(roundTrip);
        dest.writeValue(insurance);
    }
}
