/*
 * Shows one leg of a flight inside a booking screen. The flight arrives as a JSON argument and is
 * parsed into a VoloScalo in onCreateView. fillStopDates then gives every stop a date by walking
 * arrival times forward from the flight date, and bindStopViews fills the views for the leg at
 * voloNumeroTratta. The shared calendar and literals fields carry state between the date helpers,
 * so applyFlightDate has to run before any literals are read. reload rebinds the views for another
 * leg and relies on volo having been parsed already.
 */
package com.norbera.mobile.booking.component

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.booking.summary.BaseFragment
import app.booking.view.BookingView
import app.passenger.LocaleHelper
import com.dynatrace.android.callback.Callback
import com.google.gson.Gson
import com.midaNo.mobile.ITAApplication
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
import com.midaNo.mobile.model.ita.booking.cercavoli.Brand
import com.midaNo.mobile.model.ita.booking.cercavoli.VoloScalo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import airline.mobile.R

/**
 * The host activity is expected to implement BookingView; brand taps are forwarded to it.
 */
class SingleFlightComponent : BaseFragment() {

    private var voloJson: String? = null
    private var voloTypeLabel: String? = null
    /**
     * Index into volo.scali of the leg shown; it starts at 0 and is dereferenced with !! while
     * binding.
     */
    private var voloNumeroTratta: Int? = 0
    /**
     * Assigned only when the JSON argument is non-blank; bindStopViews or reload before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var volo: VoloScalo
    private var bookingNav: BookingView? = null
    private var rootView: View? = null
    private var scaliList: RecyclerView? = null
    /**
     * Scratch map that every fillDateLiterals call overwrites; callers read it immediately after
     * the call.
     */
    private val literals: HashMap<String, String?> = HashMap<String, String?>()
    /**
     * Mutated in place: applyFlightDate sets it, and each detected midnight crossing adds a day,
     * so the date accumulates along the stops.
     */
    private val calendar: Calendar = Calendar.getInstance(Locale.getDefault())


    enum class DateKey(val key: String) {
        WEEK_DAY_LITERAL("weekDayLiteral"),
        WEEK_DAY_NUMBER("weekDayNumber"),
        MONTH("monthNumber"),
        MONTH_LITERAL("monthDayLiteral"),
        DAY_OF_MONTH("dayOfMonth"),
        YEAR("year")
    }

    //#########################################################
    // UTILITIES METHODS
    //#########################################################
    private fun toMinutes(time: String): Int {
        // Expects "HH:mm": "01:20" gives 1*60 + 20 = 80. A value without a colon or with
        // non-digits throws.
        val hm = time.split(":")
        return hm[0].toInt() * 60 + hm[1].toInt()
    }

