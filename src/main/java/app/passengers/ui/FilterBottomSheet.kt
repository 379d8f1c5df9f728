/*
 * A bottom sheet for choosing a maximum offer price on a stepped slider and one of two offer
 * types, reporting the choice to a listener. The caller passes the current and default filters
 * through setFilterItems, and optionally calls setHideable, before showing the sheet. The sheet
 * works only on copies of those filters. onCreateView binds the working copy into the views, and
 * the slider, radio buttons and reset button then change that copy. Confirming sends the working
 * copy and the default, while cancelling sends back the untouched snapshot taken in
 * setFilterItems.
 */
package app.passengers.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import filters.FilterItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import midaNo.mobile.R

/**
 * With no arguments (the fragment manager recreating a shown sheet after a rotation or a process
 * restore), the sheet closes, as its data and listener are not kept.
 */
class FilterBottomSheet(private val filterBottomSheetListner : FilterBottomSheetListener? = null) : BottomSheetDialogFragment() {

    interface FilterBottomSheetListener{
        fun onFilterConfirmed(filterItem: FilterItem, filterItemDefault: FilterItem)
        fun onFilterCancelled(filterItem: FilterItem, filterItemDefault: FilterItem)
    }
    // View variables
    private lateinit var seekMaxOfferBar : SeekBar
    private lateinit var amaOfferCurrPrice: TextView
    private lateinit var rbAmaOfferAR : RadioButton
    private lateinit var rbAmaOfferA : RadioButton


    /**
     * Working copy that the slider, radio buttons and reset change; onFilterConfirmed receives it.
     */
    private var filterItem : FilterItem? = null
    private var defaultFilterItem : FilterItem? = null
    /**
     * Snapshot taken in setFilterItems and never edited, so cancelling can hand back the filter as
     * it was when the sheet opened.
     */
    private var originalFilterItem : FilterItem? = null
    /**
     * Cumulative prices, one per slider position, indexed by both slidePosition and the seek bar
     * progress.
     */
    private var priceStep = ArrayList<Int>()
    private var hideable : Boolean = true

    companion object {
        /**
         * Held in the companion, so the step count is shared by every sheet instance and by every
         * caller of getSlideCount.
         */
        private var slideCount : Int = 6
        fun getSlideCount() : Int {
            return slideCount
        }
    }

    /**
     * Fills priceStep with slideCount cumulative prices, each maxPrice / slideCount apart;
     * the last step also takes the remainder plus one, so it ends at maxPrice + 1.
     */
    private fun computePriceSteps(maxPrice : Int){
        // Example with maxPrice 100: minPrice is 16 and lastPrice is 100 - 96 + 16 + 1 = 21, which
        // gives the steps 16, 32, 48, 64, 80 and 101.
        val minPrice = maxPrice / slideCount
        val lastPrice = maxPrice - minPrice * slideCount + minPrice + 1
        var price = 0
        for(i in 1..slideCount){
            price += if(i<slideCount) minPrice else lastPrice
            priceStep.add(price)
        }
    }

    private fun bindFilterItem(){
        // Progress runs from 0 to slideCount - 1, which matches the indexes of priceStep.
        seekMaxOfferBar.max = slideCount-1
        seekMaxOfferBar.progress = filterItem?.slidePosition!!

        amaOfferCurrPrice.text = "€ " + priceStep[filterItem?.slidePosition!!].toString()
        // Only offer types 0 and 1 tick a button; any other value leaves both radio buttons as
        // they were.
        if(filterItem?.offerType == 0)
            rbAmaOfferAR.isChecked= true
        if(filterItem?.offerType == 1)
            rbAmaOfferA.isChecked= true
    }

