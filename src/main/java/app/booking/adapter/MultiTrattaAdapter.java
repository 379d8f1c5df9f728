/*
 * Lists the legs of a multi-leg search as expandable rows, each with a number label, origin,
 * destination and departure date. The rows can be edited in place. Each row's TrattaViewHolder
 * holds the CercaVoliBI it shows in trip. Picking an airport writes "IATA, City" into both the
 * row's text and that model object, through a full-screen AirportListFragment added to the back
 * stack. A tap on a date stores the leg as selected and passes the two IATA codes to the
 * RouteListener, and the delete box removes the leg and notifies the same listener.
 */
package app.booking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.midaNo.mobile.model.ita.airports.Airport;
import com.midaNo.mobile.model.ita.airports.Airportlist;
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBI;

import java.util.ArrayList;
import java.util.List;

import app.airport.AirportItem;
import app.airport.AirportListFragment;
import app.airport.AirportListHolder;
import app.passenger.AirportDatabase;

import airline.mobile.R;

/**
 * Rows are rebuilt from tratte on each getView, so the list is the single source of what is shown.
 */
public class MultiTrattaAdapter extends BaseAdapter {
    protected Context context;
    /**
     * Callers fill this list through getTratte, since the adapter never adds to it.
     */
    protected List<CercaVoliBI> tratte = new ArrayList<>();
    /**
     * Holds null until a row's date box is tapped, and afterwards the leg whose date was tapped
     * last.
     */
    private CercaVoliBI selected;
    /**
     * Receives the removal and date-tap callbacks and is never null-checked, so it must be
     * supplied.
     */
    private final RouteListener listener;


    /**
     * The first argument is the callback target. The second is used to inflate rows, read strings,
     * open the airport database and, cast to FragmentActivity, run fragment transactions.
     */
    public MultiTrattaAdapter(RouteListener context, Context ctx) {
        this.listener = context;
        this.context = ctx;
    }

    /**
     * Implementata dal contesto che crea questo adapter, per essere notificato sulla selezione della data
     * di una tratta da parte dell'utente e sulla rimozione di una tratta.
     */
    public interface RouteListener {

        void onRouteSelected(String departure, String arrival);

        void onTrattaRemoved();
    }

    /**
     * Rimozione di una tratta selezionata per la rimozione
     * @param cercaVoli la tratta che verrà rimossa
     * @param v la vista toccata
     */
    private void removeTratta(CercaVoliBI cercaVoli, View v) {
        // Removes by object identity or equals of CercaVoliBI, and a leg that is not in the list
        // is ignored by List.remove.
        tratte.remove(cercaVoli);
        // Runs after the list has shrunk, so getCount and getTratte already reflect the removal
        // inside the callback.
        listener.onTrattaRemoved();
    }


    @Override
    public CercaVoliBI getItem(int position) {
        return tratte.get(position);
    }

    /**
     * @return le tratte inserite
     */
    public List<CercaVoliBI> getTratte() {
        // Returns the live list the rows are drawn from, not a copy, so changes made by the caller
        // change what getView renders.
        return tratte;
    }


    /**
     * @return la tratta di cui è stata toccata la data
     */
    public CercaVoliBI getSelected() {
        return selected;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return tratte.size();
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            // Inflates only when there is no recycled row, and a recycled row keeps its holder in
            // the tag.
            v = LayoutInflater.from(context).inflate(R.layout.n_lista_tratte_row, parent, false);
        }
        TrattaViewHolder holder = (TrattaViewHolder) v.getTag();

