/*
 * Shows the timetable for one route and date, split into direct flights and flights with
 * connections, and opens flight details or the booking flow from it. The arguments written by
 * buildArguments are read back in onCreate; onCreateView reorders the date, binds the route and
 * date header, and starts the timetable request. The response is filtered by the chosen time slot,
 * and each matching item becomes one row per connected flight through addRows and buildResultRow.
 * Tapping a row sends a flight-details request whose success goes to the host activity's
 * SearchResultListener, while the buy button opens the booking activity with the route and date
 * and finishes the current one.
 */
package app.flights;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Response;

import com.dynatrace.android.callback.Callback;
import com.google.gson.Gson;
import com.midaNo.mobile.booking.BookingActivity;

import app.search.SearchResultListener;

import booking.search.BookingUtilsKt;

import java.util.ArrayList;
import java.util.Objects;

import app.flight3.FlightDetailResponse;

import app.flight4.ConnectedFlightsItem;
import app.flight4.Departure2;
import app.flight4.Arrival2;
import app.flight4.DataItem;
import app.flight4.FlightTimeTableResponse;

import app.passenger.FlightCardBinder;

import app.passenger.DateUtils;

import flight.detail.FlightDetailRequest;

import timetable.FlightTimeTableRequest;

import app.network.ApiClient;

import analytics2.AnalyticsManager;
import analytics2.AnalyticsEvent;

import tracking.Analytics2;

import app.core.BaseFragment;

import airline.mobile.R;

public class OrariResultFragment extends BaseFragment { 
	private LinearLayout directListLayout;
	private LinearLayout connectingListLayout;
	
	private String fasciaLabel;
	/**
	 * Slot text such as "13.00 - 18.59", or a value without " - " for the whole day; it is read
	 * only by leavesInTimeSlot.
	 */
	private String fasciaValue;
	public static final String TAG = OrariResultFragment.class.getName();
	/**
	 * Kept so the timetable callback can find the connections header after onCreateView has
	 * returned.
	 */
	View rootView = null;
	/**
	 * Despite its name, holds the departure date reordered to year-month-day, used for both the
	 * header and the timetable request.
	 */
	private String arrivalDate ;
	private SearchResultListener listener;
	private String departureDate;
	private String departureIata;
	private String departureCity;
	private String arrivalIata;
	private String arrivalCity;




