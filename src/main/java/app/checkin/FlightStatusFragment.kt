/*
 * Shows the flight status screen. When the view is created, it reads a tab index from the host
 * intent and shows a FlightStatusFragment2 child in the flight_status_fragment container. As a
 * SearchResultListener and FlightSearchController, it takes results from child screens and opens
 * FlightStatusDetailActivity. It passes either a flight detail or a set of offer fields, plus a
 * fragment key that tells that activity which screen to show. Date requests go through showFilters
 * to a DatePickerDialog, and onDateSet passes the picked date to the child tagged "Orari".
 */
package app.checkin

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker

import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager

import app.core.BaseActivity
import app.flight3.FlightDetailResponse
import app.flight5.BaseToolbarFragment
import app.flight5.NavigationController
import app.flights.FlightDetailsFragment
import app.flights.FlightStatusFragment2
import app.flights.OrariResultFragment
import app.flights.TimetableSearchFragment
import app.search.SearchResultListener
import app.sync.FlightSearchController

import com.app.mobile.home.HomeActivity
import com.midaNo.mobile.home.activity.FlightStatusDetailActivity

import midaNo.mobile.R

import java.util.Calendar
import java.util.Date
import java.util.Locale

class FlightStatusFragment : BaseToolbarFragment(), SearchResultListener,
  DatePickerDialog.OnDateSetListener, FlightSearchController {
  /**
   * Holds the tab read from the intent extra "current". It is 0 when the activity, intent, extras
   * or key are absent.
   */
  private var tabIndex = 0

  /**
   * Looks the child up by tag, so repeated calls add at most one instance. The index only matters
   * when a new instance is created; an existing one is just shown again.
   */
  private fun showStatusTab(index: Int) {
    val fm = childFragmentManager
    var flightStatusFragment2  = fm.findFragmentByTag(FlightStatusFragment2.TAG) as? FlightStatusFragment2

    if(flightStatusFragment2 == null) {
      flightStatusFragment2 = FlightStatusFragment2.newInstance(index, null, null)
      fm.beginTransaction()
        .add(R.id.flight_status_fragment, flightStatusFragment2, FlightStatusFragment2.TAG)
        .commit()
    } else {
      fm.beginTransaction()
        .show(flightStatusFragment2)
        .commitAllowingStateLoss()
    }
  }


  override fun onStart() {
    super.onStart()
    (activity as BaseActivity).initActionBar("FlightStatus")
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {


    tabIndex = activity?.intent?.extras?.getInt("current") ?: 0
    // This runs before the layout is inflated and returned. commit() only schedules the add, so it
    // executes after the container view exists.
    showStatusTab(tabIndex)

    return inflateBaseLayout(R.layout.flight_status_fragment, NavigationController.ToolbarType.LOGO)
  }

  companion object {
    private val KEY_CODE = "KEY_CODE"

    fun getKeyCode() = KEY_CODE
  }

  override fun getToolbarTitle(): String {
    return resources.getString(R.string.menu_flight).uppercase(Locale.getDefault())
  }

  override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {

    // Passes the picked date on unchanged, so monthOfYear stays zero-based as DatePicker reports
    // it.
    val fragment = (childFragmentManager.findFragmentByTag("Orari") as TimetableSearchFragment)
    fragment.setDate(year, monthOfYear, dayOfMonth)
  }

  override fun handleSelection(flightDetail: FlightDetailResponse?) {
    val intent = Intent(activity, FlightStatusDetailActivity::class.java)
    intent.putExtra(FlightStatusDetailActivity.getFlightDetailKey(), flightDetail)
    intent.putExtra(FlightStatusDetailActivity.getFragmentKey(), FlightDetailsFragment.TAG)
    startActivity(intent)
  }

  /**
   * Opens the dialog on the given date, or on today when date is null. The picked value comes back
   * through onDateSet because this fragment is the listener.
   */
  fun showDatePicker(
    date: Date?,
    details: Boolean?,
    global: Boolean,
    dayEmptyAndata: BooleanArray,
    dayRmptyRitorno: BooleanArray,
    disabledFrom: Calendar?,
    disabledTo: Calendar?
  ) {
    val initialDate = Calendar.getInstance()
    date?.let { initialDate.time = date }
    // The host must be a HomeActivity, because the cast throws otherwise.
    val act = activity as HomeActivity

    val dialog =
      DatePickerDialog(
        act,
        this,
        initialDate.get(Calendar.YEAR),
        initialDate.get(Calendar.MONTH),
        initialDate.get(Calendar.DAY_OF_MONTH))
    dialog.show()
  }

  override fun showFilters(
    date: Date?,
    departure: Boolean?,
    global: Boolean?,
    dayEmptyAndata: BooleanArray,
    dayRmptyRitorno: BooleanArray,
    disabledFrom: Calendar?,
    disabledTo: Calendar?
  ) {
    // global is force-unwrapped here, so a null value throws before the picker opens.
    showDatePicker(
      date,
      departure,
      global!!,
      dayEmptyAndata,
      dayRmptyRitorno,
      disabledFrom,
      disabledTo)
  }

  override fun showOfferDetail(
    fasciaValue: String,
    fasciaLabel: String,
    dataPartenza: String,
    iataPart: String,
    cittaPart: String,
    iataArri: String,
    cittaArri: String
  ) {
    // Unlike handleSelection, this sends the offer fields as separate string extras and selects
    // OrariResultFragment as the screen to show.
    val intent = Intent(activity, FlightStatusDetailActivity::class.java)
    intent.putExtra("fasciaValue", fasciaValue)
    intent.putExtra("fasciaLabel", fasciaLabel)
    intent.putExtra("dataPartenza", dataPartenza)
    intent.putExtra("iataPart", iataPart)
    intent.putExtra("cittaPart", cittaPart)
    intent.putExtra("iataArri", iataArri)
    intent.putExtra("cittaArri", cittaArri)
    intent.putExtra(FlightStatusDetailActivity.getFragmentKey(), OrariResultFragment.TAG)
    startActivity(intent)
  }

  override fun onResume() {
    super.onResume()
    // Reports a screen view on every resume, so coming back to this screen counts again.
    AnalyticsManager.getInstance().trackActivityView(activity, AnalyticsEvent.SCREEN_FLIGHT_STATUS.value)
  }
}
