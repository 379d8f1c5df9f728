/*
 * Shows the search result's fare options as a vertical list of radio buttons. Tapping one stores
 * it in selectedFare and opens a passenger bottom sheet preset for that fare's category. The sheet
 * reports back through onPassengersSelected, which pairs the chosen counts with the fare's detail
 * codes and starts a one-way booking. setSearch must run before the view is created, because
 * onCreateView reads search straight away. setTravel must run before the callback fires, and the
 * callback depends on an earlier tap having set selectedFare.
 */
package app.booking.summary;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.midaNo.mobile.ITAApplication;
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBO;
import com.app.mobile.model.ita.booking.continuitaterritorialeamadeus.Dettaglio;
import com.app.mobile.model.ita.booking.continuitaterritorialeamadeus.Fare;
import com.midaNo.mobile.model.ita.webview.PassengerData;
import com.midaNo.mobile.model.ita.webview.Travel;

import java.util.ArrayList;

import app.booking.passengers.PassengersChoiceItem;

import app.booking.view.BookingView;

import app.passenger.BookingLauncher;

import app.passengers.ui.PassengersBottomSheet;
import app.passengers.ui.ShortCodeCategory;

import airline.mobile.R;

/**
 * Registers itself as the bottom sheet's listener (passed as "this" in onFareSelected), so
 * onPassengersSelected is how the sheet's result comes back here.
 */
public class AmadeusOptionFragment extends BaseFragment implements PassengersBottomSheet.PassengerChoiceListener{

