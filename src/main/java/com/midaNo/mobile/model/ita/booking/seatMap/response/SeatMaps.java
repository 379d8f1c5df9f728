package com.midaNo.mobile.model.ita.booking.seatMap.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON properties are ignored instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatMaps implements Parcelable {

    /**
     * A set of seat column definitions.
     * This type is used to define the label, overall characteristics,
     * and window/aisle (WA) indicator of its corresponding seat in each row.
     * "Questo tipo è usato per definire l'etichetta, le caratteristiche generali
     * e l'indicatore (WA) di finestra/corsia del suo posto corrispondente in ogni riga."
     */
    @JsonProperty("seatMapColumns")
    private List<SeatMapColumn> seatMapColumns = null;

    /**
     * A set of seat sectors.
     * This type is used to define logical sections of the map and also the starting and ending rows in the section.
     * "Questo tipo viene utilizzato per definire sezioni logiche della mappa e anche le righe iniziali e finali nella sezione."
     */
    @JsonProperty("seatMapSectors")
    private List<SeatMapSector> seatMapSectors = null;

    @JsonProperty("cabinType")
    private String cabinType;

    /**
     * The overall row bounds are strings, stored apart from each sector's own startingRow and
     * endingRow. Nothing here keeps the two consistent.
     */
    @JsonProperty("endingRow")
    private String endingRow;

    @JsonProperty("startingRow")
    private String startingRow;

    /**
     * No args constructor for use in serialization
     *
     */
    public SeatMaps() {
    }

    /**
     * The argument order is cabinType, startingRow, endingRow, sectors, then columns. Both lists
     * are stored as passed, without copying.
     */
    public SeatMaps(String cabinType, String startingRow, String endingRow, List<SeatMapSector> seatMapSectors , List<SeatMapColumn> seatMapColumns ) {
        super();
        this.cabinType = cabinType;
        this.startingRow = startingRow;
        this.endingRow = endingRow;
        this.seatMapSectors = seatMapSectors;
        this.seatMapColumns = seatMapColumns;
    }

    @JsonProperty("cabinType")
    public String getCabinType() {
        return cabinType;
    }

    @JsonProperty("cabinType")
    public void setCabinType(String cabinType) {
        this.cabinType = cabinType;
    }

    @JsonProperty("endingRow")
    public String getEndingRow() {
        return endingRow;
    }

    @JsonProperty("endingRow")
    public void setEndingRow(String endingRow) {
        this.endingRow = endingRow;
    }

    @JsonProperty("startingRow")
    public String getStartingRow() {
        return startingRow;
    }

    @JsonProperty("startingRow")
    public void setStartingRow(String startingRow) {
        this.startingRow = startingRow;
    }

    @JsonProperty("seatMapSectors")
    public List<SeatMapSector> getSeatMapSectors() {
        return seatMapSectors;
    }

    @JsonProperty("seatMapSectors")
    public void setSeatMapSectors(List<SeatMapSector> seatMapSectors) {
        this.seatMapSectors = seatMapSectors;
    }

    @JsonProperty("seatMapColumns")
    public List<SeatMapColumn> getSeatMapColumns() {
        return seatMapColumns;
    }

    @JsonProperty("seatMapColumns")
    public void setSeatMapColumns(List<SeatMapColumn> seatMapColumns) {
        this.seatMapColumns = seatMapColumns;
    }

    /**
     * The read order must match writeToParcel: three strings, then sectors, then columns. Both
     * lists are always non-null after unparceling, and a null list comes back empty. Each element
     * is rebuilt through its class's CREATOR via the given loader.
     */
    protected SeatMaps(Parcel in) {
        cabinType = (String) in.readValue(String.class.getClassLoader());
        startingRow = (String) in.readValue(String.class.getClassLoader());
        endingRow = (String) in.readValue(String.class.getClassLoader());
        seatMapSectors = new ArrayList<>();
        in.readList(seatMapSectors, SeatMapSector.class.getClassLoader());
        seatMapColumns = new ArrayList<>();
        in.readList(seatMapColumns, SeatMapColumn.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeList writes each element with writeValue, so SeatMapSector and SeatMapColumn must stay
     * Parcelable. Changing this order breaks reading in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(cabinType);
        dest.writeValue(startingRow);
        dest.writeValue(endingRow);
        dest.writeList(seatMapSectors);
        dest.writeList(seatMapColumns);
    }

    public static final Parcelable.Creator<SeatMaps> CREATOR = new Parcelable.Creator<SeatMaps>() {
        @Override
        public SeatMaps createFromParcel(Parcel in) {
            return new SeatMaps(in);
        }

        @Override
        public SeatMaps[] newArray(int size) {
            return new SeatMaps[size];
        }
    };
}
