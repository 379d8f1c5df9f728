/*
 * Lets the user pick a departure or destination airport from the local AirportDatabase and passes
 * the choice back into the booking flow. The full list is loaded shortly after creation. It is
 * then narrowed on each change to the search field, or by a search intent delivered to
 * onNewIntent, and both paths share one AirportAdapter. Tapping a row reads the code and city from
 * that row's own views, then either returns them as an activity result or starts BookingActivity
 * with them, depending on the launch extras.
 */
package com.midaNo.mobile.airports;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.core.BaseActivity;
import app.passenger.AirportDatabase;
import ui.airports.AirportAdapter;

import com.midaNo.mobile.booking.BookingActivity;
import com.midaNo.mobile.model.ita.airports.Airport;
import com.midaNo.mobile.utils.mylibrary.CustomEditText;

import java.util.ArrayList;

import midaNo.mobile.R;

public class SearchAirportActivity extends BaseActivity
{

    private CustomEditText searchField;
    private ListView listView;
    private AirportDatabase airportSearcher;
    /**
     * Read from the aeroporto_part_arr_bundle extra (default true) and forwarded as that same
     * extra to BookingActivity when requestCode is not 999.
     */
    private boolean returnToBooking;
    private AirportAdapter adapter;
    /**
     * Full list loaded by setupList; the click handler checks the tapped position against its
     * size.
     */
    private ArrayList<Airport> airports;
    /**
     * The value 999 makes a tap return the choice with setResult instead of starting
     * BookingActivity.
     */
    private int requestCode;
    /**
     * Picks the action bar title; read from the isPartenza extra, with a default of true.
     */
    private boolean isDeparture = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_search_activity_layout);

        // setup Search fields
        isDeparture = getIntent().getBooleanExtra("isPartenza", true);

        // setupSearchField uses isDeparture for the title, so the extra has to be read before this
        // call.
        setupSearchField();

        requestCode = getIntent().getIntExtra("requestCode", 0);

        // check if user want to return
        returnToBooking = getIntent().getBooleanExtra("aeroporto_part_arr_bundle", true);
        airportSearcher = new AirportDatabase(getApplicationContext());
        listView = (ListView) findViewById(R.id.list);

        initActionBar("SearchAirport");

        // slight delay
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // setupList runs 100 ms after onCreate. It keeps any adapter that typing
                // created in the meantime.
                setupList();
            }
        }, 100l);

    }

    @Override
    protected void onStart()
    {
        super.onStart();

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }


    @Override
    public boolean onSearchRequested()
    {
        // The search UI starts with no initial query and is not a global search.
        Bundle appData = new Bundle();
        // start search
        startSearch(null, false, appData, false);
        return true;
    }

    /**
     * Filter airports
     */
    private void filterAirports(String query)
    {

        // Query airports
        ArrayList<Airport> foundAirports = airportSearcher.searchAirports(query);

        // A null result leaves the current rows as they are.
        if (foundAirports != null)
        {

            try
            {

                // If typing happens before setupList has run, the adapter is created here; after
                // that the same adapter is refilled and notified, so the ListView keeps a single
                // adapter.
                if (adapter == null)
                {
                    adapter = new AirportAdapter(this, foundAirports);
                    listView.setAdapter(adapter);
                }
                else
                {
                    adapter.setAirports(foundAirports);
                    adapter.notifyDataSetChanged();
                }
            }
            catch (Exception e)
            {
                // A failure while updating the adapter is only logged, and the previous rows stay
                // shown.
                e.printStackTrace();
            }

        }
    }

    /**
     * Manage new search Intent
     * 
     * @param searchIntent
     */
    private void handleSearchIntent(Intent searchIntent)
    {
        // Only ACTION_SEARCH intents filter the list; their query is lowercased, while text typed
        // into the field is passed as is.
        if (Intent.ACTION_SEARCH.equals(searchIntent.getAction()))
        {
            String query = searchIntent.getStringExtra(SearchManager.QUERY);
            filterAirports(query.toLowerCase());

        }
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        // setIntent makes getIntent return this new intent, so later reads of the extras see its
        // values.
        setIntent(intent);
        handleSearchIntent(intent);
    }

    /**
     * Setup edit text for search
     */
    private void setupSearchField()
    {
        showCustomActionBar(getString((isDeparture) ? R.string.aeroporto_partenza : R.string.aeroporto_destinazione), null, "", null, true, null, null, null);
        searchField = (CustomEditText) findViewById(R.id.et_cerca);
        // capture changes on the search field
        searchField.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Each change runs a database query with the full current text, on the thread that
                // delivers the text events.
                filterAirports(s.toString());
            }
        });
    }

    /**
     * Setup airport list
     */
    private void setupList()
    {
        // Query all airports and show them
        airports = airportSearcher.getAllAirports();
        // An adapter already created by typing is kept, so the filtered rows are not replaced by
        // the full list; airports is still loaded for the click handler.
        if (adapter == null)
        {
            adapter = new AirportAdapter(this, airports);
            listView.setAdapter(adapter);
        }

        // When an airport is selected, go back to home page
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                // close keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before this screen closes.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Code and city come from the tapped row's TextViews, not from airports; the size
                // check only decides whether the tap is handled.
                if (airports != null && airports.size() > position)
                {
                    Intent returnIntent;

                    // Check intent code
                    if (requestCode == 999)
                    {
                        // from return intent
                        returnIntent = new Intent();
                        // With requestCode 999 the code and city go back to the caller in the
                        // result intent, and this screen closes.
                        returnIntent.putExtra("VALORE_IATA", ((TextView) v.findViewById(R.id.textCode)).getText().toString());
                        returnIntent.putExtra("VALORE_CITY", ((TextView) v.findViewById(R.id.textCity)).getText().toString());
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                    else if (returnToBooking)
                    {
                        // from first screen
                        returnIntent = new Intent(SearchAirportActivity.this, BookingActivity.class);
                        // Passes true on to BookingActivity, while the branch below sends false
                        // for the same extra.
                        returnIntent.putExtra("aeroporto_part_arr_bundle", true);
                        returnIntent.putExtra("VALORE_IATA", ((TextView) v.findViewById(R.id.textCode)).getText().toString());
                        returnIntent.putExtra("VALORE_CITY", ((TextView) v.findViewById(R.id.textCity)).getText().toString());
                        startActivity(returnIntent);
                        finish();
                    }
                    else
                    { // from last screen
                        returnIntent = new Intent(SearchAirportActivity.this, BookingActivity.class);
                        returnIntent.putExtra("aeroporto_part_arr_bundle", false);
                        returnIntent.putExtra("VALORE_IATA", ((TextView) v.findViewById(R.id.textCode)).getText().toString());
                        returnIntent.putExtra("VALORE_CITY", ((TextView) v.findViewById(R.id.textCity)).getText().toString());
                        startActivity(returnIntent);

                        finish();
                    }
                }
            }
        });
        // The progress indicator is hidden once the list and its click handler are in place.
        hideProgress();
    }
}
