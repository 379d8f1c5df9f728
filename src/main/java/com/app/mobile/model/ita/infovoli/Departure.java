/*
 * Departure counterpart of Arrival, with a time and a code sent through a Parcel in that order.
 * The private Parcel constructor, reached only through CREATOR, reads them back the same way.
 * Flight and Head hold one as a nested Parcelable.
 */
package com.app.mobile.model.ita.infovoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Departure extends ResponseCallback {

  private String time;
  private String code;

    // getter & setter

    public String getCode() {
      return code;
    }

    public String getTime() {
      return time;
    }

    public void setCode(String code) {
      this.code = code;
    }

    public void setTime(String time) {
      this.time = time;
    }

    // Parcelable

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      // Any reordering here needs the same change in the Parcel constructor; otherwise time and
      // code swap when read back.
      out.writeString(this.time);
      out.writeString(this.code);
    }

    public Departure(){

    }

    /**
     * Reads time, then code, matching writeToParcel. A null value written by writeString reads
     * back as null.
     */
    private Departure(Parcel in) {
      this.time = in.readString();
      this.code = in.readString();
    }

    public static final Parcelable.Creator<Departure> CREATOR = new Parcelable.Creator<Departure>() {
      @Override
      public Departure createFromParcel(Parcel in) {
        return new Departure(in);
      }

      @Override
      public Departure[] newArray(int size) {
        return new Departure[size];
      }
    };



}
