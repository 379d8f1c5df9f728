/*
 * Shows the details of one flight taken from a FlightDetailResponse that is handed in before the
 * view is built. setFlightStatus only stores the response; onCreateView inflates the layout, looks
 * up every text view and then calls bindFlightData. That method reads only the first entry of the
 * response's data list and fills in airport codes, cities, flight number, status, scheduled and
 * operative times, duration and aircraft code. Because binding runs only from onCreateView, data
 * set after the view exists does not appear, and the pull-to-refresh gesture only stops its
 * spinner without reloading anything.
 */
package app.flights;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.BaseFragment;

import app.flight3.FlightDetailResponse;

import app.passenger.AirportDatabase;
import app.passenger.DateUtils;
import app.passenger.FlightCardBinder;

import midaNo.mobile.R;

public class FlightDetailsFragment extends BaseFragment {
    public static final String TAG = FlightDetailsFragment.class.getSimpleName();
    /**
     * Stays null until setFlightStatus is called; while it is null, bindFlightData leaves the
     * inflated views untouched.
     */
    private FlightDetailResponse flightStatus;
    private SwipeRefreshLayout swipeRefresh;
    private TextView departureIataView;
    private TextView arrivalIataView;

    public static FlightDetailsFragment newInstance() {
        return new FlightDetailsFragment();
    }

    /**
     * Used as the refresh listener, so a pull ends the spinner at once and no new flight data is
     * fetched.
     */
    private void hideRefreshing() {
        swipeRefresh.setRefreshing(false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.n_stato_volo_dettagli, container, false);
        swipeRefresh = view.findViewById(R.id.swipeContainer);
        swipeRefresh.setOnRefreshListener(this::hideRefreshing);
        swipeRefresh.setColorSchemeResources(R.color.blu_ita);
        swipeRefresh.setSize(SwipeRefreshLayout.LARGE);
        flightNumberView = view.findViewById(R.id.num_volo);
        flightNumberView.setVisibility(View.VISIBLE);
        departureIataView = view.findViewById(R.id.partenza_iata);
        arrivalIataView = view.findViewById(R.id.arrivo_iata);
        departureCityView = view.findViewById(R.id.partenza_city);
        arrivalCityView = view.findViewById(R.id.arrivo_city);
        statusView = view.findViewById(R.id.stato_volo);
        departureTimeView = view.findViewById(R.id.orario_valore_partenza);
        departureActualTimeView = view.findViewById(R.id.orario_valore_partenza_effettivo);
        arrivalTimeView = view.findViewById(R.id.orario_valore_arrivo);
        arrivalActualTimeView = view.findViewById(R.id.orario_valore_arrivo_effettivo);
        durationView = view.findViewById(R.id.durata_valore);
        typeView = view.findViewById(R.id.tipo_valore);
        dateView = view.findViewById(R.id.data_volo);
        // Returning true consumes every touch that reaches the root view, so taps on empty areas
        // do not fall through to views behind this fragment.
        view.setOnTouchListener((v, event) -> true);
        // This is the only place binding runs, so setFlightStatus has to be called before the view
        // is created.
        bindFlightData();
        return view;
    }

