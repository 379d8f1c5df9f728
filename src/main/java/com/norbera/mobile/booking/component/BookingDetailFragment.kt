/*
 * Shows one flight leg, passed as JSON in the arguments, either as a compact row (viewType 0) or
 * as a detailed view with fare brand, bus or flight blocks and an expandable list of stops.
 * onCreate reads the arguments. onCreateView inflates the layout that matches viewType, decodes
 * the leg with Gson, stamps a date on each stop and then binds the chosen layout. Dates pass
 * through the shared dateLabels map: fillDateLabels writes it from a Calendar, and each caller
 * reads it right after, so the latest write wins. Brand taps reach the host activity through the
 * BookingView captured in onAttach.
 */
package com.norbera.mobile.booking.component

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsEvent
import app.analytics.BookingAnalytics
import app.booking.adapter.FlightSegmentAdapter
import app.booking.summary.BaseFragment
import app.passenger.AppUtils
import app.passenger.LocaleHelper
import com.google.gson.Gson
import com.midaNo.mobile.ITAApplication
import app.booking.view.BookingView
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloVolo
import com.midaNo.mobile.model.ita.booking.cercavoli.Brand
import com.midaNo.mobile.model.ita.booking.cercavoli.VoloScalo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern
import airline.mobile.R

class BookingDetailFragment : BaseFragment() {

    /**
     *
     * segmentsList ( recyclerview ) con i segmenti di volo ( scali )
     * segmentsExpanded flag per collassare / espandere segmentsList
     * (quando cliccato il layout dei segmenti di volo )
     *segmentAdapter l'adapter della segmentsList recyclerview
     *
     * brandContainer e' il layout per i brand
     */


    private var segmentsList: RecyclerView?      = null
    /**
     * Starts false, so the first tap on the stops row expands the list. toggleSegments flips it
     * after every tap.
     */
    private var segmentsExpanded: Boolean  = false
    /**
     * Looked up in onCreateView before binding, because bindBrandView and toggleSegments hide or
     * show it. When the inflated layout lacks the id it stays null and the ?. calls skip it.
     */
    private var brandContainer: ConstraintLayout? = null
    /**
     * Recreated on every bindBrandView call for a leg with stops. It receives the same VoloScalo
     * whose stops applyStopDates has already labelled.
     */
    private var segmentAdapter: FlightSegmentAdapter?  = null

    /**
     * The key strings index dateLabels. fillDateLabels never writes WEEK_DAY_NUMBER, so reading it
     * gives null; the day-number views read DAY_OF_MONTH instead.
     */
    enum class DateKey(val key: String) {

        WEEK_DAY_LITERAL("weekDayLiteral"),
        WEEK_DAY_NUMBER("weekDayNumber"),
        MONTH("monthNumber"),
        MONTH_LITERAL("monthDayLiteral"),
        DAY_OF_MONTH("dayOfMonth"),
        YEAR("year")
    }

    /**
     * Raw JSON of one VoloScalo. It is decoded again on each onCreateView, so each view recreation
     * works on a fresh object.
     */
    private var voloJson: String? = null

    /**
     * viewType tipologia di viewer se 0 e' la lista verticale dei segmenti di volo
     * altrimenti e' la vista con il brand
     */

    private var viewType: Int = 1

    /**
     * Only bindBrandView shows it, as is, in id_comp_ar_label.
     */
    private var voloTypeLabel: String? = null
    /**
     * Read with getBoolean, so a missing argument yields false. True hides the brand container
     * both at bind time and when the stops list is collapsed.
     */
    private var hideBrand:        Boolean? = false
    /**
     * Compared with the names of tipoVoloCode A and T to pick the outbound icon. Any other value,
     * null included, gets the return icon.
     */
    private var typeFlight:       String?  = null
    /**
     * Set in onAttach by casting the activity.
     */
    private var bookingView:      BookingView? = null
    /**
     * Only an exact true makes the separator visible in onCreateView.
     */
    private var showSeparator:    Boolean? = false
    /**
     * Inflated in onCreateView. Every findViewById in the bind methods goes through it, so those
     * methods work only after inflation.
     */
    private var rootView:         View?    = null

    /**
     * Scratch map shared by all the date steps. fillDateLabels overwrites its entries and the
     * callers copy them out at once, so its content reflects only the latest write.
     */
    private val dateLabels = hashMapOf<String, String>()