    /**
     * Gives each stop a calendar date starting from the flight date. When the next stop's arrival
     * time is earlier than the current one, midnight is assumed crossed and the date moves forward
     * one day. Arrivals at 23:10 then 01:20 put the second stop one day later. A wait longer than
     * 24h is not detected. A single stop gets the flight date.
     */
    private fun fillStopDates() {

        applyFlightDate()

        for (i in volo.scali.indices) {
            val voloCorrente = volo.scali[i].arrivo.oraArrivo
            val j = i + 1

            // The first stop takes the flight date unchanged.
            if (i == 0) {
                fillDateLiterals(calendar)
                volo.scali[i].monthLiteral = literals[DateKey.MONTH_LITERAL.key]
                volo.scali[i].weekDayLiteral = literals[DateKey.WEEK_DAY_LITERAL.key]
                volo.scali[i].dayOfMonth = literals[DateKey.DAY_OF_MONTH.key]
            }

            // Each pass also dates the following stop, so stop j is set while i = j - 1.
            if (j <= volo.scali.lastIndex) {

                val voloSuccessivo = volo.scali[j].arrivo.oraArrivo
                val partenza = toMinutes(voloCorrente)
                val arrivo = toMinutes(voloSuccessivo)

                // Arrivals of 08:00 (480) then 14:30 (870) keep the same day, because only a
                // smaller minute count advances the calendar.
                if (arrivo < partenza) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                }

                fillDateLiterals(calendar)
                volo.scali[j].monthLiteral = literals[DateKey.MONTH_LITERAL.key]
                volo.scali[j].weekDayLiteral = literals[DateKey.WEEK_DAY_LITERAL.key]
                volo.scali[j].dayOfMonth = literals[DateKey.DAY_OF_MONTH.key]
            }
        }

    }

    /**
     * Calendar.MONTH is zero-based, so March is stored as "2". The month and weekday names are
     * written only while the fragment has a context; otherwise the values from the previous call
     * stay in the map.
     */
    private fun fillDateLiterals(dateInput: Calendar) {

        literals[DateKey.DAY_OF_MONTH.key] = dateInput.get(Calendar.DAY_OF_MONTH).toString()
        literals[DateKey.MONTH.key] = dateInput.get(Calendar.MONTH).toString()
        literals[DateKey.YEAR.key] = dateInput.get(Calendar.YEAR).toString()

        context?.let { ctx ->
            // MONTH LITERAL
            literals[DateKey.MONTH_LITERAL.key] =
                SimpleDateFormat(
                    "MMMM",
                    Locale.getDefault()
                ).format(dateInput.getTime()).capitalize()

            // WEEK DAY LITERAL
            literals[DateKey.WEEK_DAY_LITERAL.key] =
                SimpleDateFormat(
                    "EEEE",
                    LocaleHelper.getLocale(ctx)
                ).format(dateInput.getTime())
        }
    }

    //#########################################################
    // OS EVENTS HANDLER
    //#########################################################
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity is not a BookingView, the exception is logged and bookingNav stays
            // null, so brand taps then do nothing.
            this.bookingNav = activity as BookingView
        } catch (e: ClassCastException) {
            ITAApplication.logException(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing leg index reads as 0 from getInt, which selects the first stop.
        arguments?.let {
            voloJson = it.getString("argVoloJson")
            voloTypeLabel = it.getString(ARG_VOLO_TYPE_LABEL)
            voloNumeroTratta = it.getInt(ARG_VOLO_NUMERO_TRATTA)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        rootView =
            inflater.inflate(R.layout.fragment_view_single_flight_component, container, false)

        // Blank or missing JSON leaves the inflated layout unbound.
        if (!voloJson.isNullOrBlank()) {
            volo = Gson().fromJson(voloJson, VoloScalo::class.java)
            fillStopDates()
            bindStopViews()
        }

        return rootView
    }

    private fun applyFlightDate() {
        // dataVolo must contain a space followed by a day/month/year token. The month is reduced
        // by one to match Calendar's zero-based months, so "03" becomes 2.
        val dateSplit = volo.dataVolo.split(" ")
        val itemDate = dateSplit[1].split("/")
        calendar.set(itemDate[2].toInt(), itemDate[1].toInt() - 1, itemDate[0].toInt())
    }

    private fun onBrandContainerClick(view: View) {
        selectBrand()
    }

    private fun selectBrand() {
        // seleziono brand del volo
        if (volo.numeroBrandScelto != -1) {
            // numeroBrandScelto is used directly as an index into the fare list; -1 means no brand
            // is chosen.
            val listaTariffe = volo.tariffe as ArrayList<Brand>?
            if (listaTariffe != null) {
                bookingNav?.showFlightBrand(true, volo, listaTariffe[volo.numeroBrandScelto])
            }
        }
    }

    private fun bindStopViews() {
        val labelTypeTxt = rootView?.findViewById<TextView>(R.id.id_comp_ar_label)
        val departureIataTxt = rootView?.findViewById<TextView>(R.id.departure_iata)
        val arrivalIataTxt = rootView?.findViewById<TextView>(R.id.arrival_iata)
        val departureCityTxt = rootView?.findViewById<TextView>(R.id.departure_city)
        val flightNumberTxt = rootView?.findViewById<TextView>(R.id.flight_number)
        val arrivalCityTxt = rootView?.findViewById<TextView>(R.id.arrival_city)
        val departureTimeTxt = rootView?.findViewById<TextView>(R.id.departure_time)
        val weekDayLiteralTxt = rootView?.findViewById<TextView>(R.id.week_day_literal)
        val weekDayNumberTxt = rootView?.findViewById<TextView>(R.id.week_day_number)
        val monthLiteralTxt = rootView?.findViewById<TextView>(R.id.month)
        val arrivalTimeTxt = rootView?.findViewById<TextView>(R.id.arrival_time)
        val travelDayTxt = rootView?.findViewById<TextView>(R.id.travel_day)
        val brandCodeTxt = rootView?.findViewById<TextView>(R.id.id_comp_brand)

        // The cast throws if the icon view is missing from the layout.
        val travelImg = rootView?.findViewById<ImageView>(R.id.ic_blocco_solo_aereo_img_volo_row) as ImageView
        val soloAereoBloc = rootView?.findViewById<ConstraintLayout>(R.id.id_blocco_solo_aereo)


        labelTypeTxt?.setText(voloTypeLabel)
        soloAereoBloc?.visibility = View.VISIBLE


        // isBus is cast to String and compared case-insensitively with "true". A bus leg gets the
        // bus icon; otherwise CarrelloBooking.numeroVolo picks the outbound or the return icon.
        if ((volo.scali[voloNumeroTratta!!].isBus as String).lowercase() == "true") {
            travelImg.setImageResource(R.drawable.ic_bus_blu_ita)
        } else {

            // At first time, uses the outbound flight drawable. After that we set the return flight drawable
            if (CarrelloBooking.numeroVolo == 0) {
                travelImg.setImageResource(R.drawable.ic_24_utility_andata_midnight)
            } else {
                travelImg.setImageResource(R.drawable.ic_24_utility_ritorno_midnight)
            }

        }

        // TARIFFA SCELTA TEXT VALUE
        brandCodeTxt?.apply {
            // Like selectBrand, a numeroBrandScelto of -1 (no brand chosen) is skipped.
            if (volo.numeroBrandScelto != -1) {
                text = volo.tariffe[volo.numeroBrandScelto].name.uppercase(Locale.getDefault())
            }
        }

        // BRAND CONTAINER EVENT CLICK HANDLER
        rootView?.findViewById<ConstraintLayout>(R.id.id_compbrand_container)
            ?.setOnClickListener { view: View -> handleBrandClick(this, view) }

        labelTypeTxt?.setText(voloTypeLabel)
        // The same leg index that chose the icon selects the stop whose fields are shown.
        val scalo =
            volo.scali[voloNumeroTratta!!]
        if (scaliList == null) {
            scaliList = rootView?.findViewById<RecyclerView>(R.id.id_lista_scali)
        }
        departureIataTxt?.setText(scalo.partenza.codeIATA)
        arrivalIataTxt?.setText(scalo.arrivo.codeIATA)
        departureCityTxt?.setText(scalo.partenza.citta)
        arrivalCityTxt?.setText(scalo.arrivo.citta)
        departureTimeTxt?.setText(scalo.partenza.oraPartenza)
        arrivalTimeTxt?.setText(scalo.arrivo.oraArrivo)
        weekDayLiteralTxt?.setText(scalo.weekDayLiteral)
        weekDayNumberTxt?.setText(scalo.dayOfMonth)
        monthLiteralTxt?.setText(scalo.monthLiteral)

        // Travel day is shown only when the day differs from the previous leg
        travelDayTxt?.setText("")

        // The index check short-circuits, so leg 0 never reads scali[-1]. Only dayOfMonth strings
        // are compared, and month and year are not.
        if (voloNumeroTratta!! > 0 && volo.scali[voloNumeroTratta!!-1].dayOfMonth != scalo.dayOfMonth) {
            travelDayTxt?.let {
                travelDayTxt.setText(volo.travelday)
            }
        }
        // set volo numero logico volo
        if (flightNumberTxt != null && volo.numeroBrandScelto != -1) {
            // The chosen brand's dettagliovoli needs an entry at the leg index; the prefix is
            // joined to that entry's flightNumber.
            val brandScelto =
                "AZ" + volo.tariffe[volo.numeroBrandScelto].brandDetail.dettagliovoli[voloNumeroTratta!!].flightNumber
            flightNumberTxt.setText(brandScelto)
        }
    }


    fun reload() {
        // The leg index is taken from CarrelloBooking rather than from the fragment arguments,
        // then all views are rebound.
        voloNumeroTratta = CarrelloBooking.numeroScalo
        bindStopViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val ARG_VOLO_TYPE_LABEL = "argVoloTypeLabel"

        private const val ARG_VOLO_NUMERO_TRATTA = "argVoloNumeroTratta"

        private fun handleBrandClick(fragment: SingleFlightComponent, view: View) {
            // ENTER and EXIT bracket the click, and the finally block makes sure EXIT runs even if
            // the brand handling throws.
            Callback.onClick_ENTER(view)
            try {
                fragment.onBrandContainerClick(view)
            } finally {
                com.dynatrace.android.callback.Callback.onClick_EXIT()
            }
        }
    }
}