        // The holder is created once per inflated view, so expanded starts false only for new
        // views and survives recycling.
        if (holder == null) {
            holder = new TrattaViewHolder();

            holder.expanded = false;
            holder.switchBox = (LinearLayout) v.findViewById(R.id.multitratta_details_switch);
            holder.trattaNumber = (TextView) v.findViewById(R.id.num_tratta);
            holder.detailsBox = (LinearLayout) v.findViewById(R.id.multitratta_details);
            holder.deleteBox = (LinearLayout) v.findViewById(R.id.multitratta_delete_box);
            holder.dateBox = (LinearLayout) v.findViewById(R.id.multitratta_date_box);
            holder.departureBox = (LinearLayout) v.findViewById(R.id.id_multitratta_departure_box);
            holder.arrivalBox = (LinearLayout) v.findViewById(R.id.id_multitratta_arrival_box);
            holder.originText = (TextView) v.findViewById(R.id.multitratta_iata_partenza);
            holder.destinationText =  (TextView) v.findViewById(R.id.multitratta_iata_arrivo);
            holder.dateText = (TextView) v.findViewById(R.id.multitratta_data_partenza);
            holder.dropdownIcon = (ImageView) v.findViewById(R.id.dropdown_icon);
            v.setTag(holder);
        }

        // Only four labels exist, indexed by position, so positions 0 to 3 are the range this list
        // supports.
        List<String> list = new ArrayList<>();
        list.add(context.getString(R.string.tratta_uno));
        list.add(context.getString(R.string.tratta_due));
        list.add(context.getString(R.string.tratta_tre));
        list.add(context.getString(R.string.tratta_quatro));

        CercaVoliBI currentTratta = tratte.get(position);
        // Writes the normalised date back into the model, so the stored value changes too: "a-b-c"
        // becomes "a/b/c", and a second bind leaves it unchanged.
        currentTratta.setDepartureDate(currentTratta.getDepartureDate().replace("-","/"));

