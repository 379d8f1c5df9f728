/*
 * Hosts the special-offers flow in one details container. On first creation it adds the offers
 * list; the callbacks it implements then swap in the offer detail, the passenger picker and search
 * lists, each under its own tag. Results travel back the same way each time: the earlier fragment
 * is found by tag, given the passenger counts or the picked item, and the screen on top is popped.
 * The fragment manager's tags are what tie these steps together, so a tag that changes breaks the
 * lookups in onPassengersSelected and onItemPicked.
 */
package com.midaNo.mobile.specialOffer;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.analytics.BookingAnalytics;
import app.booking.summary.PassengerSelectionFragment;
import app.core.BaseActivity;
import app.service.callbacks.OffersCallback;
import app.specialoffers.OffersDetailFragment;
import app.specialoffers.SpecialOffersFragment;

import com.dratefen.mobile.model.ita.specialoffers.detail.DetailBO;

import java.util.ArrayList;

import ui.search.ItemSelectionListener;
import ui.search.SearchItem;
import ui.search.SearchListFragment;

import midaNo.mobile.R;

public class SpecialOffersActivity extends BaseActivity implements OffersCallback, ItemSelectionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_layout);

        // After recreation the fragment manager restores the fragments it had, so adding the list
        // again here would stack a duplicate.
        if (savedInstanceState == null) {
            showInitialFragment();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_generic, menu);
        // The generic action-bar menu is reused, with its close item hidden on this screen.
        menu.findItem(R.id.action_close).setVisible(false);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        initActionBar("SpecialOffers");
    }

    public void showInitialFragment() {
        SpecialOffersFragment offersFragment = new SpecialOffersFragment();
        addFragment(R.id.details, offersFragment, SpecialOffersFragment.TAG);
    }

    @Override
    public void openOfferDetail(DetailBO detail) {
        // The detail is set on the instance right after newInstance, before the replace
        // transaction runs.
        OffersDetailFragment detailFragment = OffersDetailFragment.newInstance();
        detailFragment.setDetail(detail);
        replaceFragment(R.id.details, detailFragment, OffersDetailFragment.TAG, true, R.anim.slide_in_left, R.anim.slide_out_right);

        // Records which offer was opened, using the departure and arrival cities, with "list" as
        // the place it was opened from. The call chain needs the offer and both endpoints to be
        // non-null.
        BookingAnalytics.getInstance().trackSpecialOfferDetail(getApplicationContext(), detail.getOffer().getDeparture().getCity(), detail.getOffer().getArrival().getCity(), "list");
    }


    @Override
    public void openPassengers(boolean isAdesso, String adults, String children, String infants, String passType) {
        PassengerSelectionFragment searchFragment = PassengerSelectionFragment.newInstance(adults, children, infants, passType);
        // Unlike the other replacements here, the fourth argument is not fixed; it comes from the
        // caller as isAdesso.
        replaceFragment(R.id.details, searchFragment, PassengerSelectionFragment.TAG, isAdesso, R.anim.slide_from_up_to_bottom, R.anim.slide_from_bottom);
    }

    @Override
    public void onPassengersSelected(String adults, String children, String infants, Fragment f) {
        // Looked up before going back, and given the counts before its view is rebuilt, so the
        // label shows them. The detail fragment must exist or the call throws.
        OffersDetailFragment fragment = (OffersDetailFragment) findFragment(OffersDetailFragment.TAG);

        fragment.setPassengers(adults, children, infants);

        onBackPressed();
    }

    @Override
    public void onItemsChosen(ArrayList<SearchItem> items, int activeSelector, int activeItem) {
        // All three search-list callbacks put the list in the same container under the same tag;
        // they differ only in which factory builds it.
        replaceFragment(R.id.details, SearchListFragment.newInstance(items, activeSelector, activeItem), SearchListFragment.TAG, true, R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onItemChosenAt(ArrayList<SearchItem> items, int activeSelector, int activeItem, int sortMode) {
        replaceFragment(R.id.details, SearchListFragment.newInstanceWithType(items, activeSelector, activeItem, sortMode), SearchListFragment.TAG, true, R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onItemsConfirmed(ArrayList<SearchItem> items, int activeSelector, int activeItem, int sortMode, boolean underlineFocused) {

        // Replace a search list already on top of the back stack instead of stacking another one
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // This is the name of the newest back-stack entry. The check only works if entries are
            // named with the fragment tag.
            String top = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();

            if (top.equals(SearchListFragment.TAG)) {
                // Drops the previous search list, so the new one takes its place and Back returns
                // to the screen below it.
                getSupportFragmentManager().popBackStack();
            }
        }

        replaceFragment(R.id.details, SearchListFragment.newInstanceWithFlag(items, activeSelector, activeItem, sortMode, underlineFocused), SearchListFragment.TAG, true, R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Forwards the pick to the offers list. The search list is popped first, only when the offers
     * list exists, so the list's view is back when it takes the pick.
     */
    @Override
    public void onItemPicked(int position, int activeItem, SearchItem item) {
        FragmentManager fm = getSupportFragmentManager();
        SpecialOffersFragment offersFragment = (SpecialOffersFragment) findFragment(SpecialOffersFragment.TAG);
        SearchListFragment listFragment = (SearchListFragment) findFragment(SearchListFragment.TAG);

        if(offersFragment != null) {
            // popBackStackImmediate runs the pop synchronously, so it is complete before the
            // offers list gets the pick.
            if (listFragment != null)
                fm.popBackStackImmediate();

            offersFragment.onItemPicked(position, activeItem, item);
        }
    }
}
