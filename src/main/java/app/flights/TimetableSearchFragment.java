/*
 * Provides a timetable search form. The user picks departure and arrival airports through
 * SearchAirportActivity, a date and a time slot, and the search button validates the form and
 * passes the stored values to a host. The host is resolved in onAttach, from the parent fragment
 * if there is one and otherwise from the activity. Both airport searches use request code 999, and
 * onActivityResult decides which field to fill from isDeparture, which is set just before each
 * launch. The date arrives through setDate from outside, while the date field itself opens the
 * host's filters.
 */
package app.flights;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.midaNo.mobile.airports.SearchAirportActivity;

import app.core.BaseFragment;
import app.search.SearchResultListener;
import app.sync.FlightSearchController;
import app.passenger.LocaleHelper;
import app.validation.ErrorHighlighter;

import tracking.Analytics2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import midaNo.mobile.R;

public class TimetableSearchFragment extends BaseFragment {

    private TextView departureCityView;
    private TextView arrivalCityView;
    private TextView dateView;
    /**
     * Cast to SearchResultListener in onAttach, so attaching to a parent that does not implement
     * it throws ClassCastException.
     */
    private SearchResultListener host;
    private String timeSlotLabel;
    private String date;
    /**
     * Built in onAttach in the same order and length as timeRanges, so a single index selects a
     * matching range and label.
     */
    private String[] timeSlotLabels;
    /**
     * Records which field the pending airport search belongs to; onActivityResult reads it to
     * route the result.
     */
    public boolean isDeparture = true;

