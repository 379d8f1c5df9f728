/*
 * Drives a flight search form in three modes (round trip, one way and multi-stop) and turns its
 * state into an empty-day lookup, a calendar picker, an airport picker and search requests. A tap
 * on a date box sends an empty-day request. Its callback stores weekday availability and a season
 * window, then opens the calendar through openDatePicker and showCalendar. The pick comes back
 * through onSyncResult, which calls one of the mode methods, and they call updateDateFields to
 * refill the date labels. The search button runs isFormValid, builds a request, and writes counts
 * and dates into the shared CarrelloBooking cart and ConnectionTracker; the result callbacks then
 * either hand off to the host BookingView or start booking through BookingLauncher. onCreate must
 * run before onCreateView, since it fixes the counts, dates, airports and oneWay flag that the
 * view setup reads.
 */
package app.booking.summary;

import app.service.callbacks.FlightSearchCallback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.airport.AirportItem;
import app.airport.AirportListFragment;
import app.airport.AirportListHolder;
import app.analytics.BookingAnalytics;
import analytics2.AnalyticsEvent;
import analytics2.AnalyticsManager;
import app.api.action.ApiAction;
import app.api.action.EmptyDayAction;
import app.api.action.FlightSearchRequest;
import app.api.action.MultiFlightSearchRequest;
import app.booking.adapter.MultiTrattaAdapter;
import app.booking.dialog2.ItemCategory;
import app.booking.dialog2.PassengersChoiceSheet;
import app.booking.passengers.PassengersChoiceItem;
import app.booking.view.BookingView;
import app.calendar.AppSettings;
import app.calendar.CalendarDate;
import app.calendar3.CalendarFragment;
import app.flight2.ConnectionTracker;
import app.flight2.DateFormatter;
import app.passenger.AirportDatabase;
import app.passenger.AppConfigHelper;
import app.passenger.AppUtils;
import app.passenger.BookingLauncher;
import app.passenger.DateUtils;
import app.passenger.DisabledFeature;
import app.passenger.PreferenceStore;
import app.passenger.SharedPrefsHelper;
import app.service.callbacks.EmptyDayCallback;
import app.sync.SyncListener;
import app.validation.ErrorHighlighter;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.Gson;
import com.midaNo.mobile.ITAApplication;
import com.dratefen.mobile.booking.fragment.PassKind;
import com.midaNo.mobile.home.model.Flight;
import com.midaNo.mobile.model.ita.airports.Airport;
import com.midaNo.mobile.model.ita.airports.Airportlist;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking;
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBI;
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBO;
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliMultitrattaBI;
import com.midaNo.mobile.model.ita.booking.cercavoli.EmptyDayBI;
import com.midaNo.mobile.model.ita.booking.cercavoli.EmptyDayBO;
import com.midaNo.mobile.model.ita.booking.cercavoli.ExchangeMTO;
import com.midaNo.mobile.model.ita.webview.PassengerData;
import com.midaNo.mobile.model.ita.webview.Travel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import app.mobile.R;

/**
 * The fragment is its own listener for every async source it uses: FlightSearchRequest and
 * MultiFlightSearchRequest results, EmptyDayAction results, the calendar's SyncListener pick, the
 * passenger bottom sheet, the airport list picker and the multi-leg adapter's route selection, so
 * every reply lands back in a method of this class and updates the same fields.
 */
public class FlightSearchFragment extends BaseFragment implements FlightSearchCallback, SyncListener, EmptyDayCallback, PassengersChoiceSheet.PassengerChoiceListener, AirportListFragment.OnAirportSelectedListener, MultiTrattaAdapter.RouteListener{

	public static final String TAG = FlightSearchFragment.class.getName();

	/**
	 * onCreate looks these keys up in the host activity's intent extras: the youth and Sicily
	 * flags are read as booleans, and the IATA and city pair, when both are present, presets only
	 * the destination airport.
	 */
	public static String EXTRA_YOUTH_OFFER = "youthOffer";
	public static String EXTRA_SICILY_FLIGHT = "sicilyFlight";
	public static String EXTRA_IATA_DEST = "iataDest";
	public static String EXTRA_CITY_DEST = "cityDest";

	protected View rootView;
	/**
	 * Set in onAttach by casting the host activity; it stays null when the activity is not a
	 * BookingView, and buildSearchRequest and onFlightSearchResult both call it.
	 */
	protected BookingView listener;

	/**
	 * Chooses between the two stop cards and the single origin and destination form;
	 * showMultiStopMode sets it, while showRoundTripMode and showOneWayMode clear it, and
	 * onSearchClick and openBookingWebView branch on it.
	 */
	boolean isMultiStop = false;

	/**
	 * Counts are kept as strings and parsed with Integer.parseInt only at search time, so each
	 * must hold a number by then. discountType is set by setDiscountType: "none" and "sicily" send
	 * the first count as adults, any other value sends it as youth passengers.
	 */
	private String adultCount, childCount, infantCount, discountType = "none";
	private TextView cheapestOutboundPriceText;
	private SwitchMaterial roundTripSwitch;
	private ErrorHighlighter fieldValidator;
	/**
	 * updateAirportFields writes the city name into each *IataText view and the IATA code into
	 * each *AirportText view; requests and empty-day lookups read the *AirportText views, while
	 * trackSearchEvent and searchOneWayFlights read the city views.
	 */
	private TextView originIataText, originAirportText, destinationAirportText, destinationIataText, departureDateText, returnDateText;
	private TextView firstStopOriginIataText, firstStopDestinationIataText, firstStopOriginAirportText, firstStopDestinationAirportText,firstStopDepartureDateText;
	/**
	 * On the second stop card, secondStopOriginAirportTextView holds the leg's origin code and
	 * secondStopOriginAirportText holds its destination code, as written by showMultiStopMode and
	 * onAirportSelected codes 105 and 106.
	 */
	private TextView secondStopOriginIataText, secondStopDestinationIataText, secondStopOriginAirportTextView, secondStopOriginAirportText,secondStopDepartureDateText;
	/**
	 * Shared by every mode: picks from the stop cards (codes 103 to 106) also replace these two,
	 * and the swap button, loadDefaultAirports and showMultiStopMode read them.
	 */
	private AirportItem originAirport, destinationAirport;
	/**
	 * In marketing mode onCreate loads these from the cart's MTO flight list: the first entry
	 * always, the second only when there are at least two. openDatePicker uses the pair to clamp
	 * the season window.
	 */
	private Flight secondFlight = null;
	private Flight firstFlight = null;
	/**
	 * Set by onEmptyDayFound or onEmptyDayUpdated before openDatePicker runs; openDatePicker
	 * passes them to the calendar and may move their dates in place in marketing mode.
	 */
	private Calendar seasonStart, seasonEnd;
	/**
	 * These strings arrive in more than one format: updateDateFields defaults them to "dd/MM/yy",
	 * onSyncResult writes "dd/MM/yyyy", and onCreate writes whatever DateFormatter.formatDate
	 * produces.
	 */
	private String departureDate, returnDate, secondStopDate;
	private TextView passengerCountText, multiStopPassengerCountText;
	/**
	 * Set by each airport click handler just before openAirportPicker, which hands it to the
	 * picker as its departure flag.
	 */
	private boolean isDepartureAirportPicker;
	/**
	 * Index 0 is Monday through index 6 for Sunday, as onEmptyDayFound fills them; both start all
	 * true, so a calendar opened without a lookup reply allows every weekday.
	 */
	boolean[] outboundDaysAvailable = new boolean[]{true, true, true, true, true, true, true};
	boolean[] returnDaysAvailable = new boolean[]{true, true, true, true, true, true, true};
	/**
	 * Non-null while a calendar is on screen, so showCalendar adds at most one; onSyncResult and
	 * onResume set it back to null.
	 */
	CalendarFragment calendarFragment = null;
	private boolean isYouthSearch = false;
	private boolean isSicilySearch = false;
	private boolean oneWay = false;
	/**
	 * Seeds the passenger bottom sheet; both picker handlers raise its adult count to 1 when it is
	 * 0 before showing the sheet.
	 */
	private PassengersChoiceItem passengerData = new PassengersChoiceItem();
	MultiTrattaAdapter segmentAdapter;
	private View returnDateBox;
	private LinearLayout multiStopContainer;
	private LinearLayout roundTripSwitchBox;
	private TextView roundTripSwitchText;
	private LinearLayout oneWaySwitchBox;
	private TextView oneWaySwitchText;
	private TextView multiStopSwitchText;
	private LinearLayout multiStopSwitchBox;
	private View roundTripSelectedIndicator;
	private View oneWaySelectedIndicator;
	private View multiStopSelectedIndicator;
	/**
	 * Becomes true only when the second stop's date box is tapped, so onSyncResult stores the pick
	 * as secondStopDate; updateDateFields sets it back to false at its end.
	 */
	private Boolean isSelectingReturnDate1 = false;

	// ──────────────────────────────────────────────────────────────────────────
	// Form validation
	// ──────────────────────────────────────────────────────────────────────────

