/*
 * Adapts a list of Regola to n_regola_row views: the description and value texts always, the note
 * only when it holds text. A null list shows as empty, because getCount then returns 0 and no row
 * is requested.
 */
package app.booking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midaNo.mobile.model.ita.booking.cercavoli.Regola;

import java.util.List;

import midaNo.mobile.R;

/**
 * The fare rules of a brand (BrandDetailFragment): each rule's description, its value and its
 * note, one row each.
 */
public class RulesAdapter extends BaseAdapter {

    private final List<Regola> rules;
    private final Context context;

    public RulesAdapter(List<Regola> rules, Context context) {
        this.rules = rules;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return rules == null ? 0 : rules.size();
    }

    @Override
    public Regola getItem(int position) {
        return rules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.n_regola_row, parent, false);
        Regola rule = rules.get(position);
        ((TextView) row.findViewById(R.id.id_regola_descrizione)).setText(rule.getDescrizione());
        ((TextView) row.findViewById(R.id.id_regola_valore)).setText(rule.getValore());
        TextView note = row.findViewById(R.id.id_regola_nota);
        note.setText(rule.getNota());
        // A null or empty note hides its view with GONE, so it takes no space. Setting VISIBLE
        // otherwise restores a recycled row whose note was hidden.
        note.setVisibility(rule.getNota() == null || rule.getNota().isEmpty() ? View.GONE : View.VISIBLE);
        return row;
    }
}
