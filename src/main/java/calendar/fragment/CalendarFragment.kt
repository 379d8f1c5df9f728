/*
 * Builds a scrollable list of months, one MonthState per month starting from the current one, each
 * holding DayCellState cells padded to whole 7-column weeks, and hands the list to a
 * CalendarAdapter in a RecyclerView. newInstance copies AppSettings into a RuleConfig
 * (calendarState) and rotates the two weekday flag lists. onViewCreated checks the stored start
 * and end dates, may load device calendar events, applies config, fills the weekday headers and
 * builds the months. Day taps return through the CalendarEventListener callbacks, which update
 * cell flags and calendarState.timers.spans, report dates to the CalendarCallback and refresh the
 * adapter. Cells must be built in date order, because shared counters and the pendingEnable flag
 * carry state from one cell to the next.
 */
package calendar.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.AppSettings
import app.calendar.CalendarDate
import app.calendar.CalendarDate.DateComparison
import app.calendar.DateRangeState
import app.calendar.DayCellState
import app.calendar.MonthState
import app.calendar.RuleConfig
import app.calendar.Span
import app.calendar2.CalendarConfigFragment
import app.calendar2.CalendarUtils
import app.calendar2.EventsQuery
import app.list.CalendarAdapter
import t4.R
import app.calendar.callback.CalendarCallback
import w4.CalendarEventListener
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * Fragment showing a list of months with single-day and range selection.
 */
class CalendarFragment : CalendarConfigFragment(), CalendarEventListener {
    /**
     * Holds the settings and the selection. pendingData is the start and resultData is the end. It
     * also holds the weekday flags and the outputData..inputData window that setDayStatus reads.
     * newInstance replaces the whole object, and applyConfig replaces it again in onViewCreated.
     */
    private var calendarState: RuleConfig = RuleConfig()
    /**
     * Set in onViewCreated just before the first buildMonths. buildMonths reads it, so any rebuild
     * before then would throw UninitializedPropertyAccessException.
     */
    private lateinit var monthNames: ArrayList<String>
    /**
     * The adapter receives this same list instance. buildMonths clears and refills it in place,
     * since addMonthRow returns the list it was given, so a rebuild reaches the adapter without
     * passing it a new list.
     */
    private var monthRows = ArrayList<MonthState>()
    private var listener: CalendarCallback? = null
    /**
     * Row of the month being built. The set* helpers stamp it into each cell and into Span.start.
     * buildMonths resets it, and addMonthRow advances it only after the month's cells exist.
     */
    private var rowIndex = 0
    /**
     * Position of the next cell within the current month's days, leading blanks included.
     * buildDaysForMonth resets it for each month.
     */
    private var cellIndex = 0
    /**
     * The 1-based column of day 1 in the most recently built month. addMonthRow copies it into
     * MonthState.offset.
     */
    private var firstWeekOffset = 0
    /**
     * Carries over from cell to cell while building. It becomes true at the start-date cell and
     * false at the end-date cell, so every cell built between them is marked isInRange.
     */
    private var pendingEnable = false
    private var adapter: CalendarAdapter? = null

