/*
 * Shows flight bookings as RecyclerView rows, each with the route, the date, the times, a check-in
 * button and a list of segments that can be expanded. onBindViewHolder drives each row:
 * RouteViewHolder.bindRoute fills the header views, BookingRules then sets the check-in button,
 * and SegmentBinder builds one child view per segment when route.flightExpanded is set. The
 * expanded flag lives on the model, so tapping the segments header flips it and rebinds the row.
 * expandedPositions is shared with NonDispFormatter; notifyExpandedChanged rebinds the positions
 * it holds, and setRoutes swaps the whole list.
 */
package app.myflights

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.passenger.LogoUrlBuilder
import app.passenger.NonDispFormatter
import com.midaNo.mobile.home.model.MyFlightModel
import com.midaNo.mobile.home.model.MyFlightSegmentModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import flightdate.FlightDateKeys
import booking.BookingRules
import airline.mobile.R

/**
 * Rows come from routes, which setRoutes replaces. The listener may be null, and then button taps
 * do nothing. The context inflates views and supplies strings.
 */
class FlightRouteAdapter(private var routes: List<MyFlightModel>, private var listener: RouteActionListener?, private var context: Context) : RecyclerView.Adapter<FlightRouteAdapter.RouteViewHolder>() {
    /**
     * Adapter positions handed to NonDispFormatter.buildNonDispText while check-in is not yet
     * open. A position is removed once its check-in opens, and notifyExpandedChanged rebinds every
     * position still in the set.
     */
    private val expandedPositions = mutableSetOf<Int>()

    /**
     * Looks up its views once per inflated row. The image, the loading bar and the option button
     * use as?, so the layout may lack them. Every other view is cast with a plain as, so the
     * layout must contain it.
     */
    inner class RouteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val routeImage = itemView.findViewById<View>(R.id.my_next_flight_image) as? ImageView
        private val loadingBar = itemView.findViewById<View>(R.id.my_flight_loading) as? ProgressBar
        private val pnrText = itemView.findViewById<View>(R.id.tvTitle) as TextView
        private val departureIata = itemView.findViewById<View>(R.id.departure_iata) as TextView
        private val departureCity = itemView.findViewById<View>(R.id.departure_city) as TextView
        private val arrivalIata = itemView.findViewById<View>(R.id.arrival_iata) as TextView
        private val arrivalCity = itemView.findViewById<View>(R.id.arrival_city) as TextView
        private val flightNumberText = itemView.findViewById<View>(R.id.flight_number) as TextView
        private val weekDayLiteral = itemView.findViewById<View>(R.id.week_day_literal) as TextView
        private val weekDayNumber = itemView.findViewById<View>(R.id.week_day_number) as TextView
        private val monthText = itemView.findViewById<View>(R.id.month) as TextView
        private val departureTime = itemView.findViewById<View>(R.id.departure_time) as TextView
        private val arrivalTime = itemView.findViewById<View>(R.id.arrival_time) as TextView
        private val travelDay = itemView.findViewById<View>(R.id.travel_day) as TextView
        private val checkinButton = itemView.findViewById<View>(R.id.button_checkin) as Button
        private val optionButton = itemView.findViewById<View>(R.id.my_next_flight_option_button) as? ImageButton
        private val edicolaContainer = itemView.findViewById<View>(R.id.edicola_digitale_container) as ConstraintLayout
        private val flightSegmentsLayout = itemView.findViewById<View>(R.id.layout_flight_segments) as LinearLayout
        private val flightSegmentsText = itemView.findViewById<View>(R.id.flight_segments) as TextView
        private val dropdownIcon = itemView.findViewById<View>(R.id.img_dropdown) as ImageView
        private val segmentsListLayout = itemView.findViewById<View>(R.id.layout_segments_list) as LinearLayout
        private val segmentsContainer = itemView.findViewById<View>(R.id.segments_container) as ConstraintLayout
        // Per-holder counter for nextPlaceholderResId. It starts at 1 and grows on every bind, so
        // a recycled holder shows a different placeholder each time.
        private var imageIndex: Int = 1

        // These getters let onBindViewHolder set visibility, rotation and click listeners that
        // depend on adapter state the holder does not see.
        fun getCheckinButton(): Button = checkinButton
        fun getEdicolaContainer(): ConstraintLayout = edicolaContainer
        fun getDropdownIcon(): ImageView = dropdownIcon
        fun getFlightSegmentsLayout(): LinearLayout = flightSegmentsLayout
        fun getSegmentsContainer(): ConstraintLayout = segmentsContainer
        fun getSegmentsListLayout(): LinearLayout = segmentsListLayout
        fun getOptionButton(): ImageButton? = optionButton

