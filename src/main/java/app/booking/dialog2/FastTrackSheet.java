/*
 * Lets the user pick fast track extras for each passenger and route segment, then writes the picks
 * into the shared CarrelloBooking cart. The caller passes a listener and calls setTracks,
 * setTitles and setHideable before showing the sheet. onCreateView marks tracks already in the
 * cart, groups the tracks into segments by departure airport, and renders either one route line or
 * one button per segment. The set flag on each track's PrezzoFastTrack holds the selection:
 * switches write it, updateTotal sums it for the segment on screen, and onConfirm rebuilds the
 * cart's fast track list from it before notifying the listener and dismissing.
 */
package app.booking.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.dynatrace.android.callback.Callback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloFastTrack;
import com.app.mobile.model.ita.booking.fastTrack.ExtraFastTrack;
import com.app.mobile.model.ita.booking.fastTrack.PrezzoFastTrack;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import airline.mobile.R;

public class FastTrackSheet extends BottomSheetDialogFragment {

    /**
     * Called with true after the cart has been rewritten. It is null only when the sheet comes
     * from the empty constructor, and in that case onCreateView closes the sheet before any button
     * exists.
     */
    private final FastTrackListener listener;
    /**
     * Holds one entry per distinct departure airport, filled by buildSegments in order of first
     * appearance. Index 0 is the segment shown first.
     */
    private final ArrayList<Segment2> segments = new ArrayList<>();

    /**
     * Each track pairs a passenger with a segment's airports and a price. The sheet changes these
     * same objects through the price's set flag, so the selections live in the caller's list.
     */
    private ArrayList<ExtraFastTrack> tracks;

    /**
     * Replaced each time showPassengers adds a total row, so updateTotal always writes to the
     * newest one.
     */
    private TextView totalPriceView = null;
    /**
     * The card of the highlighted segment, which onSegmentSelected recolors before taking the
     * tapped one. It stays null when there is only one segment, because then no cards are created.
     */
    private CardView selectedSegmentCard = null;

    private String title = "", subtitle = "";

    private boolean hideable = true;

    public interface FastTrackListener {
        void onConfirmed(boolean confirmed);
    }

    /**
     * Two tracks belong to the same segment when both their departure and arrival IATA codes
     * match.
     */
    private static class Segment2 {
        String cityStart;
        String cityEnd;
        String iataStart;
        String iataEnd;
    }

    public FastTrackSheet(FastTrackListener listener) {
        this.listener = listener;
    }

    /**
     * For the fragment manager, which recreates a shown sheet this way after a rotation or a
     * process restore; the sheet then closes, as its data and listener are not kept.
     */
    public FastTrackSheet() {
        this(null);
    }

    /**
     * Adds the total row below the passenger rows and keeps its price view for updateTotal.
     */
    private void addTotalRow(LinearLayout container, ViewGroup parent) {
        View footer = getLayoutInflater()
                .inflate(R.layout.n_fast_track_totale_row, parent);
        totalPriceView = footer.findViewById(R.id.id_costo_fast_tracks);
        container.addView(footer);
    }

