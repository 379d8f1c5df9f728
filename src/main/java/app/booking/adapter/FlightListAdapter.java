/*
 * Binds a list of Volo flight results to list rows, one inflated n_lista_voli_bus_row layout per
 * item. getView reuses the recycled convertView and caches its child views in a FlightRowHolder
 * stored as the view's tag, so lookups happen only once per row view. For each item it fills
 * departure and arrival times and IATA codes. It then shows either a "da" price or a sold-out
 * label, depending on whether any fare brand has a price other than "-". For VoloScalo items it
 * also shows one of two bus/flight blocks, a stop count and an HTML operator text.
 */
package app.booking.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.method.LinkMovementMethod;
import android.text.method.TransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norbera.mobile.booking.component.BusFlightMode;
import com.midaNo.mobile.model.ita.booking.cercavoli.Arrivo;
import com.midaNo.mobile.model.ita.booking.cercavoli.Brand;
import com.midaNo.mobile.model.ita.booking.cercavoli.DettaglioScalo;
import com.midaNo.mobile.model.ita.booking.cercavoli.Partenza;
import com.midaNo.mobile.model.ita.booking.cercavoli.Volo;
import com.midaNo.mobile.model.ita.booking.cercavoli.VoloScalo;

import java.util.List;

import app.passenger.AppUtils;

import airline.mobile.R;

/**
 * Adpter che visualizza la lista dei voli
 */
