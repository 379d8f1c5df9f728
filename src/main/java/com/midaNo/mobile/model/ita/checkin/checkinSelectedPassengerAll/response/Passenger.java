/*
 * Describes one passenger in the check-in reply: the request's name and ID fields plus a flight
 * string and two Boolean flags, notClear and selectee. It shares its simple name with the request
 * Passenger but lives in a separate package, so the import decides which class a list holds. The
 * response rebuilds its list through this class's CREATOR.
 */
package com.midaNo.mobile.model.ita.checkin.checkinSelectedPassengerAll.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Passenger implements Parcelable{

    @JsonProperty("notClear")
    public Boolean notClear;
    @JsonProperty("selectee")
    public Boolean selectee;
    @JsonProperty("flight")
    public String flight;
    @JsonProperty("firstName")
    public String firstName;
    @JsonProperty("lastName")
    public String lastName;
    @JsonProperty("passengerID")
    public String passengerID;



    /**
     * Reads in writeToParcel's order: notClear, selectee, flight, firstName, lastName,
     * passengerID. A Boolean flag left null, for example when missing from the JSON, is restored
     * as null here.
     */
    protected Passenger(Parcel in) {
        notClear = (Boolean) in.readValue(Boolean.class.getClassLoader());
        selectee = (Boolean) in.readValue(Boolean.class.getClassLoader());
        flight = (String) in.readValue(String.class.getClassLoader());
        firstName = (String) in.readValue(String.class.getClassLoader());
        lastName = (String) in.readValue(String.class.getClassLoader());
        passengerID = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * The response's Parcel constructor passes this to createTypedArrayList to rebuild each
     * element.
     */
    public static final Parcelable.Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel source) {
            return new Passenger(source);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };

    public Passenger(Boolean notClear, Boolean selectee, String flight, String firstName, String lastName, String passengerID) {
        this.notClear = notClear;
        this.selectee = selectee;
        this.flight = flight;
        this.firstName = firstName;
        this.lastName = lastName;
        this.passengerID = passengerID;
    }

    /**
     * Default constructor that Jackson needs to deserialize this class.
     */
    public  Passenger() {
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(notClear);
        dest.writeValue(selectee);
        dest.writeValue(flight);
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        dest.writeValue(passengerID);
    }
}
