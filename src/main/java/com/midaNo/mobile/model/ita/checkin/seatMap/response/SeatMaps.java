/*
 * Top-level seat-map data for a cabin: the cabin type, the first and last row labels, the sectors
 * that hold rows of seats, and the column descriptions shared across them. Jackson binds each
 * field from its JSON key and ignores unknown keys. The Parcel form writes the three strings and
 * then the sector and column lists, and the Parcel constructor must read them in that same order.
 * Sectors carry their rows and rows carry their seats, so writing one SeatMaps puts the whole tree
 * of sectors, rows and seats into one Parcel.
 */
package com.midaNo.mobile.model.ita.checkin.seatMap.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Данные по карте мест
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatMaps implements Parcelable {

    /**
     * Эконом или бизнес классы для рейса
     */
    @JsonProperty("cabinType")
    private String cabinType;

    /**
     * Обозначение ряда в начале
     */
    @JsonProperty("startingRow")
    private String startingRow;

    /**
     * Обозначение ряда в конце
     */
    @JsonProperty("endingRow")
    private String endingRow;

    /**
     * Данные по сектору
     */
    @JsonProperty("seatMapSectors")
    private List<SeatMapSector> seatMapSectors = null;

    /**
     * Столбцы мест
     */
    @JsonProperty("seatMapColumns")
    private List<SeatMapColumn> seatMapColumns = null;

    @JsonProperty("cabinType")
    public String getCabinType() {
        return cabinType;
    }

    @JsonProperty("endingRow")
    public String getEndingRow() {
        return endingRow;
    }

    @JsonProperty("seatMapColumns")
    public List<SeatMapColumn> getSeatMapColumns() {
        return seatMapColumns;
    }

    @JsonProperty("seatMapSectors")
    public List<SeatMapSector> getSeatMapSectors() {
        // Returns the stored list, or null when "seatMapSectors" was missing from the JSON.
        return seatMapSectors;
    }

    @JsonProperty("startingRow")
    public String getStartingRow() {
        return startingRow;
    }

    @JsonProperty("cabinType")
    public void setCabinType(String cabinType) {
        this.cabinType = cabinType;
    }

    @JsonProperty("endingRow")
    public void setEndingRow(String endingRow) {
        this.endingRow = endingRow;
    }

    @JsonProperty("seatMapColumns")
    public void setSeatMapColumns(List<SeatMapColumn> seatMapColumns) {
        this.seatMapColumns = seatMapColumns;
    }

    @JsonProperty("seatMapSectors")
    public void setSeatMapSectors(List<SeatMapSector> seatMapSectors) {
        this.seatMapSectors = seatMapSectors;
    }

    @JsonProperty("startingRow")
    public void setStartingRow(String startingRow) {
        this.startingRow = startingRow;
    }

    //Parcelable
    protected SeatMaps(Parcel in) {
        // Five reads mirror the five writes in writeToParcel. The three string fields share a
        // type, so a changed order would silently mix up cabinType, startingRow and endingRow
        // rather than fail.
        this.cabinType = (String) in.readValue(String.class.getClassLoader());
        this.startingRow = (String) in.readValue(String.class.getClassLoader());
        this.endingRow = (String) in.readValue(String.class.getClassLoader());
        // readArrayList creates the lists itself and returns null for a list written as null
        this.seatMapSectors = in.readArrayList(SeatMapSector.class.getClassLoader());
        // Columns come after sectors in the stream. A column list written as null comes back as
        // null here, while an empty list comes back as an empty ArrayList.
        this.seatMapColumns = in.readArrayList(SeatMapColumn.class.getClassLoader());
    }

    public SeatMaps() {
    }

    public SeatMaps(String cabinType, String startingRow, String endingRow, List<SeatMapSector> seatMapSectors, List<SeatMapColumn> seatMapColumns) {
        this.cabinType = cabinType;
        this.startingRow = startingRow;
        this.endingRow = endingRow;
        this.seatMapSectors = seatMapSectors;
        this.seatMapColumns = seatMapColumns;
    }

    public static final Creator<SeatMaps> CREATOR = new Creator<SeatMaps>() {
        @Override
        public SeatMaps createFromParcel(Parcel in) {
            return new SeatMaps(in);
        }

        @Override
        public SeatMaps[] newArray(int size) {
            return new SeatMaps[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.cabinType);
        dest.writeValue(this.startingRow);
        dest.writeValue(this.endingRow);
        // writeList writes each sector through writeValue, which for these Parcelable elements
        // records the class name and then calls their writeToParcel.
        dest.writeList(this.seatMapSectors);
        dest.writeList(this.seatMapColumns);
    }
}
