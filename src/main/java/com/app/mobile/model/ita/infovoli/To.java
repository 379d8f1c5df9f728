/*
 * End-point counterpart of From, holding scheduled and effective date strings. The two strings are
 * written to a Parcel in that order and read back in the same order by the private constructor
 * that CREATOR calls. Details keeps one of these for the flight's destination side.
 */
package com.app.mobile.model.ita.infovoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class To extends ResponseCallback {

  /**
   * Dates stay as unparsed text, exactly as set or as read from the Parcel.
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
      // Must match the constructor's read order; scheduleddate comes first in both.
      out.writeString(this.scheduleddate);
      out.writeString(this.effectivedate);
    }

    public To(){

    }

    /**
     * Private, so a To is rebuilt from a Parcel only through CREATOR.
     */
    private To(Parcel in) {
      this.scheduleddate = in.readString();
      this.effectivedate = in.readString();
    }

    public static final Parcelable.Creator<To> CREATOR = new Parcelable.Creator<To>() {
      @Override
      public To createFromParcel(Parcel in) {
        return new To(in);
      }

      @Override
      public To[] newArray(int size) {
        return new To[size];
      }
    };

}
