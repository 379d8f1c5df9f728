/*
 * Static date helpers for the passenger and flight screens. They parse and format fixed patterns,
 * give localized weekday and month names, map weekday names to indices, check a birth date against
 * a passenger type's age window, and open a date picker limited to an age-based range. Several
 * helpers read the user's language through SharedPrefsHelper and fall back to Italian when it is
 * null or empty. The parsers catch ParseException and print it. They then return null, an empty
 * string or the current time, depending on the method.
 */
package app.passenger;

import android.content.Context;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ui.datepicker.DatePickerCallback;
import ui.datepicker.DatePickerHelper;
import app.flight2.DateFormatter;

public class DateUtils extends DateFormatter {
    /**
     * Two-digit-year pattern in the default locale; unparseable input returns null.
     * SimpleDateFormat is lenient by default, so "32/01/24" rolls over to 1 February instead of
     * failing.
     */
    public static Date parseShortDate(String date) {
        Date ret = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
        try {
            ret = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Four-digit-year variant of parseShortDate, with the same null-on-failure and lenient
     * rollover.
     */
    public static Date parseLongDate(String date) {
        Date ret = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            ret = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Month is zero-based as in Calendar, so (5, 0, 2024) gives "05/01/24". Out-of-range days roll
     * over: (31, 1, 2024) becomes 2 March.
     */
    public static String formatShortDate(int day, int month, int year) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        return new SimpleDateFormat("dd/MM/yy").format(c.getTime());
    }

    /**
     * On a parse failure the Calendar still holds the current time, not null. parse reads only a
     * prefix, so "2024-03-05T14:30:00" also succeeds and the seconds are ignored.
     */
    public static Calendar parseCalendar(Context ctx, String date) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat c;
        String language = SharedPrefsHelper.getLanguage(ctx);
        language = language == null || language.length() <= 0 ? "it" : language;
        Locale locale = new Locale(language);
        c = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", locale);
        try {
            cal.setTime(c.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal;
    }

    /**
     * Same zero-based month as formatShortDate, without separators: (5, 0, 2024) gives "050124".
     */
    public static String formatCompactDate(int day, int month, int year) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        return new SimpleDateFormat("ddMMyy").format(c.getTime());
    }

    /**
     * Needs exactly four digits, hours then minutes: "0230" becomes "2h 30'", because parseInt
     * drops the leading zeros. Any other length gives "". Non-digit text throws
     * NumberFormatException, and null throws before the length check.
     */
    public static String formatDuration(String durata) {
        if (durata.length() == 4) {
            String ore = durata.substring(0, 2);
            String min = durata.substring(2);
            int or = Integer.parseInt(ore);
            int mn = Integer.parseInt(min);
            return or + "h " + mn + "'";
        } else
            return "";
    }

    public static String getShortWeekday(Context ctx, Date data) {
        String language = SharedPrefsHelper.getLanguage(ctx);
        language = language == null || language.length() <= 0 ? "it" : language;
        Locale locale = new Locale(language);
        SimpleDateFormat sdNow;
        sdNow = new SimpleDateFormat("EE", locale);
        // A null date gives null; otherwise the abbreviated weekday is upper-cased, e.g. "LUN" for
        // a Monday in Italian.
        return data != null ? sdNow.format(data).toUpperCase() : null;
    }

    /**
     * parts must hold year, month and day in that order, with at least three elements.
     * {"2024","03","05"} is joined to "2024-03-05". If parsing fails, d stays null and the result
     * is "", not null.
     */
    public static String getWeekdayFromParts(Context ctx, String[] parts) {
        String joined = parts[0] + "-" + parts[1] + "-" + parts[2];
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date d = null;
        try {
            d = sdf.parse(joined);
            System.out.println(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat sdNow;
        String language = SharedPrefsHelper.getLanguage(ctx);
        language = language == null || language.length() <= 0 ? "it" : language;
        Locale locale = new Locale(language);
        sdNow = new SimpleDateFormat("EE", locale);
        String stringDateNow = d != null ? sdNow.format(d) : "";
        return stringDateNow.toUpperCase();
    }

    public static String getMonthName(Context ctx, Date data) {
        String ret;
        String language = SharedPrefsHelper.getLanguage(ctx);
        language = language == null || language.length() <= 0 ? "it" : language;
        Locale locale = new Locale(language);
        SimpleDateFormat sd;

        sd = new SimpleDateFormat("MMMM", locale);
        // Full month name; a null date gives null rather than throwing.
        ret = (data != null ? sd.format(data) : null);
        return ret;
    }

    /**
     * Unlike the other localized helpers, this falls back to Constants.defaultValue. It
     * upper-cases the first three letters of the full month name, e.g. "marzo" becomes "MAR". A
     * null date throws inside format.
     */
    public static String getShortMonth(Date data, Context ctx) {
        String language = SharedPrefsHelper.getLanguage(ctx);
        language = language == null || language.length() <= 0 ? app.flight2.Constants.defaultValue : language;
        Locale locale = new Locale(language);
        String ret;
        SimpleDateFormat sd = new SimpleDateFormat("MMMM", locale);
        ret = sd.format(data);
        String sub = ret;
        return sub != null && sub.length() > 3 ? sub.substring(0, 3).toUpperCase() : sub;
    }

    /**
     * getWeekdays returns eight entries with an empty slot 0 and Sunday first. The shifts below
     * turn it into "", Monday … Saturday, Sunday, so Monday is 1 and Sunday is 7. Matching is
     * case-insensitive against the Italian or English full name: "domenica" or "SUNDAY" gives 7,
     * an unknown name gives -1, and an empty string matches slot 0 and gives 0.
     */
    public static int getWeekdayIndex(String weekday) {
        DateFormatSymbols dfsIta = new DateFormatSymbols(Locale.ITALIAN);
        DateFormatSymbols dfsEng = new DateFormatSymbols(Locale.ENGLISH);
        String[] daysIta = dfsIta.getWeekdays();
        String[] daysEng = dfsEng.getWeekdays();
        System.arraycopy(daysIta, 1, daysIta, 0, daysIta.length - 1);
        // arraycopy left a duplicate Saturday in slot 7; the Sunday shifted into slot 0 is moved
        // there before slot 0 is cleared.
        daysIta[7] = daysIta[0];
        daysIta[0] = "";

        System.arraycopy(daysEng, 1, daysEng, 0, daysEng.length - 1);
        daysEng[7] = daysEng[0];
        daysEng[0] = "";

        for (int i = 0; i < daysIta.length; i++) {
            if (daysIta[i].toUpperCase(Locale.getDefault()).equals(weekday.toUpperCase()) || daysEng[i].toUpperCase(Locale.getDefault()).equals(weekday.toUpperCase())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Uses default-locale names in Calendar order (1 Sunday … 7 Saturday), not getWeekdayIndex's
     * Monday-first order. Index 0 returns the empty slot, and anything outside 0–7 returns
     * "wrong".
     */
    public static String getWeekdayName(int index) {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] days = dfs.getWeekdays();
        if (index >= 0 && index < days.length)
            return days[index];
        else return "wrong";
    }

    public static String formatMonthName(Context ctx, int day, int month, int year) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        // Month is zero-based; the locale comes from LocaleHelper rather than the stored language.
        return new SimpleDateFormat("MMMM", LocaleHelper.getLocale(ctx)).format(c.getTime());
    }

    public static String formatWeekdayName(Context ctx, int day, int month, int year) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        return new SimpleDateFormat("EEEE", LocaleHelper.getLocale(ctx)).format(c.getTime());
    }

    // Picks the allowed date range for the given range type and opens the picker bound to a view
    public static void fillDateRange(int angolo, Context ctx, TextView dataTv, DatePickerCallback dialogInterface) {
        // Each case sets a [min, max] window in epoch millis relative to now. 1: 150 to 12 years
        // ago. 2: 12 to 2 years ago. 3: 2 years ago to now. 4: 25 to 12 years ago. 5: now to 20
        // years ahead. 6: 150 years ago to now. Any other value leaves both at 0.
        long getDateMax;
        long getDateMin;
        switch (angolo) {
            case 1: {
                Calendar curYear = Calendar.getInstance();
                curYear.add(Calendar.YEAR, -12);
                getDateMax = curYear.getTimeInMillis();

                Calendar handicapYear = Calendar.getInstance();
                handicapYear.add(Calendar.YEAR, -150);

                getDateMin = handicapYear.getTimeInMillis();
                break;
            }
            case 2: {
                Calendar twoYears = Calendar.getInstance();
                twoYears.add(Calendar.YEAR, -2);
                getDateMax = twoYears.getTimeInMillis();

                Calendar twoYears1 = Calendar.getInstance();
                twoYears1.add(Calendar.YEAR, -12);
                getDateMin = twoYears1.getTimeInMillis();
                break;
            }
            case 3: {
                Calendar todayYear = Calendar.getInstance();
                todayYear.add(Calendar.YEAR, 0);
                getDateMax = todayYear.getTimeInMillis();

                Calendar todayYear1 = Calendar.getInstance();
                todayYear1.add(Calendar.YEAR, -2);
                getDateMin = todayYear1.getTimeInMillis();
                break;
            }
            case 4:
                Calendar lessTwelveCurCal = Calendar.getInstance();
                lessTwelveCurCal.add(Calendar.YEAR, -12);
                getDateMax = lessTwelveCurCal.getTimeInMillis();

                Calendar lessTwentyFiveCal = Calendar.getInstance();
                lessTwentyFiveCal.add(Calendar.YEAR, -25);
                getDateMin = lessTwentyFiveCal.getTimeInMillis();

                break;
            case 5: {
                Calendar birthCal = Calendar.getInstance();
                birthCal.add(Calendar.YEAR, 20);
                getDateMax = birthCal.getTimeInMillis();

                Calendar now = Calendar.getInstance();
                now.add(Calendar.YEAR, 0);
                getDateMin = now.getTimeInMillis();
                break;
            }
            case 6:
                Calendar birthCal = Calendar.getInstance();
                birthCal.add(Calendar.YEAR, 0);
                getDateMax = birthCal.getTimeInMillis();

                Calendar nowMinus150 = Calendar.getInstance();
                nowMinus150.add(Calendar.YEAR, -150);
                getDateMin = nowMinus150.getTimeInMillis();
                break;
            default: {
                getDateMax = 0;
                getDateMin = 0;
                break;
            }
        }

        DatePickerHelper datePicker = new DatePickerHelper();
        datePicker.setMaxDate(getDateMax);
        datePicker.setMinDate(getDateMin);
        datePicker.setDateFormat("dd MMM yyyy");
        // angolo is also passed to the picker, so the callback receives the same range code that
        // picked the limits.
        datePicker.showForView(ctx, angolo, dialogInterface, dataTv, "");
    }

    // Same ranges as fillDateRange, but the picker is opened without a target view
    public static void fillDateRangeNoView(int angolo, Context ctx, DatePickerCallback dialogInterface) {
        // These ranges repeat fillDateRange case for case; a change to one must be copied to the
        // other to keep both pickers consistent.
        long getDateMax;
        long getDateMin;
        switch (angolo) {
            case 1: {
                Calendar curYear = Calendar.getInstance();
                curYear.add(Calendar.YEAR, -12);
                getDateMax = curYear.getTimeInMillis();

                Calendar handicapYear = Calendar.getInstance();
                handicapYear.add(Calendar.YEAR, -150);

                getDateMin = handicapYear.getTimeInMillis();
                break;
            }
            case 2: {
                Calendar twoYears = Calendar.getInstance();
                twoYears.add(Calendar.YEAR, -2);
                getDateMax = twoYears.getTimeInMillis();

                Calendar twoYears1 = Calendar.getInstance();
                twoYears1.add(Calendar.YEAR, -12);
                getDateMin = twoYears1.getTimeInMillis();
                break;
            }
            case 3: {
                Calendar todayYear = Calendar.getInstance();
                todayYear.add(Calendar.YEAR, 0);
                getDateMax = todayYear.getTimeInMillis();

                Calendar todayYear1 = Calendar.getInstance();
                todayYear1.add(Calendar.YEAR, -2);
                getDateMin = todayYear1.getTimeInMillis();
                break;
            }
            case 4:
                Calendar lessTwelveCurCal = Calendar.getInstance();
                lessTwelveCurCal.add(Calendar.YEAR, -12);
                getDateMax = lessTwelveCurCal.getTimeInMillis();

                Calendar lessTwentyFiveCal = Calendar.getInstance();
                lessTwentyFiveCal.add(Calendar.YEAR, -25);
                getDateMin = lessTwentyFiveCal.getTimeInMillis();

                break;
            case 5: {
                Calendar birthCal = Calendar.getInstance();
                birthCal.add(Calendar.YEAR, 20);
                getDateMax = birthCal.getTimeInMillis();

                Calendar now = Calendar.getInstance();
                now.add(Calendar.YEAR, 0);
                getDateMin = now.getTimeInMillis();
                break;
            }
            case 6:
                Calendar birthCal = Calendar.getInstance();
                birthCal.add(Calendar.YEAR, 0);
                getDateMax = birthCal.getTimeInMillis();

                Calendar nowMinus150 = Calendar.getInstance();
                nowMinus150.add(Calendar.YEAR, -150);
                getDateMin = nowMinus150.getTimeInMillis();
                break;
            default: {
                getDateMax = 0;
                getDateMin = 0;
                break;
            }
        }

        DatePickerHelper datePicker = new DatePickerHelper();
        datePicker.setMaxDate(getDateMax);
        datePicker.setMinDate(getDateMin);
        datePicker.setDateFormat("dd MMM yyyy");
        datePicker.show(ctx, angolo, dialogInterface, "");
    }

    /**
     * Splits an ISO-like timestamp: "2024-03-05T14:30:00.000" gives date "2024-03-05" and time
     * "14:30". Input without a "T", or a time without hours and minutes, throws
     * ArrayIndexOutOfBoundsException. The "" initial values are always overwritten when the
     * constructor returns.
     */
    public static class DateTimeParts {
        public String date = "";
        public String time = "";

        public DateTimeParts(String dateToParse) {
            String[] split = dateToParse.split("T");
            String date = split[0];
            String[] counter = split[1].split("\\.")[0].split(":");
            this.time = counter[0] + ":" + counter[1];
            this.date = date;
        }
    }

    /**
     * The birth date must lie strictly between maxDate (older bound) and minDate (newer bound);
     * type names match case-insensitively. Adult/Applicant: after 150 years ago and before 12
     * years ago. Child: after 12 years ago and before 2 years ago less one day. Infant: after 3
     * years ago and before yesterday. Other types get minDate ≤ maxDate, so they always fail. For
     * example, with today 2024-03-05, a child born 2015-06-01 passes, and one born 2023-01-01
     * fails.
     */
    public static boolean isPassengerAgeValid(Calendar checkdate, String passengerType) {
        int maxYear;
        int minYear;
        int maxDay;
        if (passengerType.toLowerCase().equals("Adult".toLowerCase()) || passengerType.toLowerCase().equals("Applicant".toLowerCase())) {
            minYear = -12;
            maxYear = -150;
            maxDay= 0;
        } else if (passengerType.toLowerCase().equals("Child".toLowerCase())) {
            minYear = -2;
            maxYear = -12;
            maxDay= -1;
        } else  if (passengerType.toLowerCase().equals("Infant".toLowerCase())) {
            minYear = 0;
            maxYear = -3;
            maxDay= -1;
        } else {
            minYear = 0;
            maxYear = 0;
            maxDay= 0;
        }

        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, minYear);
        minDate.add(Calendar.DAY_OF_YEAR, maxDay);

        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, maxYear);

        return checkdate.compareTo(minDate)<0 && checkdate.compareTo(maxDate)>0;
    }
}