    /**
     * Reset to the leg date by initCalendarFromBooking on each applyStopDates call, then moved
     * forward one day at each overnight change. set changes only year, month and day and keeps the
     * time-of-day fields.
     */
    private var calendar: Calendar? = Calendar.getInstance(Locale.getDefault())

    /**
     * Expects "HH:mm". For example, "09:30" gives 9*60+30 = 570. Text without a colon, or with
     * non-digit parts, throws.
     */
    private fun parseTimeToMinutes(time: String) : Int{
        val list = time.split(":")
        return  list[0].toInt() * 60 + list[1].toInt()
    }


    /**
     * Calcoliamo le date degli scali di un volo.
     * Creiamo il calendario con la data della tratta ( in CarrelloBooking ) e per ogni scalo
     * confrontiamo l'ora di arrivo con l'ora di arrivo dello scalo successivo:
     * se quest'ultima e' minore abbiamo cambiato giorno e aggiungiamo un giorno al calendario.
     * Ad ogni scalo chiamiamo fillDateLabels e copiamo le etichette della data nell'oggetto scalo.
     */
    private fun  applyStopDates(scalo: VoloScalo){

        // Runs first so that each call starts again from the leg date instead of a date an earlier
        // call already advanced.
        initCalendarFromBooking()

        // Guards the nullable field. When it is null, no stop gets a date.
        if ( calendar  == null ) return

        // The first stop, also when it is the only one, gets the leg date. Each later stop gets
        // the calendar date after any rollover.
        for( index in 0..scalo.scali.lastIndex ){

            // The rollover test compares arrival times only. Example: a stop arriving at 23:10
            // followed by one arriving at 01:05 gives 1390 > 65, so the next stop is dated one day
            // later. At most one day is added between two consecutive stops.
            val voloCorrente       = scalo.scali[index].arrivo.oraArrivo

            if (index == 0) {
                calendar?.let { fillDateLabels(it) }
                scalo.scali[index].monthLiteral =  dateLabels[DateKey.MONTH_LITERAL.key]
                scalo.scali[index].weekDayLiteral =  dateLabels[DateKey.WEEK_DAY_LITERAL.key]
                scalo.scali[index].dayOfMonth =  dateLabels[DateKey.DAY_OF_MONTH.key]
            }

            // Skipped for the last stop, which was already labelled as the "next" stop in the
            // previous iteration.
            if ( index + 1 <= scalo.scali.lastIndex  ) {
                val voloSuccessivo     = scalo.scali[index+1].arrivo.oraArrivo

                val voloCorrenteStamp   = parseTimeToMinutes(voloCorrente)
                val voloSuccessivoStamp = parseTimeToMinutes(voloSuccessivo)


                // Equal times do not count as a day change.
                if ( voloCorrenteStamp > voloSuccessivoStamp ){
                    calendar?.add(Calendar.DAY_OF_MONTH,1)
                }

                calendar?.let { fillDateLabels(it) }
                scalo.scali[index + 1].monthLiteral =  dateLabels[DateKey.MONTH_LITERAL.key]
                scalo.scali[index + 1].weekDayLiteral =  dateLabels[DateKey.WEEK_DAY_LITERAL.key]
                scalo.scali[index + 1].dayOfMonth =  dateLabels[DateKey.DAY_OF_MONTH.key]

            }

        }


    }

    /**
     * Calcoliamo le etichette della data dalla data del volo ( dataVolo nel formato "lun 10/12/2023" ).
     * Se la data manca, e' vuota o malformata tracciamo un evento.
     */
    private fun applyFlightDate(scalo: VoloScalo){

       // Each of the three failure cases sends a different analytics event and leaves dateLabels
       // unchanged. The header then shows the labels the last stop received in applyStopDates.
       scalo.dataVolo?.let {dateFlight ->

           if ( dateFlight.isBlank() ){
               BookingAnalytics.getInstance().trackEvent(context,AnalyticsEvent.ACTION_BOOKING_INFO_DATA_FLIGHT_BLANK.value)
           } else if (!isValidDateFormat(dateFlight) ){
               BookingAnalytics.getInstance().trackEvent(context,AnalyticsEvent.ACTION_BOOKING_INFO_DATA_FLIGHT_MALFORMED.value)
           } else {

               // Splitting on the single blank gives the day name and the date. Splitting the date
               // on '/' gives day, month and year.
               val formatDate: List<String> = dateFlight.split(" ")
               val date: List<String> = formatDate[1].split("/")
               val calendar: Calendar = Calendar.getInstance()
               // Month minus one because Calendar months count from 0. This uses a local Calendar,
               // so the field that applyStopDates advances is left untouched.
               calendar.set(date[2].trim().toInt(),date[1].trim().toInt()-1 ,date[0].trim().toInt())

               fillDateLabels(calendar)
           }

       } ?: run {
           BookingAnalytics.getInstance().trackEvent(context,AnalyticsEvent.ACTION_BOOKING_INFO_DATA_FLIGHT_NULL.value)
       }

    }

