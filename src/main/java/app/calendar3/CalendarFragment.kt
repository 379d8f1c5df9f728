/*
 * Runs a date-picking screen that hosts a calendar grid as a child fragment and reports the chosen
 * start and end dates to a SyncListener. The companion's create writes the settings, listener and
 * selection mode into a new instance before it is shown. onViewCreated draws the header, wires the
 * Apply and Done buttons and adds the grid, passing it the settings and this fragment as its
 * CalendarCallback. The grid then reports back through setCalendarView and onDaysChanged, each of
 * which feeds updateLabels. Done hands the days to the listener, and Apply changes the settings
 * before asking the grid to redraw.
 */
package app.calendar3

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.calendar.AppSettings
import app.calendar.CalendarDate
import app.calendar.callback.CalendarCallback
import calendar.fragment.CalendarFragment as CalendarGridFragment
import app.core.BaseActivity
import midaNo.mobile.R.id as ViewIds
import app.mobile.R
import app.sync.SyncListener

/**
 * Receives the grid's callbacks: the grid is created with this fragment as its CalendarCallback.
 */
class CalendarFragment : Fragment(), CalendarCallback {
    /**
     * The default instance is kept only when the fragment is built without create, for example
     * when the system recreates it.
     */
    private var settings: AppSettings = AppSettings()
    /**
     * Index 0 is the start day and index 1 the end day. onDaysChanged replaces the reference with
     * the grid's list rather than copying it.
     */
    private var selectedDays: ArrayList<CalendarDate> = arrayListOf()
    /**
     * Stays null until the grid calls setCalendarView, so an Apply before then changes settings
     * but redraws nothing.
     */
    private var calendarView: CalendarGridFragment? = null //Fragment nel fragment!
    /**
     * Null after a system recreation, which is the condition onCreateView checks.
     */
    private var listener: SyncListener? = null
    /**
     * Selects the single-date header in updateLabels and is passed unchanged as the last argument
     * of onSyncResult.
     */
    private var singleSelection: Boolean = false
    /**
     * Emptied in onDestroyView.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Set by onAttach and used to restyle the activity's toolbar in onResume and onDetach.
     */
    private var host: BaseActivity? = null

    /**
     * The handlers below take the fragment as a parameter, so they can write its private state
     * directly.
     */
    public companion object CalendarFactory {

        /**
         * Builds the fragment by writing its fields directly. Nothing goes into the arguments
         * Bundle, so an instance the system recreates through the empty constructor has default
         * settings and no listener, and closes.
         */
        fun create(
            listner: SyncListener,
            config: AppSettings,
            singleSelection: Boolean
        ): CalendarFragment {
            val fragment = CalendarFragment()
            setSettings(fragment, config)
            setListener(fragment, listner)
            setSingleSelection(fragment, singleSelection)
            return fragment
        }

        //SETTERS
        private fun setSettings(fragment: CalendarFragment, config: AppSettings) {
            fragment.settings = config
        }

        private fun setListener(fragment: CalendarFragment, listener: SyncListener) {
            fragment.listener = listener
        }

        private fun setSingleSelection(fragment: CalendarFragment, selection: Boolean) {
            fragment.singleSelection = selection
        }

        //NAVIGATION
        private fun onCloseClicked(fragment: CalendarFragment, view: View) {
            // Pops this fragment's own back stack entry. When no manager is attached, the safe
            // call does nothing.
            fragment.getFragmentManager()?.popBackStack()
        }

        /**
         * Does nothing while selectedDays is empty. Clearing notifyOnChange first moves
         * updateLabels from the selected-date layout
         * to the range layout, unless soundEnabled or singleSelection take priority.
         */
        private fun onApplyClicked(fragment: CalendarFragment, view: View) {
            if (fragment.selectedDays.isEmpty()) return
            fragment.settings.notifyOnChange = false
            // Only a non-empty start day replaces cacheData, which updateLabels shows when nothing
            // is selected.
            if (!fragment.selectedDays[0].isEmpty())
                fragment.settings.cacheData = fragment.selectedDays[0]
            fragment.updateLabels()
            // The grid redraws using the settings that were just changed.
            fragment.calendarView?.notifyAdapterChanged()
        }

        /**
         * Does nothing while selectedDays is empty. The third argument is true when there is no usable
         * end date: either one day in the list, with a new CalendarDate sent as the end, or an
         * empty second day. It is false only when both days are set.
         */
        private fun onDoneClicked(fragment: CalendarFragment, view: View) {
            if (fragment.selectedDays.isEmpty()) return
            // With no listener the result is dropped, although Done still returns normally.
            val l = fragment.listener
            if (fragment.selectedDays.size == 1) {
                l?.onSyncResult(
                    fragment.selectedDays[0],
                    CalendarDate(),
                    true,
                    fragment.singleSelection
                )
            } else if (fragment.selectedDays[1].isEmpty()) {
                l?.onSyncResult(
                    fragment.selectedDays[0],
                    fragment.selectedDays[1],
                    true,
                    fragment.singleSelection
                )
            } else {
                l?.onSyncResult(
                    fragment.selectedDays[0],
                    fragment.selectedDays[1],
                    false,
                    fragment.singleSelection
                )
            }
        }
    }