    private void buildSegments() {
        // Only iataStart is compared, so each departure airport gives one segment, taken from its
        // first track. Example: tracks FCO-MXP, FCO-MXP and MXP-FCO give two segments, FCO-MXP and
        // then MXP-FCO.
        for (ExtraFastTrack track : tracks) {
            // The first track always opens a segment.
            if (segments.size() == 0) {
                Segment2 segment = new Segment2();
                segment.cityStart = track.getCityStart();
                segment.cityEnd = track.getCityEnd();
                segment.iataStart = track.getIataStart();
                segment.iataEnd = track.getIataEnd();
                segments.add(segment);
            } else {
                boolean add = true;
                for (Segment2 segment : segments) {
                    if (segment.iataStart.equals(track.getIataStart())) {
                        add = false;
                    }
                }
                if (add) {
                    Segment2 segment = new Segment2();
                    segment.cityStart = track.getCityStart();
                    segment.cityEnd = track.getCityEnd();
                    segment.iataStart = track.getIataStart();
                    segment.iataEnd = track.getIataEnd();
                    segments.add(segment);
                }
            }
        }
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    /**
     * Must be set before the view is built. Without it, onCreateView dismisses the sheet.
     */
    public void setTracks(ArrayList<ExtraFastTrack> tracks) {
        this.tracks = tracks;
    }

    public void setTitles(String title, String subTitle) {
        this.title = title;
        this.subtitle = subTitle;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Expands the sheet fully when it shows, and locks it against drag-to-hide when hideable
        // is false, as in the other sheets.
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                BottomSheetDialog damm = (BottomSheetDialog) dialog;
                View bottomSheet = damm.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                if (!hideable) {
                    behavior.setHideable(false);
                }
            }
        });

        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system without its tracks: there is nothing to show, so it closes.
        if (tracks == null) {
            dismiss();
            return null;
        }
        // The order below matters: preselectFromCart sets the flags, buildSegments fills segments,
        // and only then can buildSegmentButtons show the first segment's rows and their checked
        // states.
        View v = inflater.inflate(R.layout.n_fast_track_bottom_sheet, container, false);

        ((TextView) v.findViewById(R.id.id_title)).setText(title);
        ((TextView) v.findViewById(R.id.id_sub_title)).setText(subtitle);
        if (!hideable) {
            v.findViewById(R.id.id_hidebar).setVisibility(View.GONE);
        }
        v.findViewById(R.id.id_bt_conferma).setOnClickListener(view -> {
            Callback.onClick_ENTER(view);
            try {
                onConfirm(view);
            } finally {
                Callback.onClick_EXIT();
            }
        });

        //pre-select da carrello
        preselectFromCart();

        //build segments
        buildSegments();

        //bottoni tratte
        buildSegmentButtons(v, container);

        return v;
    }

    private void onConfirm(View view) {
        // The cart's fast track list is cleared and rebuilt from every set track across all
        // segments, not just the one on screen. Unchecking a passenger therefore drops an earlier
        // pick.
        CarrelloBooking.INSTANCE.getListaFastTrack().clear();
        for (ExtraFastTrack track : tracks) {
            // A track without a price throws here because of requireNonNull.
            if (Objects.requireNonNull(track.getPrezzoFastTrack()).getSet()) {
                final CarrelloFastTrack fastTrackToBuy = new CarrelloFastTrack();
                fastTrackToBuy.setCode(track.getPrezzoFastTrack().getCode());
                fastTrackToBuy.setCurrency(track.getPrezzoFastTrack().getCurrency());
                fastTrackToBuy.setIataEnd(track.getIataEnd());
                fastTrackToBuy.setIataStart(track.getIataStart());
                // The purchase type comes from the cart's own fast track constant.
                fastTrackToBuy.setTipoAcquisto(CarrelloBooking.INSTANCE.getAcquisto_fast_track());
                fastTrackToBuy.setName(track.getName());
                fastTrackToBuy.setLastName(track.getLastName());
                fastTrackToBuy.setMiddleName(track.getMiddleName());
                //prezzo fast track
                fastTrackToBuy.setPrice(track.getPrezzoFastTrack().getPrice());
                //data volo
                fastTrackToBuy.setDepartureDate(track.getDepartureDate());
                //tipo passeggero
                fastTrackToBuy.setPassengerType(track.getPassengerType());
                //add ft carrello
                CarrelloBooking.INSTANCE.getListaFastTrack().add(fastTrackToBuy);
            }
        }
        listener.onConfirmed(true);
        dismiss();
    }

    private void onPassengerToggled(ExtraFastTrack track,
                                    Segment2 segment,
                                    CompoundButton buttonView,
                                    boolean isChecked) {
        // Stores the choice in the track's shared flag, which onConfirm reads later, then
        // recomputes the total for this segment only.
        track.getPrezzoFastTrack().setSet(isChecked);
        updateTotal(segment);
    }

    /**
     * Gives the previous card dark blue with white text and the tapped card white with dark blue
     * text, then rebuilds the passenger list for the segment stored in the tapped card's tag.
     */
    private void onSegmentSelected(View view, ViewGroup container, View selectedButton) {
        final CardView selectedSegment = (CardView) selectedButton;
        selectedSegmentCard
                .setCardBackgroundColor(getResources().getColor(R.color.itaDarkBlue));

        TextView deselectedSegmentTitle = selectedSegmentCard
                .findViewById(R.id.id_round_trip_tratta_switch_textview);
        deselectedSegmentTitle
                .setTextColor(getResources().getColor(R.color.white));

        selectedSegment.setCardBackgroundColor(getResources().getColor(R.color.white));

        TextView selectedSegmentTitle = selectedSegment.findViewById(R.id.id_round_trip_tratta_switch_textview);
        selectedSegmentTitle
                .setTextColor(getResources().getColor(R.color.itaDarkBlue));


        selectedSegmentCard = selectedSegment;
        showPassengers(view, (Segment2) selectedButton.getTag(), container);
    }


    private void updateTotal(Segment2 segment) {
        int totalPrice = 0;
        int totalPriceCent = 0;
        for (ExtraFastTrack track : tracks) {
            if (track.getIataStart().equals(segment.iataStart)
                    && track.getIataEnd().equals(segment.iataEnd)
                    && Objects.requireNonNull(track.getPrezzoFastTrack()).getSet()
            ) {
                // Prices are strings with a comma decimal mark, split into euros and cents. A
                // one-digit cent part is padded, so "12,5" counts as 12 euros and 50 cents.
                String[] prezzo = track.getPrezzoFastTrack().getPrice().split(",");
                if (prezzo.length == 1) {
                    totalPrice += Integer.parseInt(prezzo[0]);
                } else {
                    totalPrice += Integer.parseInt(prezzo[0]);
                    totalPriceCent += Integer.parseInt(prezzo[1].length() == 1 ? prezzo[1] + "0" : prezzo[1]);
                }
                // The carry is checked after each track, so with cent parts of at most two digits
                // the cents stay below 100. Example: "12,50" then "7,80" gives 19 euros and 130
                // cents, which carries to 20 and 30.
                if (totalPriceCent >= 100) {
                    totalPrice += 1;
                    totalPriceCent -= 100;
                }
            }
        }
        // Formats the total with two-digit cents, so 20 and 5 give "€ 20,05". Only set tracks of
        // the given segment count.
        String totalText = String.format(Locale.getDefault(), "€ %d,%02d", totalPrice, totalPriceCent);
        totalPriceView.setText(totalText);
    }

    /**
     * Sets the flag on every track that matches an undeleted cart entry on both airports, first
     * name and last name, so reopening the sheet shows earlier picks. It only sets flags to true
     * and never clears them.
     */
    private void preselectFromCart() {
        for (CarrelloFastTrack ftVero : CarrelloBooking.INSTANCE.getListaFastTrack()) {
            if (!ftVero.getBDelete()) {
                for (ExtraFastTrack trackDaFiltrare : tracks) {
                    if (ftVero.getIataStart().equals(trackDaFiltrare.getIataStart())
                            && ftVero.getIataEnd().equals(trackDaFiltrare.getIataEnd())
                            && ftVero.getName().equals(trackDaFiltrare.getName())
                            && ftVero.getLastName().equals(trackDaFiltrare.getLastName())) {
                        Objects.requireNonNull(trackDaFiltrare.getPrezzoFastTrack())
                                .setSet(true);
                    }
                }
            }
        }
    }

    /**
     * Clears the list and fills it with rows for the tracks of this segment, then adds a new total
     * row and computes the total.
     */
    private void showPassengers(View view, Segment2 segment, ViewGroup container) {
        LinearLayout list = view.findViewById(R.id.id_lista_passenger_container);
        list.removeAllViews();
        for (int i = 0; i < tracks.size(); i++) {
            final ExtraFastTrack extraFastTrack = tracks.get(i);
            View row = getLayoutInflater().inflate(R.layout.n_fast_track_row, container);
            if (extraFastTrack.getIataStart().equals(segment.iataStart) && extraFastTrack.getIataEnd().equals(segment.iataEnd)) {
                TextView tvName = row
                        .findViewById(R.id.id_passenger_name);
                TextView tvPrezzoFastTrackAlias = row
                        .findViewById(R.id.id_text_prezzo_fast_track);
                View separatore = row
                        .findViewById(R.id.id_separatore_riga_legenda);
                SwitchCompat swtAddFastTrack = row
                        .findViewById(R.id.id_sw_add_fast_track);
                TextView prezzoFastTrack = row
                        .findViewById(R.id.id_prezzo_value);

                //check carrello
                if (CarrelloBooking.INSTANCE.getListaFastTrack().size() > 0) {
                    for (CarrelloFastTrack carr : CarrelloBooking.INSTANCE.getListaFastTrack()) {
                        if (!carr.getBDelete() && carr.getIataStart().equals(extraFastTrack.getIataStart())
                                && carr.getIataEnd().equals(extraFastTrack.getIataEnd())
                                && carr.getName().equals(extraFastTrack.getName())
                                && carr.getLastName().equals(extraFastTrack.getLastName())) {

                            swtAddFastTrack.setChecked(true);
                        }
                    }
                }
                // The switch ends up showing the track's set flag, which preselectFromCart has
                // already raised for tracks found in the cart.
                swtAddFastTrack.setChecked(Objects.requireNonNull(extraFastTrack.getPrezzoFastTrack()).getSet());

                // A passenger who already has fast track sees the included text in place of the
                // price label and gets no switch, so cannot change it.
                if (extraFastTrack.getNumAlreadyFastTrack() > 0) {
                    tvPrezzoFastTrackAlias.setText(getString(R.string.lounge_inclusa));
                    swtAddFastTrack.setVisibility(View.GONE);
                }

                // The separator shows on every row except the one for the first track in the whole
                // list. i counts all tracks, not only those of this segment.
                if (i > 0) {
                    separatore.setVisibility(View.VISIBLE);
                }
                // The middle name goes between the first and last names only when it is not empty.
                if (extraFastTrack.getMiddleName().length() > 0) {
                    tvName.setText(extraFastTrack.getName() + " " + extraFastTrack.getMiddleName() + " " + extraFastTrack.getLastName());
                } else {
                    tvName.setText(extraFastTrack.getName() + " " + extraFastTrack.getLastName());
                }
                prezzoFastTrack.setText(Objects.requireNonNull(extraFastTrack.getPrezzoFastTrack()).getPrice());
                // The listener is attached after setChecked, so setting the starting state does
                // not trigger onPassengerToggled.
                swtAddFastTrack.setOnCheckedChangeListener(
                        (b, isChecked) -> onPassengerToggled(extraFastTrack, segment, b, isChecked));

                list.addView(row);
            }
        }

        addTotalRow(list, container);
        updateTotal(segment);
    }

    private void buildSegmentButtons(View view, ViewGroup container) {
        // The first segment's passengers are listed at once. With no segments, nothing is listed.
        if (segments.size() > 0) {
            showPassengers(view, segments.get(0), container);
        }
        // With one segment no buttons are needed, so a from-to line with the city names replaces
        // the segment list. With zero segments the else branch runs and adds no buttons.
        if (segments.size() == 1) {
            TextView descrizioneSingoloPercorso = view.findViewById(R.id.id_descrizione_percorso_singola_tratta);
            LinearLayout listaTratteContainer = view.findViewById(R.id.lista_tratte_container);

            listaTratteContainer.setVisibility(View.GONE);
            descrizioneSingoloPercorso.setVisibility(View.VISIBLE);
            descrizioneSingoloPercorso.setText(getString(R.string.da_upper) + " " + segments.get(0).cityStart + " " + getString(R.string.a)
                    + " " + segments.get(0).cityEnd);
        } else {
            TextView tvDescrizioneSingoloPercorso = view.findViewById(R.id.id_descrizione_percorso_singola_tratta);
            LinearLayout listaTratteContainer = view.findViewById(R.id.lista_tratte_container);

            tvDescrizioneSingoloPercorso.setVisibility(View.GONE);
            listaTratteContainer.setVisibility(View.VISIBLE);

            for (int i = 0; i < segments.size(); i++) {
                final View trattaView = getLayoutInflater()
                        .inflate(R.layout.n_fast_track_tratta_button, container);
                final CardView cardTratta = trattaView.findViewById(R.id.id_tratta_extra_fast_track);
                final TextView trattaTV = trattaView.findViewById(R.id.id_round_trip_tratta_switch_textview);
                // Cards after the first are recolored dark blue with white text. The first keeps
                // its layout colors and becomes selectedSegmentCard, which matches the passengers
                // already shown.
                if (i > 0) {
                    cardTratta.setCardBackgroundColor(getResources().getColor(R.color.itaDarkBlue));
                    trattaTV.setTextColor(getResources().getColor(R.color.white));
                } else {
                    selectedSegmentCard = cardTratta;
                }
                trattaTV.setText(segments.get(i).iataStart + " - " + segments.get(i).iataEnd);
                // The tag carries the segment to onSegmentSelected.
                cardTratta.setTag(segments.get(i));
                cardTratta.setOnClickListener(v -> {
                    Callback.onClick_ENTER(v);
                    try {
                        onSegmentSelected(view, container, v);
                    } finally {
                        Callback.onClick_EXIT();
                    }
                });
                listaTratteContainer.addView(trattaView);
            }
        }
    }
}
