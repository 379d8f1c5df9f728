/*
 * Shows one special offer as a month-by-month list of dated best prices for a route; the user
 * picks one price and continues to flight booking. The host must call setDetail and setPassengers
 * before the view is created, because initViews and the passenger label read those fields only
 * once. The month arrows move a Calendar between the month of the first best-price entry and the
 * month after today, and each move refilters the adapter by month number and clears the selection.
 * The chosen row index is saved under POSITION_OFFERS in default SharedPreferences, so
 * onCreateView can read it back when the view is rebuilt. Continue turns the selected price into a
 * one-way CercaVoliBI search and hands it to BookingActivity.
 */
package app.specialoffers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.facebook.FacebookSdk;
import com.midaNo.mobile.ITAApplication;
import com.midaNo.mobile.booking.BookingActivity;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking;
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBI;
import com.dratefen.mobile.model.ita.specialoffers.detail.BestPrice;
import com.dratefen.mobile.model.ita.specialoffers.detail.DetailBO;
import com.midaNo.mobile.utils.mylibrary.CustomTextView;

import app.core.BaseFragment;
import app.offers.OffersDetailFragmentAdapter;
import app.service.callbacks.OffersCallback;
import app.passenger.AppUtils;
import app.passenger.DateUtils;
import app.passenger.LocaleHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import midaNo.mobile.R;

public class OffersDetailFragment extends BaseFragment {

    public static final String TAG = OffersDetailFragment.class.getName();

    /**
     * Host activity cast in onAttach; it stays null when the activity does not implement
     * OffersCallback.
     */
    protected OffersCallback listener;

    private View rootView;
    private ListView detailsList;
    private Button continueButton;
    private TextView monthText, yearText;
    private ImageView nextArrow, prevArrow;
    private LinearLayout prevArrowLayout;
    private View nextBox;

    private Locale locale;

    /**
     * Month currently shown. It is set from the first best-price date in initViews and moved one
     * month at a time by previousMonth and nextMonth.
     */
    private Calendar calendar;
    private DetailBO detail;
    /**
     * Passenger counts kept as strings, defaulting to one adult. They are copied into the search
     * and the passenger label as they are.
     */
    private String adultCount = "1", childCount = "0", infantCount = "0";

    private BestPrice selectedPrice;
    /**
     * Row index of the current selection, saved to POSITION_OFFERS by updateSelection and
     * openPassengerSelection.
     */
    public int selectedPosition =  0;
    /**
     * Row to restore after a layout pass. -1 means nothing to restore, and each month change
     * resets it to that.
     */
    private int lastPosition = -1;
    /**
     * Month of the first best-price entry, stored as a yyyyMM int such as 202403. It is the lower
     * bound for previousMonth, so despite its name it is the earliest month, not the latest.
     */
    private int maxYearMonth;

    private OffersDetailFragmentAdapter adapter;
    private TextView noResultText;
    private CustomTextView passengersText;

    public static OffersDetailFragment newInstance() {
        return new OffersDetailFragment();
    }

    /**
     * Keeps the activity as the callback for the passenger screen. A failed cast is only logged,
     * so the fragment still attaches.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OffersCallback) activity;
        } catch (ClassCastException e) {
            ITAApplication.logException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locale = LocaleHelper.getLocale(activity);
    }

    /**
     * Reads back the row index saved before the passenger screen opened. initViews must run before
     * updatePassengerLabel, because passengersText is only assigned there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.n_details_offers_layout, container,
                false);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        selectedPosition = preferences.getInt("POSITION_OFFERS", 0);
        initViews();
        updatePassengerLabel(adultCount, childCount, infantCount);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar();
        setTitleUpper(requireActivity().getResources().getString(R.string.section_special_offers_title));
    }

    /**
     * Only stores the counts. The label and later searches pick them up at the next onCreateView
     * or booking, so nothing on screen changes right away.
     */
    public void setPassengers(String adultCount, String childCount, String infantCount) {
        this.adultCount = adultCount;
        this.childCount = childCount;
        this.infantCount = infantCount;
    }

