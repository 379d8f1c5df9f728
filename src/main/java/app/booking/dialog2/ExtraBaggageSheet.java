package app.booking.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.dynatrace.android.callback.Callback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloExtraBaggage;
import com.dratefen.mobile.model.ita.booking.extraBaggage.ExtraBaggage;
import com.dratefen.mobile.model.ita.booking.extraBaggage.PrezzoBaggage;

import java.util.ArrayList;
import java.util.Locale;

import airline.mobile.R;

/**
 * Bottom sheet dialog for selecting extra checked baggage for every leg of the booking.
 * Displays one tab per route segment; within each tab, every passenger can be given
 * additional bags beyond their included allowance.
 *
 * <p>Selected quantities are written into {@link CarrelloBooking} when the user confirms,
 * and then the {@link BaggageListener} is notified.
 */
public class ExtraBaggageSheet extends BottomSheetDialogFragment {
    public interface BaggageListener {
        void onSelectionConfirmed(boolean confirmed);
    }

    /**
     * Represents a single route leg for which extra baggage can be purchased.
     */
    static class RouteSegment {
        String cityStart;
        String cityEnd;
        String iataStart;
        String iataEnd;
    }

    private ArrayList<ExtraBaggage> baggageList;
    /**
     * Kept across view creations; buildRouteSegments adds to it without clearing it first.
     */
    private ArrayList<RouteSegment> routes = new ArrayList<>();
    private final BaggageListener listener;

    /** Text view that shows the running extra-baggage total for the active leg. */
    private TextView totalPriceTextView = null;
    /** Entries whose count was changed in this sheet; their counter is not rebuilt from the cart. */
    private final ArrayList<ExtraBaggage> adjustedBaggage = new ArrayList<>();
    /** Currently highlighted route tab, or null when a single route is shown without tabs. */
    private CardView currentlySelectedRouteCard = null;
    private String title = "";
    private String subtitle = "";
    private boolean showHandleBar = true;

    /**
     * Creates a new extra baggage selection sheet.
     *
     * @param listener callback fired with {@code true} after the user confirms their selection
     */
    public ExtraBaggageSheet(BaggageListener listener) {
        this.listener = listener;
    }

    /**
     * For the fragment manager, which recreates a shown sheet this way after a rotation or a
     * process restore; the sheet then closes, as its data and listener are not kept.
     */
    public ExtraBaggageSheet() {
        this(null);
    }

    /**
     * Each call points totalPriceTextView at the newly inflated row, replacing any earlier one.
     */
    private void addTotalView(LinearLayout container) {
        View itemView = getLayoutInflater().inflate(R.layout.n_extrabaggage_totale_row, null);
        totalPriceTextView = itemView.findViewById(R.id.id_costo_bagagli);
        container.addView(itemView);
    }

    /**
     * Scans the provided baggage list to extract the unique set of route segments
     * (identified by start-airport IATA) that have available extra-baggage pricing,
     * and stores them in {@link #routes} for UI rendering.
     */
    private void buildRouteSegments() {
        // Entries with an empty price list never create a segment. The first priced entry for a
        // start airport fixes that segment's cities and end airport.
        for (ExtraBaggage baggage : baggageList) {
            if (routes.size() == 0) {
                if (baggage.getListaPrezzi().size() > 0) {
                    RouteSegment segment = new RouteSegment();
                    segment.cityStart = baggage.getCityStart();
                    segment.cityEnd = baggage.getCityEnd();
                    segment.iataStart = baggage.getIataStart();
                    segment.iataEnd = baggage.getIataEnd();
                    routes.add(segment);
                }
            } else {
                boolean alreadyExists = false;
                for (RouteSegment seg : routes) {
                    // Only the start IATA is compared, so two legs leaving the same airport become
                    // one segment. When this runs again for a new view, nothing is added twice.
                    if (seg.iataStart.equals(baggage.getIataStart())) {
                        alreadyExists = true;
                    }
                }
                if (!alreadyExists && baggage.getListaPrezzi().size() > 0) {
                    RouteSegment segment = new RouteSegment();
                    segment.cityStart = baggage.getCityStart();
                    segment.cityEnd = baggage.getCityEnd();
                    segment.iataStart = baggage.getIataStart();
                    segment.iataEnd = baggage.getIataEnd();
                    routes.add(segment);
                }
            }
        }
    }