    // The first entry stands for "any time of day"
    private String[] timeRanges = {
            "0",
            "00.00 - 12.59",
            "13.00 - 18.59",
            "19.00 - 23.59"
    };
    /**
     * Stays null until a slot is picked, in which case performSearch falls back to the first
     * entry.
     */
    private String timeRange;
    private String departureIata;
    private String arrivalIata;
    private String departureCity;
    private String arrivalCity;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.n_cerca_orari_frag, container, false);
        Button button_cerca = view.findViewById(R.id.button_cerca);
        button_cerca.setText(R.string.flightstatus_index_search);
        button_cerca.setOnClickListener(v -> onSearchClick(v));

        arrivalCityView = view.findViewById(R.id.textCittaArrivo);
        departureCityView = (TextView) view.findViewById(R.id.textCittaPartenza);
        arrivalCityView.setOnClickListener(v -> openArrivalSearch(v));
        departureCityView.setOnClickListener(v -> openDepartureSearch(v));
        dateView = view.findViewById(R.id.textDataPartenza);
        dateView.setOnClickListener(v -> openTimeFilter(v));
        view.findViewById(R.id.textFasciaOraria).setOnClickListener(v -> openTimeSlots((TextView) v));

        // Consuming all touches on the root keeps them from reaching views behind the form.
        view.setOnTouchListener((v, event) -> true);
        view.setOnTouchListener((v, event) -> true);

        return view;
    }

    private void performSearch() {
        if (validateInputs()) {
            // With no slot chosen, the search is sent with "0" and the first label.
            if (timeRange == null) {
                timeRange = timeRanges[0];
                timeSlotLabel = timeSlotLabels[0];
            }
            // Sends the raw IATA codes and city names stored by onActivityResult and the date
            // string from setDate, not the combined text shown in the fields.
            host.showOfferDetail(timeRange,timeSlotLabel,date,departureIata,departureCity,arrivalIata,arrivalCity);
        }
    }

    /**
     * Checks the visible text of the departure, arrival and date fields. Each empty field is
     * marked invalid and each filled one valid, so marks from an earlier attempt are cleared.
     * scrollTarget keeps the first empty field, but only whether it is null decides the result,
     * and any exception yields false.
     */
    private boolean validateInputs() {
        ErrorHighlighter errorHighlighter = new ErrorHighlighter(activity);
        try {
            TextView scrollTarget = null;
            if (departureCityView.getText().toString().length() == 0) {
                errorHighlighter.setFieldValid(departureCityView, false);
                scrollTarget = departureCityView;
            } else {
                errorHighlighter.setFieldValid(departureCityView, true);
            }
            if (arrivalCityView.getText().toString().length() == 0) {
                errorHighlighter.setFieldValid(arrivalCityView, false);
                if (scrollTarget == null) scrollTarget = arrivalCityView;
            } else {
                errorHighlighter.setFieldValid(arrivalCityView, true);
            }
            if (dateView.getText().toString().length() == 0) {
                errorHighlighter.setFieldValid(dateView, false);
                if (scrollTarget == null) scrollTarget = dateView;
            } else {
                errorHighlighter.setFieldValid(dateView, true);
            }
            return scrollTarget == null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void onSearchClick(View view) {
        performSearch();
    }

    private void openArrivalSearch(View view) {
        Intent intent = new Intent(getActivity(), SearchAirportActivity.class);
        // Set before launching because the shared request code cannot tell departure from arrival
        // when the result returns.
        isDeparture = false;
        intent.putExtra("isPartenza", false);
        intent.putExtra("requestCode", 999);
        startActivityForResult(intent, 999);
    }

    private void openDepartureSearch(View view) {
        Intent intent = new Intent(getActivity(), SearchAirportActivity.class);
        isDeparture = true;
        intent.putExtra("requestCode", 999);
        startActivityForResult(intent, 999);
    }

    /**
     * Opens the host's filter view with nothing preselected: nulls, false flags and two arrays of
     * seven false values. This requires the host to also be a FlightSearchController.
     */
    private void openTimeFilter(View view) {
        ((FlightSearchController) host).showFilters(null, Boolean.FALSE, Boolean.FALSE, new boolean[]{false, false, false, false, false, false, false}, new boolean[]{false, false, false, false, false, false, false}, null, null);
    }

    /** The slots by their labels; the one picked is shown and goes to the host with the search. */
    private void openTimeSlots(TextView view) {
        new AlertDialog.Builder(requireContext()).setItems(timeSlotLabels, (dialog, which) -> {
            // The dialog index picks the same position in both arrays; for example, which == 2
            // gives "13.00 - 18.59" together with the afternoon label.
            timeRange = timeRanges[which];
            timeSlotLabel = timeSlotLabels[which];
            view.setText(timeSlotLabel);
        }).show();
    }

    /**
     * The month is zero-based, as GregorianCalendar expects, so month 0 and day 5 format as
     * "05/01/" followed by the four-digit year.
     */
    public void setDate(int year, int month, int day) {
        Calendar cal = new GregorianCalendar(year, month, day);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", LocaleHelper.getLocale(activity));
        // Formats in the calendar's own time zone so the printed day matches the one passed in.
        simpleDateFormat.setTimeZone(cal.getTimeZone());
        date = simpleDateFormat.format(cal.getTime());
        dateView.setText(date);
        dateView.setTextColor(getResources().getColor(R.color.dark_gray));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with code 999 is handled; a cancelled search leaves both fields
        // and the stored values unchanged.
        if (requestCode == 999 &&
                resultCode == Activity.RESULT_OK) {
            String city = data.getStringExtra("VALORE_IATA");
            String city_full = data.getStringExtra("VALORE_CITY");
            if (isDeparture) {
                try {
                    // Displays "City (IATA)", while the code and the city name are stored
                    // separately for the search.
                    departureCityView.setText(city_full + " (" + city + ")");
                    departureCityView.setTextColor(getResources().getColor(R.color.dark_gray));
                    departureIata = city;
                    departureCity = city_full;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    arrivalCityView.setText(city_full + " (" + city + ")");
                    arrivalCityView.setTextColor(getResources().getColor(R.color.dark_gray));
                    arrivalIata = city;
                    arrivalCity = city_full;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getParentFragment is null when the fragment sits directly in an activity, so the
        // activity then serves as the host.
        host = (SearchResultListener) getParentFragment();
        if (host == null) {
            host = (SearchResultListener) activity;
        }
        // Built here because getString needs an attached context, and the labels must exist before
        // the slot dialog or a search can index into them.
        timeSlotLabels = new String[]{getString(R.string.flightstatus_index_flighttime_all), getString(R.string.flightstatus_index_flighttime_morning), getString(R.string.flightstatus_index_flighttime_afternoon), getString(R.string.flightstatus_index_flighttime_evening)};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment creation and records both a state and an action under the same
        // name.
        Analytics2.trackState("FlightStatus/Timetable", null);
        Analytics2.trackAction("FlightStatus/Timetable", null);
    }

}
