/*
 * Holds a seat map together with its identifiers, its current selection, price strings and the
 * nested Seatlist grid. When parcelled, the ResponseCallback state is written and read first,
 * followed by seven strings and then the Seatlist as a nested Parcelable. writeToParcel and the
 * Parcel constructor must keep this sequence identical.
 */
package com.midaNo.mobile.model.ita.checkin.seatMap.request;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Seatmap extends ResponseCallback {

    private String currentSelected;

    private String paxId;

    private String segmentId;

    private String flightCode;

    private String eTicket;

    private String seatPrice;

    private String isComfortSeatFree;

    /**
     * Null until set; writeParcelable and readParcelable carry that null across a parcel.
     */
    private Seatlist seatlist;

    public String getCurrentSelected() {
        return currentSelected;
    }

    public String getFlightCode() {
        return flightCode;
    }

    public String getIsComfortSeatFree() {
        return isComfortSeatFree;
    }

    public String getPaxId() {
        return paxId;
    }

    public String getSeatPrice() {
        return seatPrice;
    }

    public Seatlist getSeatlist() {
        return seatlist;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public String geteTicket() {
        return eTicket;
    }

    public void setCurrentSelected(String currentSelected) {
        this.currentSelected = currentSelected;
    }

    public void setFlightCode(String flightCode) {
        this.flightCode = flightCode;
    }

    public void setIsComfortSeatFree(String isComfortSeatFree) {
        this.isComfortSeatFree = isComfortSeatFree;
    }

    public void setPaxId(String paxId) {
        this.paxId = paxId;
    }

    public void setSeatPrice(String seatPrice) {
        this.seatPrice = seatPrice;
    }

    public void setSeatlist(Seatlist seatlist) {
        this.seatlist = seatlist;
    }

    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }

    public void seteTicket(String eTicket) {
        this.eTicket = eTicket;
    }

    public static final Parcelable.Creator<Seatmap> CREATOR = new Parcelable.Creator<Seatmap>() {
        @Override
        public Seatmap createFromParcel(Parcel source) {
            return new Seatmap(source);
        }

        @Override
        public Seatmap[] newArray(int size) {
            return new Seatmap[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * super(in) must run first because writeToParcel calls super.writeToParcel before writing its
     * own fields; the seven strings then follow in the order they are written.
     */
    protected Seatmap(Parcel in) {
        super(in);
        this.currentSelected = in.readString();
        this.paxId = in.readString();
        this.segmentId = in.readString();
        this.flightCode = in.readString();
        this.eTicket = in.readString();
        this.seatPrice = in.readString();
        this.isComfortSeatFree = in.readString();
        // readParcelable needs a class loader that can find Seatlist, whose CREATOR it locates
        // from the class name that writeParcelable stored.
        this.seatlist = in.readParcelable(Seatlist.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.currentSelected);
        dest.writeString(this.paxId);
        dest.writeString(this.segmentId);
        dest.writeString(this.flightCode);
        dest.writeString(this.eTicket);
        dest.writeString(this.seatPrice);
        dest.writeString(this.isComfortSeatFree);
        dest.writeParcelable(this.seatlist, flags);
    }

}