    /**
     * Expands the bottom sheet to its full height when the dialog opens.
     * Makes the sheet non-hideable if the handle bar is hidden.
     *
     * @param dialog the BottomSheetDialog being shown
     */
    private void expandSheet(BottomSheetDialog dialog, DialogInterface dialogInterface) {
        BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(
                dialog.findViewById(R.id.design_bottom_sheet));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        if (!showHandleBar) {
            bottomSheetBehavior.setHideable(false);
        }
    }

    /**
     * Writes all passenger baggage selections marked {@code set = true} into
     * {@code CarrelloBooking.INSTANCE.getListaExtraBaggage()} and fires the confirmed callback.
     * Any previously stored selections are cleared first.
     *
     * @param view the confirm button view
     */
    private void onConfirmButtonClicked(View view) {
        // Clearing first makes a confirm replace the cart list rather than append to it. The loop
        // covers every route, not just the visible tab.
        CarrelloBooking.INSTANCE.getListaExtraBaggage().clear();

        for (ExtraBaggage baggage : baggageList) {
            for (PrezzoBaggage prezzoBaggage : baggage.getListaPrezzi()) {
                // Each set price becomes one cart item. Two extra bags for one passenger on one
                // leg give two items.
                if (prezzoBaggage.getSet()) {
                    CarrelloExtraBaggage item = new CarrelloExtraBaggage();
                    item.setCode(prezzoBaggage.getCode());
                    item.setCurrency(prezzoBaggage.getCurrency());
                    item.setIataEnd(baggage.getIataEnd());
                    item.setIataStart(baggage.getIataStart());
                    item.setTipoAcquisto(CarrelloBooking.INSTANCE.getAcquisto_bagaglio_extra());
                    item.setName(baggage.getName());
                    item.setLastName(baggage.getLastName());
                    item.setMiddleName(baggage.getMiddleName());
                    item.setPrice(prezzoBaggage.getPrice());
                    item.setDepartureDate(baggage.getDepartureDate());
                    item.setPassengerType(baggage.getPassengerType());
                    CarrelloBooking.INSTANCE.getListaExtraBaggage().add(item);
                }
            }
        }

        // Not null-checked here, so the listener passed to the constructor must be non-null.
        listener.onSelectionConfirmed(true);
        dismiss();
    }

    private void updateQuantityButtonColors(ImageView minusButton, ImageView plusButton, int count, ExtraBaggage baggage) {
        // Minus is greyed at zero or at the included count, the floor adjustQuantity keeps.
        if (count == 0 || count == baggage.getNumAlreadyBaggage()) {
            minusButton.setColorFilter(ContextCompat.getColor(minusButton.getContext(), R.color.itaLightGray), PorterDuff.Mode.MULTIPLY);
        } else {
            minusButton.setColorFilter(ContextCompat.getColor(minusButton.getContext(), R.color.blu_ita), PorterDuff.Mode.MULTIPLY);
        }
        // Plus is blue below the maximum. With max 3, counts 0 to 2 show a blue plus; 3 shows
        // grey.
        if (count < baggage.getNumMaxBaggage()) {
            plusButton.setColorFilter(ContextCompat.getColor(plusButton.getContext(), R.color.blu_ita), PorterDuff.Mode.MULTIPLY);
        } else {
            plusButton.setColorFilter(ContextCompat.getColor(plusButton.getContext(), R.color.itaLightGray), PorterDuff.Mode.MULTIPLY);
        }
    }

    private void adjustQuantity(View view, boolean isIncrement) {
        // Tag chain: button → counter TextView → ExtraBaggage, set in populatePassengers. The
        // counter text holds the current count.
        TextView counterTextView = (TextView) view.getTag();
        ExtraBaggage baggage = (ExtraBaggage) counterTextView.getTag();
        if (!adjustedBaggage.contains(baggage)) {
            adjustedBaggage.add(baggage);
        }
        int count = Integer.parseInt(counterTextView.getText().toString());

        // With no prices the count is left unchanged but still written back below.
        if (baggage.getListaPrezzi().size() > 0) {
            if (!isIncrement) {
                // The count never drops below the included bags. At that floor it stays put and
                // index 0 is cleared. Example with 1 included, count 2: minus gives count 1 and
                // clears index 1; minus again keeps 1 and clears index 0.
                if (count <= baggage.getNumAlreadyBaggage()) {
                    count = baggage.getNumAlreadyBaggage();
                    PrezzoBaggage pb = baggage.getListaPrezzi().get(count - baggage.getNumAlreadyBaggage());
                    pb.setSet(false);
                } else {
                    count--;
                    PrezzoBaggage pb = baggage.getListaPrezzi().get(count);
                    pb.setSet(false);
                }
            } else if (count < baggage.getNumMaxBaggage()) {
                // The price at index count is marked before incrementing. The list must hold an
                // entry for every count below getNumMaxBaggage().
                PrezzoBaggage pb = baggage.getListaPrezzi().get(count);
                pb.setSet(true);
                count++;
            }
        }

        baggage.setNumBaggageChoice(count);
        counterTextView.setText("" + count);
    }

