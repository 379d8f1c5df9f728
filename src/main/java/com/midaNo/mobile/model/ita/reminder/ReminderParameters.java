/*
 * A plain holder of seven strings describing one leg for a calendar reminder, set field by field
 * and read back through the getters. It has no parsing, validation or Parcel support.
 */
package com.midaNo.mobile.model.ita.reminder;

/**
 * One flight leg as a device-calendar reminder: date and times as the booking summary shows them,
 * cities and airport codes for the event title.
 */
public class ReminderParameters {

    /**
     * The date and time fields stay as display text, and nothing here combines startDate with
     * startTime or endTime into an instant. Every field is null until its setter is called.
     */
    private String startDate;
    private String startTime;
    private String endTime;
    private String startCity;
    private String endCity;
    private String startIata;
    private String endIata;

    public String getStartDate() { return startDate; }

    public void setStartDate(String startDate) { this.startDate = startDate; }

    public String getStartTime() { return startTime; }

    public void setStartTime(String startTime) { this.startTime = startTime; }

    public String getEndTime() { return endTime; }

    public void setEndTime(String endTime) { this.endTime = endTime; }

    public String getStartCity() { return startCity; }

    public void setStartCity(String startCity) { this.startCity = startCity; }

    public String getEndCity() { return endCity; }

    public void setEndCity(String endCity) { this.endCity = endCity; }

    public String getStartIata() { return startIata; }

    public void setStartIata(String startIata) { this.startIata = startIata; }

    public String getEndIata() { return endIata; }

    public void setEndIata(String endIata) { this.endIata = endIata; }
}
