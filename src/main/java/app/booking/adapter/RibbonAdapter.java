/*
 * Feeds a horizontal RecyclerView of date cells. Each cell shows a weekday, a day number with
 * month name, and a price split into whole and decimal parts around a comma. onCreateViewHolder
 * inflates n_ribbon_cell, and the holder looks up its child views once. onBindViewHolder parses
 * the item's date through DateUtils, formats it in the locale from LocaleHelper, splits the price,
 * and colors the cell by its selected and best-price flags. replaceItems swaps the whole list and
 * redraws every cell.
 */
package app.booking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.passenger.DateUtils;
import app.passenger.LocaleHelper;

import com.midaNo.mobile.model.ita.booking.cercavoli.RibbonItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import airline.mobile.R;

/**
 * Adapter per la visualizzazione dei prezzi della lista ribbon. <br>
 * Lista orizzontale di fasce rappresentanti voli in diverse date, come per es. "SUN 11 NOV 49,90"
 */
public class RibbonAdapter extends RecyclerView.Adapter<RibbonAdapter.RibbonViewHolder> {

    /**
     * Must be non-null while the adapter is in use, because getItemCount calls size() on it.
     */
    private ArrayList<RibbonItem> ribbonItems = null;
    private final Context context;


    public class RibbonViewHolder extends RecyclerView.ViewHolder {
        TextView dayOfMonth;
        TextView dayOfWeek;
        public TextView priceEuro;
        public TextView fromLabel;
        TextView currencySymbol;
        TextView priceCents;
        TextView comma;
        ConstraintLayout priceContainer;
        ConstraintLayout cellView;


        /**
         * Looks up each child once per inflated cell, so binding only sets text and colors.
         */
        RibbonViewHolder(View v) {
            super(v);
            cellView = v.findViewById(R.id.id_ribbon_cell_view);
            priceContainer = v.findViewById(R.id.id_include_prezzo_cell_ribbon);
            dayOfMonth = v.findViewById(R.id.id_giorno_mese);
            dayOfWeek = v.findViewById(R.id.ig_giorno_settimana);
            priceEuro = v.findViewById(R.id.id_prezzo_euro);
            currencySymbol = v.findViewById(R.id.id_simbolo_valuta);
            priceCents = v.findViewById(R.id.id_prezzo_centesimi);
            comma = v.findViewById(R.id.id_virgola);
            fromLabel = v.findViewById(R.id.id_da);
        }
    }

    public RibbonAdapter(Context context, ArrayList<RibbonItem> ribbonItems) {
        this.context = context;
        this.ribbonItems = ribbonItems;
    }

    /**
     * Returns the live list, not a copy. Changing it without notifying the adapter leaves the
     * shown cells out of date.
     */
    public ArrayList<RibbonItem> getRibbonItems() {
        return ribbonItems;
    }

