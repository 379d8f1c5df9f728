/*
 * Holds one seat-map column: its label text and a characteristics string. Jackson binds both from
 * JSON and skips unknown keys, and both go through a Parcel as nullable values. The nested
 * TypeColumn enum lists known characteristics texts, but nothing in this class converts between
 * the string field and the enum.
 */
package com.midaNo.mobile.model.ita.checkin.seatMap.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Столбцы мест
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatMapColumn implements Parcelable {

    /**
     * Определяет ряд для текущего рейса, например: П, 2, 8 и т.д
     */
    @JsonProperty("column")
    private String column;
    /**
     * Uпомощью данного поля можно определить куда смещен сектор вправо или влево, а также определить
     * последний ряд.
     */
    @JsonProperty("typeCharacteristics")
    private String typeCharacteristics;

    @JsonProperty("column")
    public String getColumn() {
        return column;
    }

    @JsonProperty("typeCharacteristics")
    public String getTypeCharacteristics() {
        return typeCharacteristics;
    }

    @JsonProperty("column")
    public void setColumn(String column) {
        this.column = column;
    }

    @JsonProperty("typeCharacteristics")
    public void setTypeCharacteristics(String typeCharacteristics) {
        this.typeCharacteristics = typeCharacteristics;
    }

    //Parcelable
    protected SeatMapColumn(Parcel in) {
        // Fields must be read in the order writeToParcel writes them, column first and then
        // typeCharacteristics; since both are strings, swapping either side would put each value
        // into the other field with no error.
        this.column = (String) in.readValue(String.class.getClassLoader());
        this.typeCharacteristics = (String) in.readValue(String.class.getClassLoader());
    }

    public SeatMapColumn() {
    }

    public SeatMapColumn(String column, String typeCharacteristics) {
        this.column = column;
        this.typeCharacteristics = typeCharacteristics;
    }

    public static final Creator<SeatMapColumn> CREATOR = new Creator<SeatMapColumn>() {
        @Override
        public SeatMapColumn createFromParcel(Parcel in) {
            return new SeatMapColumn(in);
        }

        @Override
        public SeatMapColumn[] newArray(int size) {
            return new SeatMapColumn[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.column);
        dest.writeValue(this.typeCharacteristics);
    }

    /**
     *  Enum определить значения параметра typeCharacteristics
     */
    public enum TypeColumn {

        CenterSeat("CenterSeat"), //Центральное место
        AisleSeat("Aisle"), //проход
        Window("Window"),
        Chargeable("Chargeable"), //Стоимость для выбора ряда
        Blocked("Blocked"), //блокированный
        Corridor("Corridor"), //коридоре
        Exit("Exit"); //Выход


        /**
         * Holds the text that typeCharacteristics carries. For AisleSeat this text is "Aisle"
         * rather than the constant name, so matching a received string by name() or valueOf()
         * would miss that case, while comparing with getTypeColumn() finds it.
         */
        private String typeColumn;

        TypeColumn(String typeColumn) {
            this.typeColumn = typeColumn;
        }

        public String getTypeColumn() {
            return typeColumn;
        }
    }
}