    companion object {
        /** Creates calendar fragment with full configuration */
        fun newInstance(config: AppSettings, onCalendarDateListner: CalendarCallback): CalendarFragment {
            // The settings' cacheData becomes the start date and tempData the end date. The
            // weekday flags and the date window are taken from thresholds, sessionData and
            // userData only when logging is on and thresholds is non-empty.
            val fragment = CalendarFragment()
            fragment.calendarState = RuleConfig().also {
                it.settings = config
                it.pendingData = config.cacheData
                it.resultData = config.tempData
                if (it.settings.loggingEnabled && it.settings.thresholds.size > 0) {
                    it.flags = it.settings.thresholds
                    it.outputData = it.settings.sessionData
                    it.inputData = it.settings.userData
                }
            }
            // Receives week numbers, changed dates, errors and the fragment itself.
            fragment.listener = onCalendarDateListner
            fragment.calendarState.offers = config.offerList
            val enabledFlags = fragment.calendarState.settings.activeFlags
            val rangeFlags = fragment.calendarState.settings.thresholds
            // An empty list is filled with seven true values, enabling every weekday. This also
            // ensures the rotation below never gets an empty list.
            if (enabledFlags.size==0) {
                for (index in 0..6) {
                    enabledFlags.add(true) } }
            if (rangeFlags.size==0) { for (index in 0..6) { rangeFlags.add(true) } }

            // Both lists are rotated in place, so calendarState.flags, which may point at the same
            // thresholds list, is rotated too. Example: [a,b,c,d,e,f,g] becomes [g,a,b,c,d,e,f].
            fragment.calendarState.settings.activeFlags =  rotateBooleansRight(enabledFlags)
            fragment.calendarState.settings.thresholds =  rotateBooleansRight(rangeFlags)

            return fragment
        }
        /**
         * Moves the last element to index 0 and shifts the others up by one, working backwards so
         * no value is overwritten before it is copied. It returns the same list. With an empty
         * list the final assignment would throw IndexOutOfBoundsException.
         */
        private fun rotateBooleansRight(enabledFlags: ArrayList<Boolean>): ArrayList<Boolean> {
            var temp = false
            val end = enabledFlags.size-1
            for (i in end downTo 0) {
                if (i == end) { temp = enabledFlags[i] }
                else { enabledFlags[i + 1] = enabledFlags[i] }  }
            enabledFlags[0] = temp
            return enabledFlags
        }
    }

