/*
 * Holds one passenger entry with a result, a detail text, first and last name and passengerID. The
 * same type is the element of both UpdatePassengerRequest's and UpdatePassengerResponse's lists.
 * Jackson fills it from JSON, and writeToParcel and the Parcel constructor copy its five strings
 * positionally in matching order.
 */
package com.dratefen.mobile.model.ita.checkin.updatePassenger;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Passenger implements Parcelable
{

    @JsonProperty("result")
    public String result;
    @JsonProperty("detail")
    public String detail;
    @JsonProperty("firstName")
    public String firstName;
    @JsonProperty("lastName")
    public String lastName;
    @JsonProperty("passengerID")
    public String passengerID;
    /**
     * The request and response classes also use this through createTypedArrayList to rebuild each
     * element of their passenger lists.
     */
    public final static Parcelable.Creator<Passenger> CREATOR = new Parcelable.Creator<Passenger>() {

        @Override
        public Passenger createFromParcel(Parcel in) {
            return new Passenger(in);
        }

        @Override
        public Passenger[] newArray(int size) {
            return (new Passenger[size]);
        }

    }
    ;

    /**
     * Reads result, detail, firstName, lastName and passengerID in the order they were written. A
     * new field must take the same position in writeToParcel.
     */
    protected Passenger(Parcel in) {
        this.result = ((String) in.readValue((String.class.getClassLoader())));
        this.detail = ((String) in.readValue((String.class.getClassLoader())));
        this.firstName = ((String) in.readValue((String.class.getClassLoader())));
        this.lastName = ((String) in.readValue((String.class.getClassLoader())));
        this.passengerID = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Passenger() {
    }

    public Passenger(String result, String detail, String firstName, String lastName, String passengerID) {
        super();
        this.result = result;
        this.detail = detail;
        this.firstName = firstName;
        this.lastName = lastName;
        this.passengerID = passengerID;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each entry, so null fields come back as null.
        dest.writeValue(result);
        dest.writeValue(detail);
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        dest.writeValue(passengerID);
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
