/*
 * Runs the booking flow in one container, R.id.details, swapping pages as the flow's callbacks
 * ask. onCreate reads the launch extras to choose the first page, which is a search form, a
 * passenger list or a flight search started at once. Most later pages go through replaceFragment
 * with slide animations, while the search form and the pick lists use addFragment. onItemPicked
 * walks the back stack to hand a picked list item to the page that asked for it. onBackPressed
 * lets Back through only for the page combinations it checks. searchFlights fills the shared
 * CarrelloBooking cart before starting the search request whose result opens the outbound flight
 * list.
 */
package com.midaNo.mobile.booking;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ui.search.ItemSelectionListener;
import ui.search.SearchItem;
import ui.search.SearchListFragment;
import ui.search.SimpleItemListener;

import app.api.action.FlightSearchRequest;
import app.booking.cart.CarrelloBookingFragment;
import app.booking.dialog.CustomAlertDialog;
import app.booking.summary.AmadeusOptionFragment;
import app.booking.summary.BookingPaymentFragment;
import app.booking.summary.BookingSummaryFragment;
import app.booking.summary.ContinuitaTerritorialeFragment;
import app.booking.summary.BrandDetailFragment;
import app.booking.summary.FlightDetailFragment;
import app.booking.summary.FlightListFragment;
import app.booking.summary.FlightSearchFragment;
import app.booking.summary.PassengerFragment;
import app.booking.summary.PersonalizzaVoloFragment;
import app.booking.summary.PaymentDetailFragment2;
import app.booking.summary.ProgressFragment;
import app.booking.view.BookingView;
import app.core.BaseActivity;
import app.listener.DialogListener;
import app.passenger.AppUtils;
import app.passenger.PreferenceStore;
import app.passenger.SharedPrefsHelper;
import app.passenger2.PassengerDataFragment;
import app.passenger2.PassengerListFragment;
import app.service.callbacks.FlightSearchCallback;
import app.sync.FlightSearchController;
import app.webview.WebFragment;

import com.dynatrace.android.callback.Callback;
import com.dratefen.mobile.model.ita.Error;
import com.midaNo.mobile.ITAApplication;
import com.midaNo.mobile.model.ita.booking.acquista.AcquistaBO;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking;
import com.midaNo.mobile.model.ita.booking.acquista.Riepilogo;
import com.midaNo.mobile.model.ita.booking.ancillary.AncillaryBO;
import com.midaNo.mobile.model.ita.booking.cercavoli.Brand;
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBI;
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBO;
import com.midaNo.mobile.model.ita.booking.cercavoli.Volo;
import com.app.mobile.model.ita.booking.infopasseggeri.CustomizePassengersBO;
import com.midaNo.mobile.model.ita.booking.selectvolo.SelectVoloBO;
import com.midaNo.mobile.model.ita.webview.PassengerData;
import com.midaNo.mobile.model.ita.webview.Travel;

import java.util.ArrayList;

import midaNo.mobile.R;

/**
 * This activity shows booking fragments, involved in booking procedure.
 */