    /**
     * Returns false when either stored date fails isValid for the locale; onViewCreated then shows
     * an error and builds nothing. When both dates are set, the end is cleared if the start
     * compares MINOR against today, or GREAT against the end. If both dates survive, isEnabled and
     * isVisible are set. If either date is empty, the result is still true.
     */
    private fun validateAndApplySelection(): Boolean {
        if (!calendarState.pendingData.isValid(calendarState.settings.locale) || !calendarState.resultData.isValid(calendarState.settings.locale)) return false
        if (!calendarState.pendingData.isEmpty() && !calendarState.resultData.isEmpty()) {
            if (calendarState.pendingData.compareResult(CalendarUtils.getToday(calendarState.settings.locale)) == DateComparison.ComparisonResult.MINOR) {
                calendarState.resultData.clear() }
            else if (calendarState.pendingData.compareResult(calendarState.resultData) == DateComparison.ComparisonResult.GREAT) { calendarState.resultData.clear() }
            if (!calendarState.pendingData.isEmpty() && !calendarState.resultData.isEmpty()) { calendarState.isEnabled = true; calendarState.isVisible = true }
        }
        return true
    }
    /**
     * Acts only when notifyOnChange is off and both flag lists are non-empty. start alone selects
     * activeFlags, appData and deviceData. start with end, or neither, selects thresholds,
     * sessionData and userData. end alone keeps the current flags. The rows are then rebuilt so
     * setDayStatus applies the new flags and window.
     */
    private fun applyRangeSelection( start: Boolean, end: Boolean) {
        if (!calendarState.settings.notifyOnChange && calendarState.settings.activeFlags.size > 0 && calendarState.settings.thresholds.size > 0) {
            if (start && !end) {
                calendarState.flags = calendarState.settings.activeFlags
                calendarState.outputData = calendarState.settings.appData
                calendarState.inputData = calendarState.settings.deviceData  }
            else if (start && end) { calendarState.flags = calendarState.settings.thresholds
                calendarState.outputData = calendarState.settings.sessionData
                calendarState.inputData = calendarState.settings.userData }
            else if (!start && !end) { calendarState.flags = calendarState.settings.thresholds
                calendarState.outputData = calendarState.settings.sessionData
                calendarState.inputData = calendarState.settings.userData }
            buildMonths()
        }
    }
    override fun onResume() { super.onResume() }
    /**
     * With retryOnFailure, the year is shown only on the first row and on January rows (month 0).
     * Example: starting in November gives "November <year>", then "December", then "January
     * <year+1>". Without retryOnFailure, every title gets the year.
     */
    private fun addMonthRow( rows: ArrayList<MonthState>,  month: Int,  year: Int,  monthNames: ArrayList<String>
    ): ArrayList<MonthState> {
        val days = buildDaysForMonth(month, year)
        val monthState = MonthState()
        monthState.days = days

        if (calendarState.settings.retryOnFailure) {
            if (rows.size==0) monthState.title = monthNames[month] + " " + year
            else  if ( month == 0)  monthState.title = monthNames[month] + " " + year
            else  monthState.title = monthNames[month]
        } else { monthState.title = monthNames[month] + " " + year }
        monthState.count = month
        monthState.offset = firstWeekOffset
        rows.add(monthState)
        rowIndex++
        return rows
    }
    /**
     * Returns the month's cells: leading blanks, one cell per day, then trailing blanks. The set*
     * helpers fill each cell's state and its row and column position.
     */
    private fun buildDaysForMonth(month: Int, year: Int): ArrayList<DayCellState> {
        val days = ArrayList<DayCellState>()
        val currentMonth = CalendarUtils.getMonth(calendarState.settings.locale)
        val currentDay = CalendarUtils.getDayOfMonth(calendarState.settings.locale)
        val currentYear = CalendarUtils.getYear(calendarState.settings.locale)
        val firstDayOfWeek = CalendarUtils.getFirstDayOfWeek(year, month, calendarState.settings.locale)
        // Outside offlineMode, the first-day value is shifted down by one and 0 wraps to 7.
        // Example: 1 becomes 7, giving six leading blanks; 3 becomes 2, giving one blank. In
        // offlineMode the value is used as is.
        val firstIndex = if (calendarState.settings.offlineMode) { firstDayOfWeek  } else { val shifted = firstDayOfWeek - 1
            if (shifted == 0) 7 else shifted }
        val totalDays = CalendarUtils.getDaysInMonth(year, month, calendarState.settings.locale)
        cellIndex = 0

        // Adds one blank for each column before firstIndex, then records firstIndex as the offset
        // at the first day that is not blank.
        loop@ for (i in 1..totalDays) {
            if (i < firstIndex) { val day = DayCellState(); setEmptyDay(day); days.add(day); cellIndex++; if (i == totalDays) break@loop }
            else { firstWeekOffset = firstIndex; break@loop }
        }
        var reachedToday = false
        for (d in 1..totalDays) {
            val day = DayCellState()
            day.date.set(year, month, d, calendarState.settings.locale)
            // In the current month, days before today get setNotEmptyDay, so they are shown but
            // not selectable. Today and later days, and every day of other months, go through
            // setDayStatus.
            if (currentYear == year) {
                if (currentMonth == month) {
                    if (d == currentDay) { setDayStatus(day); day.isToday = true; reachedToday = true }
                    else if (reachedToday) { setDayStatus(day) }
                    else { setNotEmptyDay(day) } } else { setDayStatus(day) } }
            else { setDayStatus(day) }
            // Events come from calendarState.getMatchingEvents and are attached only when the list
            // is non-empty. In verbose mode, loadCalendarEvents fills them beforehand.
            if (calendarState.settings.verbose) {
                val events = calendarState.getMatchingEvents(day.date)
                if (events.size > 0) { day.events = events } }
            if (calendarState.settings.sandbox && calendarState.settings.notifyOnChange) {
                val offers = calendarState.getMatchingOffers(day.date)
                if (offers.size > 0) { day.offers = offers } }
            days.add(day)
            cellIndex++
        }
        // Pads the last week with empty cells (a full extra week when the month already ends on a week boundary)
        val count = if ((days.size % 7) > 0) (7 - (days.size % 7)) else 7
        val paddingCount = (1..count).count()
        for (i in 0 until paddingCount) { val day = DayCellState(); setEmptyDay(day); days.add(day); cellIndex++ }
        return days
    }

