/*
 * Shows a bottom sheet of order-by options, and updateOrderByList must be called before the sheet
 * is shown because onCreateView reads that list. onCreateDialog expands the sheet once it is shown
 * and, on newer APIs, layers a window background. onCreateView inflates the layout and builds one
 * row per item. onViewCreated then clears the background of the sheet's parent so the layout's own
 * shape shows through. A tapped row sends its item to the listener given in the constructor.
 */
package app.passengers.ui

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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import midaNo.mobile.R

import filters.OrderByFiltersItem

import properties.textColor

import listeners.launchOnClick

/**
 * Bottom sheet that lists order-by options. Tapping a row passes its item to the listener and then
 * closes the sheet.
 * With no arguments (the fragment manager recreating a shown sheet after a rotation or a process
 * restore), the sheet closes, as its data and listener are not kept.
 */
class OrderByBottomSheet(
    private val extraBottomSheetListener: OrderBySelectionListener? = null
) : BottomSheetDialogFragment() {
    /**
     * Becomes the header text only when it is non-empty; otherwise the header keeps the visibility
     * set in the layout, so assign it before the view is created.
     */
    var title = ""
    /**
     * When false, the sheet cannot be swiped away and its hide bar is removed; it is read when the
     * sheet is shown and when its view is built.
     */
    var hideable = true
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The sheet view and its behavior exist only once the dialog is shown, so they are
        // configured here; when hideable is true, the behavior keeps its own setting.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            if (!hideable) behavior.isHideable = false
        }
        // The layered window background is applied only on API 27 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            applyWindowBackground(dialog)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Recreated by the system without its list: there is nothing to show, so it closes.
        if (!::orderByList.isInitialized) {
            dismiss()
            return null
        }

        val view: View = inflater.inflate(R.layout.amadeus_orderby_bottom_sheet, container, false)

        if (!hideable) {
            val hb = view.findViewById<View>(R.id.id_hidebar)
            hb.visibility = View.GONE
        }

        populateOrderByList(view, container, inflater)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // make the parent of the sheet transparent
        val parentView = view.parent as View
        parentView.apply {
            backgroundTintMode = PorterDuff.Mode.CLEAR
            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the caller's list by reference, so changes made to it later appear the next time the
     * rows are built.
     */
    lateinit var orderByList: ArrayList<OrderByFiltersItem>
    fun updateOrderByList(orderByList: ArrayList<OrderByFiltersItem>) {
        this.orderByList = orderByList
    }

    // Window background: an empty layer plus a white layer that starts one screen height down
    private fun applyWindowBackground(dialog: Dialog) {
        val window = dialog.window
        if (window != null) {
            val metrics = DisplayMetrics()
            // The screen height in pixels, read here, becomes the top inset of the white layer.
            window.windowManager.defaultDisplay.getMetrics(metrics)

            val colorDrawable = GradientDrawable()
            val color = Color.WHITE

            val bottomSheetBackground = GradientDrawable()
            bottomSheetBackground.setShape(GradientDrawable.RECTANGLE)
            bottomSheetBackground.setColor(color)

            val layerDrawable = LayerDrawable(
                arrayOf<Drawable>(
                    colorDrawable,
                    bottomSheetBackground
                )
            )

            // Pushes layer 1, the white rectangle, down by the full screen height: on a 2000 px
            // tall display it starts at y = 2000, leaving only the empty layer 0 inside the
            // window.
            layerDrawable.setLayerInsetTop(1, metrics.heightPixels)

            window.setBackgroundDrawable(layerDrawable)
        }
    }

    private fun populateOrderByList(v: View, container: ViewGroup?, inflater: LayoutInflater) {
        val orderByView = v.findViewById<LinearLayout>(R.id.list_orderby)
        // Removes any children declared in the layout, so the container holds only the rows added
        // below.
        orderByView.removeAllViews()

        val header = v.findViewById<TextView>(R.id.tv_title)
        if (title.length > 0) {
            header.text = title
            header.visibility = View.VISIBLE
        }

        // Rows follow the list order, and an empty list leaves only the header.
        for (i in orderByList) {
            val itemOption = inflater.inflate(R.layout.amadeus_orderby_item, container, false)
            val amaTypeDescription = itemOption.findViewById<TextView>(R.id.ama_type_description)
            val iconSelected = itemOption.findViewById<ImageView>(R.id.img_selected)

            // The item is kept in the tag and read back when the row is tapped.
            amaTypeDescription.tag = i
            amaTypeDescription.text = i?.label

            amaTypeDescription.launchOnClick {
                val item = amaTypeDescription.tag as OrderByFiltersItem
                extraBottomSheetListener?.onOrderBySelected(item)
                dismiss()
            }
            // A null selected value counts as not selected; a selected row shows the check icon
            // and the active colour, and on API 26 and above the bold font too.
            if (i.selected == true) {
                iconSelected.visibility = View.VISIBLE
                amaTypeDescription.textColor = resources.getColor(R.color.ama_blu_option_active)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val typeface = resources.getFont(R.font.lato_bold)
                    amaTypeDescription.typeface = typeface
                }
            }

            orderByView.addView(itemOption)
        }
    }

    /**
     * Gets the tapped item before the sheet is dismissed.
     */
    interface OrderBySelectionListener {
        fun onOrderBySelected(orderBy: OrderByFiltersItem)
    }
}
