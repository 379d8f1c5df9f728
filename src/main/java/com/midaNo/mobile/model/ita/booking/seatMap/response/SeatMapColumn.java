/*
 * Describes one seat-map column as two strings, a column code and its characteristics. Jackson
 * fills it from JSON, and it is passed as a Parcelable that writes the column first and the
 * characteristics second. The nested TypeColumn enum pairs names with strings, but both fields
 * stay plain Strings, so any value is kept as-is.
 */
package com.midaNo.mobile.model.ita.booking.seatMap.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatMapColumn implements Parcelable {



    /**
     * A set of characteristics that can apply to a specific seat.
     * Questo tipo elenca alcune caratteristiche applicabili a un posto
     */
    @JsonProperty("typeCharacteristics")
    private String typeCharacteristics;

    //valori possibili per TypeColumn
    public enum TypeColumn{
        CenterSeat("CenterSeat"),
        /**
         * This constant's string differs from its name: AisleSeat.getTypeColumn() returns "Aisle"
         * while name() returns "AisleSeat", so choose the accessor that matches the text being
         * compared.
         */
        AisleSeat("Aisle"),
        Window("Window"),
        Chargeable("Chargeable"),
        Blocked("Blocked"),
        Corridor("Corridor"),
        Exit("Exit");

        private final String typeColumn;
        TypeColumn(String type_column){
            typeColumn = type_column;
        }

        public String getTypeColumn(){
            return typeColumn;
        }
    }

    /**
     * Code that corresponds to a column across
     * corrisponde a una colonna in pianta
     */
    @JsonProperty("column")
    private String column;

    /**
     * No args constructor for use in serialization
     *
     */
    public SeatMapColumn() {
    }

    /**
     * Arguments come column first, which matches the parcel order rather than the order in which
     * the fields are declared.
     */
    public SeatMapColumn(String column, String typeCharacteristics) {
        super();
        this.column = column;
        this.typeCharacteristics = typeCharacteristics;
    }

    @JsonProperty("column")
    public String getColumn() {
        return column;
    }

    @JsonProperty("column")
    public void setColumn(String column) {
        this.column = column;
    }

    @JsonProperty("typeCharacteristics")
    public String getTypeCharacteristics() {
        return typeCharacteristics;
    }

    @JsonProperty("typeCharacteristics")
    public void setTypeCharacteristics(String typeCharacteristics) {
        this.typeCharacteristics = typeCharacteristics;
    }

    /**
     * Reads column and then typeCharacteristics, mirroring writeToParcel; readValue lets either
     * one come back as null.
     */
    protected SeatMapColumn(Parcel in) {
        column = (String) in.readValue(String.class.getClassLoader());
        typeCharacteristics = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor, or the two strings swap on reading.
        dest.writeValue(column);
        dest.writeValue(typeCharacteristics);
    }

    public static final Parcelable.Creator<SeatMapColumn> CREATOR = new Parcelable.Creator<SeatMapColumn>() {
        @Override
        public SeatMapColumn createFromParcel(Parcel in) {
            return new SeatMapColumn(in);
        }

        @Override
        public SeatMapColumn[] newArray(int size) {
            return new SeatMapColumn[size];
        }
    };
}
