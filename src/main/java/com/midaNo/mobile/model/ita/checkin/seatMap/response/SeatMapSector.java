/*
 * Describes one sector of the cabin: the labels of its first and last rows and the SeatMapRow
 * objects inside it. Jackson fills the three fields from the matching JSON keys and skips unknown
 * ones. The Parcel form writes startingRow, endingRow and then the row list, and the Parcel
 * constructor reads them back in exactly that order.
 */
package com.midaNo.mobile.model.ita.checkin.seatMap.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Данные по сектору
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatMapSector implements Parcelable {

    /**
     * Обозначение ряда в секторе
     */
    @JsonProperty("startingRow")
    private String startingRow;

    /**
     * Обозначение ряда в конце
     */
    @JsonProperty("endingRow")
    private String endingRow;

    /**
     * возвращает данные по рядам мест на рейсе
     */
    @JsonProperty("seatMapRows")
    private List<SeatMapRow> seatMapRows = null;

    @JsonProperty("endingRow")
    public String getEndingRow() {
        return endingRow;
    }

    @JsonProperty("seatMapRows")
    public List<SeatMapRow> getSeatMapRows() {
        // Returns the field reference, so any change a caller makes to the list is seen by this
        // sector; returns null when "seatMapRows" was absent from the JSON.
        return seatMapRows;
    }

    @JsonProperty("startingRow")
    public String getStartingRow() {
        return startingRow;
    }

    @JsonProperty("endingRow")
    public void setEndingRow(String endingRow) {
        this.endingRow = endingRow;
    }

    @JsonProperty("seatMapRows")
    public void setSeatMapRows(List<SeatMapRow> seatMapRows) {
        this.seatMapRows = seatMapRows;
    }

    @JsonProperty("startingRow")
    public void setStartingRow(String startingRow) {
        this.startingRow = startingRow;
    }

    //Parcelable
    protected SeatMapSector(Parcel in) {
        // Both labels are strings, so reading them in the wrong order would silently swap start
        // and end; keep this sequence matched to writeToParcel.
        this.startingRow = (String) in.readValue(String.class.getClassLoader());
        this.endingRow = (String) in.readValue(String.class.getClassLoader());
        // readArrayList creates the list itself and returns null for a list written as null
        this.seatMapRows = in.readArrayList(SeatMapRow.class.getClassLoader());
    }

    public SeatMapSector() {
    }

    public SeatMapSector(String startingRow, String endingRow, List<SeatMapRow> seatMapRows) {
        this.startingRow = startingRow;
        this.endingRow = endingRow;
        this.seatMapRows = seatMapRows;
    }

    public static final Creator<SeatMapSector> CREATOR = new Creator<SeatMapSector>() {
        @Override
        public SeatMapSector createFromParcel(Parcel in) {
            return new SeatMapSector(in);
        }

        @Override
        public SeatMapSector[] newArray(int size) {
            // Android calls this to allocate an array for a batch of sectors; the entries start as
            // null and createFromParcel fills them.
            return new SeatMapSector[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.startingRow);
        dest.writeValue(this.endingRow);
        dest.writeList(this.seatMapRows);
    }
}