public class FlightListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied. getCount, getItem and getView read the caller's list on every
     * call.
     */
    protected List<? extends Volo> items;
    /**
     * Used to inflate rows and to read strings, colors and other resources.
     */
    protected Context context;

    public FlightListAdapter (List<? extends Volo> items, Context context) {
        this.items = items;
        this.context = context;

    }

    @Override
    public Volo getItem(int position) {

        // There is no bounds check, so position must lie in 0..getCount()-1.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View myView = convertView;
        if (myView == null) {
            // only inflate the view if it's null
            myView = LayoutInflater.from(context).inflate(R.layout.n_lista_voli_bus_row, parent, false);
        }
        // A freshly inflated view has no tag, so holder is null and the child views are looked up
        // here. A recycled view returns the holder cached by an earlier call.
        FlightRowHolder holder = (FlightRowHolder) myView.getTag();
        if (holder == null) {

            holder = new FlightRowHolder();
            // set up the UI elements that must change when content changes
            holder.departureTime = myView.findViewById(R.id.ora_partenza);
            holder.arrivalTime = myView.findViewById(R.id.ora_arrivo);
            holder.travelDay = myView.findViewById(R.id.bus_travel_day);
            holder.departureIata = myView.findViewById(R.id.iata_part);
            holder.arrivalIata = myView.findViewById(R.id.iata_arri);
            holder.operator = myView.findViewById(R.id.operato_da);
            holder.position = myView.findViewById(R.id.position);
            TextView priceLabel = (TextView) myView.findViewById(R.id.id_prezzo_piu_basso);
            holder.stopsText = (TextView) myView.findViewById(R.id.id_volo_scalo);
            myView.findViewById(R.id.id_separatore);
            ImageView separator = (ImageView) myView.findViewById(R.id.id_separatore_scalo);
            holder.priceButton = (Button) myView.findViewById(R.id.id_bt_da); // "da.." button
            // The button's original colors, text size (in pixels) and transformation are saved
            // before any sold-out styling is applied. A recycled row can then restore them in the
            // priced branch.
            holder.priceTextColors = holder.priceButton.getTextColors();
            holder.priceTextSize = holder.priceButton.getTextSize();
            holder.priceTransformation = holder.priceButton.getTransformationMethod();
            holder.busPlusFlightBlock = (ConstraintLayout) myView.findViewById(R.id.id_blocco_arero_piu_bus);
            holder.flightPlusBusBlock = (ConstraintLayout) myView.findViewById(R.id.id_blocco_bus_piu_aereo);
            myView.setTag(holder);
        }

        // update fields
        Volo curFlightItem = (Volo) items.get(position);
        // For a null item nothing is updated, and the row keeps the contents it last displayed.
        if (curFlightItem != null) {
            Partenza part = curFlightItem.getPartenza();
            Arrivo arr = curFlightItem.getArrivo();

            if (part != null) {
                holder.departureTime.setText(curFlightItem.getPartenza().getOraPartenza());

                // departure IATA code
                holder.departureIata.setText(curFlightItem.getPartenza().getCodeIATA());
            }
            if (arr != null) {

                // arrival time
                if (curFlightItem.getTravelday() != null) {
                    // A non-null travel day is shown next to the arrival time. The else branch
                    // hides the label so that a recycled row does not keep a previous item's
                    // value.
                    holder.travelDay.setVisibility(View.VISIBLE);
                    holder.arrivalTime.setText(curFlightItem.getArrivo().getOraArrivo());
                    holder.travelDay.setText(((Volo) curFlightItem).getTravelday());
                } else {
                    holder.travelDay.setVisibility(View.GONE);
                    holder.arrivalTime.setText(curFlightItem.getArrivo().getOraArrivo());
                }

                // arrival IATA code
                holder.arrivalIata.setText(curFlightItem.getArrivo().getCodeIATA());

            }
            // set row number
            holder.position.setText(position + "");
            // "Da" price
            boolean hasActiveBrand = false;
            // Scans the fares for the first non-null brand whose price is not "-"; one such brand
            // is enough. Example: prices ["-", "-"] leave hasActiveBrand false, so the sold-out
            // text is shown. ["-", "89,00"] stops at the second brand. A null list, or a list of
            // only null brands, also counts as sold out.
            List<Brand> flightBrands = curFlightItem.getTariffe();
            if (flightBrands != null) {
                for (Brand curBrand : flightBrands) {
                    if (curBrand != null) {
                        if (!curBrand.getPrice().equalsIgnoreCase("-")) {
                            hasActiveBrand = true;
                            break;
                        }
                    }
                }
            }
            boolean priceIsZero = (!hasActiveBrand);
            Button priceButton = (Button) holder.priceButton;
            // The shown amount comes from getPrezzo, not from the brand found above. For example,
            // "49,90" becomes the "da" string followed by " €49,90". The size is restored in
            // pixels because getTextSize returned pixels.
            if (!priceIsZero) {
                priceButton.setText(context.getString(R.string.da) + " " + "€" + curFlightItem.getPrezzo());
                priceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.priceTextSize);
                priceButton.setTextColor(holder.priceTextColors);
                priceButton.setTransformationMethod(holder.priceTransformation);
                // Priced rows carry their position as the button tag, while sold-out rows get -1,
                // so a reader of the tag can tell them apart.
                priceButton.setTag(position);
            } else {
                // Show "SOLD OUT"
                String errString = context.getResources().getString(R.string.s_posti_terminati_brand);
                priceButton.setText(errString); // show "POSTI TERMINATI"
                // The sold-out style uses 12sp, red and all caps. setAllCaps installs its own
                // transformation method, which is why the priced branch puts priceTransformation
                // back.
                priceButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                priceButton.setTextColor(context.getResources().getColor(R.color.red));
                priceButton.setAllCaps(true);
                priceButton.setTag(-1);

            }

            // Stops and operator parsing
            if (curFlightItem instanceof VoloScalo) {
                // Only VoloScalo items get the bus blocks, and AppUtils.getBusType picks which
                // one. BUS_PLUS_FLIGHT shows flightPlusBusBlock; any other result shows
                // busPlusFlightBlock. The other block is hidden each time because the row may be
                // recycled.
                BusFlightMode busType = AppUtils.getBusType(curFlightItem);
                if (busType == BusFlightMode.BUS_PLUS_FLIGHT) {
                    // Bus + Flight page
                    holder.flightPlusBusBlock.setVisibility(View.VISIBLE);
                    holder.busPlusFlightBlock.setVisibility(View.GONE);
                }
                else {
                    // Flight + Bus
                    holder.busPlusFlightBlock.setVisibility(View.VISIBLE);
                    holder.flightPlusBusBlock.setVisibility(View.GONE);
                }

                VoloScalo stopsList = (VoloScalo) curFlightItem;
                List<DettaglioScalo> dettagliList = ((VoloScalo) curFlightItem).getScali();
                if (dettagliList != null) {
                    holder.stopsText.setVisibility(View.VISIBLE);
                    // The count is one less than the number of scali entries. For example, 2
                    // entries give "1" with the singular string and 3 entries give "2" with the
                    // plural. Only exactly 1 uses the singular.
                    int numberOfStops = dettagliList.size() - 1;
                    if (numberOfStops == 1) {
                        holder.stopsText.setText(numberOfStops + " " + context.getResources().getString(R.string.scalo_stop));
                    }
                    else {
                        holder.stopsText.setText(numberOfStops + " " + context.getResources().getString(R.string.scalo_stops));
                    }
                } else {
                    holder.stopsText.setVisibility(View.GONE);
                }
                // operator inline website link
                holder.operator.setMovementMethod(LinkMovementMethod.getInstance());
                holder.operator.setText(AppUtils.fromHtml((stopsList.getInfoBus())));
            } else {
                // Plain flights hide every stop and bus view and clear the operator text, so a row
                // recycled from a VoloScalo item shows none of its data.
                holder.flightPlusBusBlock.setVisibility(View.GONE);
                holder.busPlusFlightBlock.setVisibility(View.GONE);
                holder.stopsText.setVisibility(View.GONE);
                holder.operator.setText("");
            }
        }

        return myView;
    }

    /**
     * Per-row cache of the child views plus the price button's default styling, kept as the row
     * view's tag.
     */
    class FlightRowHolder {
        TextView departureTime;
        TextView arrivalTime;
        TextView travelDay;
        TextView departureIata;
        TextView arrivalIata;
        TextView operator;
        TextView position;
        TextView stopsText;
        Button priceButton;
        ColorStateList priceTextColors;
        float priceTextSize;
        TransformationMethod priceTransformation;
        ConstraintLayout busPlusFlightBlock;
        ConstraintLayout flightPlusBusBlock;
    }
}