    /**
     * Runs only when both READ_CALENDAR and WRITE_CALENDAR are granted; otherwise
     * calendarState.events is left unchanged.
     */
    private fun loadCalendarEvents() {
        if ((ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) &&
            (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)) {
            val calendarItems = EventsQuery.getCalendars(requireContext(), calendarState.settings.language)
            val cal = Calendar.getInstance(calendarState.settings.locale)
            val startYear = cal.get(Calendar.YEAR); val startMonth = cal.get(Calendar.MONTH); val startDay = cal.get(Calendar.DAY_OF_MONTH)
            val startDate = CalendarDate( startYear, startMonth, startDay, 0, 0 )
            // The window runs from 00:00 today to 23:59 on the same day timeoutSeconds months
            // later, the same count of months that buildMonths shows. Calendar.add clamps to the
            // month's end, so a start on the 31st can end on the 28th, 29th or 30th.
            cal.add(Calendar.MONTH, calendarState.settings.timeoutSeconds)
            val endYear = cal.get(Calendar.YEAR); val endMonth = cal.get(Calendar.MONTH); val endDay = cal.get(Calendar.DAY_OF_MONTH)
            val endDate = CalendarDate( endYear, endMonth, endDay, 23, 59 )
            calendarState.events = EventsQuery().getEvents(requireContext(), calendarItems, startDate, endDate)
        }
    }
    /**
     * Rebuilds every row from the current month onward. Cell states are derived again from the
     * selection dates, the flags and the window.
     */
    private fun buildMonths() {
        monthRows.clear()
        var currentMonth = CalendarUtils.getMonth(calendarState.settings.locale)
        var currentYear = CalendarUtils.getYear(calendarState.settings.locale)
        rowIndex = 0
        // counts 1..n, which is 0 when timeoutSeconds is 0 or less, so no rows are built. Example:
        // starting at month 10 with a value of 3 builds months 10, 11 and then 0 of the next year.
        val monthsToShow = (1..calendarState.settings.timeoutSeconds).count()
        for (i in 0 until monthsToShow) {
            monthRows = addMonthRow( monthRows, currentMonth, currentYear, monthNames)
            currentMonth++
            if (currentMonth > 11) {
                currentYear++
                currentMonth = 0
            }
        }
    }
    override fun onEventsLoaded(events: ArrayList<DateRangeState>) {}

