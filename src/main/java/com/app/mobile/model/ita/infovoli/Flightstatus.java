/*
 * Top-level flight status result: a Head, an error string, direct flights and transit flights.
 * writeToParcel writes them in that order, and the private constructor reached through CREATOR
 * reads them the same way. Status constants give fixed English state names, with static getters
 * that only return those constants. Directflights leads down through Flightlist to individual
 * Flight entries.
 */
package com.app.mobile.model.ita.infovoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Flightstatus extends ResponseCallback {
  
  /**
   * State names as fixed strings, for comparison with status text such as the status and
   * flightstatus fields in Head.
   */
  public static final String STATO_IN_ARRIVO = "Landing";
  public static final String STATO_ATTERRATO = "Landed";
  public static final String STATO_IN_VOLO = "Flying";
  public static final String STATO_IN_PARTENZA = "Departing";
  public static final String STATO_PRE_PARTENZA = "BeforeOfDeparture";
  public static final String STATO_DEFAULT = "Default";

  /**
   * head and the two flight groups are nested Parcelables; error is plain text and may be null.
   */
  private Head head;
  private String error;
  private Directflights directflights;
  private Transictflights transictflights;

    // getter & setter

    public Directflights getDirectflights() {
      return directflights;
    }

    public void setDirectflights(Directflights directflights) {
      this.directflights = directflights;
    }

    public String getError() {
      return error;
    }

    public void setError(String error) {
      this.error = error;
    }

    public Head getHead() {
      return head;
    }

    public void setHead(Head head) {
      this.head = head;
    }

    public Transictflights getTransictflights() {
      return transictflights;
    }

    public void setTransictflights(Transictflights transictflights) {
      this.transictflights = transictflights;
    }

    // Parcelable

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      // Sequence is head, error, directflights, transictflights. Each must be read back by a call
      // of the matching kind at the same position.
      out.writeParcelable(this.head, 0);
      out.writeString(this.error);
      out.writeParcelable(this.directflights, 0);
      out.writeParcelable(this.transictflights, flags);
    }

    public Flightstatus(){

    }

    private Flightstatus(Parcel in) {
      // Reads in write order. readParcelable returns null where a null field was written.
      this.head = in.readParcelable(Head.class.getClassLoader());
      this.error = in.readString();
      this.directflights = in.readParcelable(Directflights.class.getClassLoader());
      this.transictflights = in.readParcelable(Transictflight.class.getClassLoader());
      


    }

    public static final Parcelable.Creator<Flightstatus> CREATOR = new Parcelable.Creator<Flightstatus>() {
      @Override
      public Flightstatus createFromParcel(Parcel in) {
        return new Flightstatus(in);
      }

      @Override
      public Flightstatus[] newArray(int size) {
        return new Flightstatus[size];
      }
    };

    /**
     * Static accessors that return the constants unchanged, so STATO_IN_ARRIVO and
     * getStatoInArrivo() are interchangeable.
     */
    public static String getStatoInArrivo() {
      return STATO_IN_ARRIVO;
    }

    public static String getStatoAtterrato() {
      return STATO_ATTERRATO;
    }

    public static String getStatoInVolo() {
      return STATO_IN_VOLO;
    }

    public static String getStatoInPartenza() {
      return STATO_IN_PARTENZA;
    }

    public static String getStatoPrePartenza() {
      return STATO_PRE_PARTENZA;
    }

    public static String getStatoDefault() {
      return STATO_DEFAULT;
    }


}
