/*
 * Models one seat-map row as a row-number string and a list of Seat objects. Jackson parses it
 * from JSON, and it is parcelled with the row number first and the seat list after.
 */
package com.midaNo.mobile.model.ita.booking.seatMap.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatMapRow implements Parcelable {

    @JsonProperty("seats")
    private List<Seat> seats = null;

    @JsonProperty("rowNumber")
    private String rowNumber;


    /**
     * No args constructor for use in serialization
     *
     */
    public SeatMapRow() {
    }

    public SeatMapRow(String rowNumber ,List<Seat> seats) {
        super();
        this.rowNumber = rowNumber;
        this.seats = seats;
    }

    @JsonProperty("rowNumber")
    public String getRowNumber() {
        return rowNumber;
    }

    @JsonProperty("rowNumber")
    public void setRowNumber(String rowNumber) {
        this.rowNumber = rowNumber;
    }

    @JsonProperty("seats")
    public List<Seat> getSeats() {
        return seats;
    }

    @JsonProperty("seats")
    public void setSeats(List<Seat> seats) {
        this.seats = seats;
    }

    protected SeatMapRow(Parcel in) {
        rowNumber = (String) in.readValue(String.class.getClassLoader());
        // A new ArrayList is created before readList fills it, so seats is non-null after
        // unparcelling, and Seat's class loader lets each element be rebuilt through Seat.CREATOR.
        seats = new ArrayList<>();
        in.readList(seats, Seat.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(rowNumber);
        // writeList parcels each Seat through its own writeToParcel, so only Seat's nine
        // JSON-mapped fields survive the round trip.
        dest.writeList(seats);
    }

    public static final Parcelable.Creator<SeatMapRow> CREATOR = new Parcelable.Creator<SeatMapRow>() {
        @Override
        public SeatMapRow createFromParcel(Parcel in) {
            return new SeatMapRow(in);
        }

        @Override
        public SeatMapRow[] newArray(int size) {
            return new SeatMapRow[size];
        }
    };
}