	/**
	 * Inflates one row for a single connected flight and fills times, airport codes, flight
	 * number, operating weekdays and separator. The flight, its departure and arrival, and both
	 * date-times must be non-null, since requireNonNull throws otherwise.
	 */
	private View buildResultRow(ConnectedFlightsItem connectedFlight, boolean last) {
		View myview = LayoutInflater.from(getContext()).inflate(R.layout.n_orari_result_row, null,false);
		RowHolder holder = new RowHolder();
		holder.departureTimeView = (TextView) myview.findViewById(R.id.textOrarioPartenza);
		holder.arrivalTimeView = (TextView) myview.findViewById(R.id.textOrarioArrivo);
		holder.departureCodeView = (TextView)myview.findViewById(R.id.textCodicePartenza);
		holder.arrivalCodeView = (TextView)myview.findViewById(R.id.textCodiceArrivo);
		holder.flightNumberView = (TextView)myview.findViewById(R.id.textNumeroVolo);
		holder.mondayView = (TextView)myview.findViewById(R.id.lun);
		holder.tuesdayView = (TextView)myview.findViewById(R.id.mar);
		holder.wednesdayView = (TextView)myview.findViewById(R.id.mer);
		holder.thursdayView = (TextView)myview.findViewById(R.id.gio);
		holder.fridayView = (TextView)myview.findViewById(R.id.ven);
		holder.saturdayView = (TextView)myview.findViewById(R.id.sab);
		holder.sundayView = (TextView)myview.findViewById(R.id.dom);
        ImageView imgNavigable = myview.findViewById(R.id.img_navigable);
		holder.separatorView = myview.findViewById(R.id.idSeparatore);
		
		Arrival2 arrival = Objects.requireNonNull(connectedFlight.getFlight()).getArrival();
		Departure2 departure = Objects.requireNonNull(connectedFlight.getFlight()).getDeparture();	
		DateUtils.DateTimeParts timeDep = new DateUtils.DateTimeParts(Objects.requireNonNull(Objects.requireNonNull(departure).getDateTime()));
		DateUtils.DateTimeParts timeArr = new DateUtils.DateTimeParts(Objects.requireNonNull(Objects.requireNonNull(arrival).getDateTime()));
		// getNextDays is unboxed by the comparison below, so it must not be null.
		Integer dayToAdd = connectedFlight.getNextDays();
		String timeArrTotal;
		// An arrival on a later day gets a suffix: time "07:15" with one extra day gives "07:15+1"
		// followed by the R.string.gg text.
		if(dayToAdd > 0)
			timeArrTotal = timeArr.time+"+"+dayToAdd+getResources().getString(R.string.gg);
		else
            timeArrTotal = timeArr.time;

		holder.departureTimeView.setText(timeDep.time);
		holder.departureCodeView.setText(departure.getLocationCode());

		holder.arrivalTimeView.setText(timeArrTotal);
		holder.arrivalCodeView.setText(arrival.getLocationCode());

		// The shown number is the airline code and the flight number joined with no space.
		holder.flightNumberView.setText(connectedFlight.getFlight().getMarketingAirlineCode()+connectedFlight.getFlight().getMarketingFlightNumber() );
		
		// highlight the weekdays on which the flight operates
		if(connectedFlight.getOperatingDays()!= null && connectedFlight.getOperatingDays().size() >0)
		{
			for(String days : connectedFlight.getOperatingDays())
			{
				// Index 1 colours the Monday view, up to 7 for Sunday; any other index matches no
				// case and colours nothing.
				switch(DateUtils.getWeekdayIndex(days))
				{
				case 1:
					holder.mondayView.setTextColor(getContext().getResources().getColor(R.color.blu_ita));
					break;
				case 2:
					holder.tuesdayView.setTextColor(getContext().getResources().getColor(R.color.blu_ita));
					break;
				case 3:
					holder.wednesdayView.setTextColor(getContext().getResources().getColor(R.color.blu_ita));
					break;
				case 4:
					holder.thursdayView.setTextColor(getContext().getResources().getColor(R.color.blu_ita));
					break;
				case 5:
					holder.fridayView.setTextColor(getContext().getResources().getColor(R.color.blu_ita));
					break;
				case 6:
					holder.saturdayView.setTextColor(getContext().getResources().getColor(R.color.blu_ita));
					break;
				case 7:
					holder.sundayView.setTextColor(getContext().getResources().getColor(R.color.blu_ita));
					break;
				}
			}
		}
		
		// The separator is visible in both cases; rows that are not the last leg get a thin
		// 2-pixel separator, while the last leg keeps its layout height.
		if (last) {
			holder.separatorView.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.separatorView.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams lp = holder.separatorView.getLayoutParams();
			lp.height = 2;
			holder.separatorView.setLayoutParams(lp);
		}
		return myview;
	}


	/**
	 * Arguments go through buildArguments so onCreate finds them under the keys it reads.
	 */
	public static OrariResultFragment newInstance(String fasciaValue, String fasciaLabel, String departureDate, String departureIata, String departureCity, String arrivalIata, String arrivalCity) {
        OrariResultFragment f = new OrariResultFragment();
        f.setArguments(buildArguments(fasciaValue, fasciaLabel, departureDate, departureIata, departureCity, arrivalIata, arrivalCity));
        return f;
    }

	private void onRowClicked(ConnectedFlightsItem connectedFlight) {
		// A row whose flight, flight number or departure is missing does nothing when tapped.
		if ((connectedFlight.getFlight()!= null && connectedFlight.getFlight().getMarketingFlightNumber()!= null) && connectedFlight.getFlight().getDeparture()!= null) {

			// The date part is split on '-' and read as day, month, year, so it is expected in
			// dd-MM-yyyy order.
			String[] dateDep = new DateUtils.DateTimeParts(connectedFlight.getFlight().getDeparture().getDateTime()).date.split("-");

			int year = Integer.parseInt(dateDep[2]);
			// Lowered by one to the zero-based month numbering that Calendar uses.
			int month = Integer.parseInt(dateDep[1]) - 1;
			int day = Integer.parseInt(dateDep[0]);
			String dataVolo = DateUtils.formatCompactDate(year, month, day);

			searchFlightDetails(connectedFlight.getFlight().getMarketingFlightNumber(), connectedFlight.getFlight().getMarketingAirlineCode(), dataVolo);
		}
	}
	
