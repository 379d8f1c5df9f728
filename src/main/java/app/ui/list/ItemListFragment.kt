/*
 * Shows a searchable list of ItemValue entries in a RecyclerView backed by GenericListAdapter,
 * under an action bar carrying a title and a back action. The expected order is create, then
 * setGenericValues, then view creation, where onViewCreated picks a linear or grid layout, builds
 * the adapter and wires the search box to its filter. onResume sets up the action bar only when a
 * view exists. The back action pops the back stack. Selecting a row reports the item with
 * tagResult to the listener captured when the adapter was built.
 */
package app.ui.list

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dynatrace.android.callback.Callback
import com.app.mobile.model.ita.booking.infopasseggeri.ItemValue

import java.util.ArrayList

import midaNo.mobile.R

import app.core.BaseActivity as MainActivity
import midaNo.mobile.R.id as ViewIds

import app.ui.listener.ItemSelectListener

/**
 * Must be built with create and given values through setGenericValues before its view is created.
 * One built otherwise, as the system does when it recreates it, closes; one without values throws
 * when the search box is typed in.
 */
class ItemListFragment : Fragment() {

    /**
     * 1 or less gives a single-column list, and anything higher gives a grid with that many
     * columns.
     */
    private var columnCount = 1
    /**
     * The adapter keeps its own reference from onViewCreated, so clearing this in onDetach does
     * not reach rows already built.
     */
    private var listener: ItemSelectListener? = null
    private var adapter: GenericListAdapter? = null
    private var genericValues: ArrayList<ItemValue>? = null
    /**
     * Chooses which search icon onViewCreated shows.
     */
    private var departure = false


    /**
     * Passed back with every selection alongside the chosen item.
     */
    private var tagResult = 0

    /**
     * Used as the action bar title; only create sets it, and onCreateView checks it.
     */
    private lateinit var descriptionList: String

    fun setGenericValues(genericValues: ArrayList<ItemValue>) {
        this.genericValues = genericValues
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        // When arguments are present they override what create set; a missing key reads as 0,
        // which for columnCount still gives a linear list.
        arguments?.let {
            columnCount = it.getInt("column-count")
            tagResult = it.getInt("tag-result")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Recreated by the system (a rotation or a process restore) through the default
        // constructor, without create's title, values and listener: there is nothing to pick
        // from, so the list closes.
        if (!::descriptionList.isInitialized) return null.also { parentFragmentManager.popBackStack() }
        val v = inflater.inflate(R.layout.fragment_lista_generica_list, container, false)
        return v
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // A list closing after recreation has no view and leaves the action bar to the screen below.
        if (view == null) return
        // The host must be a BaseActivity, or the cast throws.
        val activity = getActivity()
        val mainActivity = activity as MainActivity
        mainActivity.showActionBarWithRightIcon(descriptionList, null, getString(R.string.back_label), "", false,
            View.OnClickListener { view ->
                Callback.onClick_ENTER(view)
                try {
                    handleBackClick(view)
                } finally {
                    Callback.onClick_EXIT()
                }
            },
            null, 0, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView : RecyclerView = requireView().findViewById(ViewIds.list)

        with(recyclerView) {
            layoutManager = when {
                columnCount <= 1 -> LinearLayoutManager(this@ItemListFragment.context)
                else -> GridLayoutManager(this@ItemListFragment.context, columnCount)
            }

            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            addItemDecoration(divider)
            // Inside with, the unqualified adapter is the RecyclerView's property, so the
            // fragment's field must be named explicitly; it stays null when no values were given.
            this@ItemListFragment.adapter = genericValues?.let { GenericListAdapter(it, listener, tagResult) }
            adapter = this@ItemListFragment.adapter
        }

        val search = requireView().findViewById<EditText>(ViewIds.search_edit_text)
        search.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // on below line we are getting our adapter
                // class and calling filter method
                val listAdapter = adapter
                // Every text change reruns the filter with the full current text.
                listAdapter!!.filter.filter(charSequence)
            }

            override fun afterTextChanged(p0: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, end: Int, p: Int) {

            }

        })

        val searchConstraint = requireView().findViewById<ConstraintLayout>(ViewIds.search_container)
        // Tapping the search area reruns the filter with the text already typed.
        searchConstraint.setOnClickListener { view ->
            Callback.onClick_ENTER(view)
            try {
                handleSearchClick(view)
            } finally {
                Callback.onClick_EXIT()
            }
        }

        if(departure) {
            view?.findViewById<ImageView>(R.id.search_icon)?.setImageResource(R.drawable.ic_partenza_grigio_ic)
        }
        else
            view?.findViewById<ImageView>(R.id.search_icon)?.setImageResource(R.drawable.ic_arrivo_grigio_ic)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun handleBackClick(view: View) {
        val activity = getContext() as FragmentActivity
        // popBackStackImmediate removes this list right away rather than queueing the pop.
        activity.supportFragmentManager.popBackStackImmediate()
    }

    private fun handleSearchClick(view: View){
        adapter!!.filter.filter(requireView().findViewById<EditText>(ViewIds.search_edit_text).text )
    }

    companion object {

        /**
         * Fields are set directly rather than through arguments, so onCreate has nothing to
         * override them with.
         */
        fun create(listner: ItemSelectListener, col: Int, tag: Int, descriptionList: String) =
            ItemListFragment().apply {
                this.listener = listner
                this.columnCount = col
                this.tagResult = tag
                this.descriptionList = descriptionList
            }
        }
}