    /*
    Fill the date labels with the values of the calendar
     */
    private fun fillDateLabels(calendar: Calendar) {

        // Stores the numbers as plain strings without zero padding, so day 5 becomes "5". MONTH
        // stays zero based, as Calendar returns it.
        dateLabels.put(DateKey.DAY_OF_MONTH.key, calendar.get(Calendar.DAY_OF_MONTH).toString())
        dateLabels.put(
            DateKey.MONTH.key,
            calendar.get(Calendar.MONTH).toString()
        )
        dateLabels.put(DateKey.YEAR.key, calendar.get(Calendar.YEAR).toString())


        // Without an attached context, the month name and weekday entries keep their previous
        // values while the numeric entries are updated.
        context?.let { context ->
            val monthFormat = SimpleDateFormat("MMMM", LocaleHelper.getLocale(context))
            // The month name uses the app locale from LocaleHelper with its first letter
            // upper-cased. The weekday name below keeps the case SimpleDateFormat gives it.
            dateLabels.put(DateKey.MONTH_LITERAL.key, monthFormat.format(calendar.time).capitalize())

            val weekDayLiteral = SimpleDateFormat("EEEE", LocaleHelper.getLocale(context))
            dateLabels.put(DateKey.WEEK_DAY_LITERAL.key, weekDayLiteral.format(calendar.time))
        }
    }

    /*
DAY NAME (3 LETTERS) DAY NUMBER / MONTH / YEAR
www dd/MM/yyyy
 */
    private fun isValidDateFormat(strdate: String): Boolean {
        // matches() needs the whole string to fit: exactly three ASCII letters, one blank or tab,
        // then a two-digit day, a two-digit month and a four-digit year separated by slashes. A
        // single-digit day or an accented day abbreviation fails and is tracked as malformed.
        val pattern = "^(?:[a-zA-Z]{3})\\p{Blank}[0-9]{2}[\\/]{1}[0-9]{2}[\\/]{1}[0-9]{4}"
        val datePattern = Pattern.compile(pattern)
        return  datePattern.matcher(strdate).matches()
    }


/*
    DATE IN CARRELLO BOOKING FOR THE CURRENT LEG {WEEK_DAY_NAME} DD/MM/YYYY
 */
    private fun initCalendarFromBooking(){

        // Takes the date entry at the current leg index from CarrelloBooking. It must be a String
        // made of a word, a blank and dd/MM/yyyy, otherwise the cast, split or toInt throws. There
        // is no format check here, unlike in applyFlightDate.
        val strDate = CarrelloBooking.listaDateTratte[CarrelloBooking.numeroTratta] as String

        val formatDate: List<String> = strDate.split(" ")
        val date: List<String> = formatDate[1].split("/")

        calendar?.set(date[2].toInt(),date[1].toInt()-1 ,date[0].toInt())

    }

    /**
     *
     * se il fragment viene chiamato in brand view ha 4 layout container :
     *   R.id.id_blocco_solo_aereo
     *   R.id.id_blocco_bus_piu_aereo
     *   R.id.id_blocco_arero_piu_bus
     *   R.id.id_compbrand_container per il brand
     *   brandContainer e' il container del brand che possiamo chiudere in degli scenari
     */

