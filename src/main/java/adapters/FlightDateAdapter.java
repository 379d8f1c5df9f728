/*
 * Feeds a ListView from two parallel arrays: labels[i] fills text1 and dayNames[i] fills text2 of
 * the platform's two-line row. The row count comes from labels alone, so dayNames must be at least
 * as long, or binding throws ArrayIndexOutOfBoundsException.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import search.DateSelectionListener;

/**
 * Rows of the flight-status date list: the date label with its day name below. A tap hands the
 * row's index to the listener.
 */
public class FlightDateAdapter extends BaseAdapter {
    private final Activity activity;
    private final DateSelectionListener listener;
    private final String[] labels;
    private final String[] dayNames;

    public FlightDateAdapter(Activity activity, DateSelectionListener listener, String[] labels, String[] dayNames) {
        this.activity = activity;
        this.listener = listener;
        this.labels = labels;
        this.dayNames = dayNames;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the arrays hold no ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; both texts are rewritten below, so nothing of its
        // earlier date remains.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(labels[position]);
        ((TextView) row.findViewById(android.R.id.text2)).setText(dayNames[position]);
        // Replacing the listener on each call makes a reused row report its new index.
        row.setOnClickListener(v -> listener.onDateSelected(position));
        return row;
    }
}
