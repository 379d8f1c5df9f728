/*
 * Holds one seat cell of a seat map. Nine of its fields are mapped from JSON by Jackson
 * annotations: number, availability, type, price, confortSeat, occupatoDa, cognome, nome and pnr.
 * The rest is extra state that has only plain setters: the availability flag, row number, rotation
 * flag, image resource and passenger number. Availability and type stay plain strings, and the
 * nested enums only pair names with string values. As a Parcelable it writes and reads back only
 * the nine annotated fields, in one fixed order shared by writeToParcel and the Parcel
 * constructor.
 */
package com.midaNo.mobile.model.ita.booking.seatMap.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped instead of failing deserialization, so extra fields in the payload
 * do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Seat implements Parcelable {


    @JsonProperty("number")
    private String number;

    @JsonProperty("availability")
    private String availability;

    /**
     * Enum for values: Free, Occupied, NotApplicable, SeatDenied, NotAvailable
     */
    public enum AvailabilitySeat{
        /**
         * Each constant's string equals its own name, so getAvailabilitySeat() and name() give the
         * same text; the availability field itself stays a String and is not checked against this
         * list.
         */
        Free("Free"),
        Occupied("Occupied"),
        NotApplicable("NotApplicable"),
        SeatDenied("SeatDenied"),
        NotAvailable("NotAvailable");

        private final String availabilitySeat;
        AvailabilitySeat(String availability){
            this.availabilitySeat = availability;
        }

        public String getAvailabilitySeat(){
            return this.availabilitySeat;
        }
    }

    @JsonProperty("type")
    private String type;

    /**
     * Enum for values: NotExist, Aisle, AisleSeat, WindowSeat, ExitRowSeat, CenterSeat, Header
     */
    public enum TypeSeat{
        /**
         * As with AvailabilitySeat, every string matches the constant name, and type remains a
         * String, so values outside this list still deserialize.
         */
        NotExist("NotExist"),
        Aisle("Aisle"),
        AisleSeat("AisleSeat"),
        WindowSeat("WindowSeat"),
        ExitRowSeat("ExitRowSeat"),
        CenterSeat("CenterSeat"),
        Header("Header");

        private final String typeSeat;
        TypeSeat(String type){
            this.typeSeat = type;
        }
        public String getTypeSeat(){
            return this.typeSeat;
        }
    }

    /**
     * Boxed Double and Boolean let a missing price or confortSeat stay null instead of defaulting
     * to 0 or false.
     */
    @JsonProperty("price")
    private Double price;

    @JsonProperty("confortSeat")
    private Boolean confortSeat;

    @JsonProperty("occupatoDa")
    private String occupatoDa;

    @JsonProperty("cognome")
    private String cognome;

    @JsonProperty("nome")
    private String nome;


    @JsonProperty("pnr")
    private String pnr;

    /**
     * Defaults to true and is set independently of the availability string; nothing here derives
     * one from the other.
     */
    private boolean bDisponibile = true;

    private String rowNumber;        //oltre al posto traccio sempre anche il numero di fila

    private boolean toRotate = false;   //indica che le immagini di quel posto vanno ruotate

    private int imgResource = DEFAULT_IMG_RESOURCE;    //inizialmente viene impostata a trasnparent value

    public static final int DEFAULT_IMG_RESOURCE = android.R.color.transparent;

    /**
     * Starts empty rather than null, so getPassNumber() returns "" before any setter runs.
     */
    private String passNumber = "";






    /**
     * No args constructor for use in serialization
     *
     */
    public Seat() {
    }

    /**
     * Sets only the nine JSON-mapped fields; disponibile stays true, imgResource stays
     * transparent, toRotate stays false, passNumber stays empty and rowNumber stays null.
     */
    public Seat(String number, String availability, String type, Double price, Boolean confortSeat, String occupatoDa, String cognome, String nome, String pnr) {
        super();
        this.number = number;
        this.availability = availability;
        this.type = type;
        this.price = price;
        this.confortSeat = confortSeat;
        this.occupatoDa = occupatoDa;
        this.cognome = cognome;
        this.nome = nome;
        this.pnr = pnr;
    }

    @JsonProperty("availability")
    public String getAvailability() {
        return availability;
    }

    @JsonProperty("availability")
    public void setAvailability(String availability) {
        this.availability = availability;
    }

    @JsonProperty("cognome")
    public String getCognome() {
        return cognome;
    }

    @JsonProperty("cognome")
    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    @JsonProperty("confortSeat")
    public Boolean getConfortSeat() {
        return confortSeat;
    }

    @JsonProperty("confortSeat")
    public void setConfortSeat(Boolean confortSeat) {
        this.confortSeat = confortSeat;
    }

    public void setDisponibile(boolean bDisponibile) {this.bDisponibile = bDisponibile;}

    public boolean isDisponibile() {   return bDisponibile;}




    @JsonProperty("nome")
    public String getNome() {
        return nome;
    }

    @JsonProperty("nome")
    public void setNome(String nome) {
        this.nome = nome;
    }

    @JsonProperty("number")
    public String getNumber() {
        return number;
    }

    @JsonProperty("number")
    public void setNumber(String number) {
        this.number = number;
    }

    @JsonProperty("occupatoDa")
    public String getOccupatoDa() {
        return occupatoDa;
    }

    @JsonProperty("occupatoDa")
    public void setOccupatoDa(String occupatoDa) {
        this.occupatoDa = occupatoDa;
    }

    @JsonProperty("pnr")
    public String getPnr() {
        return pnr;
    }

    @JsonProperty("pnr")
    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    @JsonProperty("price")
    public Double getPrice() {
        return price;
    }

    @JsonProperty("price")
    public void setPrice(Double price) {
        this.price = price;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    /**
     * A value of -1 is treated as no image: setImgResource(-1) stores DEFAULT_IMG_RESOURCE, so
     * getImgResource() then returns android.R.color.transparent, while any other value is stored
     * unchanged.
     */
    public void setImgResource(int imgResource) {
        if (imgResource == -1)
            this.imgResource = DEFAULT_IMG_RESOURCE;
        else
            this.imgResource = imgResource;
    }

    public int getImgResource() {
        return imgResource;
    }

    /**
     * Reads the nine fields in exactly the order writeToParcel writes them, and readValue restores
     * nulls as well. Fields not in the parcel keep their initializer values (disponibile true,
     * transparent image, no rotation, empty passNumber, null rowNumber), so those values are not
     * carried across.
     */
    protected Seat(Parcel in) {
        number = (String) in.readValue(String.class.getClassLoader());
        availability = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        price = (Double) in.readValue(Double.class.getClassLoader());
        confortSeat = (Boolean) in.readValue(Boolean.class.getClassLoader());
        occupatoDa = (String) in.readValue(String.class.getClassLoader());
        cognome = (String) in.readValue(String.class.getClassLoader());
        nome = (String) in.readValue(String.class.getClassLoader());
        pnr = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means writing it here and reading it at the same position in the Parcel
        // constructor; a mismatch shifts every later value.
        dest.writeValue(number);
        dest.writeValue(availability);
        dest.writeValue(type);
        dest.writeValue(price);
        dest.writeValue(confortSeat);
        dest.writeValue(occupatoDa);
        dest.writeValue(cognome);
        dest.writeValue(nome);
        dest.writeValue(pnr);
    }

    /**
     * Android looks up this static field to rebuild Seat objects, including the ones inside the
     * lists that SeatMapRow reads with Seat's class loader.
     */
    public static final Parcelable.Creator<Seat> CREATOR = new Parcelable.Creator<Seat>() {
        @Override
        public Seat createFromParcel(Parcel in) {
            return new Seat(in);
        }

        @Override
        public Seat[] newArray(int size) {
            return new Seat[size];
        }
    };

    /**
     * The row number is set by neither constructor and is not written to the parcel.
     */
    public void setRowNumber(String rowNumber) {
        this.rowNumber = rowNumber;
    }

    public String getRowNumber() {
        return rowNumber;
    }

    public void setToRotate(boolean toRotate) {
        this.toRotate = toRotate;
    }

    public boolean isToRotate() {
        return toRotate;
    }

    public void setPassNumber(String passNumber) {
        this.passNumber = passNumber;
    }

    public String getPassNumber() {
        return passNumber;
    }
}
