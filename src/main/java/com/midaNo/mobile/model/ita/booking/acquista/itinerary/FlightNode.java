/*
 * Describes one end of a flight: airport, city and country codes and names, plus local, UTC and
 * zone time strings. getCalendar turns the local time string into a Calendar once and caches it,
 * and Route calls it to compare and test departure and arrival instants. The node is parcelled as
 * nine strings but the cached Calendar is not, so a restored node parses its time again on first
 * request.
 */
package com.midaNo.mobile.model.ita.booking.acquista.itinerary;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class FlightNode implements Parcelable {

    public static final Creator<FlightNode> CREATOR = new Creator<FlightNode>() {
        @Override
        public FlightNode createFromParcel(Parcel in) {
            return new FlightNode(in);
        }

        @Override
        public FlightNode[] newArray(int size) {
            return new FlightNode[size];
        }
    };
    private String airportCode;
    private String airportName;
    private String cityCode;
    private String cityName;
    private String countryCode;
    private String countryName;
    private String time;
    private String timeUtc;
    private String timeZone;
    /**
     * Built lazily from time by getCalendar; stays null until the first successful parse.
     */
    private Calendar calendar;

    public String getAirportCode() {
        return airportCode;
    }

    public String getAirportName() {
        return airportName;
    }

    /**
     * Parses time with the pattern yyyy-MM-dd'T'HH:mm as Europe/Rome wall-clock time and ignores
     * timeZone and timeUtc; a value ending "T14:30" becomes 14:30 Rome time. On a ParseException
     * the cache is left null and null is returned, so the next call tries again. Later calls
     * return the same Calendar object, so changing it changes what every other caller sees.
     */
    public Calendar getCalendar() {
        if (calendar == null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ITALIAN);
                sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
                calendar = Calendar.getInstance();
                calendar.setTime(sdf.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
                calendar = null;
            }
        }

        return calendar;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getTime() {
        return time;
    }

    public String getTimeUTC() {
        return timeUtc;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * Does not clear the cached calendar, so once getCalendar has succeeded it keeps returning the
     * instant parsed earlier.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeUTC(String timeUtc) {
        this.timeUtc = timeUtc;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order puts timeUtc and timeZone before time, unlike the field order; the
        // Parcel constructor mirrors this exact sequence, and the two must change together.
        dest.writeString(this.airportCode);
        dest.writeString(this.airportName);
        dest.writeString(this.cityCode);
        dest.writeString(this.cityName);
        dest.writeString(this.countryCode);
        dest.writeString(this.countryName);
        dest.writeString(this.timeUtc);
        dest.writeString(this.timeZone);
        dest.writeString(this.time);
    }

    public FlightNode() {
    }

    protected FlightNode(Parcel in) {
        this.airportCode = in.readString();
        this.airportName = in.readString();
        this.cityCode = in.readString();
        this.cityName = in.readString();
        this.countryCode = in.readString();
        this.countryName = in.readString();
        this.timeUtc = in.readString();
        this.timeZone = in.readString();
        this.time = in.readString();
    }
}