    /**
     * Recalculates and displays the total extra-baggage price for the given route segment.
     * Iterates all baggage entries belonging to {@code routeSegment}, sums up the prices of
     * selected (set=true) items, and formats the result as "€ X,XX".
     *
     * @param routeSegment the currently active route tab
     */
    private void refreshTotalPrice(RouteSegment routeSegment) {
        // Prices are "euros,cents" strings. "12,50" + "7,75" gives 19 and 125, normalized to 20
        // and 25, shown as "€ 20,25".
        int euros = 0;
        int cents = 0;

        for (ExtraBaggage baggage : baggageList) {
            // Matches on both airports, so entries whose end airport differs from the segment's
            // are neither shown nor counted.
            if (baggage.getIataStart().equals(routeSegment.iataStart) && baggage.getIataEnd().equals(routeSegment.iataEnd)) {
                for (int i = 0; i < baggage.getListaPrezzi().size(); i++) {
                    if (baggage.getListaPrezzi().get(i).getSet()) {
                        // The cents part is read as an integer, a single digit is padded: "12,5"
                        // adds 50 cents.
                        String[] priceParts = baggage.getListaPrezzi().get(i).getPrice().split(",");
                        if (priceParts.length == 1) {
                            euros += Integer.parseInt(priceParts[0]);
                        } else {
                            euros += Integer.parseInt(priceParts[0]);
                            cents += Integer.parseInt(priceParts[1].length() == 1 ? priceParts[1] + "0" : priceParts[1]);
                        }
                        // Normalize: carry excess cents over to euros
                        if (cents >= 100) {
                            euros += 1;
                            cents -= 100;
                        }
                    }
                }
            }
        }

        // %02d pads the cents: 20 and 5 print as "20,05".
        String priceText = "€ " + String.format(Locale.getDefault(), "%d,%02d", euros, cents);
        // populatePassengers adds the total row before calling this; otherwise the view is still
        // null.
        totalPriceTextView.setText(priceText);
    }

