/*
 * Models one row of the seat map: its number as text and the list of Seat entries in it, filled by
 * Jackson from the "rowNumber" and "seats" keys with other keys ignored. In parcel form the number
 * is written as a tagged value and the seats as a list, with each element written by writeValue.
 */
package com.midaNo.mobile.model.ita.checkin.seatMap.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Ряды мест
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatMapRow implements Parcelable{

    /**
     * Возвращает номер ряда.
     */
    @JsonProperty("rowNumber")
    private String rowNumber;

    /**
     * Возвращает данные по местам в ряду.
     */
    @JsonProperty("seats")
    private List<Seat> seats = null;

    @JsonProperty("rowNumber")
    public String getRowNumber() {
        return rowNumber;
    }

    @JsonProperty("seats")
    public List<Seat> getSeats() {
        // Returns the stored list itself, not a copy, and returns null when "seats" was absent
        // from the JSON or never set.
        return seats;
    }

    @JsonProperty("rowNumber")
    public void setRowNumber(String rowNumber) {
        this.rowNumber = rowNumber;
    }

    @JsonProperty("seats")
    public void setSeats(List<Seat> seats) {
        this.seats = seats;
    }

    //Parcelable
    protected SeatMapRow(Parcel in) {
        this.rowNumber = (String) in.readValue(String.class.getClassLoader());
        // readArrayList creates the list itself and returns null for a list written as null
        this.seats = in.readArrayList(Seat.class.getClassLoader());
    }

    public SeatMapRow() {
    }

    public SeatMapRow(String rowNumber, List<Seat> seats) {
        this.rowNumber = rowNumber;
        this.seats = seats;
    }

    public static final Creator<SeatMapRow> CREATOR = new Creator<SeatMapRow>() {
        @Override
        public SeatMapRow createFromParcel(Parcel in) {
            return new SeatMapRow(in);
        }

        @Override
        public SeatMapRow[] newArray(int size) {
            return new SeatMapRow[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.rowNumber);
        // writeList stores the size and then each element through writeValue. The Parcel
        // constructor needs the Seat class loader to rebuild them, so both sides must keep this
        // list after rowNumber.
        dest.writeList(this.seats);
    }
}
