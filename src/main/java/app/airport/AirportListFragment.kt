/*
 * Shows a searchable list of airports for choosing a departure or an arrival, and passes the
 * chosen item to a listener. The factory methods set the listener, column count and result tag
 * straight on the instance, and onCreate overwrites the last two only if an arguments bundle
 * exists. setAirports must be called before onViewCreated, which loads that holder into
 * AirportRegistry and builds the adapter from the registry's entries. After that, each edit in the
 * search field re-filters the adapter, and the back button in the action bar pops the back stack.
 */
package app.airport

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import app.core.BaseActivity
import midaNo.mobile.R

class AirportListFragment : Fragment() {
    /**
     * The adapter gets both this listener and tagResult, so requestCode lets one host tell several
     * lists apart.
     */
    interface OnAirportSelectedListener {
        fun onAirportSelected(item: AirportItem, requestCode: Int)
    }

    /**
     * Each access looks the view up again through requireView, so these work only while the
     * fragment has a view and throw otherwise.
     */
    private val airportsList get() = requireView().findViewById<RecyclerView>(R.id.airportsList)
    private val searchInput get() = requireView().findViewById<EditText>(R.id.searchInput)
    private val clearSearchButton get() = requireView().findViewById<View>(R.id.clearSearchButton)
    private val searchBox get() = requireView().findViewById<View>(R.id.searchBox)
    /**
     * Read only in onResume, to choose between the departure and arrival titles.
     */
    private var isDeparture = false;
    fun setDeparture(departure: Boolean){
        isDeparture = departure
    }
    private var columnCount = 1
    private var tagResult = 0
    private var listener: OnAirportSelectedListener? = null
    private var adapter: AirportAdapter? = null
    private var airports: AirportListHolder? = null
    fun setAirports(elencoAeroporti: AirportListHolder) {
        airports = elencoAeroporti
    }
    private var host: BaseActivity? = null
    override fun onAttach(ctx: Activity) {
        super.onAttach(ctx)
        // Throws ClassCastException if the fragment is attached to an activity that is not a
        // BaseActivity.
        host = ctx as BaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key reads as 0, so a bundle without "column-count" gives a linear layout and
        // tagResult becomes 0.
        arguments?.let {
            columnCount = it.getInt("column-count")
            tagResult = it.getInt("tag-result")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_listaaeroporti_list, container, false)
    }

    /**
     * This is true only when newInstanceHidingOnDetach was given primaryTag = true, and the
     * toolbar is then hidden when the fragment leaves its activity.
     */
    private var hideOnDetach: Boolean? = false

    override fun onDetach() {
        if (hideOnDetach == true) {
            host?.toolbar?.visibility = View.GONE
        }
        super.onDetach()
        // This runs after super.onDetach, so the adapter built earlier still holds the old
        // listener reference.
        listener = null
    }

    override fun onResume() {
        super.onResume()
        if(isDeparture)
            host?.showCustomActionBar(resources.getString(R.string.departure), "", "", null, true, false, { onBackClick(it) }, null)
        else
            host?.showCustomActionBar(resources.getString(R.string.arrival), "", "", null, true, false, { onBackClick(it) }, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //ListaAeroporti
        airportsList.layoutManager = if (columnCount <= 1) {
            LinearLayoutManager(context)
        } else {
            GridLayoutManager(context, columnCount)
        }
        val airportRegistry = AirportRegistry
        // Throws NullPointerException if setAirports was never called, and it must run before the
        // adapter reads airportRegistry.entries.
        airportRegistry.loadAirports(requireContext(), airports!!)
        val rv = airportsList.context
        val itemDecor = DividerItemDecoration(rv, DividerItemDecoration.VERTICAL)
        itemDecor.setDrawable(resources.getDrawable(R.drawable.rv_divider))
        airportsList.addItemDecoration(itemDecor)
        adapter = AirportAdapter(airportRegistry.entries, listener, tagResult)
        airportsList.adapter = adapter

        //Searchbox
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Hide the clear button when the text is about to become empty
                if (s.length - count + after == 0) {
                    clearSearchButton.visibility = View.GONE
                } else {
                    clearSearchButton.visibility = View.VISIBLE
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Re-filters on every change, including the change to empty text after a clear.
                adapter!!.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable) {}
        })
        clearSearchButton.setOnClickListener{onClearClick(it)}
        searchInput.setOnFocusChangeListener { v, hasFocus -> onSearchFocusChanged(v, hasFocus) }
    }

    private fun onBackClick(view: View) {
        goBack(view)
    }

    private fun onClearClick(view:View) {
        clearSearchText(view)
    }

    private fun onSearchFocusChanged(view:View, hasFocus:Boolean) {
        // A focused field gets the blue outline, and losing focus restores the plain one.
        if (hasFocus) searchBox.background = resources.getDrawable(R.drawable.search_outline_blu)
        else searchBox.background = resources.getDrawable(R.drawable.search_outline)
    }

    private fun goBack(view: View) {
        val fm: FragmentManager? = fragmentManager
        // Does nothing if the fragment has no manager; otherwise it removes the top back-stack
        // entry.
        fm?.popBackStack()
    }

    private fun clearSearchText(view: View) {
        // Clearing fires the TextWatcher, which hides the clear button and re-filters with empty
        // text.
        searchInput.text.clear()
    }

    companion object {
        /**
         * The values go into fields, not into arguments, so onCreate keeps them unless arguments
         * is set elsewhere.
         */
        fun newInstance(listner: OnAirportSelectedListener, columnCount: Int, tagResult:Int): AirportListFragment {
            val fragment = AirportListFragment()
            fragment.listener = listner
            fragment.columnCount = columnCount
            fragment.tagResult = tagResult
            return fragment
        }
        fun newInstanceHidingOnDetach(listner: OnAirportSelectedListener, columnCount: Int, tagResult:Int, primaryTag:Boolean): AirportListFragment {
            val fragment = AirportListFragment()
            fragment.listener = listner
            fragment.columnCount = columnCount
            fragment.tagResult = tagResult
            fragment.hideOnDetach = primaryTag
            return fragment
        }
    }
}