    public static final String CLASS_NAME = AmadeusOptionFragment.class.getName();
    private CercaVoliBO search;
    private Travel travel;
    protected View rootView;
    protected BookingView listener;
    /**
     * Stays null until the first tap. onPassengersSelected reads it without a check, so it relies
     * on a prior onFareSelected.
     */
    private Fare selectedFare = null;
    /**
     * One instance is reused on every tap, and each tap raises only its own category to 1, so
     * counts set by earlier taps remain on it.
     */
    private final PassengersChoiceItem passengerCounts = new PassengersChoiceItem();
    /**
     * Cleared and refilled on each onPassengersSelected call, then handed to the booking launcher.
     */
    private final ArrayList<String> fareFamilies = new ArrayList<>();
    private final ArrayList<PassengerData> passengers = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // If the host activity does not implement BookingView, the cast fails, the exception
            // is logged and listener stays null.
            listener = (BookingView) activity;
        } catch (ClassCastException e) {
            ITAApplication.logException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nuova_continuita_territoriale_option_amadeus, container, false);

        // Set Title and Description
        TextView title = rootView.findViewById(R.id.optionTitle);
        TextView description = rootView.findViewById(R.id.optionDesctiption);
        // Throws if setSearch was not called, or if the search root or its option block is
        // missing.
        title.setText(search.getRoot().getContinuitaterritorialeamadeus().getTitolo());
        description.setText(search.getRoot().getContinuitaterritorialeamadeus().getMessaggio());

        // Create the buttons for each fare option
        buildFareOptions();

        return rootView;
    }

    public void setSearch(CercaVoliBO search) {
        this.search = search;
    }
    public void setTravel(Travel travel) {
        this.travel = travel;
    }

    /**
     * The tag is the Fare attached in buildFareOptions, so the cast holds for any button built
     * there.
     */
    private void onFareSelected(View action) {
        selectedFare = (Fare) action.getTag();

        PassengersBottomSheet bottomSheet = new PassengersBottomSheet(this);
        bottomSheet.setHideable(true);

        final String shortCode = selectedFare.getIdentifier();
        // Each known identifier sets its own category count to 1 and matching sheet profile. An
        // unknown identifier changes neither, but the sheet is still shown.
        switch (shortCode) {
            case "RES":
                passengerCounts.setAdults(1);
                bottomSheet.setProfile(ShortCodeCategory.RES);
                break;
            case "GIO":
                passengerCounts.setYoung(1);
                bottomSheet.setProfile(ShortCodeCategory.GIO);
                break;
            case "ANZ":
                passengerCounts.setSeniors(1);
                bottomSheet.setProfile(ShortCodeCategory.ANZ);
                break;
            case "STU":
                passengerCounts.setStudents(1);
                bottomSheet.setProfile(ShortCodeCategory.STU);
                break;
            case "DIS":
                passengerCounts.setDisabled(1);
                bottomSheet.setProfile(ShortCodeCategory.DIS);
                break;
            case "NRL":
                passengerCounts.setOthers(1);
                bottomSheet.setProfile(ShortCodeCategory.NRL);
                break;
            default:
                break;
        }
        // The fare's details travel with the counts so the sheet can show them.
        // onPassengersSelected later reads the same list by index.
        passengerCounts.setSubDescriptions(selectedFare.getDettagli());
        bottomSheet.setPassengersChoice(passengerCounts);
        bottomSheet.setCancelable(true);
        // requireActivity throws if the fragment is no longer attached when the tap is handled.
        bottomSheet.show(requireActivity().getSupportFragmentManager(), "TAG_BOTTOM_SHEET_PASSENGERS_DATA");

    }

    /**
     * Rebuilt on every onCreateView into the freshly inflated layout, so a recreated view gets
     * exactly one group of buttons.
     */
    private void buildFareOptions() {
        int fareCount = search.getRoot().getContinuitaterritorialeamadeus().getElencooption().size();
        LinearLayout layout = rootView.findViewById(R.id.idElencoOpzioniAmadeus);
        RadioGroup radioGroup = new RadioGroup(getContext());
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        for (int i = 0 ; i < fareCount ; i++) {

            Fare fare  = (Fare)search.getRoot().getContinuitaterritorialeamadeus().getElencooption().get(i);

            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setText(fare.getDescrizione());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so the spacing is not scaled by screen density.
            params.setMargins(16, 8, 16, 8);
            radioButton.setLayoutParams(params);
            // Ids run 0 to n-1 in list order, matching the option's index.
            radioButton.setId(i);
            radioButton.setEllipsize(TextUtils.TruncateAt.END);
            radioButton.setTextColor(getResources().getColor(R.color.ama_blue_semi));
            radioButton.setTag(fare);
            // Font resources can be loaded this way only from API 26. Older versions read the same
            // font from the assets folder.
            if (Build.VERSION.SDK_INT >= 26) {
                radioButton.setTypeface(getResources().getFont(R.font.lato_bold));
            } else {
                radioButton.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/lato_bold.ttf"));
            }
            // A click listener fires even when the button is already checked, so tapping the same
            // option again reopens the sheet.
            radioButton.setOnClickListener(b -> onFareSelected(b));
            radioGroup.addView(radioButton);

        }
        layout.addView(radioGroup);
    }

    @Override
    public void onPassengersSelected(PassengersChoiceItem passengerChoice, final ShortCodeCategory profileCode) {
        String fareCode;
        fareFamilies.clear();
        passengers.clear();

        // Exactly one fare family, the selected fare's, goes with every booking.
        fareFamilies.add(selectedFare.getFarefamily());

        switch (profileCode) {
            case RES:
                Dettaglio detailAdult = (Dettaglio)selectedFare.getDettagli().get(0);
                fareCode = detailAdult.getCode();
                passengers.add(new PassengerData(passengerChoice.getAdults(), fareCode));
                detailAdult = (Dettaglio)selectedFare.getDettagli().get(1);
                fareCode = detailAdult.getCode();
                passengers.add(new PassengerData(passengerChoice.getChildren(), fareCode));
                detailAdult = (Dettaglio)selectedFare.getDettagli().get(2);
                fareCode = detailAdult.getCode();
                passengers.add(new PassengerData(passengerChoice.getInfants(), fareCode));
                break;
            case GIO:
                Dettaglio detailYoung = (Dettaglio)selectedFare.getDettagli().get(0);
                fareCode = detailYoung.getCode();
                passengers.add(new PassengerData(passengerChoice.getYoung(), fareCode));
                break;
            case ANZ:
                Dettaglio detailSenior = (Dettaglio)selectedFare.getDettagli().get(0);
                fareCode = detailSenior.getCode();
                passengers.add(new PassengerData(passengerChoice.getSeniors(), fareCode));
                break;
            case STU:
                Dettaglio detailStudent = (Dettaglio)selectedFare.getDettagli().get(0);
                fareCode = detailStudent.getCode();
                passengers.add(new PassengerData(passengerChoice.getStudents(), fareCode));
                break;
            case DIS:
                Dettaglio detailDisabled = (Dettaglio)selectedFare.getDettagli().get(0);
                fareCode = detailDisabled.getCode();
                passengers.add(new PassengerData(passengerChoice.getDisabled(), fareCode));
                break;
            case NRL:
                Dettaglio detailOther = (Dettaglio)selectedFare.getDettagli().get(0);
                fareCode = detailOther.getCode();
                passengers.add(new PassengerData(passengerChoice.getOthers(), fareCode));
                break;
            // An unmatched profile leaves passengers empty, and the booking is still launched with
            // the empty list.
            default:
                break;
        }

        BookingLauncher.startOneWayBooking(getContext(), travel, passengers, fareFamilies);
    }

}