	/**
	 * Hands the route and departure date to the booking activity, with both filter extras sent
	 * empty; any exception while starting it shows the connection error dialog.
	 */
	private void onBuyClick ( View v){
		try{
			Intent intent = new Intent(activity, BookingActivity.class);
			intent.putExtra("orari_iata_part", departureIata);
			intent.putExtra("orari_citta_part", departureCity);
			intent.putExtra("orari_iata_arr", arrivalIata);
			intent.putExtra("orari_citta_arr", arrivalCity);
			intent.putExtra("orari_data_part", departureDate);
			intent.putExtra("orari_filtro_arr", "");
			intent.putExtra("orari_filtro_part", "");
			
			startActivity(intent);
			// Finishing the host activity means Back from the booking activity does not return to
			// it.
			activity.finish();
		} catch (Exception e) {
			activity.showErrorDialog(activity, getString(R.string.errore_connessione));
		}		
	}
	
	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement SearchResultListener or this cast throws; it receives
		// the flight-details response.
		listener = (SearchResultListener)getActivity();
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Arguments are required: without them args is null and the reads below throw. The keys
		// must match buildArguments exactly, two through constants and the rest as literals.
		Bundle args = getArguments();
		fasciaLabel= args.getString(FASCIA_LABEL);
		fasciaValue = args.getString("fasciaValue");
		departureDate = args.getString(DEPARTURE_DATE);
		departureIata = args.getString("iataPart");
		departureCity = args.getString("cittaPart");
		arrivalIata = args.getString("iataArri");
		arrivalCity = args.getString("cittaArri");

		
		super.onCreate(savedInstanceState);
		Analytics2.trackState("Timetable", null);
		Analytics2.trackAction("Timetable", null);
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.n_orari_result, container, false);
		
		// reverse the order of the date parts for the timetable request
		String [] deptInput = departureDate.replace("/", "-").split("-");
		arrivalDate = deptInput[2]+"-"+deptInput[1]+"-"+deptInput[0];

		View riepilogoVoloView = rootView.findViewById(R.id.riep_volo);
		View dateRifView = rootView.findViewById(R.id.comp_riep_data);

		// Only the route is bound here; the remaining details are passed empty, null or zero.
		FlightCardBinder.bindFlightDetails(riepilogoVoloView, departureIata, departureCity, arrivalIata, arrivalCity, null, "", "", "", "","", "", "", "", 0);
		FlightCardBinder.bindFlightHeader(dateRifView, arrivalDate, null, null, getActivity() );

		directListLayout = (LinearLayout) rootView.findViewById(R.id.listDiretti);
		connectingListLayout = (LinearLayout) rootView.findViewById(R.id.listScali);
		
		TextView fasciaTextView = (TextView) rootView.findViewById(R.id.textFasciaOraria);
		fasciaTextView.setText(fasciaLabel);	
		
		Button continuaAcquistoButton = (Button) rootView.findViewById(R.id.btn_continua);
		continuaAcquistoButton.setText(R.string.flightstatus_flightlist_buy);
		continuaAcquistoButton.setOnClickListener(view -> {
            Callback.onClick_ENTER(view);
            try {
                onBuyClick(view);
            } finally {
                Callback.onClick_EXIT();
            }
        });
		
		// Must run after both list layouts are looked up, because the response adds rows to them.
		loadTimetables();
		
		rootView.setOnTouchListener((v, event) -> true);
		
		return rootView;
	}
	
	
	@Override
	public void onResume() {			
		super.onResume();
		
		setupActionBar();
		setTitleUpper(getActivity().getResources().getString(R.string.flightstatus_flightdetail_sectiontitle));
	}
	
	/**
	 * Builds a details request for one leg; the date arrives already compacted by onRowClicked.
	 */
	private void searchFlightDetails(String flightInfo, String airlineInfo, String date) {
		showProgress();
		FlightDetailRequest flightDetailRequest = new FlightDetailRequest();
		flightDetailRequest.setMarketingFlightNumber(flightInfo);
		flightDetailRequest.setMarketingAirlineCode(airlineInfo);
		flightDetailRequest.setDepartureDate(date);

		requestFlightDetails(flightDetailRequest);
	}
	
	private void loadTimetables() {
		showProgress();

		FlightTimeTableRequest flightTimetableRequest = new FlightTimeTableRequest();
		flightTimetableRequest.setOriginLocationCode(departureIata);
		flightTimetableRequest.setDestinationLocationCode(arrivalIata);

		flightTimetableRequest.setDepartureDate(arrivalDate);
		// Asks for at most 100 results ordered by departure time, limited to the one marketing
		// airline code.
		flightTimetableRequest.setArrangeBy("departureTime");
		flightTimetableRequest.setMax("100");
		flightTimetableRequest.setMarketingAirlineCode("AZ");
		
		requestTimetables(flightTimetableRequest);

	}
	
	private void requestFlightDetails(FlightDetailRequest request) {
		ApiClient.INSTANCE.requestFlightDetails(request).enqueue(new retrofit2.Callback<FlightDetailResponse>() {
			public void onFailure(Call<FlightDetailResponse> call, Throwable t) {
				call.cancel();
				hideProgress();
				AnalyticsManager.getInstance().trackEvent(OrariResultFragment.this.getContext(), "amadeus_flight_details", "https://api.example/exp-amadeus-eapi-mobile/api/flight/details", t.getMessage(), AnalyticsEvent.SCREEN_ORARI_RESULT.getValue());
				activity.showErrorDialog(activity, t.getMessage());
			}
			public void onResponse(Call<FlightDetailResponse> call, Response<FlightDetailResponse> response) {
				hideProgress();

				// Success needs an HTTP success, a body, an inner body and a null error list; the
				// whole response then goes to the listener.
				if (response.isSuccessful() && response.body() != null && response.body().getBody() != null && response.body().getErrors() == null) {
					AnalyticsManager.getInstance().trackResponse(OrariResultFragment.this.getContext(), "amadeus_flight_details", "https://api.example/exp-amadeus-eapi-mobile/api/flight/details", new Gson().toJson(response.body()), AnalyticsEvent.SCREEN_ORARI_RESULT.getValue());
					listener.handleSelection(response.body());
				} else if (response.body() == null || response.body().getErrors() == null || response.body().getErrors().isEmpty()) {
					activity.showErrorDialog(activity, getString(R.string.errore_connessione));
				} else {
					//Error screen
					AnalyticsManager.getInstance().trackEvent(OrariResultFragment.this.getContext(), "amadeus_flight_details", "https://api.example/exp-amadeus-eapi-mobile/api/flight/details", response.body().getErrors().get(0).getDetail(), AnalyticsEvent.SCREEN_ORARI_RESULT.getValue());
					// Only the first error's detail is logged, while the dialog text is built from
					// every error.
					activity.showErrorDialog(activity, BookingUtilsKt.getErrorMessage(activity, response.body().getErrors()));
				}

			}
		});
	}
	
	private void requestTimetables(FlightTimeTableRequest request){
		ApiClient.INSTANCE.requestFlightTimetables(request).enqueue(new retrofit2.Callback<FlightTimeTableResponse>() {
			public void onFailure(Call<FlightTimeTableResponse> call, Throwable t) {
				call.cancel();
				hideProgress();
				AnalyticsManager.getInstance().trackEvent(OrariResultFragment.this.getContext(), "amadeus_flight_timetables", "https://api.example/exp-amadeus-eapi-mobile/api/flight/timetables", t.getMessage(), AnalyticsEvent.SCREEN_ORARI_RESULT.getValue());
				activity.showErrorDialog(activity, t.getMessage());
			}

			public void onResponse(Call<FlightTimeTableResponse> call, Response<FlightTimeTableResponse> response) {
				hideProgress();
				//elaborare risultati
				ArrayList<DataItem> listDirect = new ArrayList<>();
				ArrayList<DataItem> listDiscali = new ArrayList<>();

				// An unsuccessful response or a missing body only hides the progress; no message
				// is shown.
				if (response.isSuccessful() && response.body() != null) {
					// Logged whenever a body arrives, even one carrying errors.
					AnalyticsManager.getInstance().trackResponse(OrariResultFragment.this.getContext(), "amadeus_flight_timetables", "https://api.example/exp-amadeus-eapi-mobile/api/flight/timetables", new Gson().toJson(response.body()), AnalyticsEvent.SCREEN_ORARI_RESULT.getValue());

					if (response.body().getBody() != null && response.body().getErrors() == null) {
						// items with more than one connected flight go to the connections list
						if (response.body().getBody().getData() != null && response.body().getBody().getData().size() > 0)
							for (DataItem item : response.body().getBody().getData()) {
								// Items whose first leg leaves outside the chosen slot are dropped
								// before they are classified.
								if (!leavesInTimeSlot(item)) continue;
								// An item with two connected flights goes to the connections list;
								// a one-leg item goes to the direct list.
								if (item.getConnectedFlights().size() > 1) {
									listDiscali.add(item);
								} else {
									listDirect.add(item);
								}
							}

						// Direct rows are always added; an empty list simply adds nothing to the
						// layout.
						addRows(listDirect, directListLayout);

						// The connections header and layout are made visible only when at least
						// one connection item passed the slot filter.
						if (listDiscali.size() > 0) {
							LinearLayout headerDiscali = (LinearLayout) rootView.findViewById(R.id.header_scali);
							headerDiscali.setVisibility(View.VISIBLE);
							connectingListLayout.setVisibility(View.VISIBLE);
							addRows(listDiscali, connectingListLayout);
						}
					} else if (response.body().getErrors() == null || response.body().getErrors().isEmpty()) {
						activity.showErrorDialog(activity, getString(R.string.errore_connessione));
					} else {
						//Error screen
						AnalyticsManager.getInstance().trackEvent(OrariResultFragment.this.getContext(), "amadeus_flight_timetables", "https://api.example/exp-amadeus-eapi-mobile/api/flight/timetables", response.body().getErrors().get(0).getDetail(), AnalyticsEvent.SCREEN_ORARI_RESULT.getValue());
						activity.showErrorDialog(activity, BookingUtilsKt.getErrorMessage(activity, response.body().getErrors()));
					}

				}
			}
		});
	}
	
	
	/**
	 * Whether the item's first flight leaves within the chosen slot ("13.00 - 18.59"); the slot
	 * "0" (all day) takes every item.
	 */
	private boolean leavesInTimeSlot(DataItem item) {
		// With no slot, or a value without " - " such as the all-day "0", every item passes.
		if (fasciaValue == null || !fasciaValue.contains(" - ")) return true;
		// Dots become colons, so "13.00 - 18.59" yields the bounds "13:00" and "18:59".
		String[] slot = fasciaValue.replace('.', ':').split(" - ");
		// Only the first leg's departure time is checked, so a connecting item is judged by when
		// it first leaves.
		String time = new DateUtils.DateTimeParts(item.getConnectedFlights().get(0).getFlight().getDeparture().getDateTime()).time;
		// Strings are compared lexicographically with both ends inclusive: "14:30" lies between
		// "13:00" and "18:59". This matches clock order only when both sides use the same
		// zero-padded HH:mm form.
		return time.compareTo(slot[0]) >= 0 && time.compareTo(slot[1]) <= 0;
	}

	/**
	 * Each item contributes one row per connected flight, in order, all appended to the same
	 * layout; only the separator height marks where one item ends.
	 */
	private void addRows(ArrayList<DataItem> list, LinearLayout listLayout){
		for ( int i = 0; i < list.size(); i++) {
			final DataItem item = list.get(i);

			for (int j = 0; j < item.getConnectedFlights().size(); j++) {
				ConnectedFlightsItem connectedFlight = item.getConnectedFlights().get(j);
				// True for a one-leg item and for the final leg of a longer item: with three legs,
				// j = 0 and 1 give false and j = 2 gives true.
				boolean isLast = !(item.getConnectedFlights().size() > 1 && j < item.getConnectedFlights().size() - 1);
				View rowView = buildResultRow(connectedFlight, isLast);
				// the tag holds the index of the connected flight within the item
				rowView.setTag(j);
				listLayout.addView(rowView);
				rowView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Callback.onClick_ENTER(v);
                        try {
	// Reads the leg index back from the tag and resolves it against the captured item, so each row
	// opens its own leg.
	int connectedFlightIndex = (int) v.getTag();
	ConnectedFlightsItem connectedFlight = item.getConnectedFlights().get(connectedFlightIndex);
	onRowClicked(connectedFlight);
                        } finally {
                            Callback.onClick_EXIT();
                        }
					}
				});
			}
		}
	}
	
	/**
	 * Only these two keys are shared constants; the others are repeated as literals in onCreate
	 * and buildArguments.
	 */
	private static final String FASCIA_LABEL = "fasciaLabel";
	private static final String DEPARTURE_DATE = "dataPartenza";

	public static Bundle buildArguments(String fasciaValue, String fasciaLabel, String departureDate, String departureIata, String departureCity, String arrivalIata, String arrivalCity) {
        Bundle args = new Bundle();
        // Written into the bundle but never read by this fragment.
        args.putString("FRAGMENT_NAME", "OrariResultFrag");
        args.putString("fasciaValue", fasciaValue);
        args.putString(FASCIA_LABEL, fasciaLabel);
        args.putString(DEPARTURE_DATE, departureDate);
        args.putString("iataPart", departureIata);
        args.putString("cittaPart", departureCity);
        args.putString("iataArri", arrivalIata);
        args.putString("cittaArri", arrivalCity);
        return args;
    }

	/**
	 * Holds the views of one row only while buildResultRow fills them; it is not attached to the
	 * row.
	 */
	static class RowHolder {
		TextView departureTimeView, arrivalTimeView;
		TextView departureCodeView, arrivalCodeView;
		TextView flightNumberView;
		TextView mondayView, tuesdayView, wednesdayView, thursdayView, fridayView, saturdayView, sundayView;
		View separatorView;
	}
}
