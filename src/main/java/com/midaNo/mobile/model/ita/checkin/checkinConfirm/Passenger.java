/*
 * Links one passenger to a passengerDetail and to a list of Segments. Each Segment holds its
 * Flights, and each Flight holds its Departure, Arrival and FlightDetail, so parceling a Passenger
 * writes that whole tree recursively. invalidVCR, hasInfant and childCheckinNotAllowed are string
 * flags that are passed through without checks.
 */
package com.midaNo.mobile.model.ita.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

import java.util.List;

public class Passenger extends ItaBOBaseBean {
    private String invalidVCR;
    private String hasInfant;
    private passengerDetail passengerDetail;
    private List<Segment> segments;
    private String childCheckinNotAllowed;
    private String id;

    public String getChildCheckinNotAllowed() {
        return childCheckinNotAllowed;
    }

    public String getHasInfant() {
        return hasInfant;
    }

    public String getId() {
        return id;
    }

    public String getInvalidVCR() {
        return invalidVCR;
    }

    public passengerDetail getPassengerDetail() {
        return passengerDetail;
    }

    public List<Segment> getSegments() {
        return segments;
    }

    public void setChildCheckinNotAllowed(String childCheckinNotAllowed) {
        this.childCheckinNotAllowed = childCheckinNotAllowed;
    }

    public void setHasInfant(String hasInfant) {
        this.hasInfant = hasInfant;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvalidVCR(String invalidVCR) {
        this.invalidVCR = invalidVCR;
    }

    public void setSegments(List<Segment> segments) {
        this.segments = segments;
    }

    /**
     * Sets the same member that getPassengerDetail returns.
     */
    public void setdetails(passengerDetail details) {
        passengerDetail = details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(this.invalidVCR);
        out.writeString(this.hasInfant);
        // The detail is written with its class name, so it may be null.
        out.writeParcelable(this.passengerDetail, flags);
        // Segments go out as a typed list without class names, so the reader must use
        // Segment.CREATOR. A null list is written as -1 and read back as null.
        out.writeTypedList(this.segments);
        out.writeString(this.childCheckinNotAllowed);
        out.writeString(this.id);
    }

    public Passenger() {
    }

    /**
     * Reads in the write order: invalidVCR, hasInfant, detail, segments, childCheckinNotAllowed,
     * id.
     */
    protected Passenger(Parcel in) {
        this.invalidVCR = in.readString();
        this.hasInfant = in.readString();
        // In this expression passengerDetail names the type, so the class loader of the
        // passengerDetail class is passed.
        this.passengerDetail = in.readParcelable(passengerDetail.class.getClassLoader());
        this.segments = in.createTypedArrayList(Segment.CREATOR);
        this.childCheckinNotAllowed = in.readString();
        this.id = in.readString();
    }

    /**
     * Parcel finds this field by name when it rebuilds a Passenger.
     */
    public static final Parcelable.Creator<Passenger> CREATOR = new Parcelable.Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel source) {
            return new Passenger(source);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };
}