	private boolean isFormValid() {
		// Checks the airports, the dates and the three counts in that order, remembering the first
		// failing view in firstInvalid; the result is true only when nothing failed, and any other
		// exception makes it false.
		try {
			View firstInvalid = null;

			// Validate origin airport
			if (originIataText.getText().toString().length() == 0) {
				fieldValidator.setFieldValid(originIataText, false);
				firstInvalid = originIataText;
			} else {
				fieldValidator.setFieldValid(originIataText, true);
			}

			// Validate destination airport
			if (destinationIataText.getText().toString().length() == 0) {
				fieldValidator.setFieldValid(destinationIataText, false);
				firstInvalid = firstInvalid == null ? destinationIataText : firstInvalid;
			} else {
				fieldValidator.setFieldValid(destinationIataText, true);
			}

			// Validate departure / return dates
			if (!areDatesValid()) {
				// areDatesValid marks both date fields itself, so only firstInvalid is set here;
				// unlike the other checks, this one overwrites any earlier failure.
				firstInvalid = returnDateText;
			}

			// Validate adult count
			try {
				// A null or empty count throws a plain Exception, which the inner
				// NumberFormatException handler does not catch, so it reaches the outer catch and
				// the method returns false at once, skipping the checks that follow. A non-numeric
				// count such as "x" is caught here instead and marks the passenger field invalid.
				if (adultCount != null && adultCount.length() != 0) {
					Integer.parseInt(adultCount);
					fieldValidator.setFieldValid(passengerCountText, true);
				} else {
					throw new Exception();
				}
			} catch (NumberFormatException e) {
				fieldValidator.setFieldValid(passengerCountText, false);
				firstInvalid = firstInvalid == null ? passengerCountText : firstInvalid;
			}

			// Validate children count
			try {
				// Same rule as adults: an empty child count ends validation through the outer
				// catch, and a non-numeric one marks the shared passenger field invalid.
				if (childCount != null && childCount.length() != 0) {
					Integer.parseInt(childCount);
					fieldValidator.setFieldValid(passengerCountText, true);
				} else {
					throw new Exception();
				}
			} catch (NumberFormatException e) {
				fieldValidator.setFieldValid(passengerCountText, false);
				firstInvalid = firstInvalid == null ? passengerCountText : firstInvalid;
			}

			// Validate infant count
			try {
				// Same rule for infants; all three counts share passengerCountText as the view
				// that is marked.
				if (infantCount != null && infantCount.length() != 0) {
					Integer.parseInt(infantCount);
					fieldValidator.setFieldValid(passengerCountText, true);
				} else {
					throw new Exception();
				}
			} catch (NumberFormatException e) {
				fieldValidator.setFieldValid(passengerCountText, false);
				firstInvalid = firstInvalid == null ? passengerCountText : firstInvalid;
			}

			return firstInvalid == null;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// ──────────────────────────────────────────────────────────────────────────
	// UI interaction handlers
	// ──────────────────────────────────────────────────────────────────────────

	/** Opens the youth-offer web page in the browser (locale-aware). */
	private void openYouthOfferPage(View v) {
		// Reads the stored language with "it" as the default and opens the Italian page for "it"
		// and the English page for any other value.
		String lang = prefs.PreferenceStore.getString(v.getContext(),
				"user_pref", "language", "it");
		Intent intent = lang.equals("it")
				? new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.airline.example/it_it/offerte/giovani.html"))
				: new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.airline.example/en_it/offerte/giovani.html"));
		startActivity(intent);
	}

	/** Opens the Sicilia-Vola offer page in the browser (always Italian). */
	private void openSicilyOfferPage(View v) {
		String lang = prefs.PreferenceStore.getString(v.getContext(),
				"user_pref", "language", "it");
		Intent intent = lang.equals("it")
				? new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.airline.example/it_it/offerte/tutte-le-offerte/sicilia-vola.html"))
				: new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.airline.example/it_it/offerte/tutte-le-offerte/sicilia-vola.html"));
		startActivity(intent);
	}

	/** Triggered when the departure date box is tapped (one-way / round-trip). */
	private void onDepartureBoxClick(View v) {
		// Opening the calendar is asynchronous: the lookup's callback, onEmptyDayFound or
		// onEmptyDayUpdated, calls openDatePicker once availability is known.
		searchEmptyDaysFromForm();
	}

	/** Triggered when the departure date box is tapped in multi-stop mode. */
	private void onFirstStopDepartureBoxClick(View v) {
		// Passes the codes from the first stop card's *AirportText views, which hold IATA codes
		// rather than city names.
		searchEmptyDaysForRoute(firstStopOriginAirportText.getText().toString(), firstStopDestinationAirportText.getText().toString());
	}

	/** Triggered when the main CTA button is tapped. Routes to the correct search flow. */
	private void onSearchClick(View v) {
		// Round trip and one way both go through searchOneWayFlights; buildSearchRequest tells
		// them apart through isOneWay.
		if (isMultiStop) {
			searchMultiStopFlights();
		} else {
			searchOneWayFlights();
		}
	}

	/** Opens the passenger picker bottom sheet (one-way mode). */
	private void onPassengerPickerClick(View v) {
		PassengersChoiceSheet sheet = new PassengersChoiceSheet(this);
		sheet.setHideable(true);
		// Raises adults to at least 1 in the shared passengerData before showing the sheet, so the
		// sheet never opens with zero adults.
		if (passengerData.getAdults().intValue() == 0) {
			passengerData.setAdults(1);
		}
		sheet.setPassengerCounts(passengerData);
		sheet.show(getParentFragmentManager(), "TAG_BOTTOM_SHEET_PASSENGERS_DATA");
	}

	/** Opens the passenger picker bottom sheet (multi-stop mode). */
	private void onMultiStopPassengerPickerClick(View v) {
		// Does the same as the one-way picker with the same passengerData and listener, so both
		// counters stay in step through onPassengersChosen.
		PassengersChoiceSheet sheet = new PassengersChoiceSheet(this);
		sheet.setHideable(true);
		if (passengerData.getAdults().intValue() == 0) {
			passengerData.setAdults(1);
		}
		sheet.setPassengerCounts(passengerData);
		sheet.show(getParentFragmentManager(), "TAG_BOTTOM_SHEET_PASSENGERS_DATA");
	}

	/** Tapping the multi-stop tab switches UI to multi-stop mode. */
	private void onMultiStopToggleClick(View v) {
		showMultiStopMode();
	}

	/** Tapping the one-way tab switches back to one-way mode. */
	private void onOneWayToggleClick(View v) {
		// From multi-stop the mode is set directly, because showMultiStopMode leaves the switch
		// alone and unchecking it may fire no change. Otherwise the switch listener calls
		// showOneWayMode when it sees the change.
		if (isMultiStop) {
			showOneWayMode();
		} else {
			roundTripSwitch.setChecked(false);
		}
	}

	// ── Airport picker helpers ────────────────────────────────────────────────

	private void onDepartureAirportClick(View v) {
		// Request codes route the pick in onAirportSelected: 101 and 102 fill the main form, 103
		// and 104 the first stop card, 105 and 106 the second; the flag tells the picker which
		// side is chosen.
		isDepartureAirportPicker = true;
		openAirportPicker(101, "");
	}

	private void onArrivalAirportClick(View v) {
		isDepartureAirportPicker = false;
		openAirportPicker(102, "");
	}

	private void onFirstStopDepartureAirportClick(View v) {
		isDepartureAirportPicker = true;
		openAirportPicker(103, "");
	}

	private void onFirstStopArrivalAirportClick(View v) {
		isDepartureAirportPicker = false;
		openAirportPicker(104, "");
	}

	private void onSecondStopDepartureAirportClick(View v) {
		isDepartureAirportPicker = true;
		openAirportPicker(105, "");
	}

	private void onSecondStopArrivalAirportClick(View v) {
		isDepartureAirportPicker = false;
		openAirportPicker(106, "");
	}

	// ── Airport swap ──────────────────────────────────────────────────────────

	/** Swaps the origin and destination airports. */
	private void onSwapAirportsClick(View v) {
		if (getContext() != null) {
			// The swap acts on the airports shown. If either one is missing, nothing happens.
			if (originAirport != null && destinationAirport != null) {
				AirportItem swapped = originAirport;
				originAirport = destinationAirport;
				destinationAirport = swapped;
				// Saves the swapped pair as the last search, so loadDefaultAirports restores it in
				// the new order next time.
				SharedPrefsHelper.setLastSearchIn(getContext(), destinationAirport);
				SharedPrefsHelper.setLastSearchOut(getContext(), originAirport);
				updateAirportFields();
				BookingAnalytics.getInstance().trackSwitchFromTo(getContext(), "switch");
			}
		}
	}

	// ── Date interaction ──────────────────────────────────────────────────────

	private void onReturnDateBoxClick(View v) {
		searchEmptyDaysFromForm();
	}

	/** Closes the activity when the back/close button is tapped. */
	private void onCloseClick(View v) {
		// Closes the whole host activity, not just this fragment; onResume wires it to the action
		// bar's close icon.
		hostActivity.finish();
	}

	// ──────────────────────────────────────────────────────────────────────────
	// API calls
	// ──────────────────────────────────────────────────────────────────────────

	private void searchEmptyDaysFromForm() {
		// The progress indicator shown here is hidden in onEmptyDayFound or onEmptyDayUpdated when
		// the reply arrives.
		showProgress();
		ApiAction request = new EmptyDayAction(hostActivity, this, null);

		String originRaw = originAirportText.getText().toString();
		String destinationRaw = destinationAirportText.getText().toString();
		// Takes the text before the first comma, or the whole text when there is none; "FCO" stays
		// "FCO".
		String[] originParts = originRaw.split(",");
		String[] destinationParts = destinationRaw.split(",");

		EmptyDayBI emptyDayRequest = new EmptyDayBI();
		// Conversation, language and market are fixed values, whatever the user's language
		// setting.
		emptyDayRequest.setConversationID("ANDROID");
		emptyDayRequest.setDestinationIATA(destinationParts[0]);
		emptyDayRequest.setLanguage("IT");
		emptyDayRequest.setMarket("IT");
		emptyDayRequest.setOriginIATA(originParts[0]);

		request.execute(emptyDayRequest);
	}

	/**
	 * The same request as the form version but with codes passed in; the first stop box, the
	 * second stop box and onRouteSelected use it.
	 */
	private void searchEmptyDaysForRoute(String originIata, String destinationIata) {
		showProgress();
		ApiAction request = new EmptyDayAction(hostActivity, this, null);

		EmptyDayBI emptyDayRequest = new EmptyDayBI();
		emptyDayRequest.setConversationID("ANDROID");
		emptyDayRequest.setDestinationIATA(destinationIata);
		emptyDayRequest.setLanguage("IT");
		emptyDayRequest.setMarket("IT");
		emptyDayRequest.setOriginIATA(originIata);

		request.execute(emptyDayRequest);
	}

	/**
	 * Runs isFormValid again before building anything, because it is reached from the search
	 * callbacks after the request went out.
	 */
	private void openBookingWebView() {
		if (isFormValid()) {
			Travel travel = null;
			Travel returnTravel = null;

			if (isMultiStop) {
				// In multi-stop mode the two legs become an outbound and a return Travel, each with
				// its stop's date, and are booked through the round-trip launcher.
				travel = new Travel(
					firstStopOriginAirportText.getText().toString(),
					firstStopDestinationAirportText.getText().toString(),
					isOneWay(),
					firstStopDepartureDateText.getText().toString(),
					""
				);
				// Both legs carry an empty return date; in multi-stop they go out as the outbound
				// and return Travel of a round-trip booking.
				returnTravel = new Travel(
					secondStopOriginAirportTextView.getText().toString(),
					secondStopOriginAirportText.getText().toString(),
					isOneWay(),
					secondStopDepartureDateText.getText().toString(),
					""
				);
			} else {
				travel = new Travel(
					originAirportText.getText().toString(),
					destinationAirportText.getText().toString(),
					isOneWay(),
					departureDateText.getText().toString(),
					returnDateText.getText().toString()
				);
			}

			// Passenger entries are ADT, CHD and INF in that order; parseInt needs all three
			// counts numeric, which isFormValid has just checked.
			ArrayList<PassengerData> passengers = new ArrayList<>();
			passengers.add(new PassengerData(Integer.parseInt(adultCount), "ADT"));
			passengers.add(new PassengerData(Integer.parseInt(childCount), "CHD"));
			passengers.add(new PassengerData(Integer.parseInt(infantCount), "INF"));

			// The same three carrier codes are sent in the territorial continuity branch of
			// onFlightSearchResult.
			ArrayList<String> carriers = new ArrayList<>();
			carriers.add("CFFITA");
			carriers.add("CFFITAP");
			carriers.add("CFFITAJ");

			if (isMultiStop) {
				BookingLauncher.startRoundTripBooking(getContext(), travel, returnTravel, passengers, carriers);
			} else {
				BookingLauncher.startOneWayBooking(getContext(), travel, passengers, carriers);
			}
		}
	}

	// ──────────────────────────────────────────────────────────────────────────
	// Display helpers
	// ──────────────────────────────────────────────────────────────────────────

	private void updateAirportFields() {
		// Both airports must be non-null here; the city goes into each *IataText view and the IATA
		// code into each *AirportText view.
		originIataText.setText(originAirport.getCity());
		originAirportText.setText(originAirport.getIata());
		destinationIataText.setText(destinationAirport.getCity());
		destinationAirportText.setText(destinationAirport.getIata());
	}

	/**
	 * Fills empty date strings with defaults, writes the labels for the current mode, then parses
	 * the return label and fills any field still showing "--". Example: with both strings empty on
	 * 10/06/25, departure becomes "10/06/25" and return "11/06/25".
	 */
	private void updateDateFields() {
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		Date selectedDeparture = new Date();
		Date selectedReturn = null;
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);

		String formattedDeparture = departureDate;
		String formattedReturn = returnDate;
		Long epochDeparture = 0L;
		Long epochReturn = 0L;

		// An empty departure becomes today in "dd/MM/yy" and is written back, so later calls keep
		// it; only then is epochDeparture set.
		if (formattedDeparture == null || formattedDeparture.length() == 0) {
			Date today = new Date();
			epochDeparture = today.getTime();
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
			formattedDeparture = dateFormat.format(today);
			departureDate = formattedDeparture;
		}

		// An empty return becomes tomorrow; epochReturn is set only in this case.
		if (formattedReturn == null || formattedReturn.length() == 0) {
			Calendar nextDay = Calendar.getInstance();
			nextDay.add(Calendar.DATE, 1);
			epochReturn = nextDay.getTimeInMillis();
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
			formattedReturn = dateFormat.format(nextDay.getTime());
			returnDate = formattedReturn;
		}

		if (isOneWay() && !isMultiStop) {
			if (formattedDeparture.length() > 0) {
				departureDateText.setText(formattedDeparture);
				areDatesValid();
			}
		} else if (!isOneWay() && !isMultiStop) {
			// Both epochs stay zero unless their string was defaulted above; when both are
			// defaulted, today is before tomorrow and the return stays as it is.
			if (epochDeparture > epochReturn) {
				Calendar returnCal = Calendar.getInstance();
				returnCal.setTimeInMillis(epochDeparture);
				returnCal.add(Calendar.DATE, 1);
				Date newReturn = returnCal.getTime();
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
				formattedReturn = dateFormat.format(newReturn);
				returnDate = formattedReturn;
			}
			departureDateText.setText(formattedDeparture);
			returnDateText.setText(formattedReturn);
			areDatesValid();
		} else if (isMultiStop) {
			// When the second leg's date was just picked, secondStopDate (dd/MM/yyyy) is parsed
			// with the old Date constructor, which takes year minus 1900 and a zero-based month:
			// "11/06/2025" becomes Date(125, 5, 11).
			if (isSelectingReturnDate1) {
				// secondStopDate is "dd/MM/yyyy"
				String[] parts = secondStopDate.split("/");
				selectedReturn = new Date(Integer.parseInt(parts[2]) - 1900, Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[0]));
				secondStopDepartureDateText.setText(secondStopDate);
				returnDate = secondStopDate;
				// The second leg's date is also kept as the app-wide registration date, the same
				// slot round trip uses for its return.
				ITAApplication.getApplication().setRegistrationDate(selectedReturn);
			} else {
				// For a first-leg pick or a plain mode switch, the stop cards simply mirror the
				// departure and return strings.
				firstStopDepartureDateText.setText(formattedDeparture);
				secondStopDepartureDateText.setText(formattedReturn);
			}
		}

		Date parsedDeparture = null;
		Date parsedReturn = null;

		if (formattedDeparture.length() == 0) {
			if (isOneWay()) {
				parsedDeparture = ITAApplication.getApplication().getFirstRunDate();
			} else {
				parsedDeparture = ITAApplication.getApplication().getLastRunDate();
			}
		}

		// The two-digit year gets a "20" prefix: "15/06/25" becomes 15 June 2025; any parse
		// failure falls back to the app-wide registration date.
		if (formattedReturn.length() == 0) {
			parsedReturn = ITAApplication.getApplication().getRegistrationDate();
		} else {
			Calendar returnCal = Calendar.getInstance();
			String[] parts = formattedReturn.split("/");
			try {
				returnCal.set(Integer.parseInt("20" + parts[2]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[0]));
				parsedReturn = returnCal.getTime();
			} catch (Exception ex) {
				parsedReturn = ITAApplication.getApplication().getRegistrationDate();
			}
		}

		// In round-trip mode the return label is made visible; its defaults apply only when the
		// departure string is empty.
		if (!isOneWay()) {
			returnDateText.setVisibility(View.VISIBLE);
			if (formattedDeparture.length() == 0) {
				if (parsedDeparture == null) {
					ITAApplication.getApplication().setLastRunDate(selectedDeparture);
					parsedDeparture = selectedDeparture;
				}
				if (parsedReturn == null) {
					parsedReturn = tomorrow.getTime();
					ITAApplication.getApplication().setRegistrationDate(parsedReturn);
				}
			}
		}

		if (parsedDeparture == null) {
			if (!isSelectingReturnDate1) {
				departureDateText.setText(formattedDeparture);
			}
			// Each stop card's date is replaced only while it still shows the "--" placeholder, so
			// a date already picked there stays.
			if (firstStopDepartureDateText.getText().equals("--")) {
				firstStopDepartureDateText.setText(formattedDeparture);
			}
		}

		if (parsedReturn == null) {
			returnDateText.setText(formattedReturn);
			if (secondStopDepartureDateText.getText().equals("--")) {
				secondStopDepartureDateText.setText(formattedReturn);
			}
		}

		// Any date resolved to a Date object is reformatted as "dd/MM/yy", so the labels match
		// what openDatePicker and areDatesValid parse.
		if (parsedDeparture != null) {
			departureDateText.setText(DateFormat.format("dd/MM/yy", parsedDeparture));
			if (firstStopDepartureDateText.getText().equals("--")) {
				firstStopDepartureDateText.setText(DateFormat.format("dd/MM/yy", parsedDeparture));
			}
		}

		if (parsedReturn != null) {
			returnDateText.setText(DateFormat.format("dd/MM/yy", parsedReturn));
			if (secondStopDepartureDateText.getText().equals("--")) {
				secondStopDepartureDateText.setText(DateFormat.format("dd/MM/yy", parsedReturn));
			}
		}

		if (parsedDeparture != null && parsedReturn != null) {
			areDatesValid();
		}

		// Clearing the flag here ends a second-leg pick, so the next calendar pick goes to the
		// first leg again.
		isSelectingReturnDate1 = false;
	}

