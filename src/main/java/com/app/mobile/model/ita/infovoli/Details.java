/*
 * Detail block of one flight: the From and To date pairs plus four text fields for miles, duration
 * time, aircraft type and duration. writeToParcel nests from and to as Parcelables and then writes
 * the four strings. The private constructor reached via CREATOR reads the same six values in the
 * same order. FlightStatusDetails carries one Details next to a Head.
 */
package com.app.mobile.model.ita.infovoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Details extends ResponseCallback {

  /**
   * Start and end points are small Parcelables of their own, each with a scheduled and an
   * effective date.
   */
  private From from;
  private To to;
  private String milesfromstart;
  private String flightdurationtime;
  private String aeromobiletype;
  private String flightduration;

    // getter & setter

    public String getAeromobiletype() {
      return aeromobiletype;
    }

    public void setAeromobiletype(String aeromobiletype) {
      this.aeromobiletype = aeromobiletype;
    }

    public String getFlightduration() {
      return flightduration;
    }

    public void setFlightduration(String flightduration) {
      this.flightduration = flightduration;
    }

    public String getFlightdurationtime() {
      return flightdurationtime;
    }

    public void setFlightdurationtime(String flightdurationtime) {
      this.flightdurationtime = flightdurationtime;
    }

    public From getFrom() {
      return from;
    }

    public void setFrom(From from) {
      this.from = from;
    }

    public String getMilesfromstart() {
      return milesfromstart;
    }

    public void setMilesfromstart(String milesfromstart) {
      this.milesfromstart = milesfromstart;
    }

    public To getTo() {
      return to;
    }

    public void setTo(To to) {
      this.to = to;
    }

    // Parcelable

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      // writeParcelable records the object's class name before its contents, and a null field is
      // written as a null marker. Either way the constructor's readParcelable stays in step.
      out.writeParcelable(this.from,flags);
      out.writeParcelable(this.to,flags);
      out.writeString(this.milesfromstart);
      out.writeString(this.flightdurationtime);
      out.writeString(this.aeromobiletype);
      out.writeString(this.flightduration);
    }

    public Details(){

    }

    private Details(Parcel in) {
      // The class loader lets readParcelable resolve the recorded class name to From and use its
      // CREATOR. These two reads must stay first, ahead of the four strings.
      this.from = in.readParcelable(From.class.getClassLoader());
      this.to = in.readParcelable(To.class.getClassLoader());
      // The four strings follow in the write order: milesfromstart, flightdurationtime,
      // aeromobiletype, flightduration.
      this.milesfromstart = in.readString();
      this.flightdurationtime = in.readString();
      this.aeromobiletype = in.readString();
      this.flightduration = in.readString();
    }

    public static final Parcelable.Creator<Details> CREATOR = new Parcelable.Creator<Details>() {
      @Override
      public Details createFromParcel(Parcel in) {
        return new Details(in);
      }

      @Override
      public Details[] newArray(int size) {
        return new Details[size];
      }
    };

}