    @Override
    public void onBindViewHolder(@NonNull RibbonViewHolder holder, final int position) {
        RibbonItem curRibbonItem = ribbonItems.get(position);


        // The result is used without a null check, so parseCalendar must yield a Calendar for
        // every item's date.
        Calendar ribbonDate = DateUtils.parseCalendar(context, curRibbonItem.getDate());
        int mDay = ribbonDate.get(Calendar.DAY_OF_MONTH);
        String priceString = curRibbonItem.getPrice();
        // These stay empty when the price is null or empty, so all three price texts end up blank.
        String moneyEuro = "";
        String moneyCents = "";
        String currencySymbol = "";

        // Parse price string and split it in two chunks, one for the Euro notation and one for the cents
        holder.fromLabel.setVisibility(View.GONE);
        // Both labels start hidden so a recycled cell begins in the no-price state. Only a price
        // containing a comma turns them back on.
        holder.comma.setVisibility(View.GONE);
        if (priceString != null) {
            if(priceString.length() > 0) {
                String currency = curRibbonItem.getCurrency();
                if (currency != null) {
                    // Only "EUR" is turned into the € sign; any other code is shown as given.
                    if (currency.length() > 0 && currency.equals("EUR")) {
                        currency = "€";
                    }
                }
                // Splits on the first comma. For example, "49,90" gives "49" and "90" plus the
                // currency symbol. "120", with no comma, is shown as "-" with no cents and no
                // symbol, and both labels stay hidden.
                int commaIndex = priceString.indexOf(',');
                if (commaIndex >= 0) {
                    moneyEuro = priceString.substring(0, commaIndex);
                    moneyCents = priceString.substring(commaIndex + 1);
                    // need to show the From label and comma
                    holder.fromLabel.setVisibility(View.VISIBLE);
                    holder.comma.setVisibility(View.VISIBLE);
                    currencySymbol = currency;
                } else {
                    moneyEuro = "-";
                    moneyCents = "";
                    // need to hide the From label and comma
                    holder.fromLabel.setVisibility(View.GONE);
                    holder.comma.setVisibility(View.GONE);
                }
            }
        }
        // set items views colors according if the ribbon item is selected or not
        boolean isSelected = (curRibbonItem.getSelected().equals("false"))? false : true;

        if(!isSelected) { // deselected item
            // Unselected cells use the best-price drawable only when getIsBestPrice() equals
            // "true"; otherwise they get a plain light gray fill. A null flag would throw here.
            if (curRibbonItem.getIsBestPrice().equals("true")) {
                holder.cellView.setBackground(holder.cellView.getResources().getDrawable(R.drawable.component_rounded_background_gray_with_blu_bottom));
            } else {
                holder.cellView.setBackgroundColor(holder.cellView.getResources().getColor(R.color.light_gray));
            }
            // set all elements color to gray
            holder.priceContainer.setBackgroundColor(holder.cellView.getResources().getColor(R.color.light_gray));
            holder.dayOfMonth.setTextColor(holder.cellView.getResources().getColor(R.color.black));
            holder.dayOfWeek.setTextColor(holder.cellView.getResources().getColor(R.color.gray));

            holder.priceEuro.setTextColor(holder.cellView.getResources().getColor(R.color.black));
            holder.currencySymbol.setTextColor(holder.cellView.getResources().getColor(R.color.black));
            holder.priceCents.setTextColor(holder.cellView.getResources().getColor(R.color.black));
            holder.fromLabel.setTextColor(holder.cellView.getResources().getColor(R.color.gray));
            holder.comma.setTextColor(holder.cellView.getResources().getColor(R.color.black));
        } else { // selected item
            // Selected cells use itaBlue for both backgrounds and white for every text, replacing
            // any best-price drawable left from an earlier bind.
            holder.cellView.setBackgroundColor(holder.cellView.getResources().getColor(R.color.itaBlue));
            holder.priceContainer.setBackgroundColor(holder.cellView.getResources().getColor(R.color.itaBlue));

            // set all elements color to white
            holder.dayOfMonth.setTextColor(holder.cellView.getResources().getColor(R.color.white));
            holder.dayOfWeek.setTextColor(holder.cellView.getResources().getColor(R.color.white));

            holder.priceEuro.setTextColor(holder.cellView.getResources().getColor(R.color.white));
            holder.currencySymbol.setTextColor(holder.cellView.getResources().getColor(R.color.white));
            holder.priceCents.setTextColor(holder.cellView.getResources().getColor(R.color.white));
            holder.fromLabel.setTextColor(holder.cellView.getResources().getColor(R.color.white));
            holder.comma.setTextColor(holder.cellView.getResources().getColor(R.color.white));
        }
        // "EEE" yields the short weekday name and "MMM" the short month name, both in the
        // LocaleHelper locale. The variable named dayOfMonth therefore holds the month text.
        SimpleDateFormat mSDF = new SimpleDateFormat("EEE", LocaleHelper.getLocale(context));
        String dayOfWeek = mSDF.format(ribbonDate.getTime());
        SimpleDateFormat mSDF2 = new SimpleDateFormat("MMM", LocaleHelper.getLocale(context));
        String dayOfMonth = mSDF2.format(ribbonDate.getTime());
        holder.dayOfWeek.setText(dayOfWeek);
        // Joins the day number and month, giving for example "11 Nov" in an English locale. The
        // number is formatted with the default locale, while the month uses LocaleHelper's.
        holder.dayOfMonth.setText(String.format(Locale.getDefault(), "%d %s", mDay, dayOfMonth));

        // All three texts are set on every bind, even when empty, so a recycled cell never keeps a
        // previous item's price.
        holder.currencySymbol.setText(currencySymbol);
        holder.priceEuro.setText(moneyEuro);
        holder.priceCents.setText(moneyCents);
    }

    @NonNull
    @Override
    public RibbonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The cell is inflated against the parent for its layout params but not attached, as
        // RecyclerView requires.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.n_ribbon_cell, viewGroup, false);
        return new RibbonViewHolder(v);
    }

    // Replace the contents of the list with the new collection
    public void replaceItems(ArrayList<RibbonItem> newRibbonItems) {
        // The old list object is left untouched when the reference is swapped. The new list is kept as
        // given, not copied.
        ribbonItems = newRibbonItems;
        // Rebinds every cell, since the adapter cannot tell which items changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ribbonItems.size(); // number of items in the ribbon list
    }
}