        // Shows the flight number only when there is exactly one segment. Any other count, null
        // included, shows the stop count instead.
        fun bindRoute(route: MyFlightModel, context: Context?) {
            loadingBar?.visibility = if (route.loading) View.VISIBLE else View.GONE

            val segmentsCount = route.segments?.size
            bindAirports(route)
            bindSchedule(route, context)
            if (segmentsCount == 1) {
                bindSingleFlightNumber(route.segments?.first()?.flightNumber)
            } else {
                bindStops(segmentsCount, context)
            }
        }

        private fun bindAirports(route: MyFlightModel?) {
            // The logo URI is built from the arrival code. A rotating placeholder shows until
            // Glide finishes, and the image then fades in.
            val imageUri = LogoUrlBuilder.buildLogoUri(route?.arrivalIataCode)
            val options = RequestOptions().centerCrop().placeholder(nextPlaceholderResId())

            // Glide.with(itemView) ties the load to this view, and into() replaces any load still
            // pending on a recycled row.
            Glide.with(itemView).load(imageUri).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(routeImage!!)

            // Codes and the booking reference fall back to "-". City names are set as given, so a
            // null city leaves the text empty.
            pnrText.text = route?.pnr ?: "-"
            departureIata.text = route?.originIataCode ?: "-"
            departureCity.text = route?.originCityName
            arrivalIata.text = route?.arrivalIataCode ?: "-"
            arrivalCity.text = route?.arrivalCityName
        }

        // Dates and times span the whole journey: departure comes from the first segment and
        // arrival from the last. Missing times are passed on as empty strings.
        private fun bindSchedule(route: MyFlightModel, context: Context?) {
            val firstSegment = route.segments?.first()
            val lastSegment = route.segments?.last()

            val departureTimeStr = firstSegment?.originTime ?: ""
            val arrivalTimeStr = lastSegment?.arrivalTime ?: ""

            val formattedDate = BookingRules.formatFlightDates(context, departureTimeStr, arrivalTimeStr)

            // When formatFlightDates returns null or lacks a key, the field shows "-" or "--:--".
            // Otherwise a day "05" shows as "5" and a time "14:30" shows as "14.30".
            weekDayLiteral.text = formattedDate?.get(FlightDateKeys.FlightDateField.WEEK_DAY_LITERAL.key)?.lowercase() ?: "-"
            weekDayNumber.text = formattedDate?.get(FlightDateKeys.FlightDateField.WEEK_DAY_NUMBER.key)?.trimStart('0') ?: "-"
            monthText.text = formattedDate?.get(FlightDateKeys.FlightDateField.MONTH.key)?.lowercase() ?: "-"
            departureTime.text = formattedDate?.get(FlightDateKeys.FlightDateField.DEPARTURE_TIME.key)?.replace(':', '.') ?: "--:--"
            arrivalTime.text = formattedDate?.get(FlightDateKeys.FlightDateField.ARRIVAL_TIME.key)?.replace(':', '.') ?: "--:--"

            // Compares the text before the first "T" of the first departure and the last arrival.
            // If they differ, including when only one of them is null, the travel-day label is
            // shown; otherwise the label is cleared.
            val firstDepartureDay = firstSegment?.originTime?.substringBefore("T")
            val lastArrivalDay = lastSegment?.arrivalTime?.substringBefore("T")
            travelDay.text = if (firstDepartureDay != lastArrivalDay) {
                context?.getString(R.string.profile_booking_list_travel_day)
            } else ""
        }

        // Cycles the five generic drawables by imageIndex % 5: 1 to 4 pick generica_01 to 04, 5
        // gives remainder 0 and picks generica_05, and 6 returns to generica_01.
        private fun nextPlaceholderResId(): Int {
            val resId = when (imageIndex % 5) {
                1 -> R.drawable.generica_01
                2 -> R.drawable.generica_02
                3 -> R.drawable.generica_03
                4 -> R.drawable.generica_04
                else -> R.drawable.generica_05
            }
            imageIndex++
            return resId
        }

        // Hides the single flight number and shows the tappable segments header in its place.
        private fun bindStops(segmentsCount: Int?, context: Context?) {
            flightSegmentsLayout.visibility = View.VISIBLE
            flightNumberText.visibility = View.GONE
            // Stops are segments minus one, or 1 when the count is null. Three segments give 2 and
            // the plural string, two segments give 1 and the singular. A null context leaves the
            // text empty.
            val stops = (segmentsCount?.minus(1)) ?: 1
            flightSegmentsText.text = if (stops > 1) {
                context?.getString(R.string.check_in_list_stops, stops)
            } else {
                context?.getString(R.string.check_in_list_stop, stops)
            } ?: ""
        }