	// ──────────────────────────────────────────────────────────────────────────
	// Flight search actions
	// ──────────────────────────────────────────────────────────────────────────

	private void searchMultiStopFlights() {
		// Legs come from the adapter when it has rows, otherwise from the two stop cards. Each leg
		// gets the passenger counts, and its date is added to the cart's list of leg dates before
		// the request is sent.
		if (isFormValid()) {
			showProgress();
			// With no rows in the adapter, the legs are the two stop cards.
			List<CercaVoliBI> tratte = segmentAdapter.getCount() > 0 ? segmentAdapter.getTratte() : Arrays.asList(
				stopLeg(firstStopOriginAirportText, firstStopDestinationAirportText, firstStopDepartureDateText),
				stopLeg(secondStopOriginAirportTextView, secondStopOriginAirportText, secondStopDepartureDateText));
			for (CercaVoliBI tratta : tratte) {
				tratta.setAdultPassengerNumber(adultCount);
				tratta.setChildPassengerNumber(childCount);
				tratta.setInfantPassengerNumber(infantCount);
				String departureDate = tratta.getDepartureDate();
				// This adds to the cart's leg-date list; onCreate clears the cart, so the list
				// starts empty when the fragment is created.
				CarrelloBooking.INSTANCE.getListaDateTratte().add(AppUtils.formatDateWithDay(getContext(), departureDate));
			}

			CercaVoliMultitrattaBI multiStopRequest = new CercaVoliMultitrattaBI();
			multiStopRequest.MultiSearchModelList = tratte;

			// A youth search books its first count as young passengers and sets adults to 0, as
			// buildSearchRequest does.
			if (!isYouthSearch) {
				CarrelloBooking.INSTANCE.setNumeroAdulti(Integer.parseInt(adultCount));
			} else {
				CarrelloBooking.INSTANCE.setNumeroAdulti(0);
				CarrelloBooking.INSTANCE.setNumeroGiovani(Integer.parseInt(adultCount));
			}
			CarrelloBooking.INSTANCE.setNumeroBambini(Integer.parseInt(childCount));
			CarrelloBooking.INSTANCE.setNumeroNeonati(Integer.parseInt(infantCount));

			// The legs are stored as a one-element list wrapping the leg list, under the same key
			// the one-way search uses for its single request.
			PreferenceStore.saveObjectList(hostActivity, Collections.singletonList(tratte), "ricerca_volo_object");
			storeTrackingData();

			new MultiFlightSearchRequest(hostActivity, this, null).execute(multiStopRequest);
		}
	}

	/** One leg of a multi-city search from a stop card, its date sent as the single search sends it. */
	private CercaVoliBI stopLeg(TextView origin, TextView destination, TextView date) {
		// The date keeps its field order with "/" replaced by "-": "10/06/25" becomes "10-06-25",
		// as buildSearchRequest joins the parts. Every leg is typed as an outbound leg.
		CercaVoliBI leg = new CercaVoliBI();
		leg.setOrigin(origin.getText().toString());
		leg.setDestination(destination.getText().toString());
		leg.setDepartureDate(date.getText().toString().replace("/", "-"));
		leg.setType(CercaVoliBI.TYPE_ANDATA);
		return leg;
	}

	/**
	 * Builds a {@link CercaVoliBI} search request from the current form state.
	 * Handles both single-leg and multi-leg (using last segment) scenarios.
	 */
	private CercaVoliBI buildSearchRequest() {
		// With no adapter rows the request comes from the main form. Otherwise it continues from
		// the last row: its destination becomes the origin, with no destination and the same date.
		CercaVoliBI searchRequest = new CercaVoliBI();
		String[] dateParts;

		if (segmentAdapter.getCount() == 0) {
			searchRequest.setOrigin(originAirportText.getText().toString());
			searchRequest.setDestination(destinationAirportText.getText().toString());
			// The date is set only when the label splits into exactly three parts: "10/06/25"
			// gives "10-06-25", which is also stored on the application object.
			dateParts = departureDateText.getText().toString().split("/");
			if (dateParts.length == 3) {
				searchRequest.setDepartureDate(dateParts[0] + "-" + dateParts[1] + "-" + dateParts[2]);
				ITAApplication.getApplication().setDeviceToken(dateParts[0] + "-" + dateParts[1] + "-" + dateParts[2]);
			}
			// A return date is added only in round-trip mode, and only when its label is longer
			// than one character.
			if (!isOneWay() && returnDateText.getText().toString().length() > 1) {
				String[] returnDateParts = returnDateText.getText().toString().split("/");
				if (returnDateParts.length == 3) {
					searchRequest.setReturnDate(returnDateParts[0] + "-" + returnDateParts[1] + "-" + returnDateParts[2]);
				}
			}
		} else {
			CercaVoliBI lastSegment = segmentAdapter.getItem(segmentAdapter.getCount() - 1);
			searchRequest.setOrigin(lastSegment.getDestination());
			searchRequest.setDestination("");
			searchRequest.setDepartureDate(segmentAdapter.getItem(segmentAdapter.getCount() - 1).getDepartureDate());
		}

		// The request type is "Outbound" for one way and "Return" for round trip, and the host is
		// told which kind of progress to show.
		searchRequest.setType(isOneWay() ? "Outbound" : "Return");
		listener.showProgress(isOneWay());

		// Assign passenger counts based on discount type
		if (discountType.equals("none") || discountType.equals("sicily")) {
			searchRequest.setAdultPassengerNumber(adultCount);
			searchRequest.setChildPassengerNumber(childCount);
			searchRequest.setInfantPassengerNumber(infantCount);
			searchRequest.setYouthPassengerNumber("0");
			listener.showFlightInfo(searchRequest.getAdultPassengerNumber(), "0",
									 searchRequest.getChildPassengerNumber(), searchRequest.getInfantPassengerNumber());
		} else {
			searchRequest.setAdultPassengerNumber("0");
			searchRequest.setYouthPassengerNumber(adultCount);
			searchRequest.setChildPassengerNumber(childCount);
			searchRequest.setInfantPassengerNumber(infantCount);
			listener.showFlightInfo("0", searchRequest.getYouthPassengerNumber(), searchRequest.getChildPassengerNumber(), searchRequest.getInfantPassengerNumber());
		}

		// Attach MTO data if marketing mode enabled
		if (ITAApplication.getApplication().getMarketingEnabled()) {
			if (CarrelloBooking.INSTANCE.getVoloMTO() != null) {
				ExchangeMTO exchangeData = new ExchangeMTO();
				exchangeData.setPnr(CarrelloBooking.INSTANCE.getVoloMTO().getPnr());
				exchangeData.setFirstName(CarrelloBooking.INSTANCE.getVoloMTO().getFirstname());
				exchangeData.setLastName(CarrelloBooking.INSTANCE.getVoloMTO().getLastname());
				exchangeData.setRouteType(CarrelloBooking.INSTANCE.getVoloMTO().getMtoType());
				searchRequest.setExchangeMTO(exchangeData);
			}
		} else {
			searchRequest.setExchangeMTO(null);
		}

		// Persist passenger counts to the booking cart
		if (!isYouthSearch) {
			CarrelloBooking.INSTANCE.setNumeroAdulti(Integer.parseInt(searchRequest.getAdultPassengerNumber()));
		} else {
			CarrelloBooking.INSTANCE.setNumeroAdulti(0);
			CarrelloBooking.INSTANCE.setNumeroGiovani(Integer.parseInt(searchRequest.getYouthPassengerNumber()));
		}
		CarrelloBooking.INSTANCE.setNumeroBambini(Integer.parseInt(searchRequest.getChildPassengerNumber()));
		CarrelloBooking.INSTANCE.setNumeroNeonati(Integer.parseInt(searchRequest.getInfantPassengerNumber()));

		return searchRequest;
	}

	// ──────────────────────────────────────────────────────────────────────────
	// Tracking helpers
	// ──────────────────────────────────────────────────────────────────────────

	private void trackSearchEvent(boolean isSelected) {
		// The label joins the two city labels and the trip type, for example "Roma-MilanoOneWay";
		// the trip type comes from the host's isFlightSelected, not from this fragment's oneWay.
		String originIata = originIataText.getText().toString();
		String destinationIata = destinationIataText.getText().toString();
		String adults = adultCount;
		String children = childCount;
		String infants = infantCount;

		String flightRoute = originIata + "-" + destinationIata;
		String tripType = isSelected ? "OneWay" : "RoundTrip";
		String trackLabel = flightRoute + tripType;

		BookingAnalytics.getInstance().trackSearch(getContext(), trackLabel, children, adults, infants);
	}

	// ──────────────────────────────────────────────────────────────────────────
	// UI state helpers
	// ──────────────────────────────────────────────────────────────────────────

	private void setDateFieldsEnabled(boolean isEnabled) {
		// Passes the flag through ErrorHighlighter.setFieldValid, so false marks both date fields
		// invalid together.
		fieldValidator.setFieldValid(departureDateText, isEnabled);
		fieldValidator.setFieldValid(returnDateText, isEnabled);
	}

	private void refreshAirportFields() {
		updateAirportFields();
	}

	/**
	 * Fills the shared ConnectionTracker with the counts, departure label, airport codes, youth
	 * and Sicily flags and trip type before a multi-stop search. searchOneWayFlights sets the same
	 * fields inline, but takes origin and destination from the city labels cut at the first comma.
	 */
	private void storeTrackingData() {
		ConnectionTracker.getInstance().setSection(ConnectionTracker.Section.booking);
		ConnectionTracker.getInstance().setSeatNumber(adultCount);
		ConnectionTracker.getInstance().setGateCode(childCount);
		ConnectionTracker.getInstance().setBoardingZone(infantCount);
		ConnectionTracker.getInstance().setPassengerSurname(departureDateText.getText().toString());
		ConnectionTracker.getInstance().setDestination(destinationAirportText.getText().toString().trim());
		ConnectionTracker.getInstance().setOrigin(originAirportText.getText().toString().trim());

		ConnectionTracker.getInstance().setCheckedIn(isYouthSearch ? ConnectionTracker.ToggleState.si : ConnectionTracker.ToggleState.no);
		ConnectionTracker.getInstance().handleEvent(isSicilySearch ? ConnectionTracker.OptionalFlag.si : ConnectionTracker.OptionalFlag.no);

		if (isOneWay()) {
			ConnectionTracker.getInstance().setTripType(ConnectionTracker.TripType.andata);
		} else {
			ConnectionTracker.getInstance().setTripType(ConnectionTracker.TripType.andata_ritorno);
		}
	}

