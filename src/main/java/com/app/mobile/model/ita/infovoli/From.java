/*
 * Scheduled and effective dates of a flight's start point, kept as text and sent through a Parcel.
 * writeToParcel writes scheduleddate and then effectivedate. The private constructor reached
 * through CREATOR reads them back in the same sequence. Details nests one of these.
 */
package com.app.mobile.model.ita.infovoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class From extends ResponseCallback {

  /**
   * Both dates are opaque strings; nothing here parses or checks their format.
   */
  private String scheduleddate;
  private String effectivedate;


    // getter & setter

    public String getEffectivedate() {
      return effectivedate;
    }

    public void setEffectivedate(String effectivedate) {
      this.effectivedate = effectivedate;
    }

    public String getScheduleddate() {
      return scheduleddate;
    }

    public void setScheduleddate(String scheduleddate) {
      this.scheduleddate = scheduleddate;
    }

    // Parcelable

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      // The read side must take scheduleddate first; otherwise the two dates swap places.
      out.writeString(this.scheduleddate);
      out.writeString(this.effectivedate);
      
      

      
    }

    public From(){

    }


    /**
     * Private, so Parcel data becomes a From only through CREATOR.
     */
    private From(Parcel in) {
      this.scheduleddate = in.readString();
      this.effectivedate = in.readString();
      
      
    }

    public static final Parcelable.Creator<From> CREATOR = new Parcelable.Creator<From>() {
      @Override
      public From createFromParcel(Parcel in) {
        return new From(in);
      }

      @Override
      public From[] newArray(int size) {
        return new From[size];
      }
    };

}
