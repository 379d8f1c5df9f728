/*
 * Formats a GregorianCalendar as dd/MM/yy text, using the calendar's own time zone so the printed
 * day matches its fields.
 */
package app.flight2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateFormatter {

    public static String formatDate(GregorianCalendar date) {

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy");
        formatter.setTimeZone(date.getTimeZone());

        String d1 = null;
        Date d = date.getTime();
        d1 = formatter.format(d);

        return d1;

    }

}
