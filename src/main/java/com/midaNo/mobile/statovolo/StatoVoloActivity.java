/*
 * Hosts flight status and timetable screens in one details container, and picks the first screen
 * from the launching intent: timetable results, a flight detail built from a JSON extra, or by
 * default the flight-status tabs. The default tabs are seeded with the intent's index, flight code
 * and date. Through the listener methods it implements, it opens a date picker, shows timetable
 * results over the tabs, or shows one flight's detail. A date picked in the dialog is handed to
 * the fragment tagged "Orari". The extras are copied into fields in onCreate so
 * showTimetableFragment can pass them on.
 */
package com.midaNo.mobile.statovolo;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import androidx.fragment.app.FragmentManager;

import app.core.BaseActivity;
import app.flight3.FlightDetailResponse;
import app.flights.FlightDetailsFragment;
import app.flights.FlightStatusFragment2;
import app.flights.OrariResultFragment;
import app.flights.TimetableSearchFragment;
import app.search.SearchResultListener;
import app.sync.FlightSearchController;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import midaNo.mobile.R;

public class StatoVoloActivity extends BaseActivity implements SearchResultListener, DatePickerDialog.OnDateSetListener, FlightSearchController {

    /**
     * Index from the "current" extra, handed to the status tabs. It stays 0 when the intent has no
     * extras.
     */
    private int currentIndex;

    private String flightCode;
    private String flightDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fake_layout);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            currentIndex = bundle.getInt("current");
            flightCode = bundle.getString("flight_code");
            flightDate = bundle.getString("flight_date");
        }

        showCustomActionBar(getResources().getString(R.string.menu_timetable), null, "", null, true, false, null, this::onBackClicked);

        String fragmentName = "";
        if (bundle != null) {
            fragmentName = bundle.getString("FRAGMENT_NAME");
        }

        // The whole extras bundle becomes the results fragment's arguments, so it reads its own
        // values from the intent's keys.
        if (bundle != null && "OrariResultFrag".equals(fragmentName)) {
            OrariResultFragment fragment = new OrariResultFragment();
            fragment.setArguments(bundle);


            replaceFragment(R.id.details, fragment, OrariResultFragment.TAG, false, R.anim.slide_in_left, R.anim.slide_out_right);
            return;
        }

        if (bundle != null && "DettagliFragment".equals(fragmentName)) {
            FlightDetailsFragment fragment = FlightDetailsFragment.newInstance();

            // A missing, empty or unparsable JSON extra still opens the detail screen, only with
            // no flight status set. A parse failure is just logged.
            String json = bundle.getString("JSON");
            if (json != null && !json.isEmpty()) {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    FlightDetailResponse flivoFlght = mapper.readValue(json, FlightDetailResponse.class);
                    fragment.setFlightStatus(flivoFlght);
                } catch (IOException e) {
                    Log.e("StatoVoloActivity", e.getMessage());
                }
            }

            replaceFragment(R.id.details, fragment, FlightDetailsFragment.TAG, false, R.anim.slide_in_left, R.anim.slide_out_right);
            return;
        }

        // Reached when there are no extras, or when FRAGMENT_NAME names neither special screen.
        showTimetableFragment(currentIndex);
    }

    @Override
    public void showFilters(Date dateIn, Boolean isDepartureDateSelector, Boolean fromFlights, boolean[] flexible, boolean[] dayPrice, Calendar minDate, Calendar maxDate) {
        // Only dateIn is used: the picker opens on that date, or on today when it is null. The
        // other arguments are ignored.
        final Calendar c = Calendar.getInstance();

        if (dateIn != null) {
            c.setTime(dateIn);
        }
        int year = c.get(Calendar.YEAR);
        // Calendar months are zero-based, and DatePickerDialog takes and returns them the same
        // way, so no conversion is needed here or in onDateSet.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // The activity is also the dialog's listener, so a confirmed date arrives in onDateSet.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, year, month, day);

        datePickerDialog.show();

    }

    @Override
    protected void onStart() {
        super.onStart();
        initActionBar("FlightStatus");
    }

    private void showTimetableFragment(int currentIndex) {

        // If the manager still holds the tabs, they are attached again instead of being added a
        // second time.
        FlightStatusFragment2 fragment = (FlightStatusFragment2) getSupportFragmentManager().findFragmentByTag(FlightStatusFragment2.TAG);
        if (fragment == null) {
            addFragment(R.id.details, FlightStatusFragment2.newInstance(currentIndex, flightCode, flightDate), FlightStatusFragment2.TAG);
        } else {
            getSupportFragmentManager().beginTransaction().attach(fragment).commit();
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        FragmentManager fm = getSupportFragmentManager();
        // Looked up by the literal tag "Orari", not by a class constant. If no fragment has that
        // tag, the picked date is dropped.
        TimetableSearchFragment fragment = (TimetableSearchFragment) fm.findFragmentByTag("Orari");

        if (fragment != null) {
            fragment.setDate(year, month, dayOfMonth);
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public void showOfferDetail(String fascia, String departureDate, String arrivalDate, String departureIata, String departureCity, String arrivalIata, String arrivalCity) {
        // Despite the method name, this shows the timetable results fragment, over the search tabs
        // (its root takes every touch), so Back shows the tabs again as they were.
        addFragment(R.id.details, OrariResultFragment.newInstance(fascia, departureDate, arrivalDate, departureIata, departureCity, arrivalIata, arrivalCity), OrariResultFragment.TAG, true, R.anim.slide_in_left, R.anim.slide_out_right);

    }

    @Override
    public void handleSelection(FlightDetailResponse flightStatus) {
        FlightDetailsFragment fragment = FlightDetailsFragment.newInstance();
        fragment.setFlightStatus(flightStatus);

        // Added over the screen it came from, as the results are. The fourth argument is true only
        // when the launching intent has no KEY_CODE extra.
        addFragment(R.id.details, fragment, FlightDetailsFragment.TAG, getIntent().getStringExtra("KEY_CODE") == null, R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