    private fun bindBrandView( scalo: VoloScalo ){

        /* associamo la recycler view */
        if (segmentsList == null){
            // Looked up only while null. onDestroyView clears it, so a new view gets a fresh
            // lookup.
            segmentsList = rootView?.findViewById(R.id.id_lista_scali)
        }

        val compArLabel      = rootView?.findViewById<TextView>(R.id.id_comp_ar_label)
        val  depAirport      = rootView?.findViewById<TextView>(R.id.departure_iata)
        val arrivalAirport   = rootView?.findViewById<TextView>(R.id.arrival_iata)
        val departureCity    = rootView?.findViewById<TextView>(R.id.departure_city)
        val titoloVolo       = rootView?.findViewById<TextView>(R.id.flight_number)
        val arrivoCitta      = rootView?.findViewById<TextView>(R.id.arrival_city)
        val partenzaOra      = rootView?.findViewById<TextView>(R.id.departure_time)
        val weekDayLiteral   = rootView?.findViewById<TextView>(R.id.week_day_literal)
        val weekDayNumber    = rootView?.findViewById<TextView>(R.id.week_day_number)
        val month            = rootView?.findViewById<TextView>(R.id.month)
        val arrivalTime      = rootView?.findViewById<TextView>(R.id.arrival_time)
        val travelDay        = rootView?.findViewById<TextView>(R.id.travel_day)
        // These lookups throw when the inflated layout lacks the id, so bindBrandView needs the
        // brand layout, meaning a viewType other than 0.
        val tvFlightSegments = rootView?.findViewById<TextView>(R.id.flight_segments) ?: throw NullPointerException()
        val btnBrand         = rootView?.findViewById<TextView>(R.id.id_comp_brand) ?: throw NullPointerException()
        val brandIsoImg      = rootView?.findViewById<ImageView>(R.id.ic_img_volo_row) ?: throw NullPointerException()
        val ImgDashboard     = rootView?.findViewById<ImageView>(R.id.id_comp_info_brand) ?: throw NullPointerException()
        val solo_aereo       = rootView?.findViewById<ConstraintLayout>(R.id.id_blocco_solo_aereo) ?: throw NullPointerException()

        /*   Associo volo più bus    */

        val boloPiuBus2      = rootView?.findViewById<ConstraintLayout>(R.id.id_blocco_bus_piu_aereo) ?: throw NullPointerException()
        val boloPiuBus1      = rootView?.findViewById<ConstraintLayout>(R.id.id_blocco_arero_piu_bus )?: throw NullPointerException()

        compArLabel?.text = voloTypeLabel

        // Exactly one of the three blocks is made visible. The other two keep the visibility set
        // in the layout.
        when (AppUtils.getBusType(scalo)) {

            BusFlightMode.BUS_NONE -> {
                solo_aereo.visibility = View.VISIBLE
                val setViewImage = solo_aereo.findViewById<ImageView>(R.id.ic_blocco_solo_aereo_img_volo_row)

                if ( typeFlight == CarrelloVolo.tipoVoloCode.A.name || typeFlight == CarrelloVolo.tipoVoloCode.T.name){
                    setViewImage.setBackgroundResource(R.drawable.ic_24_utility_andata_midnight)
                } else {
                    setViewImage.setBackgroundResource(R.drawable.ic_24_utility_ritorno_midnight)
                }
            }
            BusFlightMode.BUS_PLUS_FLIGHT -> boloPiuBus2.visibility = View.VISIBLE
            else -> {
                /* AEREO PIU' BUS */
                boloPiuBus1.visibility = View.VISIBLE
            }
        }

        // Order matters: hideBrand wins over a chosen brand. A numeroBrandScelto below 0 means no
        // brand was chosen, and the container is hidden.
        if ( hideBrand == true ){
            brandContainer?.visibility = View.GONE
        } else if (  scalo?.let { it.numeroBrandScelto >= 0 } ?: false ){
            // Without fare rules, the info icon is hidden and no click listener is attached, so
            // tapping the container does nothing.
            when ( scalo.tariffe[scalo.numeroBrandScelto].brandDetail.regoletariffarie ){
               null -> {
                  ImgDashboard.visibility = View.GONE
               }
               else -> brandContainer?.setOnClickListener { onBrandSelected(scalo) }
            }
            // Needs numeroBrandScelto to be a valid index into tariffe.
            btnBrand.text =  scalo.tariffe[scalo.numeroBrandScelto].name.uppercase(Locale.getDefault())
        } else {
            brandContainer?.visibility = View.GONE
        }

        depAirport?.text        = scalo.partenza.codeIATA
        arrivalAirport?.text    = scalo.arrivo.codeIATA
        departureCity?.text     = scalo.partenza.citta
        arrivoCitta?.text       = scalo.arrivo.citta
        partenzaOra?.text       = scalo.partenza.oraPartenza
        arrivalTime?.text       = scalo.arrivo.oraArrivo
        travelDay?.text         = scalo.travelday

        // Overwrites the dateLabels that applyStopDates left behind. When dataVolo is valid, the
        // header therefore shows its date and not the last stop's date.
        applyFlightDate(scalo)

        weekDayLiteral?.text   = dateLabels[DateKey.WEEK_DAY_LITERAL.key]
        weekDayNumber?.text    = dateLabels[DateKey.DAY_OF_MONTH.key]
        month?.text            = dateLabels[DateKey.MONTH_LITERAL.key]

        if (  scalo?.let { it.numeroBrandScelto >= 0 } ?: false ) {
            // Uses the flight number of the first detail of the chosen fare, or of the first fare
            // when none is chosen, with the "AZ" prefix.
            titoloVolo?.text = "AZ" + scalo.tariffe[scalo.numeroBrandScelto].brandDetail.dettagliovoli[0].flightNumber
        } else {
            titoloVolo?.text = "AZ" + scalo.tariffe[0].brandDetail.dettagliovoli[0].flightNumber
        }

        if ( scalo.scali != null && scalo.scali.size > 0 ) {


            val stops : Int =  scalo.scali.size

            // The stop count is the number of scali minus one. Two scali use the singular string
            // with 1; three use the plural string with 2. Without a context the text is empty.
            tvFlightSegments.text = when (scalo.scali.size) {
                2 -> context?.getString(R.string.check_in_list_stop, stops - 1) ?: ""
                else -> context?.getString(R.string.check_in_list_stops, stops - 1) ?: ""
            }

            val aereoImage = rootView?.findViewById<ImageView>(R.id.aereo_icon)
            val brandImage = rootView?.findViewById<ImageView>(R.id.img_dropdown)
            val layoutScaliMultipli = rootView?.findViewById<LinearLayout>(R.id.layout_flight_segments)

            aereoImage?.setBackgroundResource(R.drawable.aereo_andata_blu)
            // When there are stops, the single flight number is hidden and the tappable stops row
            // is shown in its place.
            titoloVolo?.visibility = View.GONE

            layoutScaliMultipli?.visibility = View.VISIBLE

            layoutScaliMultipli?.setOnClickListener{
                toggleSegments(brandImage,  scalo)
            }

            // requireContext throws when the fragment is detached. Here it is attached, because
            // binding runs inside onCreateView.
            segmentAdapter = FlightSegmentAdapter( scalo, requireContext() )
            segmentsList?.adapter = segmentAdapter
            segmentsList?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        }
    }

