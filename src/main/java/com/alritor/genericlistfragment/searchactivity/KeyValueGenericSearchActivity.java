/*
 * Search list over a parcelable list of items passed in by the caller. Typing keeps only the items
 * whose detail text starts with the query, ignoring case. Tapping a row returns that item with the
 * caller's index as an OK result. The full list in items never changes, while filteredItems is
 * rebuilt on each filter and is what row positions refer to.
 */
package com.alritor.genericlistfragment.searchactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import ui.search.ResultsAdapter;

import ui.search.SearchItem;

import java.util.ArrayList;

public class KeyValueGenericSearchActivity extends GenericSearchActivity {
    private ResultsAdapter adapter;
    private ArrayList<SearchItem> items, filteredItems;

    @Override
    protected void applyFilter() {
        if(items != null) {
            filteredItems = new ArrayList<SearchItem>();
            if(query == null || query.length() == 0) {
                filteredItems.addAll(items);
            } else {
                // This is a prefix match, not a substring match: the query "ro" keeps "Rome" and
                // "ROMA" but not "Euro".
                for (SearchItem item : items) if (item.getDetail().toLowerCase().startsWith(query.toLowerCase())) filteredItems.add(item);
            }
            // Each call hands the adapter a new list rather than editing the old one in place.
            adapter.setItems(filteredItems);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the list there is nothing to show, so the activity closes at once.
        items = getIntent().getParcelableArrayListExtra("list_key_value");
        if(items == null) {
            finish();
        } else {
            // Starts as a full copy, so a tap before any filtering maps a position to the same
            // item in both lists.
            filteredItems = new ArrayList<SearchItem>();
            filteredItems.addAll(items);
            adapter = new ResultsAdapter(items, this, -1);
            listView.setAdapter(adapter);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent returnIntent = new Intent();
                Bundle b = new Bundle();
                b.putInt("index", selectedIndex);
                if(items != null) {
                    // The position indexes the filtered list, because that list is what the
                    // adapter shows after the first filter.
                    b.putParcelable("selected_key_value", filteredItems.get(position));
                }
                returnIntent.putExtras(b);
                setResult(Activity.RESULT_OK, returnIntent);
                // closes the activity and returns the selection
                finish();
            }
        });
    }
}
