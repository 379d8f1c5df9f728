/*
 * Lets the user set adult, child and infant counts in a bottom sheet and returns the result
 * through a listener. The caller sets the counts object, and optionally hideability, before the
 * sheet is shown. onCreateDialog expands the sheet once it is shown, onCreateView binds the count
 * views and the +/- listeners, and onViewCreated runs updateCounts once. Each click edits the
 * shared counts object in place, then updateCounts redraws every number and icon from it and
 * attaches the confirm action. Through the buttons, adults plus children stay within
 * maxPassengers, adults stay at least one, and infants never exceed adults.
 */
package app.booking.dialog2

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.booking.passengers.PassengersChoiceItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.mobile.R

/**
 * Bottom sheet for picking adult, child and infant counts. The buttons change the
 * PassengersChoiceItem passed to setPassengerCounts in place, and that same object goes to the
 * listener on confirm.
 * With no arguments (the fragment manager recreating a shown sheet after a rotation or a process
 * restore), the sheet closes, as its data and listener are not kept.
 */
class PassengersChoiceSheet(private val passengerChoiceListener: PassengerChoiceListener? = null) : BottomSheetDialogFragment() {

    /**
     * Receives the same counts object the sheet edited, never a copy. This sheet always passes
     * null for the category.
     */
    interface PassengerChoiceListener {
        fun onPassengersChosen(passengers: PassengersChoiceItem, category: ItemCategory?);
    }

    /**
     * This is the caller's own object, so every click changes it, even if the sheet is later
     * dismissed without confirming. It must be set before the view is created, or onCreateView
     * closes the sheet.
     */
    private var passengerCounts: PassengersChoiceItem? = null
    /**
     * Read only inside the show listener, so setHideable must be called before the dialog is shown
     * to have any effect.
     */
    private var hideable: Boolean = true

    fun setPassengerCounts(argPassengersChoice: PassengersChoiceItem) {
        this.passengerCounts = argPassengersChoice;
    }

    fun setHideable(hideable: Boolean) {
        this.hideable = hideable
    }

    /**
     * Upper bound on adults plus children together. Infants are not counted against it.
     */
    private val maxPassengers = 9

    // When set, adults can be raised to at most one
    private var adultsLimited = false

