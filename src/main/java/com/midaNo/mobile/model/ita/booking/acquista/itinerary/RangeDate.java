/*
 * Represents a time window given as open and closed strings plus an enabled flag, and answers
 * where the current moment falls within it. Each method builds a fresh SimpleDateFormat for
 * yyyy-MM-dd'T'HH:mm in Europe/Rome, parses the strings on every call and compares the result with
 * System.currentTimeMillis. A parse failure is printed, then returned as null by the Calendar
 * getters and as false by the boolean checks. Flight holds one as a status window and Route holds
 * one as a check-in window.
 */
package com.midaNo.mobile.model.ita.booking.acquista.itinerary;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RangeDate implements Parcelable {

    public static final Parcelable.Creator<RangeDate> CREATOR = new Parcelable.Creator<RangeDate>() {
        @Override
        public RangeDate createFromParcel(Parcel source) {
            return new RangeDate(source);
        }

        @Override
        public RangeDate[] newArray(int size) {
            return new RangeDate[size];
        }
    };
    private String open;
    private String closed;
    /**
     * Kept as a raw string; isEnabled decides how it is read.
     */
    private String enabled;

    public RangeDate() {
    }

    /**
     * Returns a new Calendar on each call for closed, or null when closed does not parse.
     */
    public Calendar getClose() {
        Calendar cal = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ITALIAN);
        sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        try {
            Date date = sdf.parse(closed);
            cal = Calendar.getInstance();
            cal.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return cal;
    }

    public String getCloseString() {
        return closed;
    }

    public Calendar getOpen() {
        Calendar cal = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ITALIAN);
        sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        try {
            Date date = sdf.parse(open);
            cal = Calendar.getInstance();
            cal.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return cal;
    }

    /**
     * Returns the instant 47 hours before closed, the same start point that isIn48h uses; for
     * example, closed at 20:00 gives 21:00 two days earlier. 47 hours is 169,200,000 ms, which
     * fits in int arithmetic before it is subtracted from the long. Returns null when closed does
     * not parse.
     */
    public Calendar getOpen48H() {
        Calendar calCloseMinus48;
        Calendar calClose = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ITALIAN);
        sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        try {
            long millis = sdf.parse(closed).getTime() - 1000 * 60 * 60 * 47;
            calCloseMinus48 = Calendar.getInstance();
            // calClose stays null unless the parse succeeds, which gives the null result on
            // failure.
            calClose = calCloseMinus48;
            calCloseMinus48.setTime(new Date(millis));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return calClose;
    }

    public String getOpenString() {
        return open;
    }

    /**
     * True only once the current time is strictly after closed; an unparseable closed reports not
     * expired.
     */
    public boolean isCheckinExpired() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ITALIAN);
        sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        try {
            return System.currentTimeMillis() > sdf.parse(closed).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only the exact lowercase string "false" disables the window; null, empty, "FALSE" and any
     * other value count as enabled.
     */
    public boolean isEnabled() {
        return this.enabled == null || this.enabled.length() <= 0 || !this.enabled.equals("false");
    }

    public boolean isIn() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ITALIAN);
        sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        try {
            boolean result = false;
            // Both bounds are strict, so the exact open or closed instant counts as outside.
            // Because of short-circuiting, closed is parsed only after open has passed.
            if (sdf.parse(open).getTime() < System.currentTimeMillis() && System.currentTimeMillis() < sdf.parse(closed).getTime()) {
                result = true;
            }
            return result;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isIn48h() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ITALIAN);
        sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        try {
            boolean result = false;
            // Uses the same lower bound as getOpen48H: true only while closed minus 47 hours < now
            // < closed.
            if (sdf.parse(closed).getTime() - 1000 * 60 * 60 * 47 < System.currentTimeMillis() && System.currentTimeMillis() < sdf.parse(closed).getTime()) {
                result = true;
            }
            return result;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isOpen() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ITALIAN);
        sdf.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        try {
            // Has no upper bound and stays true after closed has passed; combine it with
            // isCheckinExpired or use isIn to exclude that case.
            return sdf.parse(open).getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order open, closed, enabled must match the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(open);
        dest.writeString(closed);
        dest.writeString(enabled);
    }

    protected RangeDate(Parcel in) {
        this.open = in.readString();
        this.closed = in.readString();
        this.enabled = in.readString();
    }
}
