/*
 * Groups seat-map rows into a sector with starting and ending row labels. Both labels are kept as
 * Strings and are never compared with the rows actually listed. Jackson fills it from JSON, and as
 * a Parcelable it writes startingRow, endingRow and then the row list, which the Parcel
 * constructor reads back in the same order.
 */
package com.midaNo.mobile.model.ita.booking.seatMap.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatMapSector implements Parcelable {
    @JsonProperty("seatMapRows")
    private List<SeatMapRow> seatMapRows = null;


    @JsonProperty("endingRow")
    private String endingRow;

    @JsonProperty("startingRow")
    private String startingRow;

    /**
     * No args constructor for use in serialization
     *
     */
    public SeatMapSector() {
    }

    /**
     * Argument order matches the parcel order: startingRow, endingRow, then the rows.
     */
    public SeatMapSector(String startingRow, String endingRow, List<SeatMapRow> seatMapRows) {
        super();
        this.startingRow = startingRow;
        this.endingRow = endingRow;
        this.seatMapRows = seatMapRows;
    }

    @JsonProperty("endingRow")
    public String getEndingRow() {
        return endingRow;
    }

    @JsonProperty("endingRow")
    public void setEndingRow(String endingRow) {
        this.endingRow = endingRow;
    }

    @JsonProperty("seatMapRows")
    public List<SeatMapRow> getSeatMapRows() {
        return seatMapRows;
    }

    @JsonProperty("seatMapRows")
    public void setSeatMapRows(List<SeatMapRow> seatMapRows) {
        this.seatMapRows = seatMapRows;
    }

    @JsonProperty("startingRow")
    public String getStartingRow() {
        return startingRow;
    }

    @JsonProperty("startingRow")
    public void setStartingRow(String startingRow) {
        this.startingRow = startingRow;
    }

    protected SeatMapSector(Parcel in) {
        startingRow = (String) in.readValue(String.class.getClassLoader());
        endingRow = (String) in.readValue(String.class.getClassLoader());
        // The list is always a fresh ArrayList, so seatMapRows is non-null after unparcelling, and
        // each row rebuilds its own seats through SeatMapRow.CREATOR.
        seatMapRows = new ArrayList<>();
        in.readList(seatMapRows, SeatMapRow.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence aligned with the Parcel constructor; each row is written through
        // SeatMapRow.writeToParcel, which in turn writes its seats.
        dest.writeValue(startingRow);
        dest.writeValue(endingRow);
        dest.writeList(seatMapRows);
    }

    public static final Parcelable.Creator<SeatMapSector> CREATOR = new Parcelable.Creator<SeatMapSector>() {
        @Override
        public SeatMapSector createFromParcel(Parcel in) {
            return new SeatMapSector(in);
        }

        @Override
        public SeatMapSector[] newArray(int size) {
            return new SeatMapSector[size];
        }
    };
}
