/*
 * Bottom sheet listing customer-service phone numbers; tapping one opens the phone dialer with
 * that number prefilled. onViewCreated wires each number's view to a handler that wraps the dial
 * step in Dynatrace click callbacks. Each dial step resolves its number from string resources and
 * passes it to dialNumber. Views are looked up through a per-fragment cache that is emptied in
 * onDestroyView, so a recreated view hierarchy is never served stale views.
 */
package loyalty.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import midaNo.mobile.R.id as ViewIds
import app.passenger.LocaleHelper
import com.dynatrace.android.callback.Callback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale
import app.mobile.R

class ClientServiceSheet : BottomSheetDialogFragment()
{
	/**
	 * Maps view ids to views found in the current hierarchy. findCachedView fills it lazily.
	 */
	private val viewCache = mutableMapOf<Int, View>()
	
	override fun onCreateView( inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View?
	{
		return inflater.inflate(
			R.layout.fragment_client_service_container,
			parent, false)
	}
	
	override fun onResume()
	{
		super.onResume()
		AnalyticsManager.getInstance().trackActivityView(
			activity, AnalyticsEvent.SCREEN_CLIENT_SERVICE_BOTTOM_SHEET.value)
	}
	
	override fun onViewCreated(
		view: View,
		state: Bundle?)
	{
		// getView() already returns the inflated layout here, so findCachedView can resolve the
		// ids below. Each cast throws if its id is missing from the layout.
		super.onViewCreated(view, state)
		
		(findCachedView(ViewIds.italyNumberContainer ) as ConstraintLayout).setOnClickListener { onFirstNumberClick(it)  }
		( findCachedView(ViewIds.italyNumber2Container ) as ConstraintLayout).setOnClickListener { onSecondNumberClick( it )  }
		( findCachedView(ViewIds.abroadNumberContainer ) as ConstraintLayout).setOnClickListener { onAbroadNumberClick( it )  }
		
		// Il numero agenzie e' cliccabile solo con lingua italiana, altrimenti resta nascosto
		if ( LocaleHelper.getLocale( context)  == Locale.ITALIAN)
			( findCachedView(ViewIds.agenciesNumberText ) as TextView).setOnClickListener { onAgenciesNumberClick( it )  }
		else
			( findCachedView(ViewIds.agenciesNumberText ) as TextView).visibility = View.INVISIBLE
	}
	
	private fun onFirstNumberClick( view: View)
	{
		// ENTER and EXIT must pair up, so EXIT sits in finally and runs even when dialing throws.
		// The other handlers follow the same pattern.
		Callback.onClick_ENTER( view)
		try
		{
			dialFirstNumber( view)
		}
		finally
		{
			Callback.onClick_EXIT()
		}
	}
	
	private fun dialFirstNumber( view: View)
	{
		val number = getString(R.string.contactus_fromitaly_number)
		dialNumber(number)
	}
	
	private fun onSecondNumberClick( view: View)
	{
		Callback.onClick_ENTER( view)
		try
		{
			dialSecondNumber( view)
		}
		finally
		{
			Callback.onClick_EXIT()
		}
	}
	
	private fun dialSecondNumber( view: View)
	{
		val number = getString(R.string.contactus_fromitaly_number_2)
		dialNumber(number)
	}
	
	private fun onAbroadNumberClick( view: View)
	{
		Callback.onClick_ENTER( view)
		try
		{
			dialAbroadNumber( view)
		}
		finally
		{
			Callback.onClick_EXIT()
		}
	}
	
	private fun dialAbroadNumber( view: View)
	{
		val number = getString(R.string.contactus_from_abroad_number_3)
		dialNumber(number)
	}
	
	private fun onAgenciesNumberClick( view: View)
	{
		Callback.onClick_ENTER( view)
		try
		{
			dialAgenciesNumber( view)
		}
		finally
		{
			Callback.onClick_EXIT()
		}
	}
	
	private fun dialAgenciesNumber( view: View)
	{
		val number = getString(R.string.contactus_from_italy_agencies_number)
		dialNumber(number)
	}
	
	private fun dialNumber(
		number: String)
	{
		try
		{
			val uri = Uri.parse("tel:$number")
			
			// ACTION_DIAL only opens the dialer with the number filled in; it does not place the
			// call.
			startActivity(Intent(Intent.ACTION_DIAL, uri))
		}
		catch( e: Exception)
		{
			// A missing dialer app or any other failure is logged instead of crashing the sheet.
			Log.e("Dial phone intent", e.localizedMessage)
		}
	}
	
	fun clearViewCache()
	{
		viewCache.clear()
	}
	
	fun findCachedView(
		view: Int): View?
	{
		// Returns the cached view when present. Otherwise it searches the fragment's view and
		// caches only a non-null result. A miss, or a call made before the view exists, returns
		// null and is retried on the next call.
		var result = viewCache[ view]
		if ( result == null)
		{
			val v = getView()
			if ( v != null)
			{
				result = v.findViewById( view)
				if ( result != null)
					viewCache[ view] = result
			}
		}
		return result
	}
	
	override fun onDestroyView()
	{
		super.onDestroyView()
		// Clearing after the view is destroyed stops the cache from holding views of the old
		// hierarchy.
		clearViewCache()
	}
}