    @SuppressLint("SetTextI18n")
    private void bindFlightData() {
        if (flightStatus != null) {
            departureIataView.setText(flightStatus.getBody().getData().get(0).getDeparture().getLocationCode());
            arrivalIataView.setText(flightStatus.getBody().getData().get(0).getArrival().getLocationCode());
            // A new AirportDatabase is created for each lookup, and the city name is resolved from
            // the same location code shown in the IATA view.
            departureCityView.setText(new AirportDatabase(requireContext()).getCityByCode(flightStatus.getBody().getData().get(0).getDeparture().getLocationCode()));
            arrivalCityView.setText(new AirportDatabase(requireContext()).getCityByCode(flightStatus.getBody().getData().get(0).getArrival().getLocationCode()));
            // The airline code and flight number are joined with a space, so "XY" and "123"
            // display as "XY 123".
            flightNumberView.setText(flightStatus.getBody().getData().get(0).getFlight().getAirlineCode() + " " + flightStatus.getBody().getData().get(0).getFlight().getFlightNumber());
        }
        // Everything below assumes a response is present and dereferences it without further
        // checks.
        if (flightStatus == null) return;
        String oraPrevistaPartenzaDateTime = flightStatus.getBody().getData().get(0).getDeparture().getDateTimeScheduled();
        String oraPrevistaArrivoDateTime = flightStatus.getBody().getData().get(0).getArrival().getDateTimeScheduled();
        String oraPartenzaEffettivaDateTime = flightStatus.getBody().getData().get(0).getDeparture().getDateTimeOperative();
        String oraArrivoEffettivoDateTime = flightStatus.getBody().getData().get(0).getArrival().getDateTimeOperative();

        // Each timestamp string is split into the date and time parts that are read below.
        DateUtils.DateTimeParts partenzaPrevista = new DateUtils.DateTimeParts(oraPrevistaPartenzaDateTime);
        DateUtils.DateTimeParts arrivoPrevisto = new DateUtils.DateTimeParts(oraPrevistaArrivoDateTime);
        DateUtils.DateTimeParts partenzaEffettiva = new DateUtils.DateTimeParts(oraPartenzaEffettivaDateTime);
        DateUtils.DateTimeParts arrivoEffettivo = new DateUtils.DateTimeParts(oraArrivoEffettivoDateTime);

        // The header shows the scheduled departure date.
        FlightCardBinder.bindFlightHeader(dateView, partenzaPrevista.date, null, null, getActivity());
        // The raw status string is shown first, so an unrecognised value stays visible; the switch
        // replaces it with a localized label only for the four known codes.
        statusView.setText(flightStatus.getBody().getData().get(0).getFlightStatus());
        switch (flightStatus.getBody().getData().get(0).getFlightStatus()) {
            case "inFlight":
                statusView.setText(R.string.info_voli_departed);
                break;
            case "beforeFlight":
                statusView.setText(R.string.info_voli_scheduled);
                break;
            case "flightLanded":
                statusView.setText(R.string.info_voli_arrived);
                break;
            case "deletedFlight":
                statusView.setText(R.string.info_voli_cancelled);
                break;
        }
        Integer plusPrevisto = flightStatus.getBody().getData().get(0).getNextDaysScheduled();
        Integer plusEffettivo = flightStatus.getBody().getData().get(0).getNextDaysOperative();

        // Arrivals on a later day get a "+N" suffix
        String arrivoPrevistoText = arrivoPrevisto.time;
        String arrivoEffettivoText = arrivoEffettivo.time;
        // A value above zero appends a suffix: time "01:15" with plusPrevisto 1 becomes "01:15+1"
        // followed by the R.string.gg text. A value of zero or below leaves the bare time.
        if (plusPrevisto > 0)
            arrivoPrevistoText = arrivoPrevisto.time + "+" + plusPrevisto + getResources().getString(R.string.gg);
        if (plusEffettivo > 0)
            arrivoEffettivoText = arrivoEffettivo.time + "+" + plusEffettivo + getResources().getString(R.string.gg);
        departureTimeView.setText(partenzaPrevista.time);
        // Only arrival times get a day suffix; both departure times are shown as parsed.
        departureActualTimeView.setText(partenzaEffettiva.time);
        arrivalTimeView.setText(arrivoPrevistoText);
        arrivalActualTimeView.setText(arrivoEffettivoText);
        durationView.setText(DateUtils.formatDuration(flightStatus.getBody().getData().get(0).getDuration()));
        typeView.setText(flightStatus.getBody().getData().get(0).getAircraftCode());
        // Reached only after every view has been filled, and never when flightStatus is null.
        onDataLoaded();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar();
        // Set in onResume, so the action bar and upper-case title are applied again each time the
        // fragment comes back to the foreground.
        setTitleUpper(getActivity().getResources().getString(R.string.flightstatus_flightdetail_details));
    }

    /**
     * Stores the response without touching any view; it takes effect only at the next
     * onCreateView.
     */
    public void setFlightStatus(FlightDetailResponse flightStatus) {
        this.flightStatus = flightStatus;
    }

    /**
     * The view fields below are assigned in onCreateView and stay null until then.
     */
    private TextView statusView;
    private TextView flightNumberView;
    private TextView departureCityView;
    private TextView arrivalCityView;
    private View dateView;
    private TextView departureTimeView;
    private TextView departureActualTimeView;
    private TextView arrivalTimeView;
    private TextView arrivalActualTimeView;
    private TextView durationView;
    private TextView typeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