	// ──────────────────────────────────────────────────────────────────────────
	// Airport data builder
	// ──────────────────────────────────────────────────────────────────────────

	/**
	 * Loads the airport list from the local database, optionally filtering by flight type.
	 * @param flightTypeFilter flight type to filter by (empty string = no filter)
	 */
	private AirportListHolder buildAirportList(String flightTypeFilter) {
		// An empty filter keeps every airport; otherwise only airports whose flight type equals
		// the filter exactly are kept. Every call from openAirportPicker passes "".
		AirportListHolder holder = new AirportListHolder();
		Airportlist airportlist = new Airportlist();
		AirportDatabase db = new AirportDatabase(rootView.getContext());

		ArrayList<Airport> allAirports = db.getAllAirports();
		ArrayList<Airport> filtered = new ArrayList<>();

		for (Airport airport : allAirports) {
			if (!flightTypeFilter.equals("")) {
				if (airport.getFlighttype().equals(flightTypeFilter)) {
					filtered.add(airport);
				}
			} else {
				filtered.add(airport);
			}
		}

		airportlist.setAirports(filtered);
		holder.setAirportList(airportlist);
		return holder;
	}

	// ──────────────────────────────────────────────────────────────────────────
	// Factory methods
	// ──────────────────────────────────────────────────────────────────────────

	/**
	 * Creates a new FlightSearchFragment pre-filled with destination info.
	 */
	public static FlightSearchFragment newInstance(String iataDestination, String cityDestination) {
		// Puts the destination pair in the fragment arguments and turns marketing mode off on the
		// application object, so this fragment runs a normal search.
		FlightSearchFragment fragment = new FlightSearchFragment();
		Bundle args = new Bundle();
		args.putString(EXTRA_IATA_DEST, iataDestination);
		args.putString(EXTRA_CITY_DEST, cityDestination);
		fragment.setArguments(args);
		ITAApplication.getApplication().setMarketingEnabled(false);
		return fragment;
	}

	private AppSettings buildCalendarConfig(
		Date selectedDate,
		boolean[] enabledDates,
		boolean[] activeDays,
		Calendar seasonStartCal,
		Calendar seasonEndCal,
		Calendar todayCal,
		Calendar maxDateCal
	) {
		AppSettings config = new AppSettings();

		// Minimum and maximum come from whatever calendars the caller passes; openDatePicker
		// passes the dates shown in the departure and return fields. A one-way or multi-city pick
		// is of one date, so it gets no preset end.
		CalendarDate minDate = new CalendarDate(todayCal.get(Calendar.YEAR), todayCal.get(Calendar.MONTH),
				todayCal.get(Calendar.DAY_OF_MONTH), 0, 0);
		CalendarDate maxDate = new CalendarDate(maxDateCal.get(Calendar.YEAR), maxDateCal.get(Calendar.MONTH),
				maxDateCal.get(Calendar.DAY_OF_MONTH), 0, 0);

		config.timeoutSeconds = 12;
		config.retryOnFailure = false;
		config.cacheEnabled = true;
		config.showBanner = false;
		config.loggingEnabled = true;
		config.vibrate = false;

		// The language defaults to the device locale's language; anything other than "it" gives an
		// English calendar with offlineMode on.
		String locale = prefs.PreferenceStore.getString(requireContext(), "user_pref", "language", getResources().getConfiguration().locale.getLanguage());
		config.offlineMode = !locale.equals("it");
		config.locale = locale.equals("it") ? Locale.ITALIAN : Locale.ENGLISH;
		config.fullscreen = true;
		// One-way and multi-stop pick a single date, so the calendar works in single-date mode
		// whenever oneWay is set.
		config.notifyOnChange = isOneWay();

		if (ITAApplication.getApplication().getMarketingEnabled() && isOneWay()) {
			config.debugMode = true;
		}

		// A stored calendar account, when present, becomes the calendar's language and turns
		// verbose on.
		String calendarLanguage = SharedPrefsHelper.getCalendarAccount(getContext());
		if (calendarLanguage != null && !calendarLanguage.isEmpty()) {
			config.language = calendarLanguage;
			config.verbose = true;
		}

		config.cacheData = minDate;
		config.tempData = isOneWay() ? new CalendarDate() : maxDate;

		// The Monday-first order of the arrays is kept; showCalendar passes return availability
		// here and outbound availability into thresholds.
		ArrayList<Boolean> availability = new ArrayList<>();
		availability.add(activeDays[0]);
		availability.add(activeDays[1]);
		availability.add(activeDays[2]);
		availability.add(activeDays[3]);
		availability.add(activeDays[4]);
		availability.add(activeDays[5]);
		availability.add(activeDays[6]);
		config.activeFlags = availability;

		// The season window is written to two pairs of fields, appData and deviceData, then
		// sessionData and userData.
		CalendarDate startDate = new CalendarDate(seasonStartCal.get(Calendar.YEAR), seasonStartCal.get(Calendar.MONTH),
				seasonStartCal.get(Calendar.DAY_OF_MONTH), 0, 0);
		CalendarDate endDate = new CalendarDate(seasonEndCal.get(Calendar.YEAR), seasonEndCal.get(Calendar.MONTH),
				seasonEndCal.get(Calendar.DAY_OF_MONTH), 0, 0);
		config.appData = startDate;
		config.deviceData = endDate;

		ArrayList<Boolean> selectedDays = new ArrayList<>();
		selectedDays.add(enabledDates[0]);
		selectedDays.add(enabledDates[1]);
		selectedDays.add(enabledDates[2]);
		selectedDays.add(enabledDates[3]);
		selectedDays.add(enabledDates[4]);
		selectedDays.add(enabledDates[5]);
		selectedDays.add(enabledDates[6]);
		config.thresholds = selectedDays;

		config.sessionData = new CalendarDate(seasonStartCal.get(Calendar.YEAR), seasonStartCal.get(Calendar.MONTH),
				seasonStartCal.get(Calendar.DAY_OF_MONTH), 0, 0);
		config.userData = new CalendarDate(seasonEndCal.get(Calendar.YEAR), seasonEndCal.get(Calendar.MONTH),
				seasonEndCal.get(Calendar.DAY_OF_MONTH), 0, 0);

		return config;
	}

	public static FlightSearchFragment newDiscountInstance(boolean isYouth, boolean isSicily) {
		// Sets the flags on the instance directly; onCreate reads the matching extras only while a
		// flag is false, so a flag set true here is never cleared.
		FlightSearchFragment fragment = new FlightSearchFragment();
		fragment.isSicilySearch = isSicily;
		fragment.isYouthSearch = isYouth;
		ITAApplication.getApplication().setMarketingEnabled(false);
		return fragment;
	}

	// ──────────────────────────────────────────────────────────────────────────
	// Airport picker
	// ──────────────────────────────────────────────────────────────────────────

	/**
	 * Opens the airport picker for the given request code and optional flight-type filter.
	 */
	private void openAirportPicker(int requestCode, String flightTypeFilter) {
		// Adds the picker over R.id.details and puts it on the back stack; onAirportSelected pops
		// it after a pick.
		AirportListFragment picker = AirportListFragment.Companion.newInstance(this, 1, requestCode);
		picker.setAirports(buildAirportList(flightTypeFilter));
		picker.setDeparture(isDepartureAirportPicker);
		requireActivity().getSupportFragmentManager().beginTransaction().addToBackStack("listaAeroportiFragment")
				.add(R.id.details, picker, "listaAeroportiFragment").commit();
	}

	// ──────────────────────────────────────────────────────────────────────────
	// Calendar display
	// ──────────────────────────────────────────────────────────────────────────

	private void showCalendar(
		Date selectedDate,
		boolean[] enabledDates,
		boolean[] activeDays,
		Calendar seasonStartCal,
		Calendar seasonEndCal,
		Calendar todayCal,
		Calendar maxDateCal
	) {
		AppSettings settings = buildCalendarConfig(
				selectedDate, enabledDates, activeDays,
				seasonStartCal, seasonEndCal, todayCal, maxDateCal);

		// A second call while a calendar is shown builds the settings and drops them, so only one
		// calendar is added at a time.
		if (calendarFragment == null) {
			calendarFragment = CalendarFragment.CalendarFactory.create(this, settings, isMultiStop);
			FragmentTransaction ft = hostActivity.getSupportFragmentManager().beginTransaction();
			ft.add(R.id.details, calendarFragment, "CALENDAR_FRAGMENT");
			ft.addToBackStack("CALENDAR_FRAGMENT");
			ft.commit();
		}
	}

	/**
	 * Opens the date picker. Computes the season window based on marketing mode
	 * (multi-leg exchange rules), then launches CalendarFragment.
	 */
	private void openDatePicker() {
		// Both date labels must parse as "dd/MM/yy", even in one-way mode, or the generic error
		// alert appears instead of a calendar. The departure label becomes the calendar's minimum
		// and the return label its maximum.
		setupActionBar();
		setTitleUpper(hostActivity.getResources().getString(R.string.select_dates));

		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
		try {
			String depStr = departureDateText.getText().toString();
			String retStr = returnDateText.getText().toString();

			Calendar depDate = Calendar.getInstance();
			Calendar retDate = Calendar.getInstance();
			depDate.setTime(dateFormat.parse(depStr));
			retDate.setTime(dateFormat.parse(retStr));

			// Apply exchange mode restrictions on season window (marketing mode)
			if (ITAApplication.getApplication().getMarketingEnabled()
					&& firstFlight != null && secondFlight != null) {

				// Outbound-only: limit end of season to secondFlight date
				if (firstFlight.isCambioVolo() && !secondFlight.isCambioVolo()) {
					String newEndDate = DateUtils.formatShortDate(
						Integer.parseInt(secondFlight.getDay()),
						Integer.parseInt(secondFlight.getMonth()) - 1,
						Integer.parseInt(secondFlight.getYear())
					);
					// The season fields are moved in place, so the clamp lasts until the next
					// empty-day reply replaces them.
					seasonEnd.setTime(dateFormat.parse(newEndDate));
				}

				// Return-only: limit start of season to firstFlight date
				if (!firstFlight.isCambioVolo() && secondFlight.isCambioVolo()) {
					String newStartDate = DateUtils.formatShortDate(
						Integer.parseInt(firstFlight.getDay()),
						Integer.parseInt(firstFlight.getMonth()) - 1,
						Integer.parseInt(firstFlight.getYear())
					);
					seasonStart.setTime(dateFormat.parse(newStartDate));
				}
			}

			// Determine which calendar setup to open
			if (isOneWay() && !isMultiStop) {
				Date dep = DateUtils.parseShortDate(departureDateText.getText().toString());
				showCalendar(dep, outboundDaysAvailable, returnDaysAvailable,
						seasonStart, seasonEnd, depDate, retDate);

			} else if (!isOneWay() && !isMultiStop) {
				// The "length > 1" test mirrors buildSearchRequest; with a blank return the
				// calendar opens with no selected date.
				if (returnDateText.getText().length() > 1) {
					Date dep = DateUtils.parseShortDate(departureDateText.getText().toString());
					showCalendar(dep, outboundDaysAvailable, returnDaysAvailable,
							seasonStart, seasonEnd, depDate, retDate);
				} else {
					showCalendar(null, outboundDaysAvailable, returnDaysAvailable,
							seasonStart, seasonEnd, depDate, retDate);
				}

			} else if (isMultiStop) {
				// For the second leg the season start is replaced by the first stop's date, so the
				// second leg cannot be picked before the first.
				if (isSelectingReturnDate1) {
					Calendar returnMinDate = Calendar.getInstance();
					returnMinDate.setTime(dateFormat.parse(firstStopDepartureDateText.getText().toString()));
					Date dep = DateUtils.parseShortDate(firstStopDepartureDateText.getText().toString());
					showCalendar(dep, outboundDaysAvailable, returnDaysAvailable,
							returnMinDate, seasonEnd, depDate, retDate);
				} else {
					Date dep = DateUtils.parseShortDate(firstStopDepartureDateText.getText().toString());
					showCalendar(dep, outboundDaysAvailable, returnDaysAvailable,
							seasonStart, seasonEnd, depDate, retDate);
				}
			}

		} catch (Exception e) {
			hostActivity.showAlert(null, getString(R.string.generic_error), getString(android.R.string.ok), null, null, null);
		}
	}

	// ──────────────────────────────────────────────────────────────────────────
	// Mode transitions (Round-Trip ↔ One-Way ↔ Multi-Stop)
	// ──────────────────────────────────────────────────────────────────────────

