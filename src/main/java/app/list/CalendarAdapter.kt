package app.list

import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.calendar.CalendarDate
import app.calendar.DayCellState
import app.calendar.MonthState
import app.calendar.RuleConfig
import app.calendar2.CalendarUtils.Companion.EmptyState
import app.calendar2.CalendarUtils.Companion.Toggle
import midaNo.mobile.R
import w4.CalendarEventListener

/**
 * The month list of the calendar grid: one row per MonthState, its title and its days seven to a
 * week. A click on a selectable day goes to the listener as a start pick (the grid's complete-range
 * flag cleared, so the pick replaces the selection), or in range mode as an end pick when it falls
 * after a start that has no end yet; a long click asks for the week number.
 */
class CalendarAdapter(
    private val months: ArrayList<MonthState>,
    private val state: RuleConfig,
    private val listener: CalendarEventListener,
    private val yearLabel: TextView
) : RecyclerView.Adapter<CalendarAdapter.MonthHolder>() {

    class MonthHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.month_title)
        val weeks: LinearLayout = view.findViewById(R.id.month_weeks)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder =
        MonthHolder(LayoutInflater.from(parent.context).inflate(R.layout.calendar_month_row, parent, false))

    override fun getItemCount(): Int = months.size

    override fun onBindViewHolder(holder: MonthHolder, position: Int) {
        val month = months[position]
        holder.title.text = month.title
        if (position == 0) yearLabel.text = month.title
        holder.weeks.removeAllViews()
        var week: LinearLayout? = null
        month.days.forEachIndexed { index, day ->
            if (index % 7 == 0) {
                week = LinearLayout(holder.itemView.context)
                holder.weeks.addView(week)
            }
            week!!.addView(dayView(holder.itemView, day), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    private fun dayView(parent: View, day: DayCellState): TextView {
        val context = parent.context
        val text = TextView(context)
        text.gravity = Gravity.CENTER
        text.setPadding(0, 24, 0, 24)
        if (day.emptyMode == EmptyState.EMPTY) return text
        text.text = day.date.day.toString()
        val selectable = day.selectionMode == Toggle.ENABLE
        text.setTextColor(ContextCompat.getColor(context, if (selectable) R.color.calendar_text else R.color.calendar_disabled))
        if (day.isToday) text.setTypeface(text.typeface, Typeface.BOLD)
        when {
            day.isSelected || day.isSeparateDay -> text.setBackgroundColor(ContextCompat.getColor(context, R.color.calendar_action))
            day.isInRange -> text.setBackgroundColor(ContextCompat.getColor(context, R.color.calendar_range))
        }
        if (day.events.isNotEmpty() || day.offers.isNotEmpty()) text.paintFlags = text.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
        if (selectable) {
            text.setOnClickListener {
                // In range mode a day after a start that has no end yet ends the range. Any other
                // day starts a new selection, so the start can move either way.
                val end = !state.settings.notifyOnChange && state.resultData.isEmpty() &&
                    day.date.compareResult(state.pendingData) == CalendarDate.DateComparison.ComparisonResult.GREAT
                if (!end) state.isVisible = false
                listener.onDaySelectionChanged(day, true, end)
            }
            text.setOnLongClickListener { listener.onDayClick(day); true }
        }
        return text
    }
}
