/*
 * Holds a number, a list of Flight objects and two nullable flags. Jackson fills the public fields
 * from JSON and skips unknown keys. The object crosses Android components as a Parcelable, so the
 * Parcel constructor must read the fields in exactly the order writeToParcel writes them.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Pnr implements Parcelable {

    @JsonProperty("number")
    public String number;

    @JsonProperty("flights")
    public List<Flight> flights = null;

    @JsonProperty("roundTrip")
    public Boolean roundTrip;

    @JsonProperty("insurance")
    public Boolean insurance;


    protected Pnr(Parcel in) {
        number = (String) in.readValue(String.class.getClassLoader());
        // readArrayList rebuilds the list that writeList stored, using Flight's class loader for
        // the elements. A list written as null comes back null.
        this.flights = in.readArrayList(Flight.class.getClassLoader());
        roundTrip = (Boolean) in.readValue(Boolean.class.getClassLoader());
        insurance = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(number);
        dest.writeList(flights);
        dest.writeValue(roundTrip);
        dest.writeValue(insurance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Jackson calls this no-argument constructor and then assigns the public fields by key.
     */
    public Pnr() {
    }

    public Pnr(String number, List<Flight> flights, Boolean roundTrip, Boolean insurance) {
        this.number = number;
        this.flights = flights;
        this.roundTrip = roundTrip;
        this.insurance = insurance;
    }
}
