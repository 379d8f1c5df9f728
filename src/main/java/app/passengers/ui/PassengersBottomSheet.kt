/*
 * Lets the user set how many passengers of each type will travel, and writes every change directly
 * into one shared PassengersChoiceItem. onCreateView builds one counter row for each type that the
 * profile allows, using populatePassengers and addPassengerRow. Each row's plus and minus buttons
 * carry its PassengerType as a tag, so incrementCount and decrementCount know which counter to
 * change and how to clamp it. For RES the child and infant rows start hidden, and a toggle button
 * either shows them or hides them and sets them to zero. Search closes the sheet and hands the
 * same mutated object and the profile to the listener.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.booking.passengers.PassengersChoiceItem
import com.dynatrace.android.callback.Callback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.app.mobile.model.ita.booking.continuitaterritorialeamadeus.Dettaglio
import midaNo.mobile.R

/**
 * Bottom sheet with one counter row per passenger type for the current profile. profile and
 * hideable must be set, and setPassengersChoice called, before the view is created. Search hands
 * the edited choice to the listener.
 * With no arguments (the fragment manager recreating a shown sheet after a rotation or a process
 * restore), the sheet closes, as its data and listener are not kept.
 */
class PassengersBottomSheet(
    private val passengerChoiceListner: PassengerChoiceListener? = null,
) : BottomSheetDialogFragment() {
    // Passenger data
    private var passengersChoice: PassengersChoiceItem? = null
    /**
     * The RES child row, kept so the toggle can show it, hide it and reset it. It is null for
     * every other profile, or when no child row was built.
     */
    private var childRow: View? = null
    /**
     * The RES infant row. Besides the toggle, the adult decrement also uses it to rewrite the
     * infant count when infants have to drop.
     */
    private var viewInfantPassChoice: View? = null

    /**
     * Chooses which counter populatePassengers shows. RES is the only profile that gets three rows
     * and keeps the toggle button visible.
     */
    var profile: ShortCodeCategory = ShortCodeCategory.RES
    /**
     * When false, onCreateView hides the drag bar and expandSheet stops a swipe from closing the
     * sheet.
     */
    var hideable = true
    /**
     * Passenger limit. Adults plus children together may not exceed it, and each single-type
     * counter may not exceed it on its own. Infants do not count towards it; they are limited only
     * by the number of adults.
     */
    private var maxPassengers = 7

    /**
     * Keeps a reference to the caller's object. Every counter change below mutates that same
     * object in place.
     */
    fun setPassengersChoice(argPassengersChoice: PassengersChoiceItem) {
        passengersChoice = argPassengersChoice
    }

    // region init
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? =
        // Recreated by the system without its passengers: there is nothing to show, so it closes.
        if (passengersChoice == null) null.also { dismiss() } else inflater.inflate(R.layout.amadeus_passengers_data_bottom_sheet, parent, false).apply {
        // Only the drag bar is hidden here. Blocking the swipe happens in expandSheet, once the
        // dialog is shown.
        if (!hideable) {
            this.findViewById<View>(R.id.id_hidebar).visibility = View.GONE
        }

        // This must run before the next lines, because building the rows is what sets childRow and
        // viewInfantPassChoice.
        populatePassengers(this)

        // The child and infant rows start collapsed whenever the view is created. Their counts are
        // left as they are; only collapsing through the toggle resets them.
        childRow?.visibility = View.GONE

        viewInfantPassChoice?.visibility = View.GONE

        // For other profiles childRow is null, so the toggle would have no rows to show.
        val otherTypesButton = this.findViewById<TextView>(R.id.ama_mostra_di_piu_button)
        if (profile != ShortCodeCategory.RES) {
            otherTypesButton.visibility = View.GONE
        }
        otherTypesButton.setOnClickListener { view ->  handleToggleClick(this@PassengersBottomSheet, otherTypesButton, view) }
    }

    /**
     * Expansion waits for the show listener, because that is when the dialog's bottom sheet
     * container can be looked up.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also {
            bottomSheetDialog ->
            bottomSheetDialog.setOnShowListener { di -> expandSheet(bottomSheetDialog as BottomSheetDialog, this, di) }
        }
    /**
     * Clears the tint and background of the container that holds the inflated layout, so that
     * nothing is drawn behind the layout's own background.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val parent = view.parent as View
        parent.backgroundTintMode = PorterDuff.Mode.CLEAR
        parent.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        parent.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Rebuilds the counter rows from scratch; removeAllViews keeps a repeated call from stacking
     * duplicate rows.
     */
    private fun populatePassengers(view: View) {
        val containerDataPassengers = view.findViewById<LinearLayout>(R.id.container_passengers_data)
        containerDataPassengers.removeAllViews()

        // An empty subDescriptions list is replaced with three blank entries, so the indexes 0 to
        // 2 read below exist. The blank texts leave each row's subDescription view hidden. A null
        // list is not replaced, and then no row is added at all.
        if (passengersChoice?.subDescriptions?.size == 0) {
            val list = ArrayList<Dettaglio?>()
            for (i in 1..3) {
                val det = Dettaglio()
                det.subdescrizione = ""
                det.code = ""
                det.descrizione = ""
                list.add(det)
            }

            passengersChoice?.subDescriptions = list
        }

        // Each profile reads its own counter together with its entry in subDescriptions. RES uses
        // entries 0, 1 and 2 for adults, children and infants; every other profile uses entry 0.
        // If the counter or its subdescrizione is null, that row is skipped.
        when (profile) {
            // Type of user
            ShortCodeCategory.RES -> {
                // Adults get no age text, only the type label and subdescription.
                passengersChoice?.adults?.let {num -> passengersChoice?.subDescriptions?.get(0)?.subdescrizione?.let {
                        value -> addPassengerRow(containerDataPassengers, PassengerType.ADULT, "", num, value)
                } }
                // childRow takes the row that was returned, or null when nothing was built.
                // addPassengerRow has already stored the same row, so both assignments agree.
                childRow = passengersChoice?.children?.let { num -> passengersChoice?.subDescriptions?.get(1)?.subdescrizione?.let {
                        value-> addPassengerRow(containerDataPassengers, PassengerType.CHILD, resources.getString(R.string.da_2_14_anni), num, value)
                  } }
                viewInfantPassChoice = passengersChoice?.infants?.let { num -> passengersChoice?.subDescriptions?.get(2)?.subdescrizione?.let {
                        value -> addPassengerRow(containerDataPassengers, PassengerType.INFANT, resources.getString(R.string.da_0_2_anni), num, value)
                  } }

            }
            // GIO and YTH read the same young counter. Only GIO shows an age range.
            ShortCodeCategory.GIO -> {
                passengersChoice?.young?.let { num -> passengersChoice?.subDescriptions?.get(0)?.subdescrizione?.let {
                        value -> addPassengerRow(containerDataPassengers, PassengerType.YOUNG, resources.getString(R.string.da_12_21_anni), num, value)
                  } }
            }

            ShortCodeCategory.STU -> {
                passengersChoice?.students?.let { num -> passengersChoice?.subDescriptions?.get(0)?.subdescrizione?.let {
                        value -> addPassengerRow(containerDataPassengers, PassengerType.STUDENT, resources.getString(R.string.da_18_26_anni), num, value)
                   } }
            }

            ShortCodeCategory.ANZ -> {
                passengersChoice?.seniors?.let { num -> passengersChoice?.subDescriptions?.get(0)?.subdescrizione?.let {
                        value -> addPassengerRow(containerDataPassengers, PassengerType.SENIOR, resources.getString(R.string.dai_70_anni), num, value)
                }  }
            }

            ShortCodeCategory.DIS -> {
                passengersChoice?.disabled?.let { num -> passengersChoice?.subDescriptions?.get(0)?.subdescrizione?.let {
                        value -> addPassengerRow(containerDataPassengers, PassengerType.DISABLE,"", num, value)
                }  }
            }

            ShortCodeCategory.NRL -> {
                passengersChoice?.others?.let { num -> passengersChoice?.subDescriptions?.get(0)?.subdescrizione?.let {
                        value -> addPassengerRow(containerDataPassengers, PassengerType.NOTRES, resources.getString(R.string.viaggio_di_lavoro), num, value)
                } }
            }

            // Same counter and row type as GIO, with no age text.
            ShortCodeCategory.YTH -> {
                passengersChoice?.young?.let { num -> passengersChoice?.subDescriptions?.get(0)?.subdescrizione?.let {
                        value -> addPassengerRow(containerDataPassengers, PassengerType.YOUNG, "", num, value)
                  } }
            }

            else -> {}
        }

        // Search is wired only after the rows exist. Callback enter and exit wrap the handler in
        // try/finally, so the exit is recorded even if the handler throws.
        val searchButton = view.findViewById<TextView>(R.id.ama_cerca_voli_button)
        searchButton.setOnClickListener{ view ->
            Callback.onClick_ENTER(view)
            try {
                handleSearchClick(this@PassengersBottomSheet, view)
            } finally {
                Callback.onClick_EXIT()
            }
        }
    }
// endregion

    // region handlers
    private fun addPassengerRow(
        parent: LinearLayout,
        type: PassengerType,
        description: String,
        count: Int,
        subDescription: String?,
    ): View = layoutInflater.inflate(R.layout.amadeus_passenger_data_item, null, false).apply {
        // Each row is a fresh inflation of the item layout, so these lookups find only this row's
        // own views.
        val typeText = findViewById<TextView>(R.id.ama_type_passenger)
        val descrText = findViewById<TextView>(R.id.ama_descr_passenger)
        val typeIcon = findViewById<ImageView>(R.id.img_type_passenger)
        val addButton = findViewById<ImageView>(R.id.ama_add_passenger)
        val removeButton = findViewById<ImageView>(R.id.ama_remove_passenger)
        val countText = findViewById<TextView>(R.id.ama_count_passenger)
        val subDescriptionText = findViewById<TextView>(R.id.subDescription)

        descrText.text = description
        countText.text = count.toString()
        // The subDescription view keeps the visibility set by its layout unless a non-empty text
        // arrives.
        if (subDescription != null) {
            if (subDescription.length > 0) {
                subDescriptionText.visibility = View.VISIBLE
                subDescriptionText.text = subDescription
            }
        }

        // The type sets the label and icon. Every type other than adult, child and infant reuses
        // the adult seat icon.
        when (type) {
            PassengerType.ADULT -> {
                typeText.text = this@PassengersBottomSheet.resources.getString(R.string.adults)
                typeIcon.setBackgroundResource(R.drawable.img_adult_seat)
            }

            PassengerType.CHILD -> {
                typeText.text = this@PassengersBottomSheet.resources.getString(R.string.children)
                typeIcon.setBackgroundResource(R.drawable.img_child_seat)
                // Stores this row for the RES toggle and for the adult decrement, which may lower
                // the infant count shown here.
                childRow = this
            }

            PassengerType.INFANT -> {
                typeText.text = this@PassengersBottomSheet.resources.getString(R.string.infants)
                typeIcon.setBackgroundResource(R.drawable.img_infant_seat)
                viewInfantPassChoice = this
            }

            PassengerType.YOUNG -> {
                typeText.text = this@PassengersBottomSheet.resources.getString(R.string.giovani)
                typeIcon.setBackgroundResource(R.drawable.img_adult_seat)
            }

            PassengerType.STUDENT -> {
                typeText.text = getString(R.string.studenti)
                typeIcon.setBackgroundResource(R.drawable.img_adult_seat)
            }

            PassengerType.SENIOR -> {
                typeText.text = getString(R.string.anziani)
                typeIcon.setBackgroundResource(R.drawable.img_adult_seat)
            }

            PassengerType.DISABLE -> {
                typeText.text = getString(R.string.disabili)
                typeIcon.setBackgroundResource(R.drawable.img_adult_seat)
            }

            PassengerType.NOTRES -> {
                typeText.text = getString(R.string.non_residenti)
                typeIcon.setBackgroundResource(R.drawable.img_adult_seat)
            }

            else -> {}
        }

        // The tag is how incrementCount and decrementCount pick the counter, and countText lets
        // them update only this row's number.
        addButton.tag = type
        addButton.setOnClickListener { view -> handleIncrementClick(addButton, this@PassengersBottomSheet, countText, view) }

        removeButton.tag = type
        // The minus handler receives addButton rather than removeButton. Both carry the same tag,
        // so the decrement still matches this row's type.
        removeButton.setOnClickListener { view -> handleDecrementClick(addButton, this@PassengersBottomSheet, countText, view) }

        // Attaches the row to the container and also returns it, so populatePassengers can keep
        // it.
        parent.addView(this)
    }

    private fun expandSheet(
        dialog: BottomSheetDialog,
        sheet: PassengersBottomSheet,
        di: DialogInterface,
    ) {
        // design_bottom_sheet is the Material library's container inside BottomSheetDialog, and
        // its behaviour drives expansion.
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Opens the sheet fully expanded rather than at its peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        // Only a non-hideable sheet changes the behaviour here; otherwise the behaviour keeps
        // whatever hideable setting it already has.
        if (!sheet.hideable)
            behavior.setHideable(false)
    }

    /**
     * The result is the object that the counter clicks have been editing all along, so no values
     * are collected from the views here.
     */
    private fun handleSearchClick(
        sheet: PassengersBottomSheet,
        view: View,
    ) {
        // Dismisses the sheet first and then reports. If passengersChoice is null, or no listener
        // was given, nobody is told.
        sheet.dismiss()
        sheet.passengersChoice?.let { sheet.passengerChoiceListner?.onPassengersSelected(it, sheet.profile) }
    }

    /**
     * Uses the same Callback enter and exit wrapping as Search, so every counter press is recorded
     * even if the update throws.
     */
    private fun handleIncrementClick(
        addButton: ImageView,
        sheet: PassengersBottomSheet,
        countText: TextView,
        view: View,
    ) {
        Callback.onClick_ENTER(view)
        try {
            incrementCount(addButton, sheet, countText, view)
        } finally {
            Callback.onClick_EXIT()
        }
    }

    private fun handleDecrementClick(
        addButton: ImageView,
        sheet: PassengersBottomSheet,
        countText: TextView,
        view: View,
    ) {
        Callback.onClick_ENTER(view)
        try {
            decrementCount(addButton, sheet, countText, view)
        } finally {
            Callback.onClick_EXIT()
        }
    }

    /**
     * Wraps the toggle with the same Callback enter and exit pattern.
     */
    private fun handleToggleClick(sheet: PassengersBottomSheet, button: TextView, view: View) {
        Callback.onClick_ENTER(view)
        try {
            toggleOtherTypes(sheet, button, view)
        } finally {
            Callback.onClick_EXIT()
        }
    }

    /**
     * Applies one minus press to the counter named by the button's tag and writes the result into
     * that row's countText.
     */
    private fun decrementCount(
        addButton: ImageView,
        sheet: PassengersBottomSheet,
        countText: TextView,
        view: View,
    ) {
        // Each branch subtracts first and then clamps back. Adults never go below 1, and every
        // other counter never goes below 0. For example, pressing minus with 1 adult gives 0,
        // which is reset to 1, so the row still reads 1.
        when (addButton.tag) {
            PassengerType.ADULT -> {
                sheet.passengersChoice?.adults = sheet.passengersChoice?.adults?.minus(1)
                if (sheet.passengersChoice?.adults!! < 1) {
                    sheet.passengersChoice?.adults = 1
                }

                // Infants may not outnumber adults. Dropping adults from 3 to 2 while there are 3
                // infants also sets infants to 2 and rewrites the infant row's count.
                if (sheet.passengersChoice?.infants!! > sheet.passengersChoice?.adults!!)
                {
                    sheet.passengersChoice?.infants = sheet.passengersChoice?.adults
                    sheet.viewInfantPassChoice!!.findViewById<TextView>(R.id.ama_count_passenger).text = sheet.passengersChoice?.infants.toString()
                }

                countText.text = sheet.passengersChoice?.adults.toString()
            }

            PassengerType.CHILD -> {
                // Lowering children or infants never changes any other counter.
                sheet.passengersChoice?.children = sheet.passengersChoice?.children?.minus(1)
                if (sheet.passengersChoice?.children!! < 0) {
                    sheet.passengersChoice?.children = 0
                }

                countText.text = sheet.passengersChoice?.children.toString()
            }

            PassengerType.INFANT -> {
                sheet.passengersChoice?.infants = sheet.passengersChoice?.infants?.minus(1)
                if (sheet.passengersChoice?.infants!! < 0) {
                    sheet.passengersChoice?.infants = 0
                }

                countText.text = sheet.passengersChoice?.infants.toString()
            }

            PassengerType.YOUNG -> {
                sheet.passengersChoice?.young = sheet.passengersChoice?.young?.minus(1)
                if (sheet.passengersChoice?.young!! < 0) {
                    sheet.passengersChoice?.young = 0
                }

                countText.text = sheet.passengersChoice?.young.toString()
            }

            PassengerType.STUDENT -> {
                sheet.passengersChoice?.students = sheet.passengersChoice?.students?.minus(1)
                if (sheet.passengersChoice?.students!! < 0) {
                    sheet.passengersChoice?.students = 0
                }

                countText.text = sheet.passengersChoice?.students.toString()
            }

            PassengerType.SENIOR -> {
                sheet.passengersChoice?.seniors = sheet.passengersChoice?.seniors?.minus(1)
                if (sheet.passengersChoice?.seniors!! < 0) {
                    sheet.passengersChoice?.seniors = 0
                }

                countText.text = sheet.passengersChoice?.seniors.toString()
            }

            PassengerType.DISABLE -> {
                sheet.passengersChoice?.disabled = sheet.passengersChoice?.disabled?.minus(1)
                if (sheet.passengersChoice?.disabled!! < 0) {
                    sheet.passengersChoice?.disabled = 0
                }

                countText.text = sheet.passengersChoice?.disabled.toString()
            }

            PassengerType.NOTRES -> {
                sheet.passengersChoice?.others = sheet.passengersChoice?.others?.minus(1)
                if (sheet.passengersChoice?.others!! < 0) {
                    sheet.passengersChoice?.others = 0
                }

                countText.text = sheet.passengersChoice?.others.toString()
            }

            else -> {}
        }
    }

    /**
     * Applies one plus press. Each branch adds first and undoes the step if it breaks the limit,
     * so the row always shows the accepted value.
     */
    private fun incrementCount(
        addButton: ImageView,
        sheet: PassengersBottomSheet,
        countText: TextView,
        view: View,
    ) {
        when (addButton.tag) {
            PassengerType.ADULT -> {
                sheet.passengersChoice?.adults = sheet.passengersChoice?.adults?.plus(1)
                // Adults and children share maxPassengers. With 4 children, adults can reach 3;
                // one more press gives 4 > 7 - 4, and that step is undone.
                if (sheet.passengersChoice?.adults!! > (maxPassengers - sheet.passengersChoice?.children!!))
                {
                    sheet.passengersChoice?.adults = sheet.passengersChoice?.adults?.minus(1)
                }

                countText.text = sheet.passengersChoice?.adults.toString()
            }

            PassengerType.CHILD -> {
                sheet.passengersChoice?.children = sheet.passengersChoice?.children?.plus(1)
                // The same shared limit seen from the child side. With 5 adults, children stop at
                // 2.
                if (sheet.passengersChoice?.children!! > (maxPassengers - sheet.passengersChoice?.adults!!))
                {
                    sheet.passengersChoice?.children = sheet.passengersChoice?.children?.minus(1)
                }

                countText.text = sheet.passengersChoice?.children.toString()
            }

            PassengerType.INFANT -> {
                sheet.passengersChoice?.infants = sheet.passengersChoice?.infants?.plus(1)
                // Each infant needs an adult. With 2 adults, a third infant gives 3 > 2 and is
                // undone.
                if (sheet.passengersChoice?.infants!! > sheet.passengersChoice?.adults!!)
                {
                    sheet.passengersChoice?.infants = sheet.passengersChoice?.infants?.minus(1)
                }

                countText.text = sheet.passengersChoice?.infants.toString()
            }

            PassengerType.YOUNG -> {
                sheet.passengersChoice?.young = sheet.passengersChoice?.young?.plus(1)
                // Single-type profiles check their counter against maxPassengers alone: 7 is kept,
                // and 8 is undone.
                if (sheet.passengersChoice?.young!! > maxPassengers)
                {
                    sheet.passengersChoice?.young = sheet.passengersChoice?.young?.minus(1)
                }

                countText.text = sheet.passengersChoice?.young.toString()
            }

            PassengerType.STUDENT -> {
                sheet.passengersChoice?.students = sheet.passengersChoice?.students?.plus(1)
                if (sheet.passengersChoice?.students!! > maxPassengers)
                {
                    sheet.passengersChoice?.students = sheet.passengersChoice?.students?.minus(1)
                }

                countText.text = sheet.passengersChoice?.students.toString()
            }

            PassengerType.SENIOR -> {
                sheet.passengersChoice?.seniors = sheet.passengersChoice?.seniors?.plus(1)
                if (sheet.passengersChoice?.seniors!! > maxPassengers)
                {
                    sheet.passengersChoice?.seniors = sheet.passengersChoice?.seniors?.minus(1)
                }

                countText.text = sheet.passengersChoice?.seniors.toString()
            }

            PassengerType.DISABLE -> {
                sheet.passengersChoice?.disabled = sheet.passengersChoice?.disabled?.plus(1)
                if (sheet.passengersChoice?.disabled!! > maxPassengers)
                {
                    sheet.passengersChoice?.disabled = sheet.passengersChoice?.disabled?.minus(1)
                }

                countText.text = sheet.passengersChoice?.disabled.toString()
            }

            PassengerType.NOTRES -> {
                sheet.passengersChoice?.others = sheet.passengersChoice?.others?.plus(1)
                if (sheet.passengersChoice?.others!! > maxPassengers)
                {
                    sheet.passengersChoice?.others = sheet.passengersChoice?.others?.minus(1)
                }

                countText.text = sheet.passengersChoice?.others.toString()
            }

            else -> {}
        }
    }

    /**
     * Shows or hides the RES child and infant rows and switches the button label between its two
     * texts.
     */
    private fun toggleOtherTypes(
        sheet: PassengersBottomSheet,
        otherTypesButton: TextView?,
        view: View,
    ) {
        // The child row's visibility stands for the state of both rows. When childRow is null the
        // comparison is false, so the else branch runs and still sets children and infants to
        // zero.
        if (sheet.childRow?.visibility == View.GONE) {
            sheet.childRow?.visibility = View.VISIBLE
            sheet.viewInfantPassChoice?.visibility = View.VISIBLE
            otherTypesButton?.text = sheet.getString(R.string.mostra_di_meno)
        } else {
            sheet.childRow?.visibility = View.GONE
            sheet.viewInfantPassChoice?.visibility = View.GONE
            otherTypesButton?.text = sheet.getString(R.string.viaggi_con_altri_tipi_di_passeggeri)

            // Collapsing clears children and infants, so hidden rows never carry passengers into
            // the search result. Expanding again starts both at 0.
            sheet.passengersChoice?.children = 0
            sheet.passengersChoice?.infants = 0
            sheet.childRow?.findViewById<TextView>(R.id.ama_count_passenger)?.text = sheet.passengersChoice?.children.toString()
            sheet.viewInfantPassChoice?.findViewById<TextView>(R.id.ama_count_passenger)?.text = sheet.passengersChoice?.infants.toString()
        }
    }

    /**
     * Receives the edited choice, together with the profile it was edited under, when Search is
     * pressed.
     */
    interface PassengerChoiceListener {
        fun onPassengersSelected(
            passengersChoice: PassengersChoiceItem,
            profile: ShortCodeCategory,
        )
    }
}
// endregion
