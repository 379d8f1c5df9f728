/*
 * Shows the billing screen. Creation puts a BillingRequestFragment in the fragment container and
 * sets a custom action bar whose listener closes the activity. As the ItemSelectionListener, the
 * activity answers three search callbacks by putting a SearchListFragment, built from the given
 * items and indices, into that same container. A picked item goes through onItemPicked to the
 * fragment found under the BillingDetailsFragment tag, so that fragment must be in the manager
 * when the pick arrives.
 */
package com.dratefen.mobile.billing

import android.os.Bundle
import android.view.View
import app.core.BaseActivity
import app.billing.request.BillingDetailsFragment
import app.billing.request.BillingRequestFragment
import ui.search.ItemSelectionListener
import ui.search.SearchItem
import ui.search.SearchListFragment
import airline.mobile.R

class BillingActivity : BaseActivity(), ItemSelectionListener {

    /**
     * Every fragment change in the search callbacks targets this container; onCreate passes the
     * same id directly.
     */
    private val containerId = R.id.fragment_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_billing)

        // The request fragment is added under the tag "fragment_name", not the
        // BillingDetailsFragment tag that onItemPicked looks up.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, BillingRequestFragment(), "fragment_name")
            .commit()

        val actionbarTittle = resources.getString(R.string.billing)
        // The listener passed last finishes the activity when it is invoked.
        showCustomActionBar(actionbarTittle, null, "", null, false, false, null, View.OnClickListener {
            finish()
        })
    }

    override fun onItemsChosen(itemKeyList: ArrayList<SearchItem>, groupIndex: Int, itemIndex: Int) {
        // Uses replaceFragment where onItemChosenAt uses addFragment; the other arguments are the
        // same.
        replaceFragment(containerId,
            SearchListFragment.newInstance(itemKeyList, groupIndex, itemIndex),
            SearchListFragment.TAG,
            true,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
    }

    override fun onItemChosenAt(itemKeyList: ArrayList<SearchItem>, groupIndex: Int, itemIndex: Int, itemKeyIndex: Int) {
        // The nationality list goes over the form, as BookingActivity adds its lists, so popping it
        // shows the form as it was left.
        addFragment(containerId,
            SearchListFragment.newInstance(itemKeyList, groupIndex, itemIndex),
            SearchListFragment.TAG,
            true,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
    }

    override fun onItemsConfirmed(itemKeyList: ArrayList<SearchItem>, groupIndex: Int, itemIndex: Int, filterIndex: Int, isCustom: Boolean) {
        // Builds the same SearchListFragment as onItemsChosen; filterIndex and isCustom do not
        // reach it.
        replaceFragment(containerId,
            SearchListFragment.newInstance(itemKeyList, groupIndex, itemIndex),
            SearchListFragment.TAG,
            true,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
    }

    override fun onItemPicked(groupIndex: Int, itemIndex: Int, keyValue: SearchItem) {
        // The result is cast without a check, so a missing or differently typed fragment under
        // that tag throws here instead of dropping the pick.
        val fragment = supportFragmentManager?.findFragmentByTag(BillingDetailsFragment.getTagName())
        (fragment as BillingDetailsFragment).onItemPicked(groupIndex, itemIndex, keyValue)
    }
}