        holder.trattaNumber.setText(list.get(position));
        // A new listener is set on every bind so that it captures this position's leg and not the
        // one the recycled view showed before.
        holder.deleteBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeTratta(currentTratta, v);
            }
        });

        // The listeners read holder fields such as trip at click time, so they act on the leg
        // assigned just below.
        holder.bindClickListeners();
        // Hides delete when a single leg remains, so the list cannot be emptied from the UI.
        if(getCount() == 1) {
            holder.deleteBox.setVisibility(View.GONE);
        } else {
            holder.deleteBox.setVisibility(View.VISIBLE);
        }

        /**
         * associazione della tratta in analisi al singolo ViewHolder
         */
        holder.trip = currentTratta;

        holder.originText.setText(currentTratta.getOrigin());
        holder.destinationText.setText(currentTratta.getDestination());
        holder.dateText.setText(currentTratta.getDepartureDate());

        return v;
    }

    /**
     * Each holder is also the airport-picker callback, so the chosen airport is written back to
     * this row's trip and text views.
     */
    class TrattaViewHolder implements AirportListFragment.OnAirportSelectedListener {

        LinearLayout switchBox;
        TextView trattaNumber;
        LinearLayout detailsBox;
        LinearLayout deleteBox;
        LinearLayout dateBox;
        LinearLayout departureBox;
        LinearLayout arrivalBox;

        TextView originText;
        TextView destinationText;
        TextView dateText;
        CercaVoliBI trip;
        ImageView dropdownIcon;

        /**
         * Stores the state the next switch click will apply: when false, a click hides the details
         * and then sets the flag to true.
         */
        boolean expanded = false;

        /**
         * An empty filter keeps every airport, and otherwise only airports whose flight type
         * equals the filter are kept. The whole table is read on each call.
         */
        private AirportListHolder buildAirportFilter(String filter) {

            AirportListHolder holder = new AirportListHolder();

            Airportlist airportlist = new Airportlist();

            AirportDatabase database = new AirportDatabase(context);

            ArrayList<Airport> airports = database.getAllAirports();

            ArrayList<Airport> airportList = new ArrayList<>();


            for (Airport airport : airports) {

                if (!filter.equals("")) {

                    if (airport.getFlighttype().equals(filter)) {
                        airportList.add(airport);
                    }

                } else {
                    airportList.add(airport);
                }

            }

            airportlist.setAirports(airportList);

            holder.setAirportList(airportlist);

            return holder;

        }

        private void openAirportPicker(int requestCode, boolean isDeparture) {

            // The holder itself is passed as the listener, and requestCode comes back in
            // onAirportSelected to tell departure from arrival.
            AirportListFragment dialog = AirportListFragment.Companion.newInstance(this, 1, requestCode);

            dialog.setAirports(buildAirportFilter(""));
            dialog.setDeparture(isDeparture);

            // The adapter's Context must be a FragmentActivity or this cast throws
            // ClassCastException.
            FragmentActivity activity = (FragmentActivity) MultiTrattaAdapter.this.context;
            FragmentManager fragmentManager = activity.getSupportFragmentManager();

            String tagList = "listaAeroportiFragment";

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The picker is added over the R.id.details container and pushed on the back stack,
            // which is what lets onAirportSelected remove it with popBackStackImmediate.
            transaction.addToBackStack(tagList).add(R.id.details, dialog, tagList).commit();

        }

        @Override
        public void onAirportSelected(AirportItem airportItem, int requestCode) {
            // The codes are 101 for departure and 102 for arrival, as passed by
            // bindClickListeners. The stored text is "IATA, City", which the date click later
            // splits on the comma.
            if (requestCode == 101) { // Selecting departure airport
                if (airportItem != null) {
                    // Update departure airport
                    originText.setText(airportItem.getIata() + ", " + airportItem.getCity());
                    trip.setOrigin(airportItem.getIata() + ", " + airportItem.getCity());
                }
            } else if (requestCode == 102) { // Selecting arrival airport
                if (airportItem != null) {
                    // Update destination airport
                    destinationText.setText(airportItem.getIata() + ", " + airportItem.getCity());
                    trip.setDestination(airportItem.getIata() + ", " + airportItem.getCity());
                }
            }
            // The picker is popped even when airportItem is null or the code is unknown, so the
            // overlay always closes.
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            fm.popBackStackImmediate();
        }

        public void bindClickListeners() {

            this.switchBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Trace from a new holder: the first click sees false, hides the details and
                    // shows the down arrow, then the flag becomes true, so the second click shows
                    // them.
                    if(MultiTrattaAdapter.TrattaViewHolder.this.expanded) {
                        MultiTrattaAdapter.TrattaViewHolder.this.detailsBox.setVisibility(View.VISIBLE);
                        MultiTrattaAdapter.TrattaViewHolder.this.dropdownIcon.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
                    } else {
                        MultiTrattaAdapter.TrattaViewHolder.this.detailsBox.setVisibility(View.GONE);
                        MultiTrattaAdapter.TrattaViewHolder.this.dropdownIcon.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
                    }
                    MultiTrattaAdapter.TrattaViewHolder.this.expanded = !MultiTrattaAdapter.TrattaViewHolder.this.expanded;
                }
            });

            departureBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAirportPicker(101,true);
                }
            });

            arrivalBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAirportPicker(102,false);
                }
            });

            dateBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selected is set before the listener runs, so the listener can read the
                    // tapped leg through getSelected.
                    MultiTrattaAdapter.TrattaViewHolder.this.getAdapter().selected = MultiTrattaAdapter.TrattaViewHolder.this.trip;

                    // Keeps the text before the first comma, so "ABC, Town" yields "ABC". Text
                    // with no comma is passed whole.
                    String partenza = MultiTrattaAdapter.TrattaViewHolder.this.originText.getText().toString().split(",")[0];
                    String arrivo = MultiTrattaAdapter.TrattaViewHolder.this.destinationText.getText().toString().split(",")[0];

                    MultiTrattaAdapter.this.listener.onRouteSelected(partenza,arrivo);
                }
            });

        }

        /**
         * Lets the anonymous listeners reach the enclosing adapter's private selected field.
         */
        final MultiTrattaAdapter getAdapter() {
            return MultiTrattaAdapter.this;
        }
    }

}