    /**
     * Binds the compact row layout. Unlike bindBrandView, it lists every flight number of the
     * first fare and the total time, and its lookups let a missing view pass.
     */
    private fun bindSegmentsView(scalo: VoloScalo){


        if (segmentsList == null){
            segmentsList = rootView?.findViewById(R.id.id_lista_scali)
        }

        val flightNumtravelTime  = rootView?.findViewById<TextView>(R.id.id_lista_numero_voli)
        val flightSegments       = rootView?.findViewById<TextView>(R.id.flight_segments)
        val tempoTotaleViaggio   = rootView?.findViewById<TextView>(R.id.id_tempo_totale_viaggio)
        val departureTimeTextV   = rootView?.findViewById<TextView>(R.id.departure_time)
        val aereoicon            = rootView?.findViewById<ImageView>(R.id.id_aereo_icon)
        val arrivaltimetxt       = rootView?.findViewById<TextView>(R.id.arrival_time)
        val traveldaytxt         = rootView?.findViewById<TextView>(R.id.travel_day)
        val departureIataTv      = rootView?.findViewById<TextView>(R.id.departure_iata)
        val literaldaytxt        = rootView?.findViewById<TextView>(R.id.week_day_literal)
        val daynumbertxt         = rootView?.findViewById<TextView>(R.id.week_day_number)
        val month                = rootView?.findViewById<TextView>(R.id.month)
        val arrivalIataTv        = rootView?.findViewById<TextView>(R.id.arrival_iata)

        // A bus leg takes priority over the outbound or return icon choice.
        if ( AppUtils.hasBusLeg(scalo) ){
            aereoicon?.setBackgroundResource(R.drawable.volo_piu_bus)
        } else if ( typeFlight == CarrelloVolo.tipoVoloCode.A.name || typeFlight == CarrelloVolo.tipoVoloCode.T.name) {
            aereoicon?.setBackgroundResource(R.drawable.ic_24_utility_andata_midnight)
        } else {
            aereoicon?.setBackgroundResource(R.drawable.ic_24_utility_ritorno_midnight)
        }
        departureIataTv?.text    = scalo.partenza.codeIATA
       arrivalIataTv?.text       = scalo.arrivo.codeIATA
       departureTimeTextV?.text  = scalo.partenza.oraPartenza
       arrivaltimetxt?.text      = scalo.arrivo.oraArrivo
       traveldaytxt?.text        = scalo.travelday

        // orarioVoloTotale is in minutes and is split into hours and remainder, so 135 gives "2h
        // 15m".
        val hours:Int    = scalo.orarioVoloTotale/60
        val minutes:Int  = scalo.orarioVoloTotale%60

        tempoTotaleViaggio?.text = "${hours}h ${minutes}m"

        // Overwrites dateLabels with the dataVolo date, the same way bindBrandView does.
        applyFlightDate(scalo)

       literaldaytxt?.text       = dateLabels[DateKey.WEEK_DAY_LITERAL.key]
        daynumbertxt?.text        = dateLabels[DateKey.DAY_OF_MONTH.key]
        month?.text               = dateLabels[DateKey.MONTH_LITERAL.key]
        val stops : Int = (scalo.scali?.size ?: 0)

        // The if-expression yields the flight number label. The branch with stops also sets the
        // stop count text as a side effect.
        val flightNumer = if (scalo.scali != null && scalo.scali.size > 0) {

            flightSegments?.text = when (stops) {
                2 -> context?.getString(R.string.check_in_list_stop, stops - 1) ?: ""
                else -> context?.getString(R.string.check_in_list_stops, stops - 1) ?: ""
            }
            var ids = ""
            // Joins the details of the first fare: two details give "AZ" plus the first number,
            // then ", AZ" plus the second.
            scalo.tariffe[0].brandDetail.dettagliovoli.let { tariffe ->
                tariffe.forEachIndexed { index, dettagliovolo ->

                    ids += if (index > 0) ", AZ${dettagliovolo.flightNumber}"
                           else "AZ${dettagliovolo.flightNumber}"
                }
            }
            ids
        } else {
            "AZ${scalo.tariffe[0].brandDetail.dettagliovoli[0].flightNumber}"
        }

        flightNumtravelTime?.text = flightNumer

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement BookingView, the failure is only logged.
            // bookingView stays null and brand clicks do nothing.
            bookingView = activity as BookingView
        } catch (e: ClassCastException) {
            ITAApplication.logException(e)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, every field keeps its default, and viewType stays 1.
        arguments?.let {
            voloJson       = it.getString(Factory.ARG_VOLO_JSON)
            voloTypeLabel  = it.getString(Factory.ARG_VOLO_JSON_TYPELABEL)
            val separator  = it.getString(Factory.ARG_SEPARATOR)
            // getInt returns 0 for a missing key, which selects the segments layout even though
            // the field starts at 1.
            viewType       = it.getInt(Factory.ARG_VIEW_TYPE)
            typeFlight     = it.getString(Factory.ARG_TIPO_TRATTA)
            hideBrand      = it.getBoolean(Factory.ARG_HIDE_BRAND)
            separator?.let {
                try {
                    // Ignores case, so "true" and "True" both match. Any other text gives false.
                    showSeparator = separator.uppercase() == "TRUE"
                } catch (exc: Exception){
                    showSeparator = false
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {



        // 0 inflates the row layout and any other value the brand layout, matching the binding
        // chosen below.
        rootView = when(viewType){
            /**
             * viewType === 0 lista di segmenti
             */
            0 -> inflater.inflate(R.layout.fragment_view_flight_select_component, container, false)
            else ->inflater.inflate(R.layout.fragment_view_flight_component, container, false)
        }

        /*   Associo separator */
        val separator    = rootView?.findViewById<View>(R.id.id_separatore_component)
        // Must be found before binding, because bindBrandView and toggleSegments read this field.
        brandContainer   = rootView?.findViewById(R.id.id_compbrand_container)

        voloJson?.let {
            if ( it.isNotBlank() &&  it.length > 0 ){

                // A JSON syntax error from Gson propagates out of onCreateView.
                val volo: VoloScalo = Gson().fromJson(it, VoloScalo::class.java)

                // Runs before binding. It writes the stop date labels onto the same object the
                // segment adapter receives, and the header date then replaces its dateLabels
                // writes.
                applyStopDates(volo)

                when (viewType){
                    0 -> bindSegmentsView(volo)
                    else -> bindBrandView(volo)
                }

            }
        }

        // If the layout has no separator view, nothing happens here.
        separator?.let {
            it.visibility = when ( showSeparator ) {
                true -> View.VISIBLE
                else -> View.GONE
            }

        }
        return rootView
    }


    private fun onBrandSelected( scalo: VoloScalo ){

        scalo.let {
            // Only a chosen brand is forwarded. tariffe is cast to ArrayList, and a null
            // bookingView turns the call into a no-op.
            if (it.numeroBrandScelto != -1) {
                (it.tariffe as ArrayList<Brand>?)?.let { brand ->
                    bookingView?.showFlightBrand( true,scalo,brand[scalo.numeroBrandScelto] )
                }
            }
        }
    }


    /**
     * Alla chiamata l'immagine brandImage (la freccia) ruoterà di 180 gradi oppure tornerà a 0
     * e la lista sarà mostrata oppure chiusa passando la visibilita della lista a VISIBLE o GONE
     */
    private fun toggleSegments(brandImage: ImageView?, scalo: VoloScalo ) {
        segmentsList?.visibility = View.VISIBLE
        // Expanding hides the brand container so the list takes its place.
        if (!segmentsExpanded) {
            brandImage?.rotation = 180f;
            segmentsList?.visibility = View.VISIBLE
            brandContainer?.visibility = View.GONE
        } else {
            brandImage?.rotation = 0f;
            segmentsList?.visibility = View.GONE
           scalo.let {
               // Collapsing restores the brand container only when a brand is chosen and hideBrand
               // is not true. Otherwise the container keeps its current visibility.
               if (it.numeroBrandScelto >= 0) {
                   when (hideBrand) {
                       true -> brandContainer?.visibility = View.GONE
                       else -> brandContainer?.visibility = View.VISIBLE
                   }
               }
           }
        }
        segmentsExpanded = !segmentsExpanded;
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the bind methods look the list up again in the next inflated view instead of
        // keeping the old one.
        segmentsList = null
    }

    companion object Factory {

            private const val ARG_VOLO_JSON =  "argVoloJson"
            private const val ARG_VOLO_JSON_TYPELABEL = "argVoloTypeLabel"
            private const val ARG_SEPARATOR = "argSeparatror"
            private const val ARG_VIEW_TYPE = "argTypeView"
            private const val ARG_TIPO_TRATTA = "argTypeFlight"
            private const val ARG_HIDE_BRAND = "argHideBrand"


        /**
         * Each parameter maps to one argument key read in onCreate. A viewType of 0 selects the
         * compact row.
         */
        @JvmStatic
        fun newInstance(
            voloJson: String,
            voloTypeLabel: String,
            showSeparator: String,
            viewType: Int,
            typeFlight: String,
            hideBrand: Boolean
        ): BookingDetailFragment = BookingDetailFragment().apply {

        // The argument keys are private, so newInstance is the only way to fill them. showSeparator
        // travels as text such as "true" or "false".
        arguments = Bundle().apply {
                putString(ARG_VOLO_JSON, voloJson)
                putString(ARG_VOLO_JSON_TYPELABEL, voloTypeLabel)
                putString(ARG_SEPARATOR, showSeparator)
                putInt(ARG_VIEW_TYPE, viewType)
                putString(ARG_TIPO_TRATTA, typeFlight)
                putBoolean(ARG_HIDE_BRAND, hideBrand)
            }
        }
    }

}
