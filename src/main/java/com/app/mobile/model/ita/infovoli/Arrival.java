/*
 * Time and code of a flight's arrival, copied through Parcels. writeToParcel puts time before
 * code, and the private Parcel constructor reached through CREATOR reads them in that order.
 * Flight and Head embed it with writeParcelable.
 */
package com.app.mobile.model.ita.infovoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Arrival extends ResponseCallback {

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
      // time is written first. The private constructor must read time first as well, because
      // positions, not names, tie each value to its field.
      out.writeString(this.time);
      out.writeString(this.code);
    }

    public Arrival(){

    }

    /**
     * Private, so a Parcel can only be turned into an Arrival through CREATOR.
     */
    private Arrival(Parcel in) {
      this.time = in.readString();
      this.code = in.readString();
    }

    public static final Parcelable.Creator<Arrival> CREATOR = new Parcelable.Creator<Arrival>() {
      @Override
      public Arrival createFromParcel(Parcel in) {
        return new Arrival(in);
      }

      @Override
      public Arrival[] newArray(int size) {
        return new Arrival[size];
      }
    };

}
