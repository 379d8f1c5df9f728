package app.sync;

import java.util.Calendar;
import java.util.Date;

/**
 * Host of the flight search forms: a form asks it to show the date picker, opening on the given
 * date (today when null). A host whose forms never ask (the booking screen) keeps the empty default.
 */
public interface FlightSearchController {
    default void showFilters(Date date, Boolean departure, Boolean global, boolean[] dayEmptyAndata, boolean[] dayEmptyRitorno, Calendar disabledFrom, Calendar disabledTo) {
    }
}