    /**
     * Steps back one month while the shown month is later than maxYearMonth. Months compare as
     * yyyyMM ints, so 202403 > 202402 and December 2023 (202312) is still earlier than January
     * 2024 (202401).
     */
    @SuppressLint("SetTextI18n")
    private void previousMonth() {
        SimpleDateFormat local = new SimpleDateFormat("yyyyMM", locale);
        int currentYearMonth = Integer.parseInt(local.format(calendar.getTime()));

        if (calendar != null && currentYearMonth > maxYearMonth) {
            // Any selection belongs to the old month's filtered rows, so it is cleared and the
            // continue button hidden before the list changes.
            selectedPosition = 0;
            lastPosition = -1;
            setSelectedPrice(null);
            adapter.clearSelection();
            continueButton.setVisibility(View.GONE);
            calendar.add(Calendar.MONTH, -1);
            // The filter gets only the month number, 1 to 12, as text, e.g. "3" for March. The
            // year is not part of it.
            adapter.getFilter().filter((calendar.get(Calendar.MONTH) + 1) +"");
            setMonthLabel(DateUtils.getMonthName(getActivity(), calendar.getTime()));
            yearText.setText(calendar.get(Calendar.YEAR) +"");
            nextArrow.setEnabled(true);

            int newYearMonth = Integer.parseInt(local.format(calendar.getTime()));
            // Reaching the first offer month disables the back arrow and its layout, so the user
            // cannot go earlier.
            if (newYearMonth == maxYearMonth) {
                prevArrow.setEnabled(false);
                prevArrowLayout.setEnabled(false);
            }
        }
    }

    /**
     * Steps forward one month, up to the month after today. The local maxYearMonth hides the field
     * of the same name: if today is in March 2024, the bound is 202404, whatever month the offers
     * start in.
     */
    @SuppressLint("SetTextI18n")
    private void nextMonth() {
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.MONTH, 1);
        SimpleDateFormat local = new SimpleDateFormat("yyyyMM", locale);
        int maxYearMonth = Integer.parseInt(local.format(maxCalendar.getTime()));

