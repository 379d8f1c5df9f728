/*
 * Binds SearchItem objects to ListView rows for SearchListFragment, which passes in its own list
 * type and swaps the data through setItems as the search text changes. The list type picks the row
 * layout: 0 uses the extended row, 1 the coded row, and -1 or any other value the plain row. Type
 * 0 also fills three views from ExtendedSearchItem fields, and every type then writes into the
 * row's itemText view.
 */
package ui.search;

import midaNo.mobile.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ResultsAdapter extends BaseAdapter {
    protected List<SearchItem> items;
    protected Context context;
    private TextView titleView, subtitleView, detailView;
    /**
     * Set once in the constructor; -1 and any unknown value both fall through to the plain
     * item_row layout.
     */
    private int listType = -1;


    public ResultsAdapter(List<SearchItem> items, Context context, int listType) {
        this.items = items;
        this.context = context;
        this.listType = listType;
    }

    public SearchItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; SearchListFragment resolves clicks by position instead.
        return 0;
    }

    /**
     * Keeps the caller's list by reference and asks the ListView to redraw; SearchListFragment
     * passes allItems when the search text is empty, otherwise a filtered list.
     */
    public void setItems(List<SearchItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Moves a bracketed part to the front: "ABC (12)" gives index 4 and nextIndex 7, so the result
     * is "(12)    ABC". Text without "(" comes back unchanged, and a "(" with no later ")" yields
     * an empty string.
     */
    private String reformatLabel(String str) {
        String finalString = str;
        int index = str.indexOf("(");
        if (index != -1) {
            int nextIndex = str.indexOf(")", index);
            if (nextIndex != -1) {
                // Cuts off the character before "(", normally a space; Math.max keeps the end at 0
                // when the string starts with "(", so "(x)" becomes "(x)    ".
                finalString = str.substring(0, Math.max(index - 1, 0));
                finalString = "(" + str.substring(index + 1, nextIndex) + ")" + "    " + finalString;
            } else {
                finalString = "";
            }
        }
        return finalString;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        View rowView = view;
        if (listType != -1) {
            switch (listType) {
                case 0:
                    if (rowView == null) {
                        rowView = LayoutInflater.from(context).inflate(R.layout.extended_item_row, parent, false);
                    }
                    // These views are looked up on every call, for new and recycled rows alike, so
                    // the shared fields always point at the row being bound.
                    titleView = rowView.findViewById(R.id.extraLabelText);
                    subtitleView = rowView.findViewById(R.id.extraDetailText);
                    detailView = rowView.findViewById(R.id.labelText);

                    if (position < items.size() && items.get(position) instanceof ExtendedSearchItem) {
                        ExtendedSearchItem exItem = (ExtendedSearchItem) items.get(position);
                        titleView.setText(", " + exItem.getExtraLabel());
                        subtitleView.setText(exItem.getExtraDetail());
                        detailView.setText(exItem.getLabel().toUpperCase());
                    } else if (position < items.size() && !(items.get(position) instanceof ExtendedSearchItem)) {
                        titleView.setText("");
                        subtitleView.setText("");
                        detailView.setText("");
                    }
                    break;
                case 1:
                    if (rowView == null) {
                        rowView = LayoutInflater.from(context).inflate(R.layout.coded_item_row, parent, false);
                    }
                    break;
                case 2:
                    if (rowView == null) {
                        rowView = LayoutInflater.from(context).inflate(R.layout.item_row, parent, false);
                    }
                    break;
                default:
                    if (rowView == null) {
                        rowView = LayoutInflater.from(context).inflate(R.layout.item_row, parent, false);
                    }
                    break;
            }
        } else {
            if (rowView == null) {
                rowView = LayoutInflater.from(context).inflate(R.layout.item_row, parent, false);
            }
        }

        holder = (ViewHolder) rowView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.label = rowView.findViewById(R.id.itemText);
        }
        if (listType == 0)
            if (position < items.size())
                holder.label.setText(items.get(position).getLabel());
            else
                ;
        else
            holder.label.setText(items.get(position).getLabel());

        String strDetail;
        if (listType == 1)
            strDetail = reformatLabel(items.get(position).getDetail());
        else if (listType == 0) {
            if (position < items.size())
                strDetail = items.get(position).getDetail();
            else
                strDetail = "";
        } else
            strDetail = items.get(position).getDetail();
        // This write replaces the label set just above, so the detail is the text left showing in
        // itemText.
        holder.label.setText(strDetail);

        return rowView;
    }

    class ViewHolder {
        TextView label;
    }
}
