/*
 * Shows a bottom sheet where each passenger can add a paid lounge per route leg, then writes the
 * choices into the shared booking cart. The caller supplies titles, the lounge list and the
 * hideable flag before showing it. When the view is built, entries already in the cart mark their
 * lounges as chosen, the legs are derived from the lounges, and one tab per leg swaps the
 * passenger list. The per-leg total is recomputed from the lounge flags on every toggle, and
 * confirming rebuilds the cart from those same flags.
 */
package app.booking.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.dynatrace.android.callback.Callback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloLounge;
import com.dratefen.mobile.model.ita.booking.extraLounge.ExtraLounge;

import java.util.ArrayList;
import java.util.Locale;

import airline.mobile.R;

public class LoungeSelectionSheet extends BottomSheetDialogFragment {


  /**
   * Told once the selection is confirmed; it receives true on every confirmation.
   */
  private final SelectionListener listener;

  private final ArrayList<RouteLeg> legs = new ArrayList<>();
  /**
   * Held by reference, not copied, because the sheet stores each passenger's choice in the set
   * flag of these same objects.
   */
  private ArrayList<ExtraLounge> lounges;
  /**
   * Points at the total row of the passenger list on screen; it is reassigned whenever that list
   * is rebuilt.
   */
  private TextView priceText = null;
  /**
   * The leg tab that has the selected look, so it can be switched back to the unselected colours
   * when another tab is tapped.
   */
  private CardView selectedLegCard = null;


  private String title = "";
  private String subtitle = "";
  /**
   * Must be called before the sheet is shown, because both the expanded dialog and the drag bar
   * read this flag at creation time.
   */
  public void setHideable(boolean hideable) {
    this.hideable = hideable;
  }

  private boolean hideable = true;



  public void setTitles(String title, String subtitle) {
    this.title = title;
    this.subtitle = subtitle;
  }
  /**
   * Must be set before the sheet is shown; a null list makes the view close at once.
   */
  public void setLounges(ArrayList<ExtraLounge> list) {
    lounges = list;
  }

  public LoungeSelectionSheet(SelectionListener listener) {
    this.listener = listener;
  }

  /**
   * For the fragment manager, which recreates a shown sheet this way after a rotation or a
   * process restore; the sheet then closes, as its data and listener are not kept.
   */
  public LoungeSelectionSheet() {
    this(null);
  }

  /**
   * Implemented by the caller to react after the cart has been rewritten.
   */
  public interface SelectionListener {
    void onConfirm(boolean confirmed);
  }

  /**
   * One route leg, identified by its departure and arrival codes; it serves as the tag of its tab.
   */
  private static class RouteLeg {
    String iataStart, iataEnd, cityStart, cityEnd;
  }

  // =======================
  // DIALOG CREATION
  // =======================

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    BottomSheetDialog dialog =
        (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

    // The bottom sheet view only exists once the dialog is shown, so expanding is deferred to the
    // show callback.
    dialog.setOnShowListener(di ->
        expandSheet(dialog, di)
    );

    return dialog;
  }

  /**
   * Opens the sheet fully expanded instead of at its peek height and, when not hideable, stops it
   * from being dragged away.
   */
  private void expandSheet(BottomSheetDialog dialog, DialogInterface di) {

    BottomSheetBehavior<FrameLayout> behavior =
        BottomSheetBehavior.from(
            dialog.findViewById(R.id.design_bottom_sheet));

    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

    if (!hideable) {
      behavior.setHideable(false);
    }
  }

  // =======================
  // VIEW CREATION
  // =======================

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    // Recreated by the system without its lounges: there is nothing to show, so it closes.
    if (lounges == null) {
      dismiss();
      return null;
    }

    View view = inflater.inflate(
        R.layout.n_lounge_bottom_sheet,
        container,
        false
    );

    TextView tvTitle = view.findViewById(R.id.id_title);
    TextView tvSubtitle = view.findViewById(R.id.id_sub_title);

    tvTitle.setText(title);
    tvSubtitle.setText(subtitle);

    // A sheet that cannot be hidden drops the drag bar, so the user is not shown a handle that
    // does nothing.
    if (!hideable) {
      view.findViewById(R.id.id_hidebar).setVisibility(View.GONE);
    }