    //UI
    private fun updateLabels() {
        // The checks run in priority order: soundEnabled, then singleSelection, then
        // notifyOnChange, then the start/end range layout.
        if (selectedDays.size > 0) {
            if (settings.soundEnabled) {
                // Hides the whole date header
                requireView().findViewById<View>(ViewIds.layoutData).visibility =
                    View.GONE
            } else if (singleSelection) {
                val layoutData =
                    requireView().findViewById<View>(ViewIds.layoutData)
                layoutData.findViewById<View>(ViewIds.layoutSingleDate).visibility =
                    View.VISIBLE
                layoutData.findViewById<View>(ViewIds.layoutDateRange).visibility =
                    View.GONE
                layoutData.findViewById<View>(ViewIds.layoutSelectedDate).visibility =
                    View.GONE
                requireView().findViewById<TextView>(ViewIds.textSingleDate).text =
                    selectedDays[0].formatShort(settings.locale)
                // In single mode one chosen day is enough, so Done is shown at once.
                requireView().findViewById<Button>(
                    ViewIds.buttonDone
                ).visibility = View.VISIBLE
            } else if (settings.notifyOnChange) {
                // This layout shows only the start day. onApplyClicked clears notifyOnChange so
                // that the next call falls through to the range layout.
                val layoutData =
                    requireView().findViewById<View>(ViewIds.layoutData)
                layoutData.findViewById<View>(ViewIds.layoutDateRange).visibility =
                    View.GONE
                layoutData.findViewById<View>(ViewIds.layoutSelectedDate).visibility =
                    View.VISIBLE
                layoutData.findViewById<View>(ViewIds.layoutSingleDate).visibility =
                    View.GONE
                requireView().findViewById<TextView>(ViewIds.textSelectedDate).text =
                    selectedDays[0].formatShort(settings.locale)
                requireView().findViewById<Button>(
                    ViewIds.buttonDone
                ).visibility = View.VISIBLE
            } else {
                val layoutData =
                    requireView().findViewById<View>(ViewIds.layoutData)
                layoutData.findViewById<View>(ViewIds.layoutDateRange).visibility =
                    View.VISIBLE
                layoutData.findViewById<View>(ViewIds.layoutSelectedDate).visibility =
                    View.GONE
                layoutData.findViewById<View>(ViewIds.layoutSingleDate).visibility =
                    View.GONE
                requireView().findViewById<TextView>(ViewIds.textStartDate).text =
                    selectedDays[0].formatShort(settings.locale)
                //Show EndDate
                if (selectedDays.size > 1) {
                    // Example: days [3 May, empty] shows the prompt string as the end date, but
                    // Done is still visible, and onDoneClicked then reports true.
                    requireView().findViewById<TextView>(ViewIds.textEndDate).text =
                        if (selectedDays[1].isEmpty()) resources.getString(R.string.seleziona_la_data) else selectedDays[1].formatShort(settings.locale)
                    requireView().findViewById<Button>(
                        ViewIds.buttonDone
                    ).visibility = View.VISIBLE
                } else {
                    // With only a start day, Done stays hidden until the grid supplies a second
                    // entry.
                    requireView().findViewById<TextView>(ViewIds.textEndDate).text =
                        resources.getString(R.string.seleziona)
                    requireView().findViewById<Button>(
                        ViewIds.buttonDone
                    ).visibility = View.GONE
                }
            }
        } else {
            // With nothing selected, the header falls back to the stored cacheData and tempData
            // instead of the list.
            if (singleSelection)
                requireView().findViewById<TextView>(ViewIds.textSingleDate).text =
                    settings.cacheData.formatShort(
                        settings.locale
                    )
            else
                requireView().findViewById<TextView>(ViewIds.textSelectedDate).text =
                    settings.cacheData.formatShort(
                        settings.locale
                    )

            // An empty tempData shows the same prompt that is used for an empty end day.
            if (!settings.tempData.isEmpty())
                requireView().findViewById<TextView>(ViewIds.textEndDate).text =
                    settings.tempData.formatShort(
                        settings.locale
                    )
            else
                requireView().findViewById<TextView>(ViewIds.textEndDate).text =
                    resources.getString(R.string.seleziona_la_data)
        }
    }


