/*
 * Bottom sheet that shows the details of one loyalty transaction passed to its constructor. The
 * layout is inflated only when a transaction is present. onViewCreated then fills each text field,
 * showing a dash for missing values, and registers a show listener that sizes the sheet once it is
 * laid out. That listener is registered in time because the dialog is shown in onStart, after
 * onViewCreated. On detach the soft keyboard is hidden.
 */
package loyalty.profile

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import com.dynatrace.android.callback.Callback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.midaNo.mobile.model.ita.webservices.salesforce.Transaction
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import app.mobile.R

/**
 * With no arguments (the fragment manager recreating the shown sheet after a rotation or a process
 * restore), the sheet closes, as its transaction is not kept.
 */
class TransactionDialogFragment(
	private val transaction: Transaction? = null) : BottomSheetDialogFragment()
{
	private val viewCache = mutableMapOf<Int, View>()
	
	/**
	 * Holds the sheet container's behavior, and peekHeight below holds its measured height.
	 * setupSheet sets both when the dialog appears.
	 */
	private var behavior: BottomSheetBehavior<*>? = null
	private var peekHeight: Int = 0
	
	private fun setTextOrDash(
		root: View,
		viewId: Int,
		value: String?)
	{
		// Null or empty values show "-". Anything else is parsed as HTML, so tags in the value are
		// rendered rather than shown literally.
		root.findViewById<TextView>(viewId).text =
			if (value != null && value.isNotEmpty()) value.toSpanned() else "-"
	}
	
	private fun bindTransaction( root: View)
	{
		val transaction = transaction ?: return
		setTextOrDash( root, R.id.tw_ticketnumber, transaction.ticketNumber)
		setTextOrDash( root, R.id.tw_cab, transaction.transClass)
		setTextOrDash( root, R.id.tw_activity, transaction.activity)
		setTextOrDash( root, R.id.tw_typology, transaction.type)
		setTextOrDash( root, R.id.tw_volare_balance, transaction.noQualifingBalance)
		setTextOrDash( root, R.id.tw_qualifying_balance, transaction.balance)
		setTextOrDash( root, R.id.tw_ancillary, transaction.ancillary)
		// A null date becomes an empty string, which fails to parse in formatDate and shows as
		// "-".
		setTextOrDash( root, R.id.tw_date, formatDate(transaction.activityDate ?: ""))
	}
	
	private fun String.toSpanned(): Spanned
	{
		// API 24 and above use the compact HTML mode. Older versions only have the deprecated
		// one-argument overload.
		return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
		{
			Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
		} else
		{
			@Suppress("DEPRECATION")
			Html.fromHtml(this)
		}
	}
	
	/**
	 * La data e' nel formato yyyy-MM-dd e viene mostrata come dd-MM-yyyy
	 */
	private fun formatDate(date: String): String
	{
		val input = SimpleDateFormat("yyyy-MM-dd", Locale.ITALIAN)
		try
		{
			val output = SimpleDateFormat("dd-MM-yyyy", Locale.ITALIAN)
			// Any ParseException, such as one from an empty string, yields "-". The parser is
			// lenient by default, so an out-of-range month rolls over instead of failing.
			val d = input.parse(date)
			val formatted = output.format(d)
			return formatted
		} catch (e: ParseException)
		{
			return "-"
		}
	}
	
	override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		// Recreated by the system without its transaction: there is nothing to show, so it closes.
		if (transaction == null)
		{
			dismiss()
			// Returning null means onViewCreated is not called, so nothing is bound.
			return null
		}
		return View.inflate( context, R.layout.fragment_transaction_details, container)
	}
	
	override fun onDetach()
	{
		super.onDetach()
		hideKeyboard(requireActivity())
	}
	
	override fun onResume()
	{
		super.onResume()
		AnalyticsManager.getInstance().trackActivityView(
			activity, AnalyticsEvent.SCREEN_LOYALTY_TRANSACTION_DETAILS.value)
	}
	
	override fun onViewCreated( v: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated( v, savedInstanceState)
		bindTransaction( v)
		
		v.findViewById<TextView>(R.id.button_close_dialog).setOnClickListener { onCloseClick(it) }
		dialog?.setOnShowListener { setupSheet(it) }
	}
	
	private fun onCloseClick( view: View)
	{
		Callback.onClick_ENTER( view)
		try
		{
			dismissSheet(view)
		}
		finally
		{
			Callback.onClick_EXIT()
		}
	}
	
	private fun dismissSheet( view: View)
	{
		dismiss()
	}
	
	// Mostra il bottom sheet collassato con l'altezza intera del contenuto
	private fun setupSheet( di: DialogInterface)
	{
		// Returns without changes when the dialog has no design_bottom_sheet view.
		val sheet =
			(di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as
				FrameLayout?
				?: return
		val parent = sheet.parent as CoordinatorLayout
		behavior = BottomSheetBehavior.from(sheet)
		// The sheet's laid-out height at show time becomes the peek height, so the collapsed state
		// shows the whole content. For example, a 600 px sheet gets a 600 px peek.
		peekHeight = sheet.height
		behavior!!.peekHeight = peekHeight
		behavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
		// Requests a new layout from the coordinator's parent so the new peek height takes effect.
		parent.parent.requestLayout()
	}
	
	
	fun hideKeyboard( activity: Activity)
	{
		val view = activity.window.currentFocus
		// Does nothing when no view in the window has focus, because hiding the keyboard needs
		// that view's window token.
		if ( view != null)
		{
			val inputManager = activity.getSystemService( Context.INPUT_METHOD_SERVICE) as InputMethodManager
			inputManager.hideSoftInputFromWindow(view.windowToken, 0)
		}
	}
	
	fun clearViewCache()
	{
		viewCache.clear()
	}
	
	override fun onDestroyView()
	{
		super.onDestroyView()
		clearViewCache()
	}
}