        // Hides the segments header, so single-segment rows cannot be expanded by tapping it.
        private fun bindSingleFlightNumber(flightNumber: String?) {
            flightSegmentsLayout.visibility = View.GONE
            flightNumberText.visibility = View.VISIBLE
            flightNumberText.text = flightNumber ?: ""
        }
    }

    /**
     * Both callbacks receive the model of the tapped row.
     */
    interface RouteActionListener {
        fun onCheckinClick(route: MyFlightModel)
        fun onDetailsClick(route: MyFlightModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder {
        // The parent supplies layout params, and attachToRoot is false because RecyclerView adds
        // the view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.my_next_flight_fragment, parent, false)
        return RouteViewHolder(view)
    }

    /**
     * Binding order: header fields, then check-in state, then segment expansion, then click
     * listeners. Every branch sets visibility both ways, because holders are reused.
     */
    override fun onBindViewHolder(holder: RouteViewHolder, position: Int) {
        val route = routes[position]

        holder.bindRoute(route, context)
        // The edicola container is hidden in every row.
        holder.getEdicolaContainer().visibility = View.GONE

        // Gestione checkin button
        val departureTime = route.originTime
        // Check-in state comes from the route's originTime. When check-in is closed, the button is
        // both disabled and hidden.
        context?.let { ctx ->
            if (BookingRules.isCheckinClosed(departureTime)) {
                holder.getCheckinButton().isEnabled = false
                holder.getCheckinButton().visibility = View.GONE
            } else {
                holder.getCheckinButton().visibility = View.VISIBLE
                val isUsDestination =
                    route.arrivalCountryCode == "US" || route.originCountryCode == "US"
                val checkinOffset = when {
                    isUsDestination -> 1
                    else -> 2
                }
                val canCheckin = BookingRules.isCheckinOpen(
                    departureTime,
                    checkinOffset,
                    null
                )
                holder.getCheckinButton().isEnabled = canCheckin
                // While check-in is not open, the button text comes from NonDispFormatter, which
                // also receives this position and expandedPositions.
                if (!canCheckin) {
                    holder.getCheckinButton().text = NonDispFormatter.buildNonDispText(
                        context,
                        departureTime,
                        expandedPositions,
                        position,
                        isUsDestination
                    )
                } else {
                    // Once check-in opens, the position no longer needs rebinding from
                    // notifyExpandedChanged.
                    expandedPositions.remove(position)
                    holder.getCheckinButton().text =
                        ctx.getString(R.string.menu_checkin_button_text)
                }
            }
        }

        // Gestione espansione segmenti
        holder.getSegmentsListLayout().removeAllViews()
        // The segment views were cleared just above, so a recycled holder never shows another
        // route's segments. The dropdown icon turns 180 degrees while the list is open.
        if (route.flightExpanded) {
            holder.getSegmentsContainer().visibility = View.VISIBLE
            holder.getDropdownIcon().rotation = 180f

            // Popola i segmenti solo se non già popolati
            if (holder.getSegmentsListLayout().childCount == 0) {
                // Segment views are inflated without a parent and get their layout params from
                // addView.
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Carries the previous segment's arrival, so each later segment can show the stop
                // before it.
                var previousArrivalTime: String? = null

                // With three segments, the first binder gets null and shows no separator. The
                // second gets the first segment's arrival, and the third gets the second segment's
                // arrival.
                route.segments?.forEach { segment ->
                    val segmentView = inflater.inflate(R.layout.check_in_list_segment_item, null)
                    holder.getSegmentsListLayout().addView(segmentView)

                    val segmentBinder = SegmentBinder(segmentView, segment.flightNumber?:"")
                    segmentBinder.bind(segment, previousArrivalTime, context)
                    previousArrivalTime = segment.arrivalTime
                }
            }
        } else {
            holder.getSegmentsContainer().visibility = View.GONE
            holder.getDropdownIcon().rotation = 0f
        }

        // Setup click listener
        holder.getFlightSegmentsLayout().setOnClickListener {
            // Expansion lives on the model, so it survives recycling; rebinding the row runs the
            // block above.
            route.flightExpanded = !route.flightExpanded
            notifyItemChanged(position)
        }

        holder.getCheckinButton().setOnClickListener {
            // A disabled button delivers no clicks, so this runs only when the button was enabled
            // during the bind.
            listener?.onCheckinClick(route)
        }

        // The option button may be missing from the layout, and then no details callback is set.
        holder.getOptionButton()?.setOnClickListener {
            listener?.onDetailsClick(route)
        }
    }

    override fun getItemCount(): Int = routes.size

    /**
     * Fills one inflated segment view. Every lookup is a plain cast, so the view must hold all
     * these ids.
     */
    class SegmentBinder(view: View?, flight: String) {
        private val departureIata = view?.findViewById<TextView>(R.id.departure_iata) as TextView
        private val departureCity = view?.findViewById<TextView>(R.id.departure_city) as TextView
        private val arrivalIata = view?.findViewById<TextView>(R.id.arrival_iata) as TextView
        private val arrivalCity = view?.findViewById<TextView>(R.id.arrival_city) as TextView
        private val flightNumberText = view?.findViewById<TextView>(R.id.flight_number) as TextView
        private val weekDayLiteral = view?.findViewById<TextView>(R.id.week_day_literal) as TextView
        private val weekDayNumber = view?.findViewById<TextView>(R.id.week_day_number) as TextView
        private val monthText = view?.findViewById<TextView>(R.id.month) as TextView
        private val departureTime = view?.findViewById<TextView>(R.id.departure_time) as TextView
        private val arrivalTime = view?.findViewById<TextView>(R.id.arrival_time) as TextView
        private val travelDay = view?.findViewById<TextView>(R.id.travel_day) as TextView
        private val transitSeparatorLayout = view?.findViewById<ConstraintLayout>(
            R.id.transit_separator_layout) as ConstraintLayout
        private val transitText = view?.findViewById<TextView>(R.id.transit_text) as TextView

        /**
         * Pass previousArrivalTime as null for the first segment of a route. For later segments,
         * pass the previous segment's arrival so the stop between them is shown.
         */
        fun bind(
            segment: MyFlightSegmentModel?,
            previousArrivalTime: String?,
            context: Context?
        ) {
            bindAirports(segment)
            bindFlightNumber(segment?.flightNumber)
            bindSchedule(segment, context)
            if (previousArrivalTime == null) {
                transitSeparatorLayout.visibility = View.GONE
                transitText.visibility = View.GONE
            } else {
                transitSeparatorLayout.visibility = View.VISIBLE
                transitText.visibility = View.VISIBLE
                val currentDepartureTime = segment?.originTime ?: ""
                // The stop duration is computed from this segment's departure and the previous
                // segment's arrival, and is formatted into the check_in_list_sosta string.
                val stopDuration = BookingRules.formatStopDuration(currentDepartureTime, previousArrivalTime)
                transitText.text = context?.getString(R.string.check_in_list_sosta, stopDuration)
            }
        }

        private fun bindFlightNumber(flightNumber: String?) {
            // Always shown here, unlike the row header, which hides the flight number for
            // multi-segment routes.
            flightNumberText.visibility = View.VISIBLE
            flightNumberText.text = flightNumber ?: ""
        }

        private fun bindAirports(segment: MyFlightSegmentModel?) {
            // Every field, cities included, falls back to "-".
            departureIata.text = segment?.originIataCode ?: "-"
            departureCity.text = segment?.originCityName ?: "-"
            arrivalIata.text = segment?.arrivalIataCode ?: "-"
            arrivalCity.text = segment?.arrivalCityName ?: "-"
        }

        /**
         * Same formatting as the row header, but limited to this one segment's departure and
         * arrival.
         */
        private fun bindSchedule(segment: MyFlightSegmentModel?, context: Context?) {
            val departureTimeStr = segment?.originTime ?: ""
            val arrivalTimeStr = segment?.arrivalTime ?: ""

            val formattedDate = BookingRules.formatFlightDates(context, departureTimeStr, arrivalTimeStr)

            weekDayLiteral.text = formattedDate?.get(FlightDateKeys.FlightDateField.WEEK_DAY_LITERAL.key)?.lowercase() ?: "-"
            weekDayNumber.text = formattedDate?.get(FlightDateKeys.FlightDateField.WEEK_DAY_NUMBER.key)?.trimStart('0') ?: "-"
            monthText.text = formattedDate?.get(FlightDateKeys.FlightDateField.MONTH.key)?.lowercase() ?: "-"
            departureTime.text = formattedDate?.get(FlightDateKeys.FlightDateField.DEPARTURE_TIME.key)?.replace(':', '.') ?: "--:--"
            arrivalTime.text = formattedDate?.get(FlightDateKeys.FlightDateField.ARRIVAL_TIME.key)?.replace(':', '.') ?: "--:--"

            // The travel-day label is always cleared for segments.
            travelDay.text = ""
        }
    }

    fun setRoutes(flightsList: ArrayList<MyFlightModel>) {
        // The new list replaces the old one, and notifyDataSetChanged rebinds every row.
        routes = flightsList
        notifyDataSetChanged()
    }

    /**
     * Rebinds each position in expandedPositions, so the check-in text from NonDispFormatter is
     * rebuilt and positions whose check-in has opened are removed.
     */
    fun notifyExpandedChanged() {
        expandedPositions.forEach { position ->
            notifyItemChanged(position)
        }
    }
}
