/*
 * Shows the legs of a single connecting flight in a RecyclerView, one row per entry of volo.scali.
 * Each row is bound by SegmentViewHolder.bind, which first fills the leg's own data: airport
 * codes, duration, an optional HTML link, a bus icon, the flight number and aircraft, and the
 * times. Flight number and aircraft come from the first tariff's brand details, indexed by the
 * same position as the leg. It then decides what sits above the row: from the second row on, a
 * transit message built from the previous and current legs, and on the first row a separator.
 * Every bind resets the optional views, because holders are recycled across rows.
 */
package app.booking.adapter

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.passenger.AppUtils
import app.passenger.LocaleHelper
import com.midaNo.mobile.model.ita.booking.cercavoli.Brand
import com.midaNo.mobile.model.ita.booking.cercavoli.Dettagliovolo
import com.midaNo.mobile.model.ita.booking.cercavoli.VoloScalo
import java.util.Locale
import midaNo.mobile.R

/**
 * Holds one flight for its whole lifetime, and the context used both for inflating rows and for
 * building transit text.
 */
class FlightSegmentAdapter(
    private val volo: VoloScalo,
    private val context: Context) : RecyclerView.Adapter<FlightSegmentAdapter.SegmentViewHolder>() {

    class SegmentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val departureIata: TextView = itemView.findViewById(R.id.departure_iata)
        private val arrivalIata: TextView = itemView.findViewById(R.id.arrival_iata)
        private val flightNumber: TextView = itemView.findViewById(R.id.flight_number)
        private val departureTime: TextView = itemView.findViewById(R.id.departure_time)
        private val arrivalTime: TextView = itemView.findViewById(R.id.arrival_time)
        private val travelDay: TextView = itemView.findViewById(R.id.travel_day)
        private val dottedLine: View = itemView.findViewById(R.id.dotted_line)
        private val dottedLine2: View = itemView.findViewById(R.id.dotted_line2)
        private val transitText: TextView = itemView.findViewById(R.id.text_transito)

        private val durationText: TextView = itemView.findViewById(R.id.id_tempo_percorrenza_tratta)
        private val aircraftText: TextView = itemView.findViewById(R.id.id_aereomobile)
        private val separator: View = itemView.findViewById(R.id.id_separatore)
        private val aircraftImage: ImageView =itemView.findViewById(R.id.id_image_aereo)
        /**
         * Keeps the drawable the layout started with, so a recycled holder that once showed the
         * bus image can be put back to the aircraft image for a non-bus leg.
         */
        private val defaultAircraftDrawable = aircraftImage.drawable
        private val learnMoreText: TextView = itemView.findViewById(R.id.id_scopri_di_piu)

        private fun setAircraftText(value: String) {
            aircraftText.text = value
        }

        private fun setFlightNumber(value: String?) {
            flightNumber.visibility = View.VISIBLE
            flightNumber.text = "AZ $value"
        }

        /**
         * Each text falls back to "-" when any step of the nullable chain for this leg gives null.
         */
        private fun bindConnectionDetails(volo: VoloScalo?, position: Int) {
            // Departure / Arrival IATA
            departureIata.text = volo?.scali?.get(position)?.partenza?.codeIATA ?: "-"
            arrivalIata.text = volo?.scali?.get(position)?.arrivo?.codeIATA ?: "-"

            // Duration
            durationText.text = volo?.scali?.get(position)?.durata ?: "-"

            // Learn more
            val moreDetails = volo?.scali?.get(position)?.scopriDiPiu
            // The link text is parsed as HTML, and LinkMovementMethod makes its links tappable; a
            // null or empty value hides the view.
            if (moreDetails != null && moreDetails.isNotEmpty()) {
                learnMoreText.visibility = View.VISIBLE
                learnMoreText.movementMethod = LinkMovementMethod.getInstance()
                learnMoreText.text = AppUtils.fromHtml(moreDetails.toString())
            } else {
                learnMoreText.visibility = View.GONE
            }

            // Bus image override
            if (volo?.scali?.get(position)?.isBus?.lowercase(Locale.getDefault()) == "true") {
                aircraftImage.setImageResource(R.drawable.solo_bus)
            } else {
                aircraftImage.setImageDrawable(defaultAircraftDrawable)
            }

            // Flight number + aircraft
            val brandDetail = (volo?.tariffe?.firstOrNull() as Brand?)?.brandDetail
            if (brandDetail != null && brandDetail.dettagliovoli.size > 0) {
                val details = brandDetail.dettagliovoli
                setFlightNumber((details[position] as Dettagliovolo).flightNumber)
                setAircraftText((details[position] as Dettagliovolo).aeromobile)
            }
        }

        /**
         * Copies the leg's departure time, arrival time and travel day; a null value leaves the
         * TextView empty.
         */
        private fun bindTimes(volo: VoloScalo?, position: Int, context: Context) {
            departureTime.text = volo?.scali?.get(position)?.partenza?.oraPartenza
            arrivalTime.text = volo?.scali?.get(position)?.arrivo?.oraArrivo
            travelDay.text = volo?.scali?.get(position)?.travelDayScalo
        }

        fun bind(volo: VoloScalo?, position: Int, mContext: Context) {
            // Call the other methods
            bindConnectionDetails(volo, position)
            bindTimes(volo, position,mContext)

            // All four optional views start hidden, so that values shown by an earlier binding of
            // a recycled holder do not carry over.
            dottedLine.visibility = View.GONE
            dottedLine2.visibility = View.GONE
            transitText.visibility = View.GONE
            separator.visibility = View.GONE
            // Only a row after the first has a previous leg, so for position 2 the transit text is
            // built from scali[2] and scali[1].
            if (position > 0 && volo!!.scali.size > position) {

                val prev = volo!!.scali[position - 1]
                val current = volo!!.scali[position]

                val sb = LocaleHelper.buildTransitText(current, prev, mContext)
                // An empty transit text leaves the dotted lines and the message hidden.
                if(sb.isNotEmpty()) {
                        dottedLine.visibility = View.VISIBLE
                        dottedLine2.visibility = View.VISIBLE
                        transitText.visibility = View.VISIBLE
                        transitText.text = sb
                }


            } else {
                // The first row, or a position outside the leg list, shows the separator instead
                // of a transit message.
                separator.visibility = View.VISIBLE
            }
        }
    }
    // Funzioni principali
    override fun onBindViewHolder(holder: SegmentViewHolder, position: Int) {
        // The whole flight is passed with the position, because the transit message needs the
        // previous leg as well as the current one.
        holder.bind(volo, position,context)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SegmentViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.booking_segment_item, parent, false)
        return SegmentViewHolder(view)
    }
    /**
     * One row per leg, so a flight with three legs shows three rows.
     */
    override fun getItemCount(): Int = volo.scali.size

}