    // UI references
    private var adultCountView: TextView? = null
    private var childCountView: TextView? = null
    private var infantCountView: TextView? = null
    private var minusAdults: ImageView? = null
    private var minusChildren: ImageView? = null
    private var minusInfant: ImageView? = null
    private var plusAdults: ImageView? = null
    private var plusChildren: ImageView? = null
    private var plusInfant: ImageView? = null
    private var confirmButton: Button? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Runs after the dialog is on screen, when the sheet container exists. It opens the sheet
        // fully expanded instead of peeking, and when hideable is false it stops the sheet from
        // being swiped away.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            if (!hideable) {
                behavior.isHideable = false
            }
        }

        // The custom window background is applied only from API 27 (O_MR1) up. Older versions keep
        // the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setupWindowBackground(dialog)
        }
        return dialog
    }

    /**
     * Builds a two-layer window background: an empty first layer and a white rectangle. The
     * rectangle's top inset equals the display height, so the white starts at the bottom edge of
     * the display. On a 2000-pixel-tall display, for example, it begins at y = 2000.
     */
    private fun setupWindowBackground(dialog: Dialog) {
        val window = dialog.window ?: return
        val displayMetrics = DisplayMetrics()
        window.windowManager.defaultDisplay.getMetrics(displayMetrics)

        val background = GradientDrawable()
        val shape = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
        }
        val layeredDrawable = LayerDrawable(arrayOf<Drawable>(background, shape)).apply {
            setLayerInsetTop(1, displayMetrics.heightPixels)
        }
        window.setBackgroundDrawable(layeredDrawable)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Recreated by the system without its counts: there is nothing to show, so it closes.
        if (passengerCounts == null) {
            // dismiss is called during view creation, and returning null leaves the dialog with no
            // content to show.
            dismiss()
            return null
        }
        // The texts are also set here, but updateCounts in onViewCreated rewrites them along with
        // the colors and icons.
        val view = inflater.inflate(R.layout.passengers_choice_bottom_sheet, container, false)

        // Bind views
        adultCountView = view.findViewById(R.id.num_passenger)
        childCountView = view.findViewById(R.id.num_bambini)
        infantCountView = view.findViewById(R.id.num_neonati)
        adultCountView?.text = "${passengerCounts?.adults}"
        childCountView?.text = "${passengerCounts?.children}"
        infantCountView?.text = "${passengerCounts?.infants}"
        minusAdults = view.findViewById(R.id.minus_adults)
        minusChildren = view.findViewById(R.id.minus_children)
        minusInfant = view.findViewById(R.id.minus_infant)
        plusAdults = view.findViewById(R.id.plus_adults)
        plusChildren = view.findViewById(R.id.plus_children)
        plusInfant = view.findViewById(R.id.plus_infant)
        val idInfoInfant: TextView? = view.findViewById(R.id.id_info_infant)
        val idInfoChild: TextView? = view.findViewById(R.id.id_info_child)

        // Listeners go only on the +/- icons bound above. The confirm action is attached later, by
        // updateCounts.
        setupButtonListeners()

        confirmButton = view.findViewById(R.id.id_conferma)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The parent is the sheet container supplied by the bottom sheet dialog. Clearing its tint
        // and color lets the layout's own background show through.
        val bg = view.parent as View
        bg.backgroundTintMode = PorterDuff.Mode.CLEAR
        bg.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        bg.setBackgroundColor(Color.TRANSPARENT)
        // This is the first full redraw. It needs passengerCounts to be non-null, which
        // onCreateView has already checked.
        updateCounts()
    }

    private fun setupButtonListeners() {
        // Adulti +/-
        minusAdults?.setOnClickListener {
            val pc = passengerCounts!!
            // Adults never drop below one. If the infant count would then exceed adults, it is
            // lowered by one. Example: adults 3 and infants 3 become adults 2 and infants 2.
            if (pc.adults!! > 1) {
                pc.adults = pc.adults!! - 1
                if (pc.adults == 1) (it as ImageView).setImageResource(R.drawable.icon_minus_grey)
                if (pc.children!! + pc.infants!! <= maxPassengers) plusChildren?.setImageResource(R.drawable.icon_plus)
                if (pc.infants!! > pc.adults!!) pc.infants = pc.infants!! - 1
                updateCounts()
            }
        }
        plusAdults?.setOnClickListener {
            val pc = passengerCounts!!
            // The adult cap leaves room for the current children. With 3 children, adults can
            // reach 6.
            val maxAdults = if(adultsLimited) 1 else maxPassengers - pc.children!!
            if (pc.adults!! < maxAdults) {
                pc.adults = pc.adults!! + 1
                minusAdults?.setImageResource(R.drawable.icon_minus)
                if (pc.adults!! > pc.infants!!) plusInfant?.setImageResource(R.drawable.icon_plus)
                // The icons set in these branches are only provisional. updateCounts below
                // recomputes all six +/- icons from the counts.
                if (pc.adults == maxAdults) {
                    (it as ImageView).setImageResource(R.drawable.icon_plus_grey)
                    plusChildren?.setImageResource(R.drawable.icon_plus_grey)
                } else {
                    (it as ImageView).setImageResource(R.drawable.icon_plus)
                    plusChildren?.setImageResource(R.drawable.icon_plus)
                    plusInfant?.setImageResource(R.drawable.icon_plus)
                }
                updateCounts()
            }
        }

        // Bambini +/-
        minusChildren?.setOnClickListener {
            val pc = passengerCounts!!
            if (pc.children!! > 0) {
                pc.children = pc.children!! - 1
                // Removing a child always frees room, so the child plus icon becomes active again.
                plusChildren?.setImageResource(R.drawable.icon_plus)
                if (pc.children == 0) (it as ImageView).setImageResource(R.drawable.icon_minus_grey) else (it as ImageView).setImageResource(
                    R.drawable.icon_minus
                )
                updateCounts()
            }
        }
        plusChildren?.setOnClickListener {
            val pc = passengerCounts!!
            // Children are capped by the room left after adults. With 4 adults, up to 5 children
            // are allowed.
            val maxChildren = maxPassengers - pc.adults!!
            if (pc.children!! < maxChildren) {
                pc.children = pc.children!! + 1
                minusChildren?.setImageResource(R.drawable.icon_minus)
                if (pc.children == maxChildren) (it as ImageView).setImageResource(R.drawable.icon_plus_grey) else (it as ImageView).setImageResource(
                    R.drawable.icon_plus
                )
                updateCounts()
            }
        }

        // Neonati +/-
        minusInfant?.setOnClickListener {
            val pc = passengerCounts!!
            if (pc.infants!! > 0) {
                pc.infants = pc.infants!! - 1
                // Removing an infant always leaves room below the adult count, so the infant plus
                // icon becomes active again.
                plusInfant?.setImageResource(R.drawable.icon_plus)
                if (pc.infants == 0) (it as ImageView).setImageResource(R.drawable.icon_minus_grey) else (it as ImageView).setImageResource(
                    R.drawable.icon_minus
                )
                updateCounts()
            }
        }
        plusInfant?.setOnClickListener {
            val pc = passengerCounts!!
            // Infants may equal adults but never exceed them. With 2 adults, at most 2 infants are
            // allowed.
            val maxInfant = pc.adults!!
            if (pc.infants!! < maxInfant) {
                pc.infants = pc.infants!! + 1
                minusInfant?.setImageResource(R.drawable.icon_minus)
                if (pc.infants == maxInfant) (it as ImageView).setImageResource(R.drawable.icon_plus_grey) else (it as ImageView).setImageResource(
                    R.drawable.icon_plus
                )
                updateCounts()
            } else {
                // Even at the cap, the click still redraws, which keeps the grey plus icon in
                // place.
                updateCounts()
            }
        }
    }

    /**
     * Derives every color, icon and count text from passengerCounts alone, so it can run after any
     * change and overrides the icons set by the click handlers. A count of zero shows in medium
     * gray, with a grey minus icon for children and infants.
     */
    private fun updateCounts() {
        val pc = passengerCounts
        // Colori adulti
        if (pc?.adults == 0) adultCountView?.setTextColor(resources.getColor(R.color.medium_gray)) else adultCountView?.setTextColor(resources.getColor(R.color.gray))
        // Colori bambini
        if (pc?.children == 0) {
            childCountView?.setTextColor(resources.getColor(R.color.medium_gray))
            minusChildren?.setImageResource(R.drawable.icon_minus_grey)
        } else {
            childCountView?.setTextColor(resources.getColor(R.color.gray))
            minusChildren?.setImageResource(R.drawable.icon_minus)
        }
        // Colori neonati
        if (pc?.infants == 0) {
            infantCountView?.setTextColor(resources.getColor(R.color.medium_gray))
            minusInfant?.setImageResource(R.drawable.icon_minus_grey)
        } else {
            infantCountView?.setTextColor(resources.getColor(R.color.gray))
            minusInfant?.setImageResource(R.drawable.icon_minus)
        }
        // Plus neonati
        if (pc?.infants == pc?.adults) plusInfant?.setImageResource(R.drawable.icon_plus_grey) else plusInfant?.setImageResource(R.drawable.icon_plus)
        // Plus adulti/bambini
        if (pc!!.adults!! + pc.children!! == maxPassengers) {
            plusAdults?.setImageResource(R.drawable.icon_plus_grey)
            plusChildren?.setImageResource(R.drawable.icon_plus_grey)
        } else {
            plusAdults?.setImageResource(R.drawable.icon_plus)
            plusChildren?.setImageResource(R.drawable.icon_plus)
        }
        // Minus adulti
        if (pc.adults!! > 1) minusAdults?.setImageResource(R.drawable.icon_minus) else minusAdults?.setImageResource(
            R.drawable.icon_minus_grey
        )
        // Aggiorna i conteggi
        adultCountView?.text = "${pc.adults}"
        childCountView?.text = "${pc.children}"
        infantCountView?.text = "${pc.infants}"

        // Conferma
        confirmButton?.setOnClickListener {
            dismiss()
            passengerCounts?.let { passengerChoiceListener?.onPassengersChosen(it, null) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
