/*
 * Base search screen that hosts a list and narrows it as the user types, leaving the filtering
 * itself to subclasses through applyFilter. onCreate loads the layout and reads the caller's
 * extras. The options menu wires the search field so that each text change stores the text in
 * query and calls applyFilter. Search intents delivered to a running instance take the same route.
 * Subclasses that call super.onCreate first can then use query, selectedIndex, hint and listView.
 */
package com.alritor.genericlistfragment.searchactivity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;

import midaNo.mobile.R;
import ui.search.ResIdsFirst;
import ui.search.ResIdsSecond;

public abstract class GenericSearchActivity extends AppCompatActivity {

    protected ListView listView;
    protected SearchView searchView;
    /**
     * query holds the current filter text; hint is the placeholder shown in the search field.
     */
    protected String query, hint;
    protected int selectedIndex;

    protected abstract void applyFilter();

    private void handleSearchIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // Text from a search intent is lowercased here, while text typed into the field is
            // stored as typed, so applyFilter must handle both cases.
            query = intent.getStringExtra(SearchManager.QUERY).toLowerCase();
            applyFilter();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_list);
        // The default action bar is hidden so that only the layout's toolbar is shown.
        if(getSupportActionBar() != null) getSupportActionBar().hide();
        // The layout's toolbar is the bar that shows the search field of the menu.
        setSupportActionBar((androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar));
        Intent intent = getIntent();
        // Defaults to -1 when the caller passes no index; it is kept for subclasses to hand back
        // with a result.
        selectedIndex = intent.getIntExtra("index", -1);
        hint = getIntent().getStringExtra("hint_search");
        // A missing or empty hint falls back to the default string resource.
        if(hint == null || hint.length() == 0) hint = getString(ResIdsSecond.resId);
        listView = (ListView) findViewById(R.id.list);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ResIdsFirst.resId, menu);
        // The framework SearchView exists from API level 11, so older devices get the inflated
        // menu without a wired search field.
        if (Build.VERSION.SDK_INT > 10) {
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            MenuItem searchItem = menu.findItem(R.id.search);
            searchView = (SearchView) searchItem.getActionView();
            // Links the field to this activity's searchable configuration.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setIconifiedByDefault(false);
            searchView.setQueryHint(hint);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    searchView.clearFocus();
                    // Returning true tells the SearchView that the submit is handled, so it sends
                    // no search intent of its own; filtering has already run on each keystroke.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    query = newText;
                    applyFilter();
                    return true;
                }
            });
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replaces the stored intent so that later getIntent calls see this search rather than the
        // launch intent.
        setIntent(intent);
        handleSearchIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.search) {
            onSearchRequested();
            return true;
        }

        // Other items are left unhandled.
        return false;
    }

    @Override
    public boolean onSearchRequested() {
        // Opens the search UI with no preset text, an empty app-data bundle, and local rather than
        // global search.
        startSearch(null, false, new Bundle(), false);
        return true;
    }
}