    //INTERFACE METHODS
    override fun onDaysChanged(days: ArrayList<CalendarDate>, hasSelectedPeriod: Boolean) {
        // The list is stored before the refresh because updateLabels reads selectedDays. It needs
        // the view, so it only works after onCreateView.
        selectedDays = days
        updateLabels()
    }

    override fun showWeekNumber(nr: Int) {
        Toast.makeText(context, "Week nr.: " + nr, Toast.LENGTH_SHORT).show()
    }

    override fun onAttach(context: Activity) {
        // The cast throws ClassCastException when the hosting activity is not a BaseActivity.
        host = context as BaseActivity
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceOnReturnState: Bundle?
    ): View? {
        // Recreated by the system (a rotation or a process restore) without create's listener:
        // a choice would reach no one, so the calendar closes, as its close button does.
        if (listener == null) parentFragmentManager.popBackStack()
        // The layout is still inflated and returned even when the pop above has been requested.
        val view: View = inflater.inflate(R.layout.activity_calendario, container, false)
        return view
    }

    override fun onDetach() {
        if (host != null) {
            // Hides the host toolbar that onResume configured, so it does not stay on the
            // activity's next screen.
            host?.toolbar?.visibility = View.GONE
        }
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Replaces the action bar on each resume. Its right icon closes the screen in the same way
        // the back stack pop does.
        host?.showCustomActionBar(
            resources.getString(R.string.select_dates),
            "",
            "",
            null,
            isLeftButtonNavigation = true,
            alignToCenter = false,
            rightIcon = View.OnClickListener { view ->
                onCloseClicked(
                    this@CalendarFragment,
                    view
                )
            },
            onLeftButtonListener = null
        )
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceOnReturnState: Bundle?) {
        // The steps run in order: draw the header, wire Apply, add the grid under tag "MyCalendar"
        // only when the child manager holds none (it restores one after recreation), then wire
        // Done.
        super.onViewCreated(view, savedInstanceOnReturnState)
        //Header code
        updateLabels()

        // In debug mode Apply is hidden, so its click listener below cannot be reached by a tap.
        if (settings.debugMode) {
            val sxd = requireView().findViewById<TextView>(ViewIds.textApply)
            sxd.visibility = View.GONE
        }

        requireView().findViewById<TextView>(ViewIds.textApply).setOnClickListener { view ->
            onApplyClicked(
                this@CalendarFragment,
                view
            )
        }

        //Custom Calendar
        val f = if (childFragmentManager.findFragmentByTag("MyCalendar") != null) null
        else childFragmentManager.beginTransaction()
            ?.add(
                R.id.id_calendar_view,
                CalendarGridFragment.newInstance(
                    settings, this
                ), "MyCalendar"
            )
        // The grid is added once through childFragmentManager, so it is removed along with this
        // fragment. commit is asynchronous, so the grid
        // is not yet attached when the Done listener is set.
        f?.commit()
        // Done is always wired, but updateLabels decides whether it is visible.
        requireView().findViewById<Button>(ViewIds.buttonDone)
            .setOnClickListener { view -> onDoneClicked(this@CalendarFragment, view) }
    }

    override fun showError(error: String) {
        // Grid errors reach the user only as a short toast.
        Toast.makeText(context, "Errore: " + error, Toast.LENGTH_SHORT).show()
    }

    override fun setCalendarView(calendario: CalendarGridFragment) {
        // Gives onApplyClicked a handle for forcing the grid to redraw.
        calendarView = calendario
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the layout that is being destroyed, so they are dropped with it.
        viewCache.clear()
    }
}
