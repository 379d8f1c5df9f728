/*
 * Shows each destination offer as a card with a city, a trip-type label, a euro price and a remote
 * image. The host sets onItemClickListener, and the holder calls it with the item at the tapped
 * position. updateItems replaces the list and the one-way flag together and then redraws every
 * row, so the labels and the data stay in step.
 */
package app.offers2

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mobile.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.model.destinations.DestinationsResponse
import java.util.Locale
import app.passenger.AirportDatabase
import app.passenger.AppUtils

class DestinationOfferAdapter(private val context: Context, private var items: List<DestinationsResponse.DestinationItem?>?, private var oneWay: Boolean) :
    RecyclerView.Adapter<DestinationOfferAdapter.DestinationViewHolder>() {

    /**
     * Caches the card's four views. The click handler reads the item by the holder's position at
     * tap time, so a tap on a position with no item, or with a null item, calls nothing.
     */
    inner class DestinationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.ama_destination_image)
        val cityText: TextView = itemView.findViewById(R.id.ama_city_destination)
        val typeText: TextView = itemView.findViewById(R.id.ama_type_flight)
        val priceText: TextView = itemView.findViewById(R.id.ama_price_flight_of)

        init {
            itemView.setOnClickListener {
                items?.getOrNull(adapterPosition)?.let { item -> onItemClickListener?.invoke(item) }
            }
        }
    }

    /**
     * Receives the tapped item; while this is null, taps are ignored.
     */
    var onItemClickListener: ((DestinationsResponse.DestinationItem?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DestinationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.amadeus_destination_card_special_offer, parent, false)
        return DestinationViewHolder(view)
    }

    override fun onBindViewHolder(holder: DestinationViewHolder, position: Int) {
        val item = items?.get(position)
        val strCity = item?.cityName
        // A null or empty cityName both take the fallback branch.
        if (strCity != null && strCity.isNotEmpty())
            holder.cityText.text = strCity
        else {
            // Without a city name, show the city of the destination airport
            val destinationCode = item?.iata
            // With no iata code, the text is set to null, which clears any city left over from a
            // recycled row.
            val strDesCity = destinationCode?.let { AirportDatabase(context).findAirportByCode(it).city }
            holder.cityText.text = strDesCity
        }

        // The label comes from the adapter-wide flag and not from the item, so every row shows the
        // same trip type.
        val prefixType =
            if (oneWay)
                context.resources.getString(R.string.only_way_special_offers)
            else
                context.resources.getString(R.string.round_trip_special_offers)
        holder.typeText.text = prefixType

        // The amount is formatted by AppUtils.formatAmount with "," as its argument and is
        // followed by a space and the euro sign.
        holder.priceText.text = "${AppUtils.formatAmount(item?.price, ",")} \u20ac"

        // Locale.ROOT keeps the lowercasing independent of the device language. A null image name
        // is written into the path as the text "null".
        val approxAmount = "https://www.airline.example/it_it/assets/img/" + item?.image?.lowercase(Locale.ROOT) + ".jpg"
        val approxUri: Uri = Uri.parse(approxAmount)
        val requestOptions: RequestOptions =
            RequestOptions().centerCrop().placeholder(R.drawable.saved_destinations_placeholder_1)

        // Glide is bound to the row view's lifecycle, and calling into() on a reused ImageView
        // replaces its earlier request. The image is center-cropped, shows the placeholder while
        // loading, and then cross-fades in.
        Glide.with(holder.itemView)
            .load(approxUri)
            .apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(holder.image)
    }

    override fun getItemCount(): Int = items?.size!!

    /**
     * The flag and the list are both set before notifyDataSetChanged, so the redraw uses both new
     * values.
     */
    fun updateItems(items: List<DestinationsResponse.DestinationItem?>?, oneWay: Boolean) {
        this.oneWay = oneWay
        this.items = items
        notifyDataSetChanged()
    }
}
