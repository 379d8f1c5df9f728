/*
 * Lists the passengers who have seats in the booking cart, each with an expandable list of their
 * seats, and lets the user open the seat map to change one. The caller sets the passengers, and
 * optionally hideability, before showing the sheet. onCreateView first adds one row per non-infant
 * passenger, then fills each row's seat list from CarrelloBooking, matching rows to passengers by
 * position, so the two steps must run in that order. Tapping a seat's arrow starts SeatmapActivity
 * with that seat's cart position, leg number and route, then closes the sheet.
 */
package app.booking.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dratefen.mobile.booking.fragment.SeatmapActivity;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloPostoPasseggero;
import com.app.mobile.model.ita.booking.datipasseggeri.Passenger;

import java.util.ArrayList;

import airline.mobile.R;

public class InsuranceBottomSheet extends BottomSheetDialogFragment {
    private boolean hideable = true;
    /**
     * Passengers in cart order. Infants get no row, and selectedIndex is compared with positions
     * in this full list.
     */
    private ArrayList<Passenger> passengers;
    /**
     * Index in the passengers list of the row that starts expanded.
     */
    private int selectedIndex;
    private final InsuranceSheetListener listener;

    public InsuranceBottomSheet(InsuranceSheetListener listener, int index) {
        this.listener = listener;
        this.selectedIndex = index;
    }

    /**
     * For the fragment manager, which recreates a shown sheet this way after a rotation or a
     * process restore; the sheet then closes, as its data and listener are not kept.
     */
    public InsuranceBottomSheet() {
        this(null, 0);
    }