    /**
     * Renders all passenger rows for the given route segment into the container.
     * Cross-references items already stored in {@code CarrelloBooking.INSTANCE.getListaExtraBaggage()}
     * to restore and display any previously made selections before finishing.
     *
     * @param parentView   the root view containing the passengers container
     * @param routeSegment the route whose passengers are to be rendered
     */
    private void populatePassengers(View parentView, RouteSegment routeSegment) {
        LinearLayout container = parentView.findViewById(R.id.id_lista_passenger_container);
        // Removes the previous route's rows and its total row; both are rebuilt below.
        container.removeAllViews();

        for (int i = 0; i < baggageList.size(); i++) {
            // A row is inflated for every entry, but only those on this route are added.
            View itemView = getLayoutInflater().inflate(R.layout.n_extrabaggage_row, null);
            ExtraBaggage baggage = baggageList.get(i);

            if (baggage.getIataStart().equals(routeSegment.iataStart) && baggage.getIataEnd().equals(routeSegment.iataEnd)) {
                final TextView nameTextView = itemView.findViewById(R.id.id_passenger_name);
                final TextView includedTextView = itemView.findViewById(R.id.id_text_bagagli_inclusi);
                final ImageView minusButton = itemView.findViewById(R.id.id_img_meno);
                final ImageView plusButton = itemView.findViewById(R.id.id_img_piu);
                final TextView counterTextView = itemView.findViewById(R.id.id_counter);
                final View separatorLine = itemView.findViewById(R.id.id_separatore_riga_legenda);

                // Restore previously selected bags from the booking cart for this passenger/route
                if (CarrelloBooking.INSTANCE.getListaExtraBaggage().size() > 0 && !adjustedBaggage.contains(baggage)) {
                    // Counting starts at the included bags and adds one per non-deleted cart item
                    // with a matching route, first name, last name and code whose price is still
                    // set. The middle name is not compared.
                    int restoredCount = baggage.getNumAlreadyBaggage();

                    for (CarrelloExtraBaggage cartItem : CarrelloBooking.INSTANCE.getListaExtraBaggage()) {
                        if (!cartItem.getBDelete()) {
                            if (cartItem.getIataStart().equals(baggage.getIataStart())
                                    && cartItem.getIataEnd().equals(baggage.getIataEnd())
                                    && cartItem.getName().equals(baggage.getName())
                                    && cartItem.getLastName().equals(baggage.getLastName())) {
                                for (PrezzoBaggage prezzoBaggage : baggage.getListaPrezzi()) {
                                    if (prezzoBaggage.getSet() && prezzoBaggage.getCode().equals(cartItem.getCode())) {
                                        restoredCount++;
                                    }
                                }
                            }
                        }
                    }
                    baggage.setNumBaggageChoice(restoredCount);
                }

                // Exactly one included bag uses the singular label, more than one the plural. Zero
                // hides the line.
                if (baggage.getNumAlreadyBaggage() > 0 && baggage.getNumAlreadyBaggage() <= 1) {
                    includedTextView.setText(getString(R.string.bagagli_incluso) + ": " + baggage.getNumAlreadyBaggage());
                } else if (baggage.getNumAlreadyBaggage() > 1) {
                    includedTextView.setText(getString(R.string.bagagli_inclusi) + ": " + baggage.getNumAlreadyBaggage());
                } else {
                    includedTextView.setVisibility(View.GONE);
                }

                counterTextView.setText("" + baggage.getNumBaggageChoice());

                // i counts all entries, not rendered rows. The first row of a later route gets a
                // separator whenever an earlier entry belongs to another route.
                if (i > 0) {
                    separatorLine.setVisibility(View.VISIBLE);
                }

                // The middle name must be non-null; an empty one is left out of the displayed
                // name.
                if (baggage.getMiddleName().length() > 0) {
                    nameTextView.setText(baggage.getName() + " " + baggage.getMiddleName() + " " + baggage.getLastName());
                } else {
                    nameTextView.setText(baggage.getName() + " " + baggage.getLastName());
                }

                counterTextView.setTag(baggage);
                minusButton.setTag(counterTextView);
                plusButton.setTag(counterTextView);

                minusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Callback.onClick_ENTER(v);
                        try {
                            adjustQuantity(v, false);
                            // The total is refreshed before the buttons are recoloured from the
                            // counter that adjustQuantity just wrote.
                            refreshTotalPrice(routeSegment);
                            int count = Integer.parseInt(counterTextView.getText().toString());
                            updateQuantityButtonColors(minusButton, plusButton, count, baggage);
                        } finally {
                            Callback.onClick_EXIT();
                        }
                    }
                });
                plusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Callback.onClick_ENTER(v);
                        try {
                            adjustQuantity(v, true);
                            refreshTotalPrice(routeSegment);
                            int count = Integer.parseInt(counterTextView.getText().toString());
                            updateQuantityButtonColors(minusButton, plusButton, count, baggage);
                        } finally {
                            Callback.onClick_EXIT();
                        }
                    }
                });
                container.addView(itemView);
            }
        }

        // Appended after the passenger rows and before refreshTotalPrice, which writes into it.
        addTotalView(container);
        refreshTotalPrice(routeSegment);
    }

    private void populateRoutes(View parentView) {
        // Display passengers for the first route segment immediately
        if (routes.size() > 0) {
            // With no routes nothing is populated, and totalPriceTextView stays null.
            populatePassengers(parentView, routes.get(0));
        }

        // Zero routes also takes the tab branch, which then adds no tabs.
        if (routes.size() == 1) {
            // Single leg: show description text instead of tabs
            final TextView descriptionTextView = parentView.findViewById(R.id.id_descrizione_percorso_singola_tratta);
            final LinearLayout tratteContainer = parentView.findViewById(R.id.lista_tratte_container);
            tratteContainer.setVisibility(View.GONE);
            descriptionTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setText(getString(R.string.da_upper) + " " + routes.get(0).cityStart + " "
                    + getString(R.string.a) + " " + routes.get(0).cityEnd);
        } else {
            // Multiple legs: show tabs for each route segment
            final TextView descriptionTextView = parentView.findViewById(R.id.id_descrizione_percorso_singola_tratta);
            final LinearLayout tratteContainer = parentView.findViewById(R.id.lista_tratte_container);
            descriptionTextView.setVisibility(View.GONE);
            tratteContainer.setVisibility(View.VISIBLE);

            for (int i = 0; i < routes.size(); i++) {
                View tratteButtonView = getLayoutInflater().inflate(R.layout.n_extrabaggage_tratta_button, null);
                final CardView routeCard = tratteButtonView.findViewById(R.id.id_tratta_erxtra_baggage);
                final TextView routeTextView = tratteButtonView.findViewById(R.id.id_round_trip_tratta_switch_textview);

                // The first tab keeps the layout's own colours and starts as the current one.
                if (i > 0) {
                    // Deselect non-first tabs visually
                    routeCard.setCardBackgroundColor(getResources().getColor(R.color.itaDarkBlue));
                    routeTextView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    currentlySelectedRouteCard = routeCard;
                }

                routeTextView.setText(routes.get(i).iataStart + " - " + routes.get(i).iataEnd);
                routeCard.setTag(routes.get(i));
                routeCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Callback.onClick_ENTER(v);
                        try {
                            // Highlight the tapped tab
                            CardView card = (CardView) v;
                            // The tapped tab is highlighted before the previous one is reset, and
                            // currentlySelectedRouteCard is updated last.
                            card.setCardBackgroundColor(getResources().getColor(R.color.white));
                            TextView textView = card.findViewById(R.id.id_round_trip_tratta_switch_textview);
                            textView.setTextColor(getResources().getColor(R.color.itaDarkBlue));

                            // Restore the previously active tab's colours
                            if (currentlySelectedRouteCard != card) {
                                currentlySelectedRouteCard.setCardBackgroundColor(getResources().getColor(R.color.itaDarkBlue));
                                TextView previousTextView = currentlySelectedRouteCard.findViewById(R.id.id_round_trip_tratta_switch_textview);
                                previousTextView.setTextColor(getResources().getColor(R.color.white));
                            }
                            currentlySelectedRouteCard = card;

                            RouteSegment route = (RouteSegment) v.getTag();
                            // Rows are rebuilt from the shared ExtraBaggage objects, so counts
                            // chosen on other tabs survive switching.
                            populatePassengers(parentView, route);
                        } finally {
                            Callback.onClick_EXIT();
                        }
                    }
                });
                tratteContainer.addView(tratteButtonView);
            }
        }
    }

    /**
     * Sets the full list of extra baggage options to display in the sheet.
     * Must be called before the sheet is shown.
     *
     * @param baggageList list of {@link ExtraBaggage} entries for all passengers and route segments
     */
    public void setBaggageList(ArrayList<ExtraBaggage> baggageList) {
        // Kept by reference. Choices made in the sheet change the entries' set flags and choice
        // counts.
        this.baggageList = baggageList;
    }

    /**
     * Controls whether the handle bar is visible and whether the sheet is hideable.
     *
     * @param showHandleBar true to show the handle bar; false to hide it and make the sheet non-hideable
     */
    public void setShowHandle(boolean showHandleBar) {
        this.showHandleBar = showHandleBar;
    }

    /**
     * Sets the sheet's title and subtitle displayed at the top.
     *
     * @param title    heading text
     * @param subtitle text shown in the subtitle view
     */
    public void setTitles(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialogInterface -> expandSheet(dialog, dialogInterface));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system without its bags: there is nothing to show, so it closes.
        if (baggageList == null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.n_extrabaggage_bottom_sheet, container, false);

        if (!showHandleBar) {
            View handleBar = view.findViewById(R.id.id_hidebar);
            handleBar.setVisibility(View.GONE);
        }

        TextView titleTextView = view.findViewById(R.id.id_title);
        TextView subtitleTextView = view.findViewById(R.id.id_sub_title);
        titleTextView.setText(title);
        subtitleTextView.setText(subtitle);

        view.findViewById(R.id.id_bt_conferma).setOnClickListener(v -> {
            Callback.onClick_ENTER(v);
            try {
                onConfirmButtonClicked(v);
            } finally {
                Callback.onClick_EXIT();
            }
        });

        // Needs setBaggageList to have run, and must finish before populateRoutes reads routes.
        buildRouteSegments();
        populateRoutes(view);

        return view;
    }
}