	/** Switches UI to Round-Trip mode and restores last search dates. */
	private void showRoundTripMode() {
		// Tab colours and indicators mark round trip, then the stored app-wide departure and
		// return dates are reconciled before the labels are refilled.
		oneWaySwitchText.setTextColor(getResources().getColor(R.color.itaGray));
		roundTripSwitchText.setTextColor(getResources().getColor(R.color.light_black));
		multiStopSwitchText.setTextColor(getResources().getColor(R.color.itaGray));

		roundTripSelectedIndicator.setVisibility(View.VISIBLE);
		oneWaySelectedIndicator.setVisibility(View.GONE);
		multiStopSelectedIndicator.setVisibility(View.GONE);

		returnDateText.setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.non_multitratta_container).setVisibility(View.VISIBLE);

		Date prevDeparture = ITAApplication.getApplication().getLastRunDate();
		Date prevReturn = ITAApplication.getApplication().getRegistrationDate();

		if (prevDeparture != null && prevReturn != null) {
			// A return before the departure is moved to one day (86,400,000 ms) after it:
			// departure 12/06/25 with return 10/06/25 gives 13/06/25, written back to the app-wide
			// return date.
			if (prevDeparture.after(prevReturn)) {
				prevReturn.setTime(prevDeparture.getTime() + 1000 * 60 * 60 * 24);
				returnDateText.setText(DateFormat.format("dd/MM/yy", prevReturn).toString());
				ITAApplication.getApplication().setRegistrationDate(prevReturn);
			}
		} else {
			// If either stored date is missing, both restart as today and tomorrow.
			Date today = new Date();
			Date nextDay = new Date();
			nextDay.setTime(today.getTime() + 1000 * 60 * 60 * 24);
			ITAApplication.getApplication().setRegistrationDate(nextDay);
			ITAApplication.getApplication().setLastRunDate(today);
			returnDateText.setText(DateFormat.format("dd/MM/yy", nextDay).toString());
			departureDateText.setText(DateFormat.format("dd/MM/yy", today).toString());
		}

		// oneWay is cleared before setChecked(true), so the switch listener sees oneWay false and
		// does not call this method again.
		setOneWay(false);
		multiStopContainer.setVisibility(View.GONE);
		isMultiStop = false;