public class BookingActivity extends BaseActivity implements BookingView,
        ItemSelectionListener,
        FlightSearchController {

    public Intent pendingIntent = null;
    /**
     * Written only by showProgress and read only by isFlightSelected. It starts false, so nothing
     * is reported as selected until showProgress(true) runs.
     */
    private boolean loading = false;

    /**
     * Opens the search form preset with a destination IATA code and city name. onCreate calls it
     * when both destination extras are present. Like the plain form in showSearchForm, it passes
     * false, so the form is the first page.
     */
    private void showDestinationSearch(final String iata, final String cityName) {
        addFragment(R.id.details,
                FlightSearchFragment.newInstance(iata, cityName),
                FlightSearchFragment.TAG,
                false,
                R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    /**
     * The form is looked up before Back pops the page above it, then gets the counts once it is
     * showing again. The search form must be present: the result of findFragment is used without a
     * null check.
     */
    @Override
    public void showRoute(final String adults, final String children, final String infants) {
        FlightSearchFragment flightSearchFragment =
                (FlightSearchFragment) findFragment(FlightSearchFragment.TAG);
        onBackPressed();
        flightSearchFragment.setPassengerCounts(adults, children, infants);
    }

    /**
     * Both flags go straight to newDiscountInstance. onCreate never sets both to true, because the
     * youth extra is checked first and wins.
     */
    private void showSearchForm(final boolean animate,
                                final boolean isGiovani,
                                final boolean isTerritoriale) {
        final FlightSearchFragment fragment = FlightSearchFragment.newDiscountInstance(isGiovani, isTerritoriale);

        // The form is the screen's first page: it stays off the back stack, so Back closes the
        // screen instead of leaving it empty.
        addFragment(R.id.details,
                fragment,
                FlightSearchFragment.TAG,
                animate);
    }

    /**
     * Reached from the action bar's close button through onCloseClicked. The view is not read, and
     * finish ends the whole booking screen.
     */
    private void closeScreen(View view) {
        finish();
    }

    /**
     * The territorial-continuity page gets the search, travel, passengers and fare list before it
     * is added, so all of them are set before the page is created on screen. It is added over the
     * current page rather than replacing it.
     */
    @Override
    public void onSearchResult(final boolean animate,
                               final CercaVoliBO search,
                               final Travel passengerDataTravel,
                               final ArrayList<PassengerData> passengerDataList,
                               final ArrayList<String> fareBasisList) {
        final ContinuitaTerritorialeFragment fragment = new ContinuitaTerritorialeFragment();
        fragment.setSearch(search);
        fragment.setTravel(passengerDataTravel);
        fragment.setPassengers(passengerDataList);
        fragment.setFareFamilies(fareBasisList);
        addFragment(R.id.details,fragment,ContinuitaTerritorialeFragment.CLASS_NAME,animate,R.anim.slide_in_left,R.anim.slide_out_right);

    }

    /**
     * Only the search and the travel reach the options page; the passenger and fare lists are not
     * handed on.
     */
    @Override
    public void onSearchResultAt(final boolean animate,
                               final CercaVoliBO search,
                               final Travel passengerDataTravel,
                               final ArrayList<PassengerData> passengerDataList,
                               final ArrayList<String> fareBasisList, int layoutId) {
        final AmadeusOptionFragment fragment = new AmadeusOptionFragment();
        fragment.setSearch(search);
        fragment.setTravel(passengerDataTravel);

        // A layoutId of 0 means the caller gave no container, so the page goes into R.id.details;
        // any other id is used as given.
        int resId = layoutId != 0? layoutId : R.id.details;

        addFragment(resId,fragment,AmadeusOptionFragment.CLASS_NAME,animate,R.anim.slide_in_left,R.anim.slide_out_right);

    }

    /**
     * Each of the three pick-list openers adds a SearchListFragment under SearchListFragment.TAG
     * with true. That tag is what onItemPicked and onBackPressed look for to find an open list.
     */
    @Override
    public void onItemsChosen(final ArrayList<SearchItem> picked,
                              final int listCode, final int requestCode) {
        addFragment(R.id.details,
                SearchListFragment.newInstance(picked, listCode, requestCode), SearchListFragment.TAG,
                true,
                R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    /**
     * Same list as onItemsChosen, with the type of item already selected passed on through
     * newInstanceWithType.
     */
    @Override
    public void onItemChosenAt(final ArrayList<SearchItem> picked,
                               final int listCode, final int requestCode, int selected) {
        addFragment(R.id.details,
                SearchListFragment.newInstanceWithType(picked, listCode, requestCode, selected), SearchListFragment.TAG,
                true,
                R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    /**
     * The parameters arrive as selected and then requestCode, and are handed to
     * newInstanceWithFlag in that same order; isOutput is passed along as well.
     */
    @Override
    public void onItemsConfirmed(final ArrayList<SearchItem> picked,
                                 final int listCode, int selected, int requestCode,
                                 boolean isOutput) {
        addFragment(R.id.details,
                SearchListFragment.newInstanceWithFlag(picked, listCode, selected, requestCode, isOutput), SearchListFragment.TAG,
                true,
                R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    /**
     * The list keeps a reference to this activity and the search state, both set before the swap.
     * The tratta argument is not passed on. onBackPressed later reads the list's outbound field to
     * decide what Back does.
     */
    @Override
    public void showSearchResults(final boolean animate,
                                  final CercaVoliBO search, final boolean outbound, String tratta, boolean speedyBoarding) {
        FlightListFragment flightListFragment = new FlightListFragment();
        flightListFragment.setBookingActivity(this);
        flightListFragment.setSearchStateWithTratta(search, outbound, speedyBoarding);

        replaceFragment(R.id.details,
                flightListFragment,
                FlightListFragment.TAG,
                animate,
                R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    /**
     * While the flight list exists, onBackPressed lets Back through when this detail page is
     * added.
     */
    @Override
    public void showFlightDetails(final boolean animate,
                                  final Volo flight,
                                  final CercaVoliBO search, boolean isOutput,
                                  boolean speedyBoarding) {

        FlightDetailFragment detail = FlightDetailFragment.newInstance();
        detail.setFlightData(flight, search, isOutput, speedyBoarding);

        replaceFragment(R.id.details,
                detail,
                FlightDetailFragment.TAG,
                animate,
                R.anim.slide_in_left,
                R.anim.slide_out_right);

    }

    /**
     * While the flight list is present, an added brand page lets Back through in onBackPressed.
     */
    @Override
    public void showFlightBrand(final boolean animate,
                                final Volo flight, Brand brand) {

        BrandDetailFragment flightBrandFragment =
                BrandDetailFragment.newInstance(flight, brand);

        replaceFragment(R.id.details,
                flightBrandFragment,
                BrandDetailFragment.TAG,
                animate,
                R.anim.slide_in_left,
                R.anim.slide_out_right);

    }

    /**
     * The recap goes to PaymentDetailFragment2 through its factory method, and the new page takes
     * the place of the current one.
     */
    @Override
    public void showSummary(final boolean animate,
                            final Riepilogo flightRecap) {

        replaceFragment(R.id.details,
                PaymentDetailFragment2.newInstance(flightRecap),
                PaymentDetailFragment2.TAG,
                animate,
                R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    /**
     * Also reached from onCreate when the launch extras carry "argPassengerBO". Its tag is one of
     * the pages that onBackPressed checks.
     */
    @Override
    public void showPassengerForm(final boolean animate,
                                  final CustomizePassengersBO passengerData) {

        replaceFragment(R.id.details,
                PassengerListFragment.Companion.newInstance(passengerData),
                PassengerListFragment.tag,
                animate,
                R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    /**
     * Opens the data page for the passenger at the given index, built from the same
     * CustomizePassengersBO.
     */
    @Override
    public void showPassengerIndex(final boolean animate,
                                   final CustomizePassengersBO passengerData, int index) {
        replaceFragment(R.id.details,
                PassengerDataFragment.Companion.newInstance(passengerData, index),
                PassengerDataFragment.Companion.getTAG(),
                animate,
                R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    /**
     * The isLoading argument is handed to setHasChanges, and personalization is switched off
     * before the swap. This page's class-name tag is what onActivityResult uses to pass along any
     * request other than 999.
     */
    @Override
    public void showAncillary(final boolean animate,
                              final AncillaryBO showAncillaryBundle, boolean isLoading) {

        PersonalizzaVoloFragment fragment =
                PersonalizzaVoloFragment.newInstance("");
        fragment.setHasChanges(isLoading);
        fragment.setPersonalizationEnabled(false);
        fragment.setAncillaryBO(showAncillaryBundle);

        replaceFragment(R.id.details,
                fragment,
                PersonalizzaVoloFragment.Companion.getClassName(),
                animate,
                R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    /**
     * The cart page gets its loading state, has its loading indicator turned off and receives the
     * ancillary result, all before it replaces the current page. openPayment routes here when it
     * is given an ancillary result.
     */
    @Override
    public void showAncillaryOptions(final boolean animate,
                                     final AncillaryBO showAncillaryBundle,
                                     boolean isLoading) {
        CarrelloBookingFragment carrelloBookingFragment = CarrelloBookingFragment.newInstance();
        carrelloBookingFragment.updateLoading(isLoading);
        carrelloBookingFragment.onLoadingChanged(false);
        carrelloBookingFragment.onAncillaryUpdate(showAncillaryBundle);

        replaceFragment(
                R.id.details,
                carrelloBookingFragment,
                CarrelloBookingFragment.Companion.getClassName(), animate, R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Shows PassengerFragment built from the SelectVoloBO bundle. Its tag is one of the two that
     * onItemPicked delivers a picked item to.
     */
    @Override
    public void showSelectFlight(boolean animate,
                                SelectVoloBO bundle) {

        replaceFragment(R.id.details,
                PassengerFragment.newInstance(bundle),
                PassengerFragment.TAG,
                animate,
                R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    /**
     * The full package name is needed because the app.passenger2 PassengerDataFragment, imported
     * above, has the same simple name.
     */
    @Override
    public void showFlightChoice(boolean animate,
                                 SelectVoloBO bundle) {
        replaceFragment(R.id.details,
                app.booking.summary.PassengerDataFragment.newInstance(bundle),
                app.booking.summary.PassengerDataFragment.TAG,
                animate,
                R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    @Override
    public void showFlightInfo(String code, String depart,
                               String out,
                               String back) {
        // Not implemented
    }

    /**
     * Reports the last value given to showProgress. For example, a one-way searchFlights calls
     * showProgress(true), so this then returns true.
     */
    @Override
    public boolean isFlightSelected() {
        return loading;
    }

    /**
     * Builds its own transaction instead of calling replaceFragment, so that the back-stack entry
     * depends on animate.
     */
    @Override
    public void showPurchase(final boolean animate,
                             final AcquistaBO purchase) {

        BookingSummaryFragment bookingSummaryFragment
                = BookingSummaryFragment.newInstance();
        bookingSummaryFragment.setBooking(purchase);

        final FragmentTransaction transaction
                = getSupportFragmentManager().beginTransaction();

        // When animate is false, no back-stack entry is made, so Back does not bring back the page
        // this one replaces.
        if (animate) {
            transaction.addToBackStack(BookingSummaryFragment.TAG);
        }

        // The four animations are for enter, exit, pop-enter and pop-exit, so popping back uses
        // the same slides.
        transaction.setCustomAnimations(
                R.anim.slide_in_left,
                R.anim.slide_out_right,
                R.anim.slide_in_left,
                R.anim.slide_out_right);

        try {
            if (!bookingSummaryFragment.isAdded()) {
                transaction.replace(R.id.details,
                        bookingSummaryFragment,
                        BookingSummaryFragment.TAG);
                // commitAllowingStateLoss lets the swap go through even after the activity's state
                // was saved, where commit would throw. Any exception is only printed, and the
                // summary is then not shown.
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Goes straight to the payment page. The null ancillary result skips the cart, false leaves
     * the fingerprint prompt off, and isEnabled is not read.
     */
    @Override
    public void setButtonsEnabled(final boolean animate,
                                  final boolean isEnabled) {
        openPayment(animate, null, false);
    }

    /**
     * The ancillary result is already in the cart; the flag makes the payment screen offer the
     * fingerprint prompt for the saved card. Called with that result (the passenger step, when
     * nothing was left to personalise), it shows the cart first: its Payment/CartToInit gives the
     * booking data that the payment screen reads.
     */
    @Override
    public void openPayment(final boolean animate, final AncillaryBO ancillaryBO, final boolean fingerprintAdvert) {
        // With an ancillary result the cart is shown and the method returns, so the payment page
        // opens only on a later call without one.
        if (ancillaryBO != null) {
            showAncillaryOptions(animate, ancillaryBO, false);
            return;
        }
        BookingPaymentFragment bookingPaymentFragment = BookingPaymentFragment.newInstance();
        bookingPaymentFragment.setFingerprintAdvert(fingerprintAdvert);
        replaceFragment(R.id.details,
                bookingPaymentFragment,
                BookingPaymentFragment.FRAGMENT_TAG,
                animate,
                R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    /**
     * True puts the progress screen in place of the content, on the back stack; false pops it, which
     * brings back the content that it replaced.
     */
    @Override
    public void setLoading(final boolean show) {
        // POP_BACK_STACK_INCLUSIVE removes the progress entry together with every entry added
        // above it.
        if (!show) {
            getSupportFragmentManager().popBackStack(ProgressFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }
        // The show value, always true at this point, is passed as the back-stack flag, so the
        // later pop has an entry to remove.
        replaceFragment(R.id.details,
                ProgressFragment.newInstance(),
                ProgressFragment.TAG,
                show,
                R.anim.slide_up,
                R.anim.slide_down);
    }

    /**
     * Only stores the flag that isFlightSelected returns; nothing is drawn here.
     */
    @Override
    public void showProgress(final boolean show) {
        loading = show;
    }

    /**
     * All three dialog callbacks pass their text as the message and an empty string as the title,
     * because showMessageDialog takes the message first.
     */
    @Override
    public void showEtaDialog(final String titulus) {
        showMessageDialog(titulus, "");
    }

    @Override
    public void showSecureFlightDialog(final String error) {
        showMessageDialog(error, "");
    }

    @Override
    public void showEstaDialog(final String notice) {
        showMessageDialog(notice, "");
    }

    /**
     * Shows a single-OK dialog that cannot be cancelled, so only OK closes it. For every caller,
     * OK also stores true under rootingMessageAskedKey. A failure to write that preference is only
     * printed.
     */
    private void showMessageDialog(final String error, final String title) {

        final Dialog dialog = new CustomAlertDialog(this,
                "",
                "dialog_mode_single_ok", title, error,
                new DialogListener() {
                    @Override
                    public void onOkClicked(Dialog dialog) {
                        dialog.dismiss();
                        try {
                            SharedPrefsHelper.setUserBoolPref(
                                    BookingActivity.this,
                                    SharedPrefsHelper.rootingMessageAskedKey,
                                    true);
                        } catch (final Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelClicked(Dialog dialog) {
                    }
                });

        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * A search-list entry of list type 0 passes the item to the search form and is popped, and the
     * walk goes on. A passenger or payment entry receives the item and ends the walk without a
     * pop. Any other entry is popped. For example, with the stack FlightList, Passenger,
     * SearchList and a list type other than 0, the list is popped and then Passenger receives the
     * item. popBackStack is asynchronous, so entries keep their indices for the rest of the loop.
     */
    @Override
    public void onItemPicked(int resultId, int list, SearchItem item) {

        final FragmentManager fm = getSupportFragmentManager();

        if (fm != null) {
            // Walk the back stack from the top until a fragment that handles the picked item is found
            for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
                FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(i);

                // The list type is read from a static getter on SearchListFragment, not from this
                // entry.
                if (SearchListFragment.TAG.equals(
                                backStackEntry.getName()) &&
                        SearchListFragment.getListType() == 0) {

                    Fragment sourceFragment = fm.findFragmentByTag(
                            FlightSearchFragment.TAG);

                    if (sourceFragment != null) {
                        // The search form must implement SimpleItemListener, or this cast throws.
                        final SimpleItemListener listener = ((SimpleItemListener)
                                sourceFragment);
                        listener.onItemPicked(resultId, list, item);
                        fm.popBackStack();
                    }

                } else if (PassengerFragment.TAG.equals(
                        backStackEntry.getName()) ||
                        BookingPaymentFragment.FRAGMENT_TAG.equals(backStackEntry.getName())) {
                    final Fragment sourceFragment = fm.findFragmentByTag(
                            backStackEntry.getName());
                    if (sourceFragment != null) {
                        // The page found by the entry's name must implement SimpleItemListener, or
                        // this cast throws.
                        final SimpleItemListener listener =
                                ((SimpleItemListener) sourceFragment);
                        listener.onItemPicked(resultId, list, item);
                    }
                    break;

                } else {
                    fm.popBackStack();

                }
            }
        }

    }

    /**
     * NEW_TASK with CLEAR_TASK ends every activity in the task and starts a new BookingActivity
     * without extras. Its onCreate therefore adds no page and shows only the layout.
     */
    public void restart() {
        final Intent i = new Intent(this, BookingActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (i != null) {
            startActivity(i);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 999 goes to the flight search form, and only when a result Intent is present; a
        // 999 without data is dropped. Every other request code goes to the ancillary screen when
        // it is there; a screen that started its own activity (the payment's 3-D Secure page and
        // country list) already has its result from super.
        if (requestCode == 999) {
            if (data != null) {
                // The search form must be present when a 999 result with data arrives, because its
                // lookup is used without a null check.
                FlightSearchFragment flightSearchFragment = (FlightSearchFragment) findFragment(FlightSearchFragment.TAG);
                flightSearchFragment.onActivityResult(requestCode, resultCode, data);
            }

        }else{
            PersonalizzaVoloFragment personalizzaVoloFragment = (PersonalizzaVoloFragment)findFragment(PersonalizzaVoloFragment.Companion.getClassName());
            if (personalizzaVoloFragment != null) {
                personalizzaVoloFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        }

    /**
     * Returning false keeps the system search UI from opening on this screen.
     */
    @Override
    public boolean onSearchRequested() {

        return false;
    }

    /**
     * Every tagged page is looked up first, then the first non-null one in the order of the checks
     * decides. Back reaches super only in the cases listed and is otherwise swallowed. For
     * example, a booking summary that is added blocks Back entirely. A payment page that is added
     * blocks Back unless a search list is open over it, and then that list is popped.
     */
    @Override
    public void onBackPressed() {
        final FragmentManager fm = getSupportFragmentManager();
        ProgressFragment progressFragment = (ProgressFragment) fm.findFragmentByTag(ProgressFragment.TAG);

        CarrelloBookingFragment carrelloBookingFragment = (CarrelloBookingFragment) fm.findFragmentByTag(CarrelloBookingFragment.Companion.getClassName());

        BookingSummaryFragment bookingSummaryFragment = (BookingSummaryFragment)
                fm.findFragmentByTag(BookingSummaryFragment.TAG);

        BookingPaymentFragment paymentFragment = (BookingPaymentFragment)
                fm.findFragmentByTag(BookingPaymentFragment.FRAGMENT_TAG);

        FlightListFragment flightListFragment = (FlightListFragment)
                fm.findFragmentByTag(FlightListFragment.TAG);

        PassengerFragment passengerFragment = (PassengerFragment)
                fm.findFragmentByTag(PassengerFragment.TAG);

        BrandDetailFragment flightBrandFragment = (BrandDetailFragment)
                fm.findFragmentByTag(BrandDetailFragment.TAG);

        FlightDetailFragment flightDetailFragment = (FlightDetailFragment)
                fm.findFragmentByTag(FlightDetailFragment.TAG);

        SearchListFragment fragmentByTag = (SearchListFragment)
                fm.findFragmentByTag(SearchListFragment.TAG);

        WebFragment webFragment = (WebFragment)
                fm.findFragmentByTag(WebFragment.TAG);

        PassengerDataFragment passengerDataFragment = (PassengerDataFragment)
                fm.findFragmentByTag(PassengerDataFragment.Companion.getTAG());

        PassengerListFragment passengerListFragment = (PassengerListFragment)
                fm.findFragmentByTag(PassengerListFragment.tag);


        if (bookingSummaryFragment!=null) {

            if (!bookingSummaryFragment.isAdded()){
                super.onBackPressed();
            }

        }else if (paymentFragment!=null) {

            if (!paymentFragment.isAdded()){
                super.onBackPressed();
            }else if (fragmentByTag != null && fragmentByTag.isAdded()) {
                super.onBackPressed();
            }

        }  else if (flightListFragment!=null) {

            // While a progress page is present, Back pops it first.
            if (progressFragment!=null){
                super.onBackPressed();
            }else if (flightListFragment.isAdded() || flightListFragment.isDetached() || flightListFragment.isRemoving()) {
                // Pages opened from the flight list are popped in this order: detail, brand,
                // search list and web page, whichever is added first.
                if (flightDetailFragment != null && flightDetailFragment.isAdded()) {
                    super.onBackPressed();
                } else if (flightBrandFragment != null && flightBrandFragment.isAdded()) {
                    super.onBackPressed();
                } else if (fragmentByTag != null && fragmentByTag.isAdded()) {
                    super.onBackPressed();
                } else if (webFragment != null && webFragment.isAdded()) {
                    super.onBackPressed();
                }else if (flightDetailFragment == null || !flightDetailFragment.isRemoving()) {
                    // Whichever way the outbound and analytics checks go, super runs exactly once.
                    if(flightListFragment.outbound){
                        if(ITAApplication.getApplication().getAnalyticsEnabled()){
                            super.onBackPressed();
                            return;
                        }
                    }
                    super.onBackPressed();
                }

            } else {
                super.onBackPressed();
            }

        } else if (passengerFragment!=null) {

            // For each of the three passenger pages, Back goes through only when the page is both
            // added and detached, is not being removed, and a web page is added. In every other
            // case Back does nothing.
            if (passengerFragment.isAdded() && passengerFragment.isDetached() && !passengerFragment.isRemoving()
                    && webFragment != null && webFragment.isAdded()) {
                super.onBackPressed();
            }

        } else if (passengerDataFragment!=null) {

            if (passengerDataFragment.isAdded() && passengerDataFragment.isDetached() && !passengerDataFragment.isRemoving()
                    && webFragment != null && webFragment.isAdded()) {
                super.onBackPressed();
            }

        } else if (passengerListFragment!=null) {

            if (passengerListFragment.isAdded() && passengerListFragment.isDetached() && !passengerListFragment.isRemoving()
                    && webFragment != null && webFragment.isAdded()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Supplies the R.id.details container that every page of this screen is placed in.
        setContentView(R.layout.fake_layout);

        // The extras decide the first screen. With no extras, or none that match, no fragment is
        // added and only the layout is shown. A recreated screen gets back from the fragment
        // manager the pages it showed, so a first page is added only when none came back.
        final Bundle inputData = getIntent().getExtras();

        if (inputData != null && getSupportFragmentManager().findFragmentById(R.id.details) == null) {

            // Either discount extra selects this path. They are booleans, as the menu puts them
            // and the search form reads them.
            if (inputData.containsKey(FlightSearchFragment.EXTRA_YOUTH_OFFER) || inputData.containsKey(FlightSearchFragment.EXTRA_SICILY_FLIGHT)) {
                if (inputData.getBoolean(FlightSearchFragment.EXTRA_YOUTH_OFFER)) {
                    showSearchForm(false, true, false);
                } else {
                    showSearchForm(false, false, inputData.getBoolean(FlightSearchFragment.EXTRA_SICILY_FLIGHT));
                }


            }
            else if(inputData.getString("is_from_home") != null){
                if(Boolean.parseBoolean(inputData.getString("is_from_home"))){
                    showSearchForm(false, false, false);
                }
            }
            else if (inputData.getString(FlightSearchFragment.EXTRA_IATA_DEST) != null && inputData.getString(FlightSearchFragment.EXTRA_CITY_DEST) != null)
                showDestinationSearch(inputData.getString(FlightSearchFragment.EXTRA_IATA_DEST), inputData.getString(FlightSearchFragment.EXTRA_CITY_DEST));

            else if (inputData.getString("orari_iata_part") != null && inputData.getString("orari_iata_arr") != null) {

                // Only the presence of both timetable extras is checked; their values are not
                // handed to the form.
                showSearchForm(false, false, false);
            }
            else if (inputData.getParcelable("argPassengerBO") != null)
                // The passengers of an exchange booking, from My Flights' passenger entry.
                showPassengerForm(false, (CustomizePassengersBO) inputData.getParcelable("argPassengerBO"));
            else if (inputData.getParcelable("cercaVoli") != null)
                searchFlights(inputData.getParcelable("cercaVoli"), inputData.getBoolean("andataRitorno"));
        }
    }

    /**
     * The search request that the offer screens and the return-leg ribbon hand over ("cercaVoli",
     * with "andataRitorno" for a round trip) is searched and its outbound list shown. As the search
     * form does, the request is kept for the ribbon, the trip type for the fare choice, and the
     * dates and passenger counts in a fresh cart.
     */
    private void searchFlights(final CercaVoliBI search, final boolean roundTrip) {
        // A one-way search sets the loading flag to true and a round trip sets it to false, and
        // that value is what isFlightSelected later reports.
        showProgress(!roundTrip);
        // The request is stored under "ricerca_volo_object" before the search starts.
        PreferenceStore.saveObjectByKey(this, search, "ricerca_volo_object");
        // The cart is cleared first, so the date list holds exactly the outbound date, then the
        // return date for a round trip.
        CarrelloBooking.INSTANCE.clearAll(this);
        CarrelloBooking.INSTANCE.getListaDateTratte().add(AppUtils.formatDateWithDay(this, search.getDepartureDate()));
        if (roundTrip) {
            CarrelloBooking.INSTANCE.getListaDateTratte().add(AppUtils.formatDateWithDay(this, search.getReturnDate()));
        }
        // Each passenger count must be a decimal integer string: a null or non-numeric value makes
        // parseInt throw before the request starts.
        CarrelloBooking.INSTANCE.setNumeroAdulti(Integer.parseInt(search.getAdultPassengerNumber()));
        CarrelloBooking.INSTANCE.setNumeroBambini(Integer.parseInt(search.getChildPassengerNumber()));
        CarrelloBooking.INSTANCE.setNumeroNeonati(Integer.parseInt(search.getInfantPassengerNumber()));
        CarrelloBooking.INSTANCE.setNumeroGiovani(Integer.parseInt(search.getYouthPassengerNumber()));
        // This progress dialog is hidden again in both onFlightSearchResult and onError.
        showProgressDialog();
        new FlightSearchRequest(this, new FlightSearchCallback() {
            @Override
            public void onFlightSearchResult(CercaVoliBO result, boolean multi) {
                hideProgress();
                showSearchResults(false, result, true, "", false);
            }

            @Override
            public void onFlightSearchSuccess(CercaVoliBO result) {
                // The result's error is routed through onError, which hides the progress and shows
                // that error's message in a dialog.
                onError(result.getError());
            }

            @Override
            public void onFlightSearchMessage(String message) {
            }

            @Override
            public void onError(Error error) {
                hideProgress();
                showErrorDialog(BookingActivity.this, error.getMessage());
            }
        }, null).execute(search);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        // The close item in the generic menu is hidden; closing is handled by the callback that
        // onResume gives to the custom action bar.
        getMenuInflater()
                .inflate(R.menu.action_bar_generic, menu);

        final MenuItem closeItem
                = menu.findItem(R.id.action_close);

        closeItem.setVisible(false);

        super.onCreateOptionsMenu(menu);
        // Returning true makes the menu show.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();


        final BookingActivity more = this;
        // The custom action bar is set again on every resume, with the booking title and a close
        // callback that ends the screen.
        showCustomActionBar(getResources().getString(R.string.prenota_voli), null,
                "", null, true, false, null,
                view -> onCloseClicked(more, view));
    }


    /**
     * The Callback enter and exit calls wrap the click. The exit is in finally, so it runs even if
     * closeScreen throws.
     */
    private static void onCloseClicked(final BookingActivity more, View view) {
        Callback.onClick_ENTER(view);
        try {


            more.closeScreen(view);
        } finally {
            Callback.onClick_EXIT();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs before onResume, so the custom bar that onResume sets is applied after this
        // one.
        initActionBar("Booking");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