    //Add passenger views to the bottom sheet
    private void addPassengerRows(View view) {
        LinearLayout linearLayout = view.findViewById(R.id.id_passengers_layout);
        for (int i = 0; i < passengers.size(); i++) {
            // Infants are skipped here and in addSeatRows, so each added row belongs to the next
            // non-infant passenger.
            if (!passengers.get(i).getType().equals("infant")) {
                View passengerView = getLayoutInflater().inflate(R.layout.fragment_passenger_bottom_sheet, null);
                View passengerViewSeparator = passengerView.findViewById(R.id.id_riga_separazione_passenger);
                TextView passengerName = passengerView.findViewById(R.id.id_name_passenger);
                passengerName.setText(passengers.get(i).getName() + " " + passengers.get(i).getLastName());
                final LinearLayout layoutSeat = passengerView.findViewById(R.id.id_layout_passenger_seats);
                layoutSeat.setVisibility(View.GONE);
                ImageView arrow = passengerView.findViewById(R.id.id_arrow);
                // A passenger with no cart seats gets a hidden row that is still added. This keeps
                // the row count equal to the number of non-infant passengers, which addSeatRows
                // relies on.
                if (CarrelloBooking.INSTANCE.getPostiByPassengerId(passengers.get(i).getIndex()).size() == 0) {
                    passengerView.setVisibility(View.GONE);
                }
                arrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles the seat list; the separator turns white when the list opens and
                        // light gray when it closes.
                        if (layoutSeat.getVisibility() == View.GONE) {
                            layoutSeat.setVisibility(View.VISIBLE);
                            passengerViewSeparator.setBackgroundResource(R.color.white);
                        } else {
                            layoutSeat.setVisibility(View.GONE);
                            passengerViewSeparator.setBackgroundResource(R.color.itaLightGray);
                        }
                        float rotate = 180;
                        // Flips the arrow between 0 and 180 degrees, so it points one way when the
                        // list is open and the other way when closed.
                        if(arrow.getRotation() == 180) rotate = 0;
                        arrow.animate().rotation(rotate).setInterpolator(new AccelerateDecelerateInterpolator());
                    }
                });
                // selectedIndex counts infants too. With passengers adult, infant, adult and
                // selectedIndex 2, the second row opens.
                if(selectedIndex==i){
                    passengerViewSeparator.setBackgroundResource(R.color.white);
                    layoutSeat.setVisibility(View.VISIBLE);
                    float rotate = 180;
                    if(arrow.getRotation() == 180) rotate = 0;
                    arrow.animate().rotation(rotate).setInterpolator(new AccelerateDecelerateInterpolator());
                }
                linearLayout.addView(passengerView);
            }
        }
    }

    //Add seats views to the bottom sheet
    private void addSeatRows(View view) {
        final LinearLayout linearLayout = view.findViewById(R.id.id_passengers_layout);
        // Row i reads the seats of the i-th non-infant passenger, so rows are matched to
        // passengers by position with infants skipped.
        int passengerIndex = -1;
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            // Skips infants. With adult, infant, adult: row 0 takes passenger 0; row 1 advances to
            // 1, finds an infant, and stops at 2.
            do { passengerIndex++; } while (passengers.get(passengerIndex).getType().equals("infant"));
            View currentPassengerLinearLayout = linearLayout.getChildAt(i);
            LinearLayout passengerSeatsLinearLayout = currentPassengerLinearLayout.findViewById(R.id.id_layout_passenger_seats);
            ArrayList<CarrelloPostoPasseggero> seats = CarrelloBooking.INSTANCE.getPostiByPassengerId(passengers.get(passengerIndex).getIndex());
            for (int j = 0; j < seats.size(); j++) {
                // Seats with an empty seat code get no row.
                if (!seats.get(j).getPosto().isEmpty()) {
                    View b = getLayoutInflater().inflate(R.layout.new_view_passeggero_bottom_sheet, null);
                    View separatorView = b.findViewById(R.id.id_separator);
                    TextView tratta = (TextView) b.findViewById(R.id.id_tratta);
                    TextView posto = (TextView) b.findViewById(R.id.id_posto);
                    tratta.setText(seats.get(j).getIataStart()+"-"+seats.get(j).getIataEnd());
                    posto.setText(seats.get(j).getPosto());
                    int switchPosition = seats.get(j).getSwitchPosition();
                    int cartPosition = seats.get(j).getIdPosizioneCarrello();
                    int numeroScalo = seats.get(j).getNumeroScalo();
                    String trattaString = seats.get(j).getIataStart()+" - "+seats.get(j).getIataEnd();
                    ImageView arrowChangeSeat = b.findViewById(R.id.id_arrow_change_seat);
                    // Index of the row among all non-infant rows, hidden ones included, sent as
                    // the view pager position. The other extras are captured for each seat here,
                    // not read at click time.
                    final int index = i;
                    arrowChangeSeat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), SeatmapActivity.class);
                            intent.putExtra("id_posizione_carrello", cartPosition);
                            intent.putExtra("switch_position", switchPosition);
                            intent.putExtra("numero_scalo", numeroScalo);
                            intent.putExtra("viewpager_position", index);
                            intent.putExtra("tratta", trattaString);
                            startActivity(intent);
                            // Closes the sheet once the seat map has been launched.
                            dismiss();
                        }
                    });
                    passengerSeatsLinearLayout.addView(b);
                }
            }
        }
    }

    private void configureSheet(BottomSheetDialog dialog, DialogInterface onShowListener) {
        final Dialog sheetDialog = dialog;

        BottomSheetBehavior<?> bottomSheetBehavior =
                BottomSheetBehavior.from(
                        sheetDialog.findViewById(R.id.design_bottom_sheet));

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Only false changes the behavior; otherwise hiding stays at its default.
        if (!hideable) {
            bottomSheetBehavior.setHideable(false);
        }
    }

    public void setHideable(boolean h) {
        hideable = h;
    }

    public void setPassengers(ArrayList<Passenger> passengers) {
        this.passengers = passengers;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(onShowListener -> configureSheet(dialog, onShowListener));
        return dialog;

    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Recreated by the system without its passengers: there is nothing to show, so it closes.
        if (passengers == null) {
            dismiss();
            return null;
        }
        // addPassengerRows must run first, because addSeatRows walks the rows it created.
        View view = layoutInflater.inflate(R.layout.n_seats_bottom_sheet, container, false);
        addPassengerRows(view);
        addSeatRows(view);
        LinearLayout buttonClose = view.findViewById(R.id.id_close_bottom_sheet);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }

    public interface InsuranceSheetListener {
    }

}
