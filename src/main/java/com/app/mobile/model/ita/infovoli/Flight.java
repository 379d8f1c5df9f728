/*
 * One flight entry: nested Departure and Arrival plus code, availability and navigable strings.
 * writeToParcel nests the two objects first and then the three strings. The private constructor
 * that CREATOR calls reads them back in that order. Flightlist stores these in a typed list.
 */
package com.app.mobile.model.ita.infovoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Flight extends ResponseCallback {

  /**
   * Departure and Arrival are full Parcelables, so they travel with their class names rather than
   * as bare strings.
   */
  private Departure departure;
  private Arrival arrival;
  private String flightcode;
  private String availability;
  private String navigable;

    // getter & setter

    public Arrival getArrival() {
      return arrival;
    }

    public void setArrival(Arrival arrival) {
      this.arrival = arrival;
    }

    public Departure getDeparture() {
      return departure;
    }

    public void setDeparture(Departure departure) {
      this.departure = departure;
    }

    public String getFlightcode() {
      return flightcode;
    }

    public void setFlightcode(String flightcode) {
      this.flightcode = flightcode;
    }

    public String getAvailability() {
      return availability;
    }

    public void setAvailability(String availability) {
      this.availability = availability;
    }

    public String getNavigable() {
      return navigable;
    }

    public void setNavigable(String navigable) {
      this.navigable = navigable;
    }

    // Parcelable

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      // The nested objects are written with flag value 0, not with the flags passed in by the
      // caller.
      out.writeParcelable(this.departure,0);
      out.writeParcelable(this.arrival,0);
      out.writeString(this.flightcode);
      out.writeString(this.availability);
      out.writeString(this.navigable);
    }

    public Flight(){

    }

    private Flight(Parcel in) {
      // Each class loader must match the type that was written at that position. departure comes
      // before arrival, as in writeToParcel.
      this.departure = in.readParcelable(Departure.class.getClassLoader());
      this.arrival = in.readParcelable(Arrival.class.getClassLoader());
      // Strings follow the two objects: flightcode, availability, navigable. Changing this
      // sequence requires the same change in writeToParcel.
      this.flightcode = in.readString();
      this.availability = in.readString();
      this.navigable = in.readString();
      
      
    }

    public static final Parcelable.Creator<Flight> CREATOR = new Parcelable.Creator<Flight>() {
      @Override
      public Flight createFromParcel(Parcel in) {
        return new Flight(in);
      }

      @Override
      public Flight[] newArray(int size) {
        return new Flight[size];
      }
    };

}
