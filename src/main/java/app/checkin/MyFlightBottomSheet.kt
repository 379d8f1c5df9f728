/*
 * Shows a bottom-sheet menu of actions for one saved flight, read from the fragment arguments
 * under "selected_route". onViewCreated reads that model, fills the route header through the
 * BookingRemover presenter's formatRoute, then wires three rows. Customize logs an analytics event
 * and opens the web view in the "mto" flow. Passengers loads the booking's passengers with
 * ModifyPassengersAction and opens BookingActivity. Delete asks for confirmation and hands the PNR
 * to the presenter, which reports back through onBookingsUpdated until its callback is cleared in
 * onDestroy. When the dialog shows, the sheet's peek height is set to its measured height.
 */
package app.checkin

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.midaNo.mobile.home.model.MyFlightModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norbera.mobile.webview.CentralizedWebviewActivity
import com.midaNo.mobile.model.ita.myflight.MyFlightResponse
import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import app.flight5.NavigationController
import app.myflight.BookingRemover
import app.mobile.R
import app.api.action.ModifyPassengersAction
import app.core.BaseActivity
import app.service.callbacks.CustomizePassengersCallback
import com.app.mobile.model.ita.booking.infopasseggeri.CustomizePassengersBI
import com.app.mobile.model.ita.booking.infopasseggeri.CustomizePassengersBO
import com.dratefen.mobile.model.ita.Error
import com.midaNo.mobile.booking.BookingActivity

/**
 * Bottom sheet for one saved flight. It offers customize, which opens the web flow, the passengers
 * (BookingActivity's exchange passenger list) and delete. It
 * also receives removal results as the BookingRemover callback.
 */
class MyFlightBottomSheet : BottomSheetDialogFragment(), BookingRemover.BookingRemovalCallback {

    /**
     * Assigned in onSheetShow once the dialog is on screen; null before that.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * Measured height of the sheet container at show time, reused as the behavior's peek height.
     */
    private var peekHeight = 0

    /**
     * Null when the "selected_route" argument is absent; the passengers request then sends empty
     * PNR and names, and the web flow gets a null recLoc.
     */
    private var model : MyFlightModel? = null

    private var routeTextView: TextView? = null

    private var customizeLayout: ConstraintLayout? = null

    private var deleteLayout: ConstraintLayout? = null

    private var passengersLayout: ConstraintLayout? = null

    /**
     * Built with this sheet as its removal callback, so results of removeBooking come back through
     * onBookingsUpdated.
     */
    private val presenter = BookingRemover(this)

    private fun bindCustomizeItem() {
        customizeLayout?.findViewById<ImageView>(R.id.item_left_icon)?.setImageResource(R.drawable.edit_icon)
        customizeLayout?.findViewById<TextView>(R.id.item_description)?.text = getString(R.string.bottomsheet_flight_customize_flight)
        customizeLayout?.setOnClickListener { onCustomizeClick(it) }
        // Only this row is forced visible here; the passengers and delete rows keep the visibility
        // set in the layout.
        customizeLayout?.visibility = View.VISIBLE
    }

    private fun bindPassengersItem() {
        passengersLayout?.findViewById<ImageView>(R.id.item_left_icon)?.setImageResource(R.drawable.edit_icon)
        passengersLayout?.findViewById<TextView>(R.id.item_description)?.text = getString(R.string.bottomsheet_flight_edit_passengers)
        passengersLayout?.setOnClickListener { openPassengers() }
    }

    /**
     * The passengers of this booking (an exchange booking, MTO) with the fields each can change,
     * fetched with its PNR and passenger, open in BookingActivity's passenger list.
     */
    private fun openPassengers() {
        // The cast requires the host to be a BaseActivity, which also supplies the progress and
        // error dialogs used below.
        val host = requireActivity() as BaseActivity
        val request = CustomizePassengersBI()
        request.setPNR(model?.pnr ?: "")
        request.setFirstName(model?.passenger?.firstName ?: "")
        request.setLastName(model?.passenger?.lastName ?: "")
        host.showProgress()
        // Both callbacks touch only host, never this fragment, so they still work after the sheet
        // is dismissed.
        ModifyPassengersAction(host, object : CustomizePassengersCallback {
            override fun onPassengersLoaded(passengers: CustomizePassengersBO) {
                host.hideProgress()
                // The loaded passengers reach BookingActivity as the "argPassengerBO" extra.
                host.startActivity(Intent(host, BookingActivity::class.java).putExtra("argPassengerBO", passengers))
            }

            override fun onError(error: Error?) {
                host.hideProgress()
                host.showErrorDialog(host, error?.message)
            }
        }, null).execute(request)
        // Runs right after the request is started, so the sheet closes while the progress
        // indicator is shown on the host.
        dismiss()
    }

