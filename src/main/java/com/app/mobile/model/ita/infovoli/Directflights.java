/*
 * Wraps a list of Flightlist groups and sends it through a Parcel as one typed list. Both
 * constructors start with an empty ArrayList. The Parcel constructor fills that list through
 * Flightlist.CREATOR, which in turn rebuilds each contained Flight.
 */
package com.app.mobile.model.ita.infovoli;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

public class Directflights extends ResponseCallback {

  /**
   * The list is never null after either constructor, but setFlightlist can replace it with any
   * value.
   */
  private List<Flightlist> flightlist;

    // getter & setter

    public List<Flightlist> getFlightlist() {
      return flightlist;
    }

    public void setFlightlist(List<Flightlist> flightlist) {
      this.flightlist = flightlist;
    }

    // Parcelable

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      out.writeTypedList(flightlist);
    }

    /**
     * Starts empty, so getFlightlist returns a list ready to add to, without a null check.
     */
    public Directflights(){
      flightlist = new ArrayList<>();
    }

    private Directflights(Parcel in) {
      // readTypedList fills an existing list instead of returning one, so the list must be created
      // before the call.
      this.flightlist = new ArrayList<>();
      in.readTypedList(this.flightlist,Flightlist.CREATOR);

    }

    public static final Parcelable.Creator<Directflights> CREATOR = new Parcelable.Creator<Directflights>() {
      @Override
      public Directflights createFromParcel(Parcel in) {
        return new Directflights(in);
      }

      @Override
      public Directflights[] newArray(int size) {
        return new Directflights[size];
      }
    };

}