		returnDateBox.setVisibility(View.VISIBLE);
		roundTripSwitch.setChecked(true);
		// Labels are refreshed last, after oneWay and isMultiStop hold their new values, because
		// updateDateFields branches on both.
		updateDateFields();
	}

	/** Switches UI to Multi-Stop mode with initial leg info set to the selected airports. */
	private void showMultiStopMode() {
		// Only on entering the mode: a leg's date, picked in multi-stop, keeps the cards' airports.
		if (!isMultiStop && originAirport != null && destinationAirport != null) {
			firstStopOriginIataText.setText(originAirport.getCity());
			firstStopDestinationIataText.setText(destinationAirport.getCity());
			firstStopOriginAirportText.setText(originAirport.getIata());
			firstStopDestinationAirportText.setText(destinationAirport.getIata());

			// The second card is the first leg reversed, from the destination back to the origin.
			secondStopOriginIataText.setText(destinationAirport.getCity());
			secondStopDestinationIataText.setText(originAirport.getCity());
			secondStopOriginAirportTextView.setText(destinationAirport.getIata());
			secondStopOriginAirportText.setText(originAirport.getIata());
		}
		isMultiStop = true;

		oneWaySwitchText.setTextColor(getResources().getColor(R.color.itaGray));
		roundTripSwitchText.setTextColor(getResources().getColor(R.color.itaGray));
		multiStopSwitchText.setTextColor(getResources().getColor(R.color.light_black));

		roundTripSelectedIndicator.setVisibility(View.GONE);
		oneWaySelectedIndicator.setVisibility(View.GONE);
		multiStopSelectedIndicator.setVisibility(View.VISIBLE);

		returnDateBox.setVisibility(View.GONE);
		rootView.findViewById(R.id.non_multitratta_container).setVisibility(View.GONE);

		// Multi-stop picks one date per leg, so oneWay is set; the switch is left alone here.
		setOneWay(true);
		updateDateFields();
		multiStopContainer.setVisibility(View.VISIBLE);
	}

	/** Assigns a discount type string based on which special mode is active. */
	private void setDiscountType(boolean isYouth, boolean isSicily) {
		// Youth wins over Sicily when both flags are set.
		if (isYouth) {
			discountType = "youth";
		} else if (isSicily) {
			discountType = "sicily";
		} else {
			discountType = "none";
		}
	}

	/** Switches UI to One-Way mode. Retains the last departure date if available. */
	private void showOneWayMode() {
		oneWaySwitchText.setTextColor(getResources().getColor(R.color.light_black));
		roundTripSwitchText.setTextColor(getResources().getColor(R.color.itaGray));
		multiStopSwitchText.setTextColor(getResources().getColor(R.color.itaGray));

		roundTripSelectedIndicator.setVisibility(View.GONE);
		oneWaySelectedIndicator.setVisibility(View.VISIBLE);
		multiStopSelectedIndicator.setVisibility(View.GONE);

		returnDateText.setVisibility(View.GONE);
		rootView.findViewById(R.id.non_multitratta_container).setVisibility(View.VISIBLE);

		// oneWay is set before setChecked(false), so the switch listener sees oneWay true and does
		// not call this method again.
		setOneWay(true);
		multiStopContainer.setVisibility(View.GONE);
		isMultiStop = false;

		returnDateBox.setVisibility(View.GONE);
		roundTripSwitch.setChecked(false);

		// Today is stored as the one-way departure only when none is stored yet; an earlier pick
		// is kept.
		if (ITAApplication.getApplication().getFirstRunDate() == null) {
			Date departure = new Date();
			departureDateText.setText(DateFormat.format("dd/MM/yy", departure).toString());
			ITAApplication.getApplication().setFirstRunDate(departure);
		}
		updateDateFields();
	}

	// ──────────────────────────────────────────────────────────────────────────
	// Date validation
	// ──────────────────────────────────────────────────────────────────────────

	/**
	 * Validates the selected departure (and optional return) date against today's date.
	 * Marks both date fields invalid if any date is in the past or missing.
	 *
	 * @return true if dates are valid
	 */
	private boolean areDatesValid() {
		// "Today" is cut to midnight, so a departure dated today passes and only earlier dates
		// fail. Failures mark both date fields invalid through setDateFieldsEnabled(false).
		Calendar depCal;
		Calendar retCal;
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);

		if (isOneWay()) {
			depCal = Calendar.getInstance();
			// Before onCreateView binds the views the label is null, and the dates count as
			// invalid.
			if (departureDateText == null) {
				setDateFieldsEnabled(false);
				return false;
			}
			String depLabel = departureDateText.getText().toString();
			if (depLabel.length() <= 0) {
				setDateFieldsEnabled(false);
				return false;
			} else {
				depCal.setTime(DateUtils.parseShortDate(depLabel));
				if (depCal.before(today)) {
					setDateFieldsEnabled(false);
					return false;
				}
			}
		} else {
			// Round-trip / Multi-leg
			depCal = Calendar.getInstance();
			retCal = Calendar.getInstance();

			if (departureDateText != null) {
				String depLabel = departureDateText.getText().toString();
				if (depLabel != null && depLabel.length() > 0) {
					// An empty departure label leaves depCal at the current time instead of
					// parsing it.
					depCal.setTime(DateUtils.parseShortDate(depLabel));
				}
			}

			if (returnDateText != null) {
				String retLabel = returnDateText.getText().toString();
				if (retLabel.length() > 0) {
					retCal.setTime(DateUtils.parseShortDate(retLabel));
				} else {
					// An empty return label switches the fragment to one-way, and only the
					// departure is then checked.
					oneWay = true;
				}
			}

			if (!isOneWay()) {
				boolean valid = true;
				// For round trip, a return before departure fails: departure 10/06/25 with return
				// 08/06/25 returns false. A return in the past fails even when the other checks
				// passed.
				if (retCal.before(depCal)) {
					setDateFieldsEnabled(false);
					valid = false;
				}
				if (depCal.before(today)) {
					setDateFieldsEnabled(false);
					valid = false;
				}
				if (retCal.before(today)) {
					setDateFieldsEnabled(false);
					return false;
				}
				return valid;
			} else {
				if (depCal.before(today)) {
					setDateFieldsEnabled(false);
					return false;
				}
			}
		}

		return true;
	}

	// ──────────────────────────────────────────────────────────────────────────
	// Callbacks
	// ──────────────────────────────────────────────────────────────────────────

	@Override
	public void onFlightSearchSuccess(CercaVoliBO flightSearchResponse) {
		// Logs the response's error message, then runs the same booking hand-off that a result
		// without continuity data gets.
		hideProgress();
		AnalyticsManager.getInstance().trackEvent(
			getContext(), "ActionCercaVoli",
			"https://mobile.airline.example/Booking/Search",
			flightSearchResponse.getError().getMessage(),
			AnalyticsEvent.SCREEN_PROFILE.getValue()
		);
		openBookingWebView();
	}

	@Override
	public void onPassengersChosen(PassengersChoiceItem choice, ItemCategory category) {
		// The bottom sheet's counts replace the string counts, and both summary labels are
		// refreshed; passengerData is not updated here.
		adultCount = choice.getAdults().toString();
		childCount = choice.getChildren().toString();
		infantCount = choice.getInfants().toString();
		updatePassengerSummary(choice.getAdults().toString(), choice.getChildren().toString(), choice.getInfants().toString());
	}

	@Override
	public void onEmptyDayFound(EmptyDayBO emptyDayResponse) {
		// Each weekday is available only when its field is exactly "true", case included. Outbound
		// days come from the outbound availability block and return days from the return block.
		outboundDaysAvailable[0] = emptyDayResponse.getRoot().getAvailabilityBO().getMondaySummer().equals("true");
		outboundDaysAvailable[1] = emptyDayResponse.getRoot().getAvailabilityBO().getTuesdaySummer().equals("true");
		outboundDaysAvailable[2] = emptyDayResponse.getRoot().getAvailabilityBO().getWednesdaySummer().equals("true");
		outboundDaysAvailable[3] = emptyDayResponse.getRoot().getAvailabilityBO().getThursdaySummer().equals("true");
		outboundDaysAvailable[4] = emptyDayResponse.getRoot().getAvailabilityBO().getFridaySummer().equals("true");
		outboundDaysAvailable[5] = emptyDayResponse.getRoot().getAvailabilityBO().getSaturdaySummer().equals("true");
		outboundDaysAvailable[6] = emptyDayResponse.getRoot().getAvailabilityBO().getSundaySummer().equals("true");

		returnDaysAvailable[0] = emptyDayResponse.getRoot().getAvailabilityRTNBO().getMondaySummer().equals("true");
		returnDaysAvailable[1] = emptyDayResponse.getRoot().getAvailabilityRTNBO().getTuesdaySummer().equals("true");
		returnDaysAvailable[2] = emptyDayResponse.getRoot().getAvailabilityRTNBO().getWednesdaySummer().equals("true");
		returnDaysAvailable[3] = emptyDayResponse.getRoot().getAvailabilityRTNBO().getThursdaySummer().equals("true");
		returnDaysAvailable[4] = emptyDayResponse.getRoot().getAvailabilityRTNBO().getFridaySummer().equals("true");
		returnDaysAvailable[5] = emptyDayResponse.getRoot().getAvailabilityRTNBO().getSaturdaySummer().equals("true");
		returnDaysAvailable[6] = emptyDayResponse.getRoot().getAvailabilityRTNBO().getSundaySummer().equals("true");

		// The season window comes from the outbound block only.
		String startSummer = emptyDayResponse.getRoot().getAvailabilityBO().getStartSummer();
		String endSummer = emptyDayResponse.getRoot().getAvailabilityBO().getEndSummer();
		seasonStart = DateUtils.parseCalendar(getContext(), startSummer);
		seasonEnd = DateUtils.parseCalendar(getContext(), endSummer);

		int startComparison = seasonStart.compareTo(Calendar.getInstance());
		int endComparison = seasonEnd.compareTo(Calendar.getInstance());

		// A season that started in the past is moved to start now.
		if (startComparison < 0) {
			seasonStart = Calendar.getInstance();
		}
		// A season that has already ended becomes now to 365 days ahead with every weekday off, so
		// the calendar opens with no day available.
		if (endComparison < 0) {
			seasonStart = Calendar.getInstance();
			seasonEnd = Calendar.getInstance();
			seasonEnd.add(Calendar.DATE, 365);
			for (int i = 0; i < 7; i++) {
				returnDaysAvailable[i] = false;
				outboundDaysAvailable[i] = false;
			}
		}

		hideProgress();
		openDatePicker();
	}

	@Override
	public void onEmptyDayUpdated(EmptyDayBO emptyDayUpdatedResponse) {
		// Leaves the availability arrays as they were and fills in only a missing season window,
		// from now to 365 days ahead.
		hideProgress();
		if (seasonStart == null) seasonStart = Calendar.getInstance();
		if (seasonEnd == null) {
			seasonEnd = Calendar.getInstance();
			seasonEnd.add(Calendar.DATE, 365);
		}
		openDatePicker();
	}

	@Override
	public void onFlightSearchResult(CercaVoliBO flightSearchResponse, boolean isReturn) {
		hideProgress();
		// The full response is serialised with Gson for tracking, before the null checks below.
		AnalyticsManager.getInstance().trackResponse(
			getContext(), "ActionCercaVoli",
			"https://mobile.airline.example/Booking/Search",
			new Gson().toJson(flightSearchResponse),
			AnalyticsEvent.SCREEN_PROFILE.getValue()
		);

		// With a null response or root only the progress indicator is hidden. Otherwise the stored
		// round-trip dates are cleared before the result is handled.
		if (flightSearchResponse != null && flightSearchResponse.getRoot() != null) {
			ITAApplication.getApplication().setLastRunDate(null);
			ITAApplication.getApplication().setRegistrationDate(null);

			trackSearchEvent(listener.isFlightSelected());

			// Territorial continuity flow
			if (flightSearchResponse.getRoot() != null &&
					flightSearchResponse.getRoot().getContinuitaterritoriale() != null &&
					flightSearchResponse.getRoot().getContinuitaterritoriale().length() > 0) {

				ConnectionTracker.getInstance().setUpgradeOffered(ConnectionTracker.ChoiceFlag.si);
				Travel travel = new Travel(originAirportText.getText().toString(),
					destinationAirportText.getText().toString(),
					isOneWay(),
					departureDateText.getText().toString(),
					returnDateText.getText().toString());

				ArrayList<PassengerData> passengers = new ArrayList<>();
				passengers.add(new PassengerData(Integer.parseInt(adultCount), "ADT"));
				passengers.add(new PassengerData(Integer.parseInt(childCount), "CHD"));
				passengers.add(new PassengerData(Integer.parseInt(infantCount), "INF"));

				ArrayList<String> carriers = new ArrayList<>();
				carriers.add("CFFITA");
				carriers.add("CFFITAP");
				carriers.add("CFFITAJ");

				listener.onSearchResult(true, flightSearchResponse, travel, passengers, carriers);
			} else {
				openBookingWebView();
			}
		}
	}

	@Override
	public void onSyncResult(CalendarDate startDate, CalendarDate endDate, boolean oneWayType, boolean multiStop) {
		// A first-leg or single pick replaces departureDate, while a second-leg pick writes
		// secondStopDate and keeps departureDate.
		if (!isSelectingReturnDate1) departureDate = null;
		if (!startDate.isEmpty()) {
			if (!isSelectingReturnDate1) {
				departureDate = startDate.format2("dd/MM/yyyy", Locale.ITALIAN);
			} else {
				secondStopDate = startDate.format2("dd/MM/yyyy", Locale.ITALIAN);
			}

			if (returnDate != null && returnDate.length() > 0) {
				// The stored return must be a day/month/year string split on "/", since its three
				// parts become the CalendarDate fields.
				String[] parts = returnDate.split("/");
				CalendarDate returnClean = new CalendarDate();
				returnClean.setYear(Integer.parseInt(parts[2]));
				returnClean.setMonth(Integer.parseInt(parts[1]) - 1);
				returnClean.setDay(Integer.parseInt(parts[0]));

				// CalendarDate.compareTo returns -1 when this date is the later one, so the return
				// date is rewritten only when the chosen start date is after it. It then
				// becomes the day after the chosen start date, for example a start of 10/06/2025
				// gives 11/06/2025.
				if (startDate.compareTo(returnClean) == -1) {
					returnClean.fromMillis(startDate.toDate().getTime());
					Calendar temp = Calendar.getInstance();
					temp.set(returnClean.getYear(), returnClean.getMonth(), returnClean.getDay());
					temp.add(Calendar.DATE, 1);
					returnClean.fromMillis(temp.getTimeInMillis());
					returnDate = returnClean.format2("dd/MM/yyyy", Locale.ITALIAN);
				}
			}
			ITAApplication.getApplication().setFirstRunDate(startDate.toDate());
		}

		// A round-trip pick with an end date replaces the return string and stores both ends as
		// the app-wide departure and return dates.
		if (!oneWayType && !endDate.isEmpty()) {
			returnDate = endDate.format2("dd/MM/yyyy", Locale.ITALIAN);
			ITAApplication.getApplication().setLastRunDate(startDate.toDate());
			ITAApplication.getApplication().setRegistrationDate(endDate.toDate());
		}

		// The calendar's type decides the mode from here on; the branches below apply it and
		// refill the labels through updateDateFields.
		oneWay = oneWayType;

		if (multiStop) {
			// In multi-stop the adapter's selected row gets the new departure; a second-leg pick
			// is instead written into the main departure label.
			if (segmentAdapter.getSelected() != null && !isSelectingReturnDate1) {
				segmentAdapter.getSelected().setDepartureDate(departureDate);
			} else if (isSelectingReturnDate1) {
				departureDateText.setText(secondStopDate);
			}
			showMultiStopMode();
			onTrattaRemoved();
		} else if (oneWayType) {
			showOneWayMode();
		} else {
			showRoundTripMode();
		}

		// onResume clears the field, so the calendar is found among the activity's fragments
		// before it is removed.
		if (calendarFragment == null) {
			for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
				if (fragment instanceof CalendarFragment) {
					calendarFragment = (CalendarFragment) fragment;
					break;
				}
			}
		}
		requireActivity().getSupportFragmentManager().beginTransaction().remove(calendarFragment).commit();
		calendarFragment = null;
	}

	@Override
	public void onTrattaRemoved() {
	}

	@Override
	public void onFlightSearchMessage(String message) {
		// The message is stored on the application object as its region name.
		ITAApplication.getApplication().setRegionName(message);
	}

	// ──────────────────────────────────────────────────────────────────────────
	// Flight search
	// ──────────────────────────────────────────────────────────────────────────

	public void searchOneWayFlights() {
		// Used for both one way and round trip: it validates, builds and stores the request, fills
		// the tracker and cart dates, adds the feature flag and loyalty ids, then sends it.
		if (isFormValid()) {
			showProgress();
			CercaVoliBI searchRequest = buildSearchRequest();
			PreferenceStore.saveObjectByKey(hostActivity, searchRequest, "ricerca_volo_object");

			ConnectionTracker.getInstance().setSection(ConnectionTracker.Section.booking);
			ConnectionTracker.getInstance().setSeatNumber(adultCount);
			ConnectionTracker.getInstance().setGateCode(childCount);
			ConnectionTracker.getInstance().setBoardingZone(infantCount);
			ConnectionTracker.getInstance().setPassengerSurname(departureDateText.getText().toString());
			// Origin and destination for tracking come from the city labels, cut at the first
			// comma.
			ConnectionTracker.getInstance().setDestination(destinationIataText.getText().toString().split(",")[0].trim());
			ConnectionTracker.getInstance().setOrigin(originIataText.getText().toString().split(",")[0].trim());
			ConnectionTracker.getInstance().setCheckedIn(isYouthSearch ? ConnectionTracker.ToggleState.si : ConnectionTracker.ToggleState.no);
			ConnectionTracker.getInstance().handleEvent(isSicilySearch ? ConnectionTracker.OptionalFlag.si : ConnectionTracker.OptionalFlag.no);

			String outboundDate = searchRequest.getDepartureDate();
			// The cart's leg-date list gets the outbound date, and for round trip also the return
			// date, each formatted with its weekday.
			CarrelloBooking.INSTANCE.getListaDateTratte().add(AppUtils.formatDateWithDay(getContext(), outboundDate));

			if (isOneWay()) {
				ConnectionTracker.getInstance().setTripType(ConnectionTracker.TripType.andata);
			} else {
				ConnectionTracker.getInstance().setTripType(ConnectionTracker.TripType.andata_ritorno);
				String returnDateStr = searchRequest.getReturnDate();
				CarrelloBooking.INSTANCE.getListaDateTratte().add(AppUtils.formatDateWithDay(getContext(), returnDateStr));
			}

			// The flag is sent as the string "true" or "false".
			searchRequest.setVersion36(DisabledFeature.isEnabled() ? "true" : "false");

			// Loyalty ids default to "" when not stored, so a user without them still searches.
			SharedPreferences loyaltyPrefs = requireContext().getSharedPreferences("loyalty_preferences", Context.MODE_PRIVATE);
			String userId = loyaltyPrefs.getString("user_id", "");
			String accountId = loyaltyPrefs.getString("account_id", "");
			searchRequest.setUserId(userId);
			searchRequest.setAccountId(accountId);

			new FlightSearchRequest(hostActivity, this, null).execute(searchRequest);
		}
	}

	/**
	 * Updates the passenger count TextViews with properly pluralized labels.
	 */
	public void updatePassengerSummary(String adultStr, String childStr, String infantStr) {
		// Joins the non-zero counts with ", ", using singular or plural labels: "2", "1", "0"
		// gives two adults and one child with no infants. Counts that are empty or not numbers are
		// left out.
		String summary = "";

		if (!isYouthSearch) {
			// Adults portion
			if (adultStr != null && adultStr.length() > 0) {
				try {
					int count = Integer.parseInt(adultStr);
					if (count > 0) {
						summary = summary + adultStr + (count == 1 ? " " + hostActivity.getString(R.string.adult) : " " + hostActivity.getString(R.string.adults));
					}
				} catch (Exception ignored) { }
			}

			// Children portion
			if (childStr != null && childStr.length() > 0) {
				try {
					int count = Integer.parseInt(childStr);
					if (count > 0) {
						String separator = summary.length() > 0 ? ", " : "";
						summary = summary + separator + childStr + (count == 1 ? " " + hostActivity.getString(R.string.child) : " " + hostActivity.getString(R.string.children));
					}
				} catch (Exception ignored) { }
			}

			// Infants portion
			if (infantStr != null && infantStr.length() > 0) {
				try {
					int count = Integer.parseInt(infantStr);
					if (count > 0) {
						String separator = summary.length() > 0 ? ", " : "";
						summary = summary + separator + infantStr + (count == 1 ? " " + hostActivity.getString(R.string.infant) : " " + hostActivity.getString(R.string.infants));
					}
				} catch (Exception ignored) { }
			}

		} else {
			// Youth flow — adults only
			if (adultStr != null && adultStr.length() > 0) {
				try {
					int count = Integer.parseInt(adultStr);
					if (count > 0) {
						summary = summary + adultStr + (count == 1 ? " " + hostActivity.getString(R.string.giovane) : " " + hostActivity.getString(R.string.giovani));
					}
				} catch (Exception ignored) { }
			}
		}

		// Both labels get the same text, so the one-way and multi-stop forms stay in step.
		passengerCountText.setText(summary);
		multiStopPassengerCountText.setText(summary);
	}

	// ──────────────────────────────────────────────────────────────────────────
	// Default airport loading
	// ──────────────────────────────────────────────────────────────────────────

	public void loadDefaultAirports() {
		// In marketing mode the airports set in onCreate are shown as they are. Otherwise missing
		// airports come from the last saved search, then from the local database, and any failure
		// leaves the fields unchanged.
		if (ITAApplication.getApplication().getMarketingEnabled()) {
			refreshAirportFields();
		} else {
			try {
				// Load last used out-bound airport, fall back to FCO
				if (originAirport == null) {
					if (getContext() != null) {
						originAirport = SharedPrefsHelper.getLastSearchOut(getContext());
						// The saved destination is read only while the origin is also being
						// loaded; a preset origin with no destination falls through to the
						// database default below.
						if (destinationAirport == null) {
							destinationAirport = SharedPrefsHelper.getLastSearchIn(getContext());
						}
					} else if (hostActivity != null) {
						originAirport = SharedPrefsHelper.getLastSearchOut(hostActivity);
						if (destinationAirport == null) {
							destinationAirport = SharedPrefsHelper.getLastSearchIn(hostActivity);
						}
					}
					// With nothing saved, the origin comes from the airport database by code and
					// is saved at once, so the next load finds it.
					if (originAirport == null) {
						AirportDatabase db = new AirportDatabase(rootView.getContext());
						Airport fco = db.findAirportByCode("FCO");
						originAirport = new AirportItem("", fco.getCode(), fco.getCity(), fco.getCountry(), fco.getName(), fco.getFlighttype(), fco.getType());
						SharedPrefsHelper.setLastSearchOut(getContext(), originAirport);
					}
				}

				// Load last used return airport, fall back to LIN
				if (destinationAirport == null) {
					AirportDatabase db = new AirportDatabase(rootView.getContext());
					Airport lin = db.findAirportByCode("LIN");
					destinationAirport = new AirportItem("", lin.getCode(), lin.getCity(), lin.getCountry(), lin.getName(), lin.getFlighttype(), lin.getType());
					SharedPrefsHelper.setLastSearchIn(getContext(), destinationAirport);
				}

				updateAirportFields();
			} catch (Exception ignored) {
			}
		}
	}

	@Override
	public void onRouteSelected(String origin, String destination) {
		// A route chosen in the multi-leg adapter starts the same empty-day lookup as a date box
		// tap.
		searchEmptyDaysForRoute(origin, destination);
	}

	// ──────────────────────────────────────────────────────────────────────────
	// Getters / setters
	// ──────────────────────────────────────────────────────────────────────────

	public void setOneWay(boolean oneWay) {
		this.oneWay = oneWay;
	}

	public boolean isOneWay() {
		return oneWay;
	}

	// ──────────────────────────────────────────────────────────────────────────
	// Fragment lifecycle
	// ──────────────────────────────────────────────────────────────────────────

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this request code with RESULT_OK refreshes the airport labels.
		if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
			updateAirportFields();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that is not a BookingView is logged, and listener stays null.
			listener = (BookingView) activity;
		} catch (ClassCastException exception) {
			ITAApplication.logException(exception);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Clears the stored round-trip dates, the cart (the MTO variant in marketing mode) and the
		// tracker, then derives airports, dates, mode and counts from the host activity's extras.
		super.onCreate(savedInstanceState);

		// Reset date state
		ITAApplication.getApplication().setLastRunDate(null);
		ITAApplication.getApplication().setRegistrationDate(null);

		if (ITAApplication.getApplication().getMarketingEnabled()) {
			CarrelloBooking.INSTANCE.clearForMTO(hostActivity);
		} else {
			CarrelloBooking.INSTANCE.clearAll(hostActivity);
		}

		ConnectionTracker.getInstance().reset();
		Bundle args = hostActivity.getIntent().getExtras();

		if (args != null) {
			// Destination passed in the extras
			if (args.getString(EXTRA_IATA_DEST) != null && args.getString(EXTRA_CITY_DEST) != null) {
				String destIata = args.getString(EXTRA_IATA_DEST);
				String destCity = args.getString(EXTRA_CITY_DEST);
				destinationAirport = new AirportItem("", destIata, destCity, "", "", "", "");
			} else {
				if (!isYouthSearch) {
					isYouthSearch = args.getBoolean(EXTRA_YOUTH_OFFER);
				}
				if (!isSicilySearch) {
					isSicilySearch = args.getBoolean(EXTRA_SICILY_FLIGHT);
				}
				// The Sicily flag is also stored on the application object.
				ITAApplication.getApplication().setNotificationsEnabled(isSicilySearch);

				departureDate = "";
				returnDate = "";

				boolean hasAirportData = false;
				String departOrigIata = "";
				String departOrigCity = "";
				String departDestIata = "";
				String departDestCity = "";

				// In marketing mode the route and dates come from the MTO flights: both changed
				// gives a round trip over the first flight's route, and one changed gives a
				// one-way search over that flight. Airport data counts as present even if neither
				// flight is changed.
				if (ITAApplication.getApplication().getMarketingEnabled()) {
					// Marketing / MTO mode — read segments from cart
					firstFlight = CarrelloBooking.INSTANCE.getVoloMTO().getFlights().get(0);
					if (CarrelloBooking.INSTANCE.getVoloMTO().getFlights().size() > 1) {
						secondFlight = CarrelloBooking.INSTANCE.getVoloMTO().getFlights().get(1);
					}

					if (firstFlight != null && secondFlight != null) {
						if (firstFlight.isCambioVolo() && secondFlight.isCambioVolo()) {
							departOrigIata = firstFlight.getOriginIataCode();
							departOrigCity = firstFlight.getOriginCityName();
							departDestIata = firstFlight.getArrivalIataCode();
							departDestCity = firstFlight.getArrivalCityName();

							// Month values are passed zero-based to formatShortDate, as
							// openDatePicker does.
							String outDate = DateUtils.formatShortDate(
								Integer.parseInt(firstFlight.getDay()),
								Integer.parseInt(firstFlight.getMonth()) - 1,
								Integer.parseInt(firstFlight.getYear())
							);
							departureDate = outDate;

							String retDate = DateUtils.formatShortDate(
								Integer.parseInt(secondFlight.getDay()),
								Integer.parseInt(secondFlight.getMonth()) - 1,
								Integer.parseInt(secondFlight.getYear())
							);
							returnDate = retDate;
							oneWay = false;
						}

						if (firstFlight.isCambioVolo() && !secondFlight.isCambioVolo()) {
							departOrigIata = firstFlight.getOriginIataCode();
							departOrigCity = firstFlight.getOriginCityName();
							departureDate = DateUtils.formatShortDate(
								Integer.parseInt(firstFlight.getDay()),
								Integer.parseInt(firstFlight.getMonth()) - 1,
								Integer.parseInt(firstFlight.getYear())
							);
							departDestIata = firstFlight.getArrivalIataCode();
							departDestCity = firstFlight.getArrivalCityName();
							oneWay = true;
						}

						if (!firstFlight.isCambioVolo() && secondFlight.isCambioVolo()) {
							departOrigIata = secondFlight.getOriginIataCode();
							departOrigCity = secondFlight.getOriginCityName();
							departureDate = DateUtils.formatShortDate(
								Integer.parseInt(secondFlight.getDay()),
								Integer.parseInt(secondFlight.getMonth()) - 1,
								Integer.parseInt(secondFlight.getYear())
							);
							departDestIata = secondFlight.getArrivalIataCode();
							departDestCity = secondFlight.getArrivalCityName();
							oneWay = true;
						}
					} else if (firstFlight.isCambioVolo()) {
						departOrigIata = firstFlight.getOriginIataCode();
						departOrigCity = firstFlight.getOriginCityName();
						departureDate = DateUtils.formatShortDate(
							Integer.parseInt(firstFlight.getDay()),
							Integer.parseInt(firstFlight.getMonth()) - 1,
							Integer.parseInt(firstFlight.getYear())
						);
						departDestIata = firstFlight.getArrivalIataCode();
						departDestCity = firstFlight.getArrivalCityName();
						oneWay = true;
					}
					hasAirportData = true;
				} else {
					// Normal mode — read the departure date from the extras
					String dateStr = args.getString("orari_data_part");
					// The date extra is cut at its first space and parsed; returnDate was just
					// cleared, so the return always becomes the day after.
					departureDate = dateStr;
					if (departureDate != null && departureDate.length() > 0) {
						Date parsedDate = DateUtils.parseLongDate(departureDate.split(" ")[0]);
						if (parsedDate != null) {
							GregorianCalendar gc = new GregorianCalendar(parsedDate.getYear() + 1900,
								parsedDate.getMonth(), parsedDate.getDate());
							departureDate = DateFormatter.formatDate(gc);
							if (returnDate.length() == 0) {
								gc.add(Calendar.DATE, 1);
								returnDate = DateFormatter.formatDate(gc);
							}
						}
					}
				}

				// Apply airport data if available
				boolean shouldApplyAirports = hasAirportData;
				// Without MTO data the airport extras are used, but only when the origin code
				// extra is present.
				if (!shouldApplyAirports) {
					if (args.getString("orari_iata_part") != null) {
						shouldApplyAirports = true;
					}
					if (shouldApplyAirports) {
						departOrigIata = args.getString("orari_iata_part");
						departOrigCity = args.getString("orari_citta_part");
						departDestIata = args.getString("orari_iata_arr");
						departDestCity = args.getString("orari_citta_arr");
						// The raw extra is used only when no departure date was set above.
						if (departureDate == null || departureDate.length() == 0) {
							departureDate = args.getString("orari_data_part");
						}
					}
				}

				// Existing AirportItem objects are reused, with their fields overwritten, instead
				// of being replaced.
				if (shouldApplyAirports) {
					if (originAirport == null) {
						originAirport = new AirportItem("", departOrigIata, departOrigCity, "", "", "", "");
					} else {
						originAirport.setId("");
						originAirport.setCity(departOrigCity);
						originAirport.setIata(departOrigIata);
						originAirport.setCountry("");
						originAirport.setAirportName("");
						originAirport.setFlightType("");
					}

					if (destinationAirport == null) {
						destinationAirport = new AirportItem("", departDestIata, departDestCity, "", "", "", "");
					} else {
						destinationAirport.setId("");
						destinationAirport.setCity(departDestCity);
						destinationAirport.setIata(departDestIata);
						destinationAirport.setCountry("");
						destinationAirport.setAirportName("");
						destinationAirport.setFlightType("");
					}
				}
			}

			// Set default dates if none provided
			if (!ITAApplication.getApplication().getMarketingEnabled()) {
				if (departureDate == null || departureDate.length() == 0) {
					departureDate = DateFormatter.formatDate(new GregorianCalendar());
				}
				if (returnDate == null || returnDate.length() == 0) {
					GregorianCalendar tomorrow = new GregorianCalendar();
					tomorrow.add(Calendar.DATE, 1);
					returnDate = DateFormatter.formatDate(tomorrow);
				}
				adultCount = "1";
				childCount = "0";
				infantCount = "0";

			} else if ((firstFlight != null && firstFlight.isCambioVolo()) || (secondFlight != null && secondFlight.isCambioVolo())) {
				if (!isYouthSearch) {
					adultCount = "" + CarrelloBooking.INSTANCE.getVoloMTO().getAdultNumber();
					childCount = "" + CarrelloBooking.INSTANCE.getVoloMTO().getChildNumber();
					infantCount = "" + CarrelloBooking.INSTANCE.getVoloMTO().getInfantNumber();
				} else {
					adultCount = "" + CarrelloBooking.INSTANCE.getVoloMTO().getYoungNumber();
					childCount = "" + CarrelloBooking.INSTANCE.getVoloMTO().getChildNumber();
					infantCount = "" + CarrelloBooking.INSTANCE.getVoloMTO().getInfantNumber();
				}
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The close action is hidden from the menu; the action bar's close icon set in onResume is
		// used instead.
		MenuItem closeItem = menu.findItem(R.id.action_close);
		closeItem.setVisible(false);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binds the form, applies marketing, offer and remote-config rules, wires the listeners
		// and then applies the starting mode.
		rootView = inflater.inflate(R.layout.n_new_cerca_voli_ui, container, false);
		fieldValidator = new ErrorHighlighter(hostActivity);
		ITAApplication.getApplication().setCookieConsentGiven(false);

		cheapestOutboundPriceText = (TextView) rootView.findViewById(R.id.id_prezzo_ar_minore_andata);
		ConstraintLayout passengerSelectionBox = rootView.findViewById(R.id.passengers_card);

		// Marketing mode adjustments
		if (ITAApplication.getApplication().getMarketingEnabled()) {
			LinearLayout roundTripOption = (LinearLayout) rootView.findViewById(R.id.id_container_select_ar);
			TextView passengerText = (TextView) passengerSelectionBox.findViewById(R.id.num_passeggeri);
			roundTripOption.setVisibility(View.GONE);
			passengerSelectionBox.setEnabled(false);
			passengerText.setTextColor(ContextCompat.getColor(requireContext(), R.color.blu_ita));
			rootView.findViewById(R.id.passengers_box).setEnabled(false);
			rootView.findViewById(R.id.num_passeggeri).setEnabled(false);

			if (CarrelloBooking.INSTANCE.getVoloMTO() != null &&
					CarrelloBooking.INSTANCE.getVoloMTO().getMtoType().equals(ExchangeMTO.RouteTypeExchange.inbound.name())) {
				TextView labelText = (TextView) rootView.findViewById(R.id.id_text_andata);
				labelText.setText(R.string.ritorno);
			}
		}

		// Discount info badges
		ImageView discountBadge = (ImageView) rootView.findViewById(R.id.id_image_link_info_volo);
		// The info badge is shown for either offer, and each offer link only for its own offer.
		discountBadge.setVisibility(isYouthSearch || isSicilySearch ? View.VISIBLE : View.GONE);

		TextView youthInfoLabel = (TextView) rootView.findViewById(R.id.id_testo_info_tariffa_giovani);
		youthInfoLabel.setVisibility(isYouthSearch ? View.VISIBLE : View.GONE);
		youthInfoLabel.setOnClickListener(this::openYouthOfferPage);

		TextView sicilyInfoLabel = (TextView) rootView.findViewById(R.id.id_testo_info_vola_sicilia);
		sicilyInfoLabel.setVisibility(isSicilySearch ? View.VISIBLE : View.GONE);
		sicilyInfoLabel.setOnClickListener(this::openSicilyOfferPage);

		cheapestOutboundPriceText.setVisibility(View.GONE);

		// ──── Bind views ────
		originIataText = (TextView) rootView.findViewById(R.id.iata_partenza);
		destinationIataText = (TextView) rootView.findViewById(R.id.iata_arrivo);
		originAirportText = (TextView) rootView.findViewById(R.id.aeroporto_partenza);
		destinationAirportText = (TextView) rootView.findViewById(R.id.aeroporto_arrivo);
		LinearLayout oneWayFlightInfoCard = (LinearLayout) rootView.findViewById(R.id.departure_box);
		LinearLayout roundTripSelectionCard = (LinearLayout) rootView.findViewById(R.id.arrival_box);

		// Multi-stop stop containers
		CardView firstStopContainer = (CardView) rootView.findViewById(R.id.id_container_first_stop);
		firstStopOriginIataText = (TextView) firstStopContainer.findViewById(R.id.iata_partenza);
		firstStopDestinationIataText = (TextView) firstStopContainer.findViewById(R.id.iata_arrivo);
		firstStopOriginAirportText = (TextView) firstStopContainer.findViewById(R.id.aeroporto_partenza);
		firstStopDestinationAirportText = (TextView) firstStopContainer.findViewById(R.id.aeroporto_arrivo);

		CardView secondStopContainer = (CardView) rootView.findViewById(R.id.id_container_second_stop);
		secondStopOriginIataText = (TextView) secondStopContainer.findViewById(R.id.iata_partenza);
		secondStopDestinationIataText = (TextView) secondStopContainer.findViewById(R.id.iata_arrivo);
		secondStopOriginAirportTextView = (TextView) secondStopContainer.findViewById(R.id.aeroporto_partenza);
		secondStopOriginAirportText = (TextView) secondStopContainer.findViewById(R.id.aeroporto_arrivo);

		LinearLayout firstStopOriginBox = (LinearLayout) firstStopContainer.findViewById(R.id.departure_box);
		LinearLayout firstStopDestinationBox = (LinearLayout) firstStopContainer.findViewById(R.id.arrival_box);
		LinearLayout secondStopOriginBox = (LinearLayout) secondStopContainer.findViewById(R.id.departure_box);
		LinearLayout secondStopDestinationBox = (LinearLayout) secondStopContainer.findViewById(R.id.arrival_box);
		ConstraintLayout swapAirportsButton = (ConstraintLayout) rootView.findViewById(R.id.img_aereo_excange_flight);

		// Exchange-flight rebooking — disable fields depending on original booking type
		if (ITAApplication.getApplication().getMarketingEnabled() && oneWay) {
			if (CarrelloBooking.INSTANCE.getVoloMTO() != null &&
				CarrelloBooking.INSTANCE.getVoloMTO().getTypeOriginalFlight() != null &&
				CarrelloBooking.INSTANCE.getVoloMTO().getTypeOriginalFlight().length() > 0) {

				if (CarrelloBooking.INSTANCE.getVoloMTO().getTypeOriginalFlight().equals(PassKind.AR.name())) {
					oneWayFlightInfoCard.setEnabled(false);
					roundTripSelectionCard.setEnabled(false);
					swapAirportsButton.setEnabled(false);
				} else {
					oneWayFlightInfoCard.setEnabled(true);
					roundTripSelectionCard.setEnabled(true);
					swapAirportsButton.setEnabled(true);
				}
			}
		}

		// ──── Wire click listeners ────
		oneWayFlightInfoCard.setOnClickListener(this::onDepartureAirportClick);
		roundTripSelectionCard.setOnClickListener(this::onArrivalAirportClick);
		firstStopOriginBox.setOnClickListener(this::onFirstStopDepartureAirportClick);
		firstStopDestinationBox.setOnClickListener(this::onFirstStopArrivalAirportClick);
		secondStopOriginBox.setOnClickListener(this::onSecondStopDepartureAirportClick);
		secondStopDestinationBox.setOnClickListener(this::onSecondStopArrivalAirportClick);
		swapAirportsButton.setOnClickListener(this::onSwapAirportsClick);

		// Runs after the airport views are bound and before the date views, since it needs only
		// the airport labels and rootView.
		loadDefaultAirports();

		// Date fields
		departureDateText = (TextView) rootView.findViewById(R.id.data_partenza);
		returnDateText = (TextView) rootView.findViewById(R.id.data_ritorno);
		returnDateBox = rootView.findViewById(R.id.data_ritorno_box);
		returnDateBox.setOnClickListener(this::onReturnDateBoxClick);

		View departureDateBox = rootView.findViewById(R.id.data_partenza_box);
		departureDateBox.setOnClickListener(this::onDepartureBoxClick);

		View firstStopDateBox = firstStopContainer.findViewById(R.id.data_partenza_box);
		firstStopDepartureDateText = (TextView) firstStopContainer.findViewById(R.id.data_partenza);
		firstStopDateBox.setOnClickListener(this::onFirstStopDepartureBoxClick);

		View secondStopDateBox = secondStopContainer.findViewById(R.id.data_partenza_box);
		secondStopDepartureDateText = (TextView) secondStopContainer.findViewById(R.id.data_partenza);
		secondStopDateBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is set before the lookup, so the calendar pick that follows goes to
				// secondStopDate in onSyncResult.
				isSelectingReturnDate1 = true;
				searchEmptyDaysForRoute(secondStopOriginAirportTextView.getText().toString(), secondStopOriginAirportText.getText().toString());
			}
		});

		// The adapter must exist before a search or a calendar pick, because buildSearchRequest,
		// searchMultiStopFlights and onSyncResult all read it.
		segmentAdapter = new MultiTrattaAdapter(this, hostActivity);

		// Search CTA
		Button searchButton = (Button) rootView.findViewById(R.id.btn_continua);
		searchButton.setText(R.string.booking_index_buttonfind);
		searchButton.setOnClickListener(this::onSearchClick);

		// The offer flags are final by now, after onCreate and the factory methods.
		setDiscountType(isYouthSearch, isSicilySearch);

		passengerCountText = (TextView) rootView.findViewById(R.id.num_passeggeri);
		passengerSelectionBox.setOnClickListener(this::onPassengerPickerClick);

		multiStopPassengerCountText = (TextView) rootView.findViewById(R.id.num_passeggeri_multitratta);
		ConstraintLayout multiStopPassengerBox = (ConstraintLayout) rootView.findViewById(R.id.id_layout_passenger_multitratta);
		multiStopPassengerBox.setOnClickListener(this::onMultiStopPassengerPickerClick);

		roundTripSwitchBox = (LinearLayout) rootView.findViewById(R.id.id_andata_e_ritorno_switch);
		roundTripSwitchText = (TextView) rootView.findViewById(R.id.id_round_trip_switch_textview);
		oneWaySwitchBox = (LinearLayout) rootView.findViewById(R.id.id_andata_switch);
		oneWaySwitchText = (TextView) rootView.findViewById(R.id.id_andata_switch_text_view);
		multiStopSwitchText = (TextView) rootView.findViewById(R.id.multitratta_text);
		multiStopSwitchBox = (LinearLayout) rootView.findViewById(R.id.id_multitratta_switch);
		multiStopContainer = (LinearLayout) rootView.findViewById(R.id.rv_multitratta);
		roundTripSelectedIndicator = rootView.findViewById(R.id.id_round_trip_switch_selected);
		oneWaySelectedIndicator = rootView.findViewById(R.id.id_andata_switch_text_selected);
		multiStopSelectedIndicator = rootView.findViewById(R.id.multitratta_selected);

		// The multi-stop tab is shown only when the remote flag is on; the Sicily rule below runs
		// after and hides it whatever the flag.
		if (AppConfigHelper.instance.getRemoteBoolean("enable_multitratta")) {
			multiStopSwitchBox.setVisibility(View.VISIBLE);
		}

		// Sicily searches lock the passenger selection and hide its chevron, so the counts set in
		// onCreate are used as they are.
		if (isSicilySearch) {
			multiStopSwitchBox.setVisibility(View.GONE);
			passengerCountText.setEnabled(false);
			ImageView chevronIcon = (ImageView) rootView.findViewById(R.id.idFrecciaSceltaNumeroPasseggeri);
			LinearLayout passengerWrapper = (LinearLayout) rootView.findViewById(R.id.passengers_box);
			passengerSelectionBox.setEnabled(false);
			chevronIcon.setVisibility(View.GONE);
			passengerWrapper.setEnabled(false);
		}

		updatePassengerSummary(adultCount, childCount, infantCount);
		// The listener returns true for every event, so the root view consumes every touch that
		// reaches it.
		rootView.setOnTouchListener(this::consumeTouch);

		// Round-trip / One-Way toggle switch (SwitchMaterial)
		roundTripSwitch = rootView.findViewById(R.id.round_trip_switch);
		// The listener acts only when the new state differs from oneWay, so the mode methods that
		// call setChecked after setting oneWay do not re-enter.
		roundTripSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {
					if (!oneWay) {
						showOneWayMode();
					}
				} else {
					if (oneWay) {
						showRoundTripMode();
					}
				}
			}
		});

		multiStopSwitchBox.setOnClickListener(this::onMultiStopToggleClick);
		roundTripSwitchBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In multi-stop the switch may already be checked, and setChecked(true) would then
				// fire no change, so the mode is set directly.
				if (isMultiStop) {
					showRoundTripMode();
				} else {
					roundTripSwitch.setChecked(true);
				}
			}
		});
		oneWaySwitchBox.setOnClickListener(this::onOneWayToggleClick);

		// The starting mode follows the flags left by onCreate.
		if (isMultiStop) {
			showMultiStopMode();
		} else {
			if (oneWay) {
				showOneWayMode();
			} else {
				showRoundTripMode();
			}
		}

		// Debug mode always opens in multi-stop with the round-trip option hidden.
		if (ITAApplication.getApplication().getDebugMode()) {
			showMultiStopMode();
			View roundTripSelectContainer = rootView.findViewById(R.id.id_container_select_ar);
			roundTripSelectContainer.setVisibility(View.GONE);
		}

		return rootView;
	}

	@Override
	public void onPause() {
		// Hides any progress left by a request that has not replied.
		hideProgress();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		trackScreen("CercaVoliFragment");
		hostActivity.showActionBarWithRightIcon(
			ITAApplication.getApplication().getDebugMode() ? getResources().getString(R.string.calendar_m) : getResources().getString(R.string.prenota_voli),
			null, "", "", true, this::onCloseClick, null, 0, false);

		// A new validator is made and the date labels are refilled from the stored strings each
		// time the fragment returns. calendarFragment is dropped, so onSyncResult looks the
		// calendar up among the activity's fragments.
		fieldValidator = new ErrorHighlighter(hostActivity);
		updateDateFields();
		calendarFragment = null;
	}

	@Override
	public void onStop() {
		// Hides the progress indicator again when the fragment stops, in case a request has not
		// yet replied.
		hideProgress();
		super.onStop();
	}

	// ──────────────────────────────────────────────────────────────────────────
	// Airport selection callback
	// ──────────────────────────────────────────────────────────────────────────

	@Override
	public void onAirportSelected(AirportItem selectedAirport, int requestCode) {
		// Codes 101 and 102 fill the main form, 103 and 104 the first stop card, 105 and 106 the
		// second. Every pick also replaces originAirport or destinationAirport and is saved as the
		// last search.
		if (requestCode == 101) {
			originAirport = selectedAirport;
			originIataText.setText(originAirport.getCity());
			originAirportText.setText(originAirport.getIata());
			SharedPrefsHelper.setLastSearchOut(getContext(), selectedAirport);

		} else if (requestCode == 102) {
			destinationAirport = selectedAirport;
			destinationIataText.setText(destinationAirport.getCity());
			destinationAirportText.setText(destinationAirport.getIata());
			SharedPrefsHelper.setLastSearchIn(getContext(), selectedAirport);

		} else if (requestCode == 103) {
			originAirport = selectedAirport;
			firstStopOriginIataText.setText(originAirport.getCity());
			firstStopOriginAirportText.setText(originAirport.getIata());
			SharedPrefsHelper.setLastSearchOut(getContext(), selectedAirport);

		} else if (requestCode == 104) {
			destinationAirport = selectedAirport;
			firstStopDestinationIataText.setText(destinationAirport.getCity());
			firstStopDestinationAirportText.setText(destinationAirport.getIata());
			SharedPrefsHelper.setLastSearchIn(getContext(), selectedAirport);

		} else if (requestCode == 105) {
			originAirport = selectedAirport;
			secondStopOriginIataText.setText(originAirport.getCity());
			secondStopOriginAirportTextView.setText(originAirport.getIata());
			SharedPrefsHelper.setLastSearchOut(getContext(), selectedAirport);

		} else if (requestCode == 106) {
			destinationAirport = selectedAirport;
			secondStopDestinationIataText.setText(destinationAirport.getCity());
			secondStopOriginAirportText.setText(destinationAirport.getIata());
			SharedPrefsHelper.setLastSearchIn(getContext(), selectedAirport);
		}

		// Pops the picker that openAirportPicker put on the back stack, right away, so the form
		// shows again.
		requireActivity().getSupportFragmentManager().popBackStackImmediate();
	}

	// ──────────────────────────────────────────────────────────────────────────
	// Helpers
	// ──────────────────────────────────────────────────────────────────────────

	private boolean consumeTouch(View v, MotionEvent event) {
		// Consume all touch events on root view
		return true;
	}

	/** Sets the passenger counts and refreshes the summary. */
	public void setPassengerCounts(String adults, String children, String infants) {
		// Public setter with the same effect as onPassengersChosen: string counts plus both
		// summary labels.
		adultCount = adults;
		childCount = children;
		infantCount = infants;
		updatePassengerSummary(adults, children, infants);
	}
}