    private fun showFilters(view: View){

        val confermaFiltro : TextView = view.findViewById(R.id.id_ama_offer_conferma_scelta)
        val resetFiltro : TextView = view.findViewById(R.id.id_ama_offer_reset)

        // Runs before the listeners are attached, so setting the initial progress here does not
        // write anything back into filterItem.
        bindFilterItem()

        resetFiltro.setOnClickListener{
            resetOffer() // reset slider
        }
        confermaFiltro.setOnClickListener{
            confirmFilter()
        }
        rbAmaOfferAR.setOnClickListener{
            selectArOffer()
        }
        rbAmaOfferA.setOnClickListener{
            selectAOffer()
        }
        seekMaxOfferBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Also fires when the progress is set in code, as in resetOffer, because fromUser is
            // not checked; price and currentPrice both take the step's value.
            override fun onProgressChanged(seekBar: SeekBar?, step: Int, fromUser: Boolean) {
                amaOfferCurrPrice.text = "€ " + priceStep[step].toString()
                filterItem?.price = priceStep[step]
                filterItem?.slidePosition = step
                filterItem?.currentPrice = priceStep[step]
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

    }

    private fun selectArOffer(){
        filterItem?.offerType = 0

    }
    private fun selectAOffer(){
        filterItem?.offerType = 1

    }

    private fun resetOffer(){
        // From here filterItem is a copy of the default object, so later slider or offer changes
        // leave the default sent to the listener untouched.
        filterItem = defaultFilterItem?.copy() // default filters
        // When bindFilterItem then moves the seek bar to a different position, its listener also
        // writes that step's price into the new copy.
        filterItem?.slidePosition = slideCount-1 // reset slider to last
        bindFilterItem() // updating visual
    }

    private fun confirmFilter(){
        // Sends the edited working copy together with the default copy, and the caller decides
        // what to keep.
        filterBottomSheetListner?.onFilterConfirmed(filterItem!!,defaultFilterItem!!)
        this.dismiss()
    }




    fun setFilterItems(filterItem : FilterItem, filterItemDefault: FilterItem){
        this.filterItem = filterItem.copy()
        this.originalFilterItem = filterItem.copy()
        filterItem.maxPrice?.let {
            computePriceSteps(it.toInt())
        }
        this.defaultFilterItem = filterItemDefault.copy()
    }

    /**
     * Needs to be set before .show(...).
     */
    fun setHideable(hideable : Boolean) {
        this.hideable = hideable
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // onCancel runs for a back press, a tap outside the sheet or a swipe that hides it, but
        // not for the dismiss in confirmFilter. A confirmed filter is therefore not reported as
        // cancelled, and a cancel reports the snapshot taken on opening.
        this.filterItem = this.originalFilterItem
        filterBottomSheetListner?.onFilterCancelled(this.filterItem!!,this.defaultFilterItem!!)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Runs once the dialog is shown and the sheet view exists, and opens the sheet fully
        // expanded instead of at its peek height.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Turning hiding off stops the sheet from being dragged down to close; it takes effect
            // only if setHideable was called before show.
            if(!hideable)
                behavior.isHideable = false
        }
        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Recreated by the system without its filter: there is nothing to show, so it closes.
        if (filterItem == null) {
            dismiss()
            return null
        }

        val view : View = inflater.inflate(R.layout.amadeus_type_filter_flight_bottom_sheet, container, false)

        // The drag bar is hidden when the sheet cannot be swiped away.
        if(!hideable)
            view.findViewById<View>(R.id.id_hidebar).visibility = View.GONE

        seekMaxOfferBar = view.findViewById(R.id.id_seek_max_cost_offer)
        amaOfferCurrPrice =  view.findViewById(R.id.id_ama_offer_curr_price)
        rbAmaOfferAR = view.findViewById(R.id.id_ama_offer_ar)
        rbAmaOfferA = view.findViewById(R.id.id_ama_offer_a)

        showFilters(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The sheet's container has its own background; clearing its tint and colour leaves only
        // the inflated layout's background visible.
        val parent = view.parent as View
        parent.backgroundTintMode = PorterDuff.Mode.CLEAR
        parent.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        parent.setBackgroundColor(Color.TRANSPARENT)
    }
}