    /**
     * The condition reduces to today == false; selected does not change the outcome. Every
     * recorded span cell loses its range, selection and end marks. The tapped cell becomes the
     * only selected cell and the new start, and the end is emptied.
     */
    private fun updateSelectedDates( selected: Boolean, today: Boolean, itemClicked: DayCellState) {
        if (selected == true && today == false || selected == false && today == false) {
            for (range in calendarState.timers.spans) {
                monthRows[range.start].days[range.end].isInRange = false
                monthRows[range.start].days[range.end].isSelected = false
                monthRows[range.start].days[range.end].isSeparateDay = false
            }
            monthRows[itemClicked.rowIndex].days[itemClicked.columnIndex].isSelected = true
            calendarState.pendingData = itemClicked.date
            calendarState.resultData = CalendarDate()
            calendarState.timers.spans.clear()
            val range = Span()
            // A Span stores the month row in start and the column in end.
            range.start = itemClicked.rowIndex
            range.end = itemClicked.columnIndex
            calendarState.timers.spans.add(range)
        }
    }
    /**
     * spans[0] must be the start cell. The earlier spans are cleared and spans[0] is kept, so the
     * new spans are appended after it.
     */
    private fun selectRangeUpTo(today: Boolean, itemClicked: DayCellState) {
        // Only acts when today is true; onDaySelectionChanged passes end, which is true on that
        // path. spans must not be empty, because spans[0] is read first. The old range and end
        // marks are cleared, but the start cell keeps isSelected.
        if (today == true) {
            val startSpan = calendarState.timers.spans[0]
            for (range in calendarState.timers.spans) {
                monthRows[range.start].days[range.end].isInRange = false
                monthRows[range.start].days[range.end].isSeparateDay = false
            }
            calendarState.timers.spans.clear()
            calendarState.timers.spans.add(startSpan)
            calendarState.resultData = itemClicked.date
            val lastRow = itemClicked.rowIndex
            val firstRow = calendarState.timers.spans[0].start
            val firstColumn = calendarState.timers.spans[0].end
            // The first row is walked from the start column and each later row from column 0.
            // Every visited cell, including leading blanks and the start cell itself, gets
            // isInRange and a span. The tapped cell gets isSeparateDay instead and stops the walk.
            // Example: start at row 0 column 10, tap at row 1 column 5: row 0 columns 10 to the
            // end and row 1 columns 0–4 are in range, and column 5 is the end.
            for (row in firstRow..lastRow) {
                val totalColumns = monthRows[row].days.size
                var activeColumn = 0
                var lastColumn = 0
                if (row == firstRow) {
                    activeColumn = firstColumn
                    lastColumn = if (firstRow == lastRow) itemClicked.columnIndex else totalColumns - 1
                }
                else { lastColumn = itemClicked.columnIndex  }
                for (col in activeColumn until totalColumns) {
                    if (row == lastRow && col == lastColumn) {
                        monthRows[row].days[col].isSeparateDay = true
                        val range = Span()
                        range.end = col
                        range.start = row
                        calendarState.timers.spans.add(range)
                        break
                    } else {
                        monthRows[row].days[col].isInRange = true
                        val range = Span()
                        range.end = col
                        range.start = row
                        calendarState.timers.spans.add(range)
                    }
                }
            }
            }
    }
    /**
     * Lets the callback side refresh the list after changing shared state. It does nothing before
     * the adapter exists or when validation failed.
     */
    fun notifyAdapterChanged() {
        adapter?.notifyDataSetChanged()
    }
    /**
     * Forwards only the week number of the tapped date; the selection is left unchanged.
     */
    override fun onDayClick(item: DayCellState) { listener?.showWeekNumber(item.date.getWeekNumber(calendarState.settings.locale)) }
    /**
     * With start and end both true, the tapped date is compared with the current start. GREAT
     * extends the range up to the tapped cell. MINOR makes the tapped cell the new start. EQUALS
     * and FAIL change nothing here. Otherwise updateSelectedDates runs and acts only while
     * isVisible is false.
     */
    override fun onDaySelectionChanged(item: DayCellState, start: Boolean, end: Boolean) {
        val status = item.date.compareResult(calendarState.pendingData)
        if (start && end) {
            when (status) {
                DateComparison.ComparisonResult.EQUALS, DateComparison.ComparisonResult.FAIL -> { }
                DateComparison.ComparisonResult.GREAT -> { selectRangeUpTo(end, item) }
                DateComparison.ComparisonResult.MINOR -> {  calendarState.pendingData = item.date; calendarState.resultData = CalendarDate(); calendarState.isEnabled = true; calendarState.isVisible = false; updateSelectedDates(true, false, item) }
            }
        } else { updateSelectedDates(calendarState.isEnabled, calendarState.isVisible, item) }
        // applyRangeSelection may rebuild the rows. It runs before the end date is set below, so
        // any rebuild uses the previous resultData.
        if (calendarState.settings.loggingEnabled) { applyRangeSelection(start, end) }
        if (end) { calendarState.resultData = item.date}

        // In range mode (notifyOnChange off), the start and/or end date is reported, according to
        // the flags, and nothing is reported when both flags are false. Otherwise only the start
        // date is reported.
        if (!calendarState.settings.notifyOnChange) {
            if (start || end) {
                val dates = ArrayList<CalendarDate>()
                if (start) { dates.add(calendarState.pendingData) }
                if (end) { dates.add(calendarState.resultData) }
                listener?.onDaysChanged(dates, calendarState.settings.notifyOnChange)
            }
        } else {  val dates = ArrayList<CalendarDate>();  dates.add(calendarState.pendingData); listener?.onDaysChanged(dates, calendarState.settings.notifyOnChange)  }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Blank cells are disabled and EMPTY. The position is stamped from the shared counters, which
     * are read before they advance.
     */
    private fun setEmptyDay(cell: DayCellState) { cell.selectionMode = CalendarUtils.Companion.Toggle.DISABLE; cell.emptyMode = CalendarUtils.Companion.EmptyState.EMPTY; cell.columnIndex = cellIndex; cell.rowIndex = rowIndex  }
    /**
     * Disabled but NOT_EMPTY; used for days earlier in the month than today.
     */
    private fun setNotEmptyDay(cell: DayCellState) { cell.selectionMode = CalendarUtils.Companion.Toggle.DISABLE; cell.emptyMode = CalendarUtils.Companion.EmptyState.NOT_EMPTY;cell.columnIndex = cellIndex;cell.rowIndex = rowIndex }
    /**
     * If there are no flags, the cell is selectable. Inside the outputData..inputData window,
     * flags[dayOfWeek - 1] decides between enabled and disabled-EMPTY. Outside the window, the
     * cell is disabled but NOT_EMPTY.
     */
    private fun setDayStatus(cell: DayCellState ) {
        if (calendarState.flags.size > 0) { if (cell.date.isBetween(calendarState.outputData, calendarState.inputData)) { if (calendarState.flags[cell.date.dayOfWeek - 1]== true)
            {cell.selectionMode = CalendarUtils.Companion.Toggle.ENABLE;cell.emptyMode = CalendarUtils.Companion.EmptyState.NOT_EMPTY}
            else{cell.selectionMode = CalendarUtils.Companion.Toggle.DISABLE; cell.emptyMode = CalendarUtils.Companion.EmptyState.EMPTY } }
            else { cell.selectionMode = CalendarUtils.Companion.Toggle.DISABLE; cell.emptyMode = CalendarUtils.Companion.EmptyState.NOT_EMPTY } }
        else{cell.selectionMode = CalendarUtils.Companion.Toggle.ENABLE;cell.emptyMode = CalendarUtils.Companion.EmptyState.NOT_EMPTY}

        val currentDate = cell.date
        // In range mode, the start cell sets pendingEnable, and the end cell clears it. With an
        // empty resultData, the flag stays set, so every later cell built is marked isInRange.
        // When notifyOnChange is on, the flag is cleared on every cell, so no range is drawn.
        if (!calendarState.pendingData.isEmpty() && currentDate.isSameDay(calendarState.pendingData)) { cell.isSelected = true; if (!calendarState.settings.notifyOnChange) {pendingEnable = true } }
        if (!calendarState.settings.notifyOnChange) { if (!calendarState.resultData.isEmpty()) { if (currentDate.isSameDay(calendarState.resultData)) { cell.isSeparateDay = true; pendingEnable = false } }
        else { pendingEnable = false } }
        if (pendingEnable == true && cell.isSelected == false && cell.isSeparateDay == false) { cell.isInRange = true }
        // Each marked cell is recorded as a Span, which later lets updateSelectedDates and
        // selectRangeUpTo clear its marks.
        if (cell.isSeparateDay || cell.isSelected || cell.isInRange) { val range = Span(); range.end = cellIndex; range.start = rowIndex; calendarState.timers.spans.add(range) }
        cell.columnIndex = cellIndex;cell.rowIndex = rowIndex
    }

    /**
     * The non-empty initial start and end dates from the settings are reported before the layout
     * is inflated, so the callback hears them even if validation later fails.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val enabledCalendars = ArrayList<CalendarDate>()
        if (!calendarState.settings.cacheData.isEmpty()) { enabledCalendars.add(calendarState.settings.cacheData) }
        if (!calendarState.settings.tempData.isEmpty()) { enabledCalendars.add(calendarState.settings.tempData) }
        if (enabledCalendars.size > 0) { listener?.onDaysChanged(enabledCalendars, calendarState.settings.notifyOnChange) }
        val view = inflater.inflate(R.layout.calendar_fragment, container, false)
        return view
    }
    private fun setWeekdayHeaders() {
        val locale = calendarState.settings.locale
        // shortWeekdays is indexed from 1 (Sunday) to 7 (Saturday). Outside offlineMode, the
        // headers run Monday to Saturday and end with Sunday. In offlineMode, Sunday comes first.
        // This matches the column shift in buildDaysForMonth. Each label keeps its first two
        // characters.
        val weekdays = DateFormatSymbols(locale).shortWeekdays
        if (calendarState.settings.vibrate) { requireView().findViewById<TextView>(R.id.extra_header_label).visibility = View.VISIBLE }
        if (!calendarState.settings.offlineMode) {
            requireView().findViewById<TextView>(R.id.first_weekday_header).text = weekdays[2].capitalize(locale).substring(0, 2)
            requireView().findViewById<TextView>(R.id.second_weekday_header).text = weekdays[3].capitalize(locale).substring(0, 2)
            requireView().findViewById<TextView>(R.id.third_weekday_header).text = weekdays[4].capitalize(locale).substring(0, 2)
            requireView().findViewById<TextView>(R.id.fourth_weekday_header).text = weekdays[5].capitalize(locale).substring(0, 2)
            requireView().findViewById<TextView>(R.id.fifth_weekday_header).text = weekdays[6].capitalize(locale).substring(0, 2)
            requireView().findViewById<TextView>(R.id.sixth_weekday_header).text = weekdays[7].capitalize(locale).substring(0, 2)
            requireView().findViewById<TextView>(R.id.seventh_weekday_header).text = weekdays[1].capitalize(locale).substring(0, 2)
        } else {
            requireView().findViewById<TextView>(R.id.first_weekday_header).text = weekdays[1].capitalize(locale).substring(0, 2)
            requireView().findViewById<TextView>(R.id.second_weekday_header).text = weekdays[2].capitalize(locale).substring(0, 2)
            requireView().findViewById<TextView>(R.id.third_weekday_header).text = weekdays[3].capitalize(locale).substring(0, 2)
            requireView().findViewById<TextView>(R.id.fourth_weekday_header).text = weekdays[4].capitalize(locale).substring(0, 2)
            requireView().findViewById<TextView>(R.id.fifth_weekday_header).text = weekdays[5].capitalize(locale).substring(0, 2)
            requireView().findViewById<TextView>(R.id.sixth_weekday_header).text = weekdays[6].capitalize(locale).substring(0, 2)
            requireView().findViewById<TextView>(R.id.seventh_weekday_header).text = weekdays[7].capitalize(locale).substring(0, 2)
        }
        if (!calendarState.settings.soundEnabled) { requireView().findViewById<LinearLayout>(R.id.weekday_header_row).setBackgroundColor(calendarState.settings.style.backgroundColor) }
        else { requireView().findViewById<ConstraintLayout>(R.id.calendar_root).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.calendar_background))
            requireView().findViewById<LinearLayout>(R.id.weekday_header_row).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.calendar_background)) }
        // The adapter also receives this label, and it stays hidden when retryOnFailure is off.
        if (!calendarState.settings.retryOnFailure) { requireView().findViewById<TextView>(R.id.id_row_anno).visibility = View.GONE }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is handed to the callback first, so it can reach notifyAdapterChanged even
        // when validation fails.
        listener?.setCalendarView(this@CalendarFragment)
        if (!validateAndApplySelection()) { listener?.showError("Errore nelle date") }
        else {
            // Events must be loaded before buildMonths, because buildDaysForMonth attaches them to
            // the cells.
            if (calendarState.settings.verbose) {  loadCalendarEvents() }
            // Replaces calendarState, so the month names, headers and rows all read the settings
            // that applyConfig returns.
            calendarState = applyConfig(calendarState)
            monthNames = CalendarUtils.getMonthNames(calendarState.settings.locale)
            setWeekdayHeaders()
            buildMonths()
            val rows = monthRows
            adapter = CalendarAdapter(rows, calendarState, this@CalendarFragment, requireView().findViewById<TextView>(R.id.id_row_anno))
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.months_list)
            recyclerView.setHasFixedSize(true)
            // cacheEnabled selects a vertical list of months; otherwise the months scroll
            // horizontally.
            val orientation = if (calendarState.settings.cacheEnabled) { LinearLayoutManager.VERTICAL } else { LinearLayoutManager.HORIZONTAL }
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), orientation, false)
            recyclerView.adapter = adapter
        }
    }
    override fun onDestroyView() { super.onDestroyView();  }
    override fun onSaveInstanceState(outState: Bundle) { super.onSaveInstanceState(outState)  }

}