        if (calendar != null && Integer.parseInt(local.format(calendar.getTime())) < maxYearMonth) {
            selectedPosition = 0;
            lastPosition = -1;
            setSelectedPrice(null);
            adapter.clearSelection();
            continueButton.setVisibility(View.GONE);
            calendar.add(Calendar.MONTH, 1);
            adapter.getFilter().filter((calendar.get(Calendar.MONTH) + 1) +"");
            setMonthLabel(DateUtils.getMonthName(getActivity(), calendar.getTime()));
            yearText.setText(calendar.get(Calendar.YEAR) +"");
            prevArrow.setEnabled(true);
            prevArrowLayout.setEnabled(true);

            int newYearMonth = Integer.parseInt(local.format(calendar.getTime()));
            // At the upper bound only the arrow image is disabled. The layout stays clickable, but
            // the guard above stops any further step.
            if (newYearMonth == maxYearMonth) {
                nextArrow.setEnabled(false);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        detailsList = this.rootView.findViewById(R.id.lv_details_list);
        nextBox = this.rootView.findViewById(R.id.nextBox);
        TextView partenzaIata = this.rootView.findViewById(R.id.partenza_iata_);
        TextView arrivoIata = this.rootView.findViewById(R.id.arrivo_iata_);
        TextView partenzaCity = this.rootView.findViewById(R.id.partenza_city);
        TextView arrivoCity = this.rootView.findViewById(R.id.arrivo_city_);
        TextView toCity = this.rootView.findViewById(R.id.tv_offer_detail_title);
        continueButton = this.rootView.findViewById(R.id.btn_continua);
        noResultText = this.rootView.findViewById(R.id.no_result);
        monthText = this.rootView.findViewById(R.id.tv_month);
        yearText = this.rootView.findViewById(R.id.tv_year);
        nextArrow = this.rootView.findViewById(R.id.iv_arrow_next);
        prevArrow = this.rootView.findViewById(R.id.iv_arrow_prev);
        LinearLayout nextArrowLayout = this.rootView.findViewById(R.id.linear_arrow_next);
        prevArrowLayout = this.rootView.findViewById(R.id.linear_arrow_prev);
        // The view starts on the first offer month, which is the lower bound, so going back is
        // disabled from the start.
        prevArrow.setEnabled(false);
        prevArrowLayout.setEnabled(false);
        passengersText = this.rootView.findViewById(R.id.select_passengers);
        // Each listener wraps its handler in a Callback ENTER/EXIT pair. The finally block still
        // runs EXIT when the handler throws.
        passengersText.setOnClickListener(v -> {
            Callback.onClick_ENTER(v);
            try {
                openPassengerSelection(v);
            } finally {
                Callback.onClick_EXIT();
            }
        });
        detailsList.setOnItemClickListener((adapterView, v, i, l) -> {
            Callback.onItemClick_ENTER(v, i);
            try {
                onOfferItemClick(adapterView, v, i, l);
            } finally {
                Callback.onItemClick_EXIT();
            }
        });

        if (this.detail != null) {
            if ((this.detail.getOffer().getBestPrices() != null) && (this.detail.getOffer().getBestPrices().size() > 0)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", locale);
                Date dataDaMostrare;
                try {
                    // The calendar is created before parsing, so if the date does not parse it
                    // still holds today while the adapter stays unset.
                    this.calendar = Calendar.getInstance();
                    // Dates are expected as yyyy-MM-dd. The first list entry, not the earliest
                    // date, sets the starting month and the lower bound.
                    dataDaMostrare = sdf.parse(this.detail.getOffer().getBestPrices().get(0).getDate());
                    this.calendar.setTime(dataDaMostrare);
                    setMonthLabel(DateUtils.getMonthName(getActivity(), this.calendar.getTime()));
                    SimpleDateFormat local = new SimpleDateFormat("yyyyMM", locale);
                    maxYearMonth = Integer.parseInt(local.format(this.calendar.getTime()));

                    adapter = new OffersDetailFragmentAdapter(getActivity(), this, this.detail.getOffer().getBestPrices(), this.detail.getOffer().getBestPrice());
                    detailsList.setAdapter(adapter);
                    yearText.setText(this.calendar.get(Calendar.YEAR) +"");
                    adapter.getFilter().filter((this.calendar.get(Calendar.MONTH) + 1) +"");
                    // Every layout pass of the list schedules a restore of the saved row. See
                    // onLayoutChanged.
                    detailsList.addOnLayoutChangeListener((view, i, i1, i2, i3, i4, i5, i6, i7) -> onLayoutChanged(view, i, i1, i2, i3, i4, i5, i6, i7));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                monthText.setVisibility(View.INVISIBLE);
                prevArrow.setEnabled(false);
                prevArrowLayout.setEnabled(false);
                nextArrow.setEnabled(false);
                nextArrowLayout.setEnabled(false);
            }

            // The arrow click listeners are only set when an offer is present. With no best prices
            // they are attached, but their layouts were just disabled.
            nextArrowLayout.setOnClickListener(v -> {
                Callback.onClick_ENTER(v);
                try {
                    onNextMonthClick(v);
                } finally {
                    Callback.onClick_EXIT();
                }
            });
            prevArrowLayout.setOnClickListener(v -> {
                Callback.onClick_ENTER(v);
                try {
                    onPrevMonthClick(v);
                } finally {
                    Callback.onClick_EXIT();
                }
            });

            String label = requireActivity().getResources().getString(R.string.detail_price_info_from).toUpperCase();
            String from = this.detail.getOffer().getBestPrice().toUpperCase();
            String to = getActivity().getResources().getString(R.string.calendar_a).toUpperCase();

            // Title is the arrival city, the "from" label, EUR, the best price and the calendar_a
            // string, all upper-cased.
            toCity.setText(this.detail.getOffer().getArrival().getCity().toUpperCase() + " "
                    + label
                    + " EUR " + from + " " + to
            );

            partenzaIata.setText(this.detail.getOffer().getDeparture().getCode());
            partenzaCity.setText(this.detail.getOffer().getDeparture().getCity().toUpperCase());

            arrivoIata.setText(this.detail.getOffer().getArrival().getCode());
            arrivoCity.setText(this.detail.getOffer().getArrival().getCity().toUpperCase());

            continueButton.setOnClickListener(v -> {
                Callback.onClick_ENTER(v);
                try {
                    proceedToBooking(v);
                } finally {
                    Callback.onClick_EXIT();
                }
            });
        } else {
            monthText.setVisibility(View.INVISIBLE);
            prevArrow.setEnabled(false);
            prevArrowLayout.setEnabled(false);
            nextArrow.setEnabled(false);
            nextArrowLayout.setEnabled(false);
        }

        // The rest needs the best-price list, so it stops here when there is no offer or no list.
        if (this.detail == null || this.detail.getOffer().getBestPrices() == null) {
            return;
        }
        String minPrice = "";
        boolean dataDiOggi = false;

        if (this.detail.getOffer().getBestPrice() != null) {
            minPrice = this.detail.getOffer().getBestPrice();
        }
        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        // Builds "-MM-" for today's month, e.g. "-03-" in March, to match the month part of
        // yyyy-MM-dd dates. The year is not checked.
        String datePattern = String.format(Locale.getDefault(), "-%02d-", currentMonth);

        // Show the next month when the current month has no offer at the best price
        for (int i = 0; i < this.detail.getOffer().getBestPrices().size(); i++) {
            // Stops at the first entry in today's month whose price string equals the overall best
            // price exactly. Without such an entry, nextMonth runs once and moves the shown month
            // forward if it is still under the bound.
            if (this.detail.getOffer().getBestPrices().get(i).getDate().contains(datePattern) &&
                    this.detail.getOffer().getBestPrices().get(i).getPrice().equals(minPrice)) {
                dataDiOggi = true;
                break;
            }
        }
        if (!dataDiOggi) {
            nextMonth();
        }
    }

    /**
     * Saves the selected row before leaving, so onCreateView can restore it, then asks the host to
     * open passenger selection with the current counts.
     */
    private void openPassengerSelection(View v) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        preferences.edit().putInt("POSITION_OFFERS", selectedPosition).apply();
        listener.openPassengers(true, adultCount, childCount, infantCount, "none");
    }

    /**
     * The position is an index into the adapter's current, month-filtered rows. The price at that
     * index becomes the one used by proceedToBooking.
     */
    private void onOfferItemClick(AdapterView adapterView, View v, int position, long l) {
        continueButton.setVisibility(View.VISIBLE);
        if (!adapter.isEmpty() || adapter != null) {
            BestPrice selectedPrice = adapter.getItem(position);
            setSelectedPrice(selectedPrice);
        }
        selectedPosition = position;
        updateSelection();
    }

    /**
     * Runs shortly after each list layout. If a row was selected in this month, it reselects that
     * row's price, shows continue and scrolls the row to the top of the list.
     */
    private void scrollToSavedPosition() {
        if (lastPosition >= 0) {
            continueButton.setVisibility(View.VISIBLE);
            if (!adapter.isEmpty() || adapter != null) {
                BestPrice selectedPrice = adapter.getItem(lastPosition);
                setSelectedPrice(selectedPrice);
            }
            selectedPosition = lastPosition;
            detailsList.smoothScrollToPositionFromTop(selectedPosition, 0);
        }
    }

    /**
     * Waits 200 ms before restoring the row. The restore runs again on every layout change for as
     * long as lastPosition is 0 or more.
     */
    private void onLayoutChanged(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
        detailsList.postDelayed(() -> scrollToSavedPosition(), 200);
    }

    private void onNextMonthClick(View v) {
        nextMonth();
    }

    private void onPrevMonthClick(View v) {
        previousMonth();
    }

    /**
     * Does nothing until a price is selected. It clears the booking cart, records the formatted
     * departure date as the first leg date, and starts BookingActivity with a freshly built
     * search. Finishing the host removes this screen from the back stack.
     */
    private void proceedToBooking(View v) {
        if (this.getSelectedPrice() != null) {
            CarrelloBooking.INSTANCE.clearAll(this.activity);
            CercaVoliBI cerca = this.buildSearchParams(this.getSelectedPrice());
            String dt = cerca.getDepartureDate();
            CarrelloBooking.INSTANCE.getListaDateTratte().add(AppUtils.formatDateWithDay(FacebookSdk.getApplicationContext(), dt));
            Intent intent = new Intent(getActivity(), BookingActivity.class);
            intent.putExtra("cercaVoli", this.buildSearchParams(this.getSelectedPrice()));
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    private BestPrice getSelectedPrice() {
        return selectedPrice;
    }

    /**
     * Marks the row in the adapter, saves it under POSITION_OFFERS and records it as lastPosition,
     * so a later layout pass or a rebuilt view can restore it.
     */
    private void updateSelection() {
        adapter.clearSelection();
        adapter.selectItem(selectedPosition);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        preferences.edit().putInt("POSITION_OFFERS", selectedPosition).apply();
        adapter.notifyDataSetChanged();
        lastPosition = selectedPosition;
    }

    /**
     * A null month name leaves the previous label on screen.
     */
    private void setMonthLabel(String monthLabel) {
        if (monthLabel != null) {
            monthText.setText(monthLabel.toUpperCase());
        }
    }

    public int getLastPosition() {
        return lastPosition;
    }

    /**
     * The result box and the no-result text are shown one at a time. showNoResult does the
     * opposite.
     */
    public void showResults() {
        noResultText.setVisibility(View.GONE);
        nextBox.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a one-way Outbound search for the offer's route at the given price's date, with the
     * stored passenger counts and no youth passengers.
     */
    public CercaVoliBI buildSearchParams(BestPrice price) {
        CercaVoliBI cercaVoliBI = new CercaVoliBI();
        cercaVoliBI.setOrigin(this.detail.getOffer().getDeparture().getCode());
        cercaVoliBI.setDestination(this.detail.getOffer().getArrival().getCode());
        String selectedPriceData = price.getDate();
        // Turns yyyy-MM-dd into dd-MM-yyyy, e.g. "2024-03-15" to "15-03-2024". Any other number of
        // dash-separated parts leaves the departure date unset.
        String[] data = selectedPriceData.split("-");
        if ((data != null) && (data.length == 3)) {
            cercaVoliBI.setDepartureDate(data[2] + "-" + data[1] + "-" + data[0]);
        }
        cercaVoliBI.setType("Outbound");
        cercaVoliBI.setAdultPassengerNumber(adultCount);
        cercaVoliBI.setChildPassengerNumber(childCount);
        cercaVoliBI.setInfantPassengerNumber(infantCount);
        cercaVoliBI.setYouthPassengerNumber("0");
        return cercaVoliBI;
    }

    /**
     * Builds a label such as "2 " plus the adults text, then ", 1 " plus the infant text. Counts
     * that are zero, empty or not numeric are left out, and each count keeps its original string.
     */
    public void updatePassengerLabel(String adults, String childs, String infants) {
        // The separator becomes ", " only after a group is added, so skipped groups leave no stray
        // comma. Negative counts are skipped like zero, and a count of exactly 1 takes the
        // singular text.
        String passengerLabel = "";
        String separator = "";
        if (adults != null && adults.length() > 0) {
            try {
                int a = Integer.parseInt(adults);
                if (a > 0) {
                    passengerLabel += separator + adults + " ";
                    passengerLabel += a == 1 ? getResources().getString(R.string.adult) : getResources().getString(R.string.adults);
                    separator = ", ";
                }
            } catch (Exception e) {
                //do nothing it is just a visual element
            }
        }

        if (childs != null && childs.length() > 0) {
            try {
                int c = Integer.parseInt(childs);
                if (c > 0) {
                    passengerLabel += separator + childs + " ";
                    passengerLabel += c == 1 ? getResources().getString(R.string.child) : getResources().getString(R.string.children);
                    separator = ", ";
                }
            } catch (Exception e) {
                //do nothing it is just a visual element
            }
        }

        if (infants != null && infants.length() > 0) {
            try {
                int i = Integer.parseInt(infants);
                if (i > 0) {
                    passengerLabel += separator + infants + " ";
                    passengerLabel += i == 1 ? getResources().getString(R.string.infant) : getResources().getString(R.string.infants);
                }
            } catch (Exception e) {
                //do nothing it is just a visual element
            }
        }
        passengersText.setText(passengerLabel);
    }

    /**
     * Must be called before onCreateView, because initViews reads the offer only once.
     */
    public void setDetail(DetailBO detail) {
        this.detail = detail;
    }

    /**
     * Sets the row that the next layout pass will restore. -1 turns the restore off.
     */
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setSelectedPrice(BestPrice selectedPrice) {
        this.selectedPrice = selectedPrice;
    }

    public void showNoResult() {
        noResultText.setVisibility(View.VISIBLE);
        nextBox.setVisibility(View.GONE);
    }
}
