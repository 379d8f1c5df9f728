/*
 * Groups a list of Flight objects and sends it through a Parcel as a typed list. Both constructors
 * start from an empty ArrayList, and the Parcel constructor fills it via Flight.CREATOR.
 * Directflights holds a list of these groups.
 */
package com.app.mobile.model.ita.infovoli;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

public class Flightlist extends ResponseCallback {

  private List<Flight> flight;

    // getter & setter

    public List<Flight> getFlight() {
      return flight;
    }

    public void setFlight(List<Flight> flight) {
      this.flight = flight;
    }

    // Parcelable

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      // writeTypedList writes the element count and then each Flight's own writeToParcel output.
      out.writeTypedList(flight);
    }

    public Flightlist(){
      
      flight = new ArrayList<Flight>();
      
    }

    private Flightlist(Parcel in) {
      
      // Created before readTypedList because that method appends into a list it is given, not one
      // it makes.
      this.flight = new ArrayList<Flight>();
      in.readTypedList(this.flight, Flight.CREATOR);
      
    }

    public static final Parcelable.Creator<Flightlist> CREATOR = new Parcelable.Creator<Flightlist>() {
      @Override
      public Flightlist createFromParcel(Parcel in) {
        return new Flightlist(in);
      }

      @Override
      public Flightlist[] newArray(int size) {
        return new Flightlist[size];
      }
    };

}
