/*
 * Fills n_brand_row views from a list of Brand, one row per brand in list order. A brand counts as
 * priced when its price is present and not "-". Only priced rows get a click listener, which hands
 * the whole list and the row index to OnBrandSelectedListener. Unpriced rows show the brand's
 * disable description, or the sold-out string when it has none.
 */
package app.booking.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midaNo.mobile.model.ita.booking.cercavoli.Brand;
import com.midaNo.mobile.model.ita.booking.cercavoli.Volo;

import java.util.ArrayList;

import app.booking.view.BookingView;
import midaNo.mobile.R;

/**
 * Rows of the fare brands of one flight (FlightDetailFragment puts each row into its brand
 * group): the brand name, its price in R.id.costo and its index in R.id.position. A tap on a
 * priced brand reports the brand list and the row's index.
 */
public class BrandListAdapter extends BaseAdapter {

    /**
     * Receives the full list together with the index, so the listener reads the chosen brand as
     * brands.get(position).
     */
    public interface OnBrandSelectedListener {
        void onBrandSelected(ArrayList<Brand> brands, int position);
    }

    private final ArrayList<Brand> brands;
    private final Activity activity;
    private final Volo flight;
    private final BookingView bookingView;
    private final OnBrandSelectedListener listener;

    public BrandListAdapter(ArrayList<Brand> brands, Activity activity, Volo flight, BookingView bookingView,
                            OnBrandSelectedListener listener) {
        this.brands = brands;
        this.activity = activity;
        this.flight = flight;
        this.bookingView = bookingView;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Brand getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound entirely below, its click listener included, so nothing of its
        // earlier brand remains.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.n_brand_row, parent, false);
        Brand brand = brands.get(position);
        ((TextView) row.findViewById(R.id.id_brand_name)).setText(brand.getName());
        ((TextView) row.findViewById(R.id.position)).setText(String.valueOf(position));
        TextView price = row.findViewById(R.id.costo);
        // For example, price "120.00" with currency "EUR" shows "EUR 120.00", and a null currency
        // shows the price alone. A price of "-" or null takes the other branch.
        boolean priced = brand.getPrice() != null && !brand.getPrice().equals("-");
        if (priced) {
            price.setText(brand.getCurrency() == null ? brand.getPrice() : brand.getCurrency() + " " + brand.getPrice());
            row.setOnClickListener(v -> listener.onBrandSelected(brands, position));
        } else {
            price.setText(brand.getBrandDisableDescription() != null ? brand.getBrandDisableDescription()
                    : activity.getString(R.string.s_posti_terminati_brand));
            // Clearing the listener matters on a recycled row that was priced before; otherwise a
            // tap would still report its old index.
            row.setOnClickListener(null);
        }
        return row;
    }
}
