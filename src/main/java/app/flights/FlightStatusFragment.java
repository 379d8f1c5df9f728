/*
 * Lets the user enter a flight number and pick a departure date from nine days, starting
 * yesterday, and asks the flight-details API for that flight's status. onCreate builds the
 * parallel day arrays that the picker dialog shows and that onDateSelected copies into the date
 * view. submitSearch reads both inputs, validates them and sends the request. A successful
 * response goes to the host's SearchResultListener; failures are logged to analytics and shown in
 * an error dialog. Values given by setPresetValues before the view exists are filled in and
 * searched once onViewCreated runs.
 */
package app.flights;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import analytics2.AnalyticsEvent;

import com.dynatrace.android.callback.Callback;
import com.google.gson.Gson;
import com.midaNo.mobile.utils.mylibrary.CustomMaskedEditText;
import com.midaNo.mobile.utils.mylibrary.CustomTextView;

import app.search.SearchResultListener;
import search.DateSelectionListener;

import booking.search.BookingUtilsKt;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.flight3.FlightDetailResponse;

import flight.detail.FlightDetailRequest;

import app.passenger.LocaleHelper;

import app.network.ApiClient;

import analytics2.AnalyticsManager;

import tracking.Analytics2;

import app.validation.ErrorHighlighter;

import adapters.FlightDateAdapter;

import app.core.BaseFragment;

import app.passenger.DateUtils;

import extras.IntentKeys;

import airline.mobile.R;

public class FlightStatusFragment extends BaseFragment implements DateSelectionListener {

	/**
	 * Both are copied from the inputs by submitSearch, and validateInput checks these fields
	 * rather than the views.
	 */
	private String flightNumber;
	private String date;
	
	private CustomMaskedEditText flightNumberInput;
	private CustomTextView dateView;
	
	private Dialog dateDialog;
	private SearchResultListener listener;
	private String presetFlightNumber;
	private String presetDate;
	
	/**
	 * Parallel arrays of one length: index i holds the picker label, the slash-separated value
	 * written to the date view, and the weekday name, all for the same day.
	 */
	private String[] dateLabels;
	private String[] dateValues;
	private String[] dayNames;
	SimpleDateFormat dateFormat;
	private static SimpleDateFormat APP_DATEFORMAT = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
	
	@Override
	public void onAttach(Activity activity) {
		// The host (the parent fragment if there is one, else the activity) must implement
		// SearchResultListener, or this cast throws.
		listener = (SearchResultListener)(getParentFragment() != null ? getParentFragment() : activity);
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must be assigned before buildDateOptions, which formats every date value with it.
		dateFormat = new SimpleDateFormat("dd-MM-yyyy", LocaleHelper.INSTANCE.getLocale(activity));
		buildDateOptions();
		super.onCreate(savedInstanceState);
		
		Analytics2.trackState("Stato Volo", null);
		Analytics2.trackAction("Stato Volo", null);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.n_stato_volo_frag, container, false);
		
		flightNumberInput = (CustomMaskedEditText)rootView.findViewById(R.id.editNumeroVolo);
        ((Button)rootView.findViewById(R.id.button_cerca)).setText(R.string.flightstatus_index_search);
        rootView.findViewById(R.id.button_cerca).setOnClickListener(view -> {
            Callback.onClick_ENTER(view);
            try {
                onSearchClick(view);
            } finally {
                Callback.onClick_EXIT();
            }
        });
        // Consumes every touch on the root so it never reaches views lying behind this fragment.
        rootView.setOnTouchListener((v, event) -> true);

        dateView = (CustomTextView)rootView.findViewById(R.id.textDataPartenza);

		dateView.setOnClickListener(view -> {
            Callback.onClick_ENTER(view);
            try {
                onDateClick(view);
            } finally {
                Callback.onClick_EXIT();
            }
        });
		
		
		// Shows a short notice when the launching intent carries the flight-info extra.
		if (getActivity().getIntent().getStringExtra(IntentKeys.FLIGHT_INFO.getKey()) != null) {
			showNoFlightInfo();
		}
		