    private fun bindDeleteItem() {
        deleteLayout?.findViewById<ImageView>(R.id.item_left_icon)?.setImageResource(R.drawable.trash_icon)
        deleteLayout?.findViewById<TextView>(R.id.item_description)?.text = getString(R.string.bottomsheet_flight_delete_flight)
        // The divider inside the delete row is hidden.
        deleteLayout?.findViewById<View>(R.id.v_dividing_customize_flight)?.visibility = View.GONE
        deleteLayout?.setOnClickListener { showDeleteConfirm(it) }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style must be set before the dialog is created, which is why it happens in onCreate
        // rather than later.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(context, R.layout.fragment_bottom_sheet_myflight,container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // API 33 and later use the type-safe getParcelable; older versions fall back to the
        // deprecated overload.
        model = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arguments?.getParcelable("selected_route", MyFlightModel::class.java)
        else
            @Suppress("DEPRECATION")
            arguments?.getParcelable<MyFlightModel>("selected_route")

        routeTextView = view.findViewById(R.id.tw_flight_origin_destination)
        // formatRoute receives the model even when it is null.
        routeTextView?.text = presenter.formatRoute(model)

        customizeLayout = view.findViewById(R.id.customize_flight_layout)
        deleteLayout = view.findViewById(R.id.delete_flight_layout)
        passengersLayout = view.findViewById(R.id.passengers_flight_layout)

        // Registered before the dialog is shown, so onSheetShow runs once the sheet has a measured
        // height.
        dialog?.setOnShowListener { onSheetShow(it) }

        bindCustomizeItem()
        bindPassengersItem()
        bindDeleteItem()
    }

    override fun onBookingsUpdated(amadeusBookings: MyFlightResponse)
        {
            // Delete already dismissed the sheet, so the updated bookings are handed straight to
            // NavigationController.
            NavigationController.showBookings(amadeusBookings)
        }


    fun hideKeyboard(activity: Activity) {
        // Does nothing when no view in the window has focus; flag 0 requests no extra hiding
        // options.
        activity.window.currentFocus?.let { v ->
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only the first time the sheet appears.
        AnalyticsManager.getInstance().trackActivityView(requireActivity(), AnalyticsEvent.SCREEN_MTO_OPTIONS.value)
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy, undoing the BookingRemover(this) registration made when
        // the field was initialised.
        presenter.clearCallback()
        super.onDestroy()
    }

    override  fun onDetach(){
        super.onDetach()
        // Hides any keyboard left open in the host activity once the sheet goes away.
        hideKeyboard(requireActivity())
    }

    // Opens the sheet fully expanded by using its measured height as peek height
    private fun onSheetShow(di: DialogInterface) {
        // The cast holds because BottomSheetDialogFragment supplies a BottomSheetDialog.
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheetInternal = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (null != bottomSheetInternal) {
            val parent = bottomSheetInternal.parent as CoordinatorLayout
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal)
            // With peek height equal to the full height, e.g. a 600 px sheet peeking 600 px, the
            // collapsed state below shows the whole sheet.
            peekHeight = bottomSheetInternal.height
            bottomSheetBehavior!!.peekHeight = peekHeight
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            // Re-lays out the coordinator's parent so that the new peek height takes effect.
            parent.parent.requestLayout()
        }
    }

    private  fun showDeleteConfirm(view: View) {
        // Only the positive button removes the booking, by the flight's PNR; the negative button
        // just closes the alert.
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.generic_warning))
            .setMessage(getString(R.string.bottomsheet_flight_delete_description_popup))
            .setPositiveButton(getString(R.string.ok_label)) { dialog, which ->
                presenter.removeBooking(model?.pnr, requireContext())
                // Closes the sheet right after the removal starts; the outcome arrives in
                // onBookingsUpdated.
                dismiss()
            }
            .setNegativeButton(getString(R.string.annulla)) { dialog, which -> }
            .show()
    }

    private fun openMtoWebview() {
        // The web flow receives the last name (empty if missing), the PNR as "recLoc" and the flow
        // name "mto".
        val intent = Intent(context, CentralizedWebviewActivity::class.java)
        intent.putExtra("lastName", model?.passenger?.lastName ?: "")
        intent.putExtra("recLoc",  model?.pnr)
        intent.putExtra("flow", "mto")
        startActivity(intent)
    }

    private fun onCustomizeClick(view: View) {
        // The event is logged before the web view opens.
        AnalyticsManager.getInstance().trackScreenEvent(requireContext(), AnalyticsEvent.ACTION_MYFLIGHT_MTO.value, null)
        openMtoWebview()
    }

    companion object



}
