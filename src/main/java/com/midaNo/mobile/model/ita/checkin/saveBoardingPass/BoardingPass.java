/*
 * Models one saved boarding pass. Jackson fills the annotated fields from JSON, setters fill
 * segment, rawDate, date, fileName and type, and getters derive display text from them. The date
 * getters parse rawDate on each call and the segment getters split the segment string, so those
 * values must be set before the getters are used. The object can pass between Android components
 * as a Parcelable, with writeToParcel and the Parcel constructor sharing one field order.
 */
package com.midaNo.mobile.model.ita.checkin.saveBoardingPass;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BoardingPass implements Parcelable {

    public static final String BOARDINGPASS = "boarding_pass";
    private String passengerId;
    @JsonProperty("passenger")
    private String passengerName;
    private String pnr;
    @JsonProperty("boardingPass")
    private String boardingPassRawCode;
    @JsonProperty("data")
    private String date = "";
    @JsonProperty("segment")
    private String segment;
    @JsonProperty("departure")
    private String departureIATA;
    @JsonProperty("arrival")
    private String arrivalIATA;
    private String rawDate;
    private String isInfant;
    /**
     * Defaults to NEW. It is parcelled as its ordinal, so it must not be null when writeToParcel
     * runs.
     */
    private Type type = Type.NEW;
    private String fileName;


    public String getArrivalIATA() {
        return arrivalIATA;
    }

    public String getBoardingPassRawCode() {
        return boardingPassRawCode;
    }

    public String getDate() {
        return date;
    }

    /**
     * Parses rawDate with a fixed pattern that treats Z as a literal, so no zone shift is applied.
     * It then prints the short weekday, the day and the short month in the given locale,
     * upper-cased in that locale. On a ParseException the stack trace is printed and an empty
     * string is returned.
     */
    public String getDepartureDate(Locale locale) {
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", locale);
        SimpleDateFormat outputFormatter;
        Date date = null;
        String departureDate = "";
        try {
            date = inputFormatter.parse(rawDate);
            outputFormatter = new SimpleDateFormat("EEE dd MMM", locale);
            departureDate = outputFormatter.format(date).toUpperCase(locale);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return departureDate;
    }

    public String getDepartureIATA() {
        return departureIATA;
    }

    /**
     * Parses the same way as getDepartureDate but keeps only the 24-hour clock. A rawDate ending
     * in T14:05:00Z yields "14:05", and an unparseable one yields an empty string.
     */
    public String getDepartureTime(Locale locale) {
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", locale);
        SimpleDateFormat outputFormatter;
        Date date = null;
        String departureDate = "";
        try {
            date = inputFormatter.parse(rawDate);
            outputFormatter = new SimpleDateFormat("HH:mm", locale);
            departureDate = outputFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return departureDate;
    }

    /**
     * Returns the text after the last space, so "ABC - XYZ" gives "XYZ". With no space,
     * lastIndexOf is -1 and the whole segment comes back. A null segment throws
     * NullPointerException.
     */
    public String getDestinationSegment() {
        int index = segment.lastIndexOf(" ");
        String destination = segment.substring(index + 1);
        destination = destination.replace(" ", "");
        return destination;
    }

    public String getFileName() {
        return fileName;
    }

    public String getIsInfant() {
        return isInfant;
    }


    /**
     * Returns the text before the first " - ", so "ABC - XYZ" gives "ABC". If the separator is
     * missing, indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
     */
    public String getOriginSegment() {
        int index = segment.indexOf(" - ");
        String origin = segment.substring(0, index);

        return origin;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getPnr() {
        return pnr;
    }

    public String getRawDate() {
        return rawDate;
    }

    public String getSegment() {
        return segment;
    }

    public Type getType() {
        return type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRawDate(String rawDate) {
        this.rawDate = rawDate;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.passengerId);
        dest.writeString(this.passengerName);
        dest.writeString(this.pnr);
        dest.writeString(this.boardingPassRawCode);
        dest.writeString(this.date);
        dest.writeString(this.segment);
        dest.writeString(this.departureIATA);
        dest.writeString(this.arrivalIATA);
        dest.writeString(this.isInfant);
        // The enum goes out as its ordinal, so reordering or inserting constants in Type changes
        // how parcels that were already written are read back.
        dest.writeInt(this.type.ordinal());
        dest.writeString(this.fileName);
        dest.writeString(this.rawDate);
    }

    public BoardingPass() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, ending with fileName and
     * then rawDate.
     */
    protected BoardingPass(Parcel in) {
        this.passengerId = in.readString();
        this.passengerName = in.readString();
        this.pnr = in.readString();
        this.boardingPassRawCode = in.readString();
        this.date = in.readString();
        this.segment = in.readString();
        this.departureIATA = in.readString();
        this.arrivalIATA = in.readString();
        this.isInfant = in.readString();
        // An ordinal outside Type.values() throws ArrayIndexOutOfBoundsException.
        this.type = Type.values()[in.readInt()];
        this.fileName = in.readString();
        this.rawDate = in.readString();
    }

    public static final Parcelable.Creator<BoardingPass> CREATOR = new Parcelable.Creator<BoardingPass>() {
        @Override
        public BoardingPass createFromParcel(Parcel source) {
            return new BoardingPass(source);
        }

        @Override
        public BoardingPass[] newArray(int size) {
            return new BoardingPass[size];
        }
    };

    public enum Type {
        OLD,
        NEW
    }
}