    view.findViewById(R.id.id_bt_conferma)
        .setOnClickListener(v -> {
          Callback.onClick_ENTER(v);
          // The finally keeps the two monitoring callbacks paired even if the confirm step throws.
          try {
            confirmSelection(v);
          } finally {
            Callback.onClick_EXIT();
          }
        });

    // Costruzione UI
    restoreSelections();
    // restoreSelections has already flagged the cart entries, so the switches built from here
    // reflect what is in the cart. The legs must exist before the tabs use them.
    buildLegs();
    buildLegTabs(view, container);

    return view;
  }

  // =======================
  // ACTIONS
  // =======================

  private void confirmSelection(View v) {

    // Clear cart before adding
    CarrelloBooking.INSTANCE.getListaLounge().clear();

    // The cart was emptied first, so it ends up with exactly the lounges whose set flag is on,
    // across all legs and not only the one on screen.
    for (ExtraLounge el : lounges) {

      if (el.getPrezzoLounge().getSet()) {

        CarrelloLounge r = new CarrelloLounge();
        r.setCode(el.getPrezzoLounge().getCode());
        r.setCurrency(el.getPrezzoLounge().getCurrency());
        r.setIataEnd(el.getIataEnd());
        r.setIataStart(el.getIataStart());
        r.setTipoAcquisto(CarrelloBooking.INSTANCE.getAcquisto_lounge());
        r.setName(el.getName());
        r.setLastName(el.getLastName());
        r.setMiddleName(el.getMiddleName());
        r.setPrice(el.getPrezzoLounge().getPrice());
        r.setDepartureDate(el.getDepartureDate());
        r.setPassengerType(el.getPassengerType());

        CarrelloBooking.INSTANCE.getListaLounge().add(r);
      }
    }

    listener.onConfirm(true);
    dismiss();
  }

  // =======================
  // UI BUILDING
  // =======================

  private void buildLegTabs(View view, ViewGroup container) {

    // The first leg's passengers are shown by default, matching the first tab's selected look.
    if (legs.size() > 0) {
      populatePassengers(view, legs.get(0), container);
    }

    // With one leg there is nothing to switch, so a plain "from city to city" text replaces the
    // tab strip.
    if (legs.size() == 1) {

      TextView single =
          view.findViewById(R.id.id_descrizione_percorso_singola_tratta);

      LinearLayout tabs =
          view.findViewById(R.id.lista_tratte_container);

      tabs.setVisibility(View.GONE);
      single.setVisibility(View.VISIBLE);

      single.setText(
          getString(R.string.da_upper) + " " +
              legs.get(0).cityStart + " " +
              getString(R.string.a) + " " +
              legs.get(0).cityEnd
      );

      return;
    }

    TextView single =
        view.findViewById(R.id.id_descrizione_percorso_singola_tratta);

    LinearLayout tabs =
        view.findViewById(R.id.lista_tratte_container);

    single.setVisibility(View.GONE);
    tabs.setVisibility(View.VISIBLE);

    // Tabs are built in leg order, so tab i shows legs.get(i).
    for (int i = 0; i < legs.size(); i++) {

      View tab =
          getLayoutInflater().inflate(
              R.layout.n_lounge_tratta_button,
              container
          );

      CardView card =
          tab.findViewById(R.id.id_tratta_extra_lounge);

      TextView txt =
          tab.findViewById(
              R.id.id_round_trip_tratta_switch_textview);

      // Every tab after the first gets the unselected colours. The first keeps the layout's own
      // look and becomes the tracked selected tab.
      if (i > 0) {

        card.setCardBackgroundColor(
            getResources().getColor(R.color.itaDarkBlue));

        txt.setTextColor(
            getResources().getColor(R.color.white));

      } else {
        selectedLegCard = card;
      }

      txt.setText(
          legs.get(i).iataStart + " - " + legs.get(i).iataEnd
      );

      // The click handler reads the leg back from this tag to know which passengers to show.
      card.setTag(legs.get(i));

      card.setOnClickListener(v -> {
        Callback.onClick_ENTER(v);
        try {
          onLegSelected(view, container, v);
        } finally {
          Callback.onClick_EXIT();
        }
      });

      tabs.addView(tab);
    }
  }

  private void onLegSelected(
      View view,
      ViewGroup container,
      View v
  ) {

    // Paints the tapped tab as selected, resets the previous one, then rebuilds the passenger list
    // for the tapped leg. Tapping the tab that is already selected only rebuilds its list.
    CardView card = (CardView) v;

    card.setCardBackgroundColor(
        getResources().getColor(R.color.white));

    TextView t =
        card.findViewById(
            R.id.id_round_trip_tratta_switch_textview);

    t.setTextColor(
        getResources().getColor(R.color.itaDarkBlue));

    // Only the previously selected tab goes back to the unselected look
    if (selectedLegCard != card) {

      selectedLegCard.setCardBackgroundColor(
          getResources().getColor(R.color.itaDarkBlue));

      TextView old =
          selectedLegCard.findViewById(
              R.id.id_round_trip_tratta_switch_textview);

      old.setTextColor(
          getResources().getColor(R.color.white));
    }

    selectedLegCard = card;

    populatePassengers(
        view,
        (RouteLeg) v.getTag(),
        container
    );
  }

  // =======================
  // DATA PREPARATION
  // =======================

  private void buildLegs() {

    // Collects the distinct legs in first-seen order, treating lounges with the same departure
    // code as one leg. For example, passengers on FCO-LIN, FCO-LIN and LIN-FCO give two legs,
    // FCO-LIN then LIN-FCO.
    for (ExtraLounge el : lounges) {

      if (legs.size() == 0) {

        RouteLeg r = new RouteLeg();
        r.cityStart = el.getCityStart();
        r.cityEnd = el.getCityEnd();
        r.iataStart = el.getIataStart();
        r.iataEnd = el.getIataEnd();

        legs.add(r);

      } else {

        boolean exists = false;

        for (RouteLeg leg : legs) {
          if (leg.iataStart.equals(el.getIataStart())) {
            exists = true;
          }
        }

        if (!exists) {

          RouteLeg r = new RouteLeg();
          r.cityStart = el.getCityStart();
          r.cityEnd = el.getCityEnd();
          r.iataStart = el.getIataStart();
          r.iataEnd = el.getIataEnd();

          legs.add(r);
        }
      }
    }
  }

  // =======================
  // PASSENGERS
  // =======================

  private void populatePassengers(
      View view,
      RouteLeg leg,
      ViewGroup container
  ) {

    LinearLayout list =
        view.findViewById(
            R.id.id_lista_passenger_container);

    list.removeAllViews();

    // The list is cleared and refilled on each call. Only lounges whose departure and arrival
    // codes both match the leg get a row.
    for (int i = 0; i < lounges.size(); i++) {

      View row =
          getLayoutInflater().inflate(
              R.layout.n_lounge_row,
              container
          );

      ExtraLounge el = lounges.get(i);

      if (!(el.getIataStart().equals(leg.iataStart) &&
          el.getIataEnd().equals(leg.iataEnd))) {
        continue;
      }

      TextView name =
          row.findViewById(R.id.id_passenger_name);

      TextView price =
          row.findViewById(R.id.id_text_prezzo_lounge);

      View sep =
          row.findViewById(
              R.id.id_separatore_riga_legenda);

      SwitchCompat sw =
          row.findViewById(R.id.id_sw_add_lounge);

      TextView prezzo =
          row.findViewById(R.id.id_prezzo_value);

      // Restore previous selection
      if (CarrelloBooking.INSTANCE.getListaLounge().size() > 0) {

        for (CarrelloLounge r :
            CarrelloBooking.INSTANCE.getListaLounge()) {

          if (!r.getBDelete() &&
              r.getIataStart().equals(el.getIataStart()) &&
              r.getIataEnd().equals(el.getIataEnd()) &&
              r.getName().equals(el.getName()) &&
              r.getLastName().equals(el.getLastName())) {

            sw.setChecked(true);
          }
        }

      } else if (el.getPrezzoLounge().getSet()) {

        sw.setChecked(true);
      }

      // The switch ends up following the set flag, which restoreSelections has already aligned
      // with the cart.
      sw.setChecked(el.getPrezzoLounge().getSet());

      // A passenger who already has a lounge shows an included label and no switch, so this row
      // cannot be toggled.
      if (el.getNumAlreadyLounge() > 0) {

        price.setText(getString(R.string.lounge_inclusa));
        sw.setVisibility(View.GONE);
      }

      // i indexes the full lounge list, so the separator shows on every row except the one for the
      // list's first entry.
      if (i > 0) {
        sep.setVisibility(View.VISIBLE);
      }

      // The middle name is only inserted when non-empty, which avoids a double space.
      name.setText(
          el.getMiddleName().length() > 0 ?
              el.getName() + " " +
                  el.getMiddleName() + " " +
                  el.getLastName()
              :
              el.getName() + " " + el.getLastName()
      );

      // A price of exactly "0" is shown as blank rather than as zero.
      if (!el.getPrezzoLounge()
          .getPrice()
          .equals("0")) {

        prezzo.setText(
            el.getPrezzoLounge().getPrice());

      } else {
        prezzo.setText("");
      }

      // The listener is attached after setChecked, so the programmatic check above does not call
      // onPassengerToggled.
      sw.setOnCheckedChangeListener(
          (b, isChecked) ->
              onPassengerToggled(el, leg, b, isChecked)
      );

      list.addView(row);
    }

    // The total row must exist before the total is computed, since updatePriceTotal writes into
    // priceText, which addTotalRow sets.
    addTotalRow(list, container);
    updatePriceTotal(leg);
  }

  private void onPassengerToggled(
      ExtraLounge el,
      RouteLeg leg,
      CompoundButton b,
      boolean checked
  ) {

    // The choice is kept on the lounge object itself; the cart only changes on confirm.
    el.getPrezzoLounge().setSet(checked);
    updatePriceTotal(leg);
  }

  // =======================
  // PRICE CALCULATION
  // =======================

  private void updatePriceTotal(RouteLeg leg) {

    // The total is kept as whole euros and cents from comma-decimal price strings, which avoids
    // floating point rounding.
    int euro = 0;
    int cent = 0;

    for (ExtraLounge el : lounges) {

      if (el.getIataStart().equals(leg.iataStart) &&
          el.getIataEnd().equals(leg.iataEnd)) {

        if (el.getPrezzoLounge().getSet()) {

          String[] tks =
              el.getPrezzoLounge()
                  .getPrice()
                  .split(",");

          // A price without a comma, such as "30", adds euros only.
          if (tks.length == 1) {

            euro += Integer.parseInt(tks[0]);

          } else {

            euro += Integer.parseInt(tks[0]);
            // A one-digit fraction is a tenth, so "12,5" adds 50 cents, not 5.
            cent += Integer.parseInt(tks[1].length() == 1 ? tks[1] + "0" : tks[1]);
          }

          // Each addition is at most 99 cents onto a value already below 100, so one carry is
          // enough. For example, "25,50" plus "30,75" gives 55 euros and 125 cents, which becomes
          // 56 euros and 25 cents.
          if (cent >= 100) {
            euro++;
            cent -= 100;
          }
        }
      }
    }

    // The cents are padded to two digits, so 56 euros and 5 cents prints as "€ 56,05".
    String prezzo =
        String.format(
            Locale.getDefault(),
            "€ %d,%02d",
            euro,
            cent
        );

    priceText.setText(prezzo);
  }

  // =======================
  // RESTORE UI STATE
  // =======================

  private void restoreSelections() {

    // Sets the flag on every lounge that matches a cart entry not marked for deletion. Matching
    // uses the leg codes plus first and last name, and flags are only turned on here, never off.
    for (CarrelloLounge r :
        CarrelloBooking.INSTANCE.getListaLounge()) {

      if (!r.getBDelete()) {

        for (ExtraLounge el : lounges) {

          if (r.getIataStart().equals(el.getIataStart()) &&
              r.getIataEnd().equals(el.getIataEnd()) &&
              r.getName().equals(el.getName()) &&
              r.getLastName().equals(el.getLastName())) {

            el.getPrezzoLounge().setSet(true);
          }
        }
      }
    }
  }

  // =======================
  // TOTAL ROW
  // =======================

  private void addTotalRow(
      LinearLayout parent,
      ViewGroup container
  ) {

    // Appended after the passenger rows so the total sits at the bottom of the list.
    View row =
        getLayoutInflater().inflate(
            R.layout.n_lounge_totale_row,
            container
        );

    priceText =
        row.findViewById(R.id.id_costo_lounges);

    parent.addView(row);
  }
}
