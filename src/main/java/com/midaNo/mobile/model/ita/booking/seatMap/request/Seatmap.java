/*
 * Holds the seat map data tied to a paxId and segmentId: flight code, eTicket, seat price, a
 * comfort seat flag, the currently selected seat, and the nested Seatlist with the grid. It also
 * parcels the state of its ResponseCallback parent, writing that state before its own fields and
 * reading it back before them. The only constructor takes a Parcel, so instances come from CREATOR
 * or from a subclass.
 */
package com.midaNo.mobile.model.ita.booking.seatMap.request;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

@SuppressWarnings("ALL")
public class Seatmap extends ResponseCallback {

    /**
     * Every field is a plain string, including seatPrice and isComfortSeatFree, so any number or
     * flag parsing is left to callers.
     */
    private String currentSelected;

    private String paxId;
    private String segmentId;
    private String flightCode;
    private String eTicket;
    private String seatPrice;
    private String isComfortSeatFree;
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

    /* PARCELABLE */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parent state goes first, and the Parcel constructor calls super(in) before its own
        // reads, which keeps both sides aligned.
        super.writeToParcel(parcel,i);

        parcel.writeString(currentSelected);
        parcel.writeString(paxId);
        parcel.writeString(segmentId);
        parcel.writeString(flightCode);
        parcel.writeString(eTicket);
        parcel.writeString(seatPrice);
        parcel.writeString(isComfortSeatFree);
        // writeParcelable records the Seatlist class name before its data. A null seatlist is
        // written as a null marker and read back as null.
        parcel.writeParcelable(seatlist, i);
    }

    protected Seatmap(Parcel in) {
        super(in);
        currentSelected = in.readString();
        paxId = in.readString();
        segmentId = in.readString();
        flightCode = in.readString();
        eTicket = in.readString();
        seatPrice = in.readString();
        isComfortSeatFree = in.readString();
        // The Seatlist class loader lets the recorded class name resolve to Seatlist, whose
        // CREATOR then rebuilds the headers and rows.
        seatlist = in.readParcelable(Seatlist.class.getClassLoader());
    }

    public static final Parcelable.Creator<Seatmap> CREATOR = new Parcelable.Creator<Seatmap>() {
        @Override
        public Seatmap createFromParcel(Parcel in) {
            return new Seatmap(in);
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
}