		return rootView;
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Presets are applied here rather than when set, because fillAndSearch does nothing until
		// both input views exist.
		if (presetFlightNumber != null && presetDate != null)
			fillAndSearch(presetFlightNumber, presetDate);
	}

	private void skipJanuaryFirst(Calendar date) {
		// rolling DAY_OF_YEAR wraps within the same year, so advance the year on 1 January
		if (date.get(Calendar.MONTH) == Calendar.JANUARY && date.get(Calendar.DAY_OF_MONTH) == 1) 
			date.roll(Calendar.YEAR, 1);
	}
	
	private void buildDateOptions() {
		// Nine days: the loop starts from yesterday, so the list covers yesterday, today and the
		// next seven days.
		dateValues = new String[9];
		dateLabels = new String[9];
		dayNames = new String[9];
		Calendar date = Calendar.getInstance(Locale.ITALIAN);
		date.add(Calendar.DAY_OF_YEAR, -1);
		
		for (int i = 0; i < dateValues.length; i++) {
			dayNames[i] = DateUtils.getWeekdayName(date.get(Calendar.DAY_OF_WEEK));
			// The label is the unpadded day number, the upper-cased month name and the year; day 5
			// of month index 2 gives "5 ", the third month name in capitals, a space and the year.
			dateLabels[i] = date.get(Calendar.DAY_OF_MONTH)+" "+monthName(date.get(Calendar.MONTH)).toUpperCase()+" "+date.get(Calendar.YEAR); 
			// Formatted as dd-MM-yyyy, then dashes become slashes, giving the dd/MM/yyyy form that
			// submitSearch later splits on '/'.
			dateValues[i] = dateFormat.format(date.getTime()).replace("-", "/");
			date.roll(Calendar.DAY_OF_YEAR, 1);
			skipJanuaryFirst(date);
		}
	}
	
	private String monthName(int month) {
		String [] months = new DateFormatSymbols().getMonths();
		// DateFormatSymbols uses the default locale, so names follow the device language; an index
		// outside 0..11 yields the literal "wrong".
		return month >= 0 && month <= 11 ? months[month] : "wrong";
	}
	
	private void onSearchClick(View sender) {
		submitSearch();
	}
	
	private void submitSearch() {
		flightNumber = flightNumberInput.getText().toString();
		// Keeps only what follows the first space, trimmed, so "AZ 610" gives "610"; with no space
		// indexOf returns -1 and substring throws.
		flightNumber = flightNumber.substring(flightNumber.indexOf(' ')).trim();
		//Submit clean numeric version
		date = dateView.getText().toString(); 
		if (validateInput()) {
			showProgress();
			FlightDetailRequest statusRequest = new FlightDetailRequest();
			String [] dateInput = date.split("/");
			// Splits the dd/MM/yyyy value into day, month and year and lowers the month by one to
			// the zero-based numbering Calendar uses.
			String dateReq = DateUtils.formatCompactDate(Integer.parseInt(dateInput[0]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[2]));
			
			statusRequest.setMarketingFlightNumber(flightNumber);
			statusRequest.setMarketingAirlineCode("AZ");
			statusRequest.setDepartureDate(dateReq);

			requestFlightStatus(statusRequest);
		}
	}
	
	private void requestFlightStatus(FlightDetailRequest request) {
		ApiClient.INSTANCE.requestFlightDetails(request).enqueue(new retrofit2.Callback<FlightDetailResponse>() {
			@Override
			public void onFailure(Call<FlightDetailResponse> call, Throwable t) {
				call.cancel();
				hideProgress();
				AnalyticsManager.getInstance().trackEvent(FlightStatusFragment.this.getContext(), "amadeus_flight_details", "https://api.example/exp-amadeus-eapi-mobile/api/flight/details", t.getMessage(), AnalyticsEvent.SCREEN_STATO_VOLO.getValue());
				activity.showErrorDialog(activity, t.getMessage());
			}
			@Override
			public void onResponse(Call<FlightDetailResponse> call, Response<FlightDetailResponse> response) {
				hideProgress();

				// Success needs an HTTP success, a body, an inner body and a null error list;
				// anything else falls to one of the two error branches.
				if (response.isSuccessful() && response.body() != null && response.body().getBody() != null && response.body().getErrors() == null) {
					AnalyticsManager.getInstance().trackResponse(FlightStatusFragment.this.getContext(), "amadeus_flight_details", "https://api.example/exp-amadeus-eapi-mobile/api/flight/details", new Gson().toJson(response.body()), AnalyticsEvent.SCREEN_STATO_VOLO.getValue());
					listener.handleSelection(response.body());
				} else if (response.body() == null || response.body().getErrors() == null) {
					AnalyticsManager.getInstance().trackEvent(FlightStatusFragment.this.getContext(), "amadeus_flight_details", "https://api.example/exp-amadeus-eapi-mobile/api/flight/details", response.message(), AnalyticsEvent.SCREEN_STATO_VOLO.getValue());
					activity.showErrorDialog(activity, response.message());
				} else {
					//Error screen
					AnalyticsManager.getInstance().trackEvent(FlightStatusFragment.this.getContext(), "amadeus_flight_details", "https://api.example/exp-amadeus-eapi-mobile/api/flight/details", response.body().getErrors().get(0).getDetail(), AnalyticsEvent.SCREEN_STATO_VOLO.getValue());
					// Only the first error's detail is logged, but the dialog text is built from
					// the whole error list.
					activity.showErrorDialog(activity, BookingUtilsKt.getErrorMessage(activity, response.body().getErrors()));
				}
			}
		});
	}
	
	private void showNoFlightInfo() {
		Toast.makeText(getContext(), "infoVoliPerNumVoloByArgs", Toast.LENGTH_SHORT).show();
	}
	
	private boolean validateInput() {
		// Records the first empty field; both fields are still marked valid or invalid so every
		// error is highlighted at once, and true is returned only when neither is empty.
		TextView offendingView = null;
		ErrorHighlighter hl = new ErrorHighlighter(activity);
		if (flightNumber == null || flightNumber.length() == 0) {
			hl.setFieldValid(flightNumberInput, false);
			offendingView = flightNumberInput;
		}
		else hl.setFieldValid(flightNumberInput, true);
		
		if (date == null || date.length() == 0) {
			hl.setFieldValid(dateView, false);
			if (offendingView == null) offendingView = dateView;
		}		
		else hl.setFieldValid(dateView, true);
		
		return offendingView == null;
	}
	
	private void onDateClick(View sender) {
		showDatePicker();
	}
	
	private void showDatePicker() {
		// A new dialog is built on each tap; onDateSelected dismisses whichever one was shown
		// last.
		dateDialog = new Dialog(getContext()); 
		dateDialog.setContentView(R.layout.n_lista_giorni_stato_volo);
		ListView dateList = (ListView)dateDialog.findViewById(R.id.id_lista_date_voli);
		dateList.setAdapter(new FlightDateAdapter(activity, this, dateLabels, dayNames));
		dateDialog.show();
	}
	
	@Override
	public void onDateSelected(int dateIndex) {
		// The index comes from the adapter built over dateLabels, so the same index picks the
		// matching dd/MM/yyyy value.
		dateView.setText(dateValues[dateIndex]);
		dateDialog.dismiss();
	}
	
	public void fillAndSearch(String flightNumber, String departureDate) {
		// Calls made before onCreateView are ignored; setPresetValues covers that case.
		if (flightNumberInput != null && dateView != null) {
			flightNumberInput.setText(flightNumber);
			dateView.setText(departureDate);
			submitSearch();
		}
	}
	
	public void setPresetValues(String flightNumber, String departureDate) {
		this.presetFlightNumber = flightNumber;
		this.presetDate = departureDate;
	}
}
