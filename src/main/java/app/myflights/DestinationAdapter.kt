/*
 * Shows saved destinations as rows followed by one trailing "add" button row, and reports taps on
 * each through the two callbacks. The list held is a copy of the destinations with a shared plus
 * item appended, and updateDestinations rebuilds it the same way. View type 0 selects the add
 * button layout, and every other view type selects a destination row. Destination rows load a logo
 * image by IATA code with Glide, showing one of four local placeholders.
 */
package app.myflights

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.passenger.LogoUrlBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.midaNo.mobile.home.model.Destination
import com.midaNo.mobile.home.model.DestinationType
import java.util.ArrayList
import airline.mobile.R

class DestinationAdapter(
    private val destinations: List<Destination>?,
    private val onDestinationClick: (Destination) -> (Unit),
    private val onAddDestinationButtonClick: () -> (Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val destinationsWithPlus = ArrayList<Destination>()
    /**
     * The plus item's view type 0 is what makes the last row render as the add button.
     */
    private val plusItem: Destination = Destination("", "", "", "", 0, DestinationType.STARRED, "")

    /**
     * Counts destination-row binds across the adapter's lifetime; it selects the placeholder by
     * bind order, not by position, so a row can show a different placeholder when rebound.
     */
    private var photoIndex = 1

    init {
        // A null destinations list leaves only the add button row.
        destinations?.let { destinationsWithPlus.addAll(it) }
        destinationsWithPlus.add(plusItem)
    }

    inner class DestinationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ConstraintLayout = itemView.findViewById(R.id.home_destination_container)
        val cityNameText: TextView = itemView.findViewById(R.id.home_destination_city_name)
        val cityImage: ImageView = itemView.findViewById(R.id.home_destination_city_image)
    }

    inner class AddButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ConstraintLayout = itemView.findViewById(R.id.home_add_destination_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.plus_button_destination_item, parent, false)
            AddButtonViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.home_destination_item, parent, false)
            DestinationViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return destinationsWithPlus.size
    }

    override fun getItemViewType(position: Int): Int {
        return destinationsWithPlus[position].viewType
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateDestinations(updatedDestinations: List<Destination>) {
        destinationsWithPlus.clear()
        destinationsWithPlus.addAll(updatedDestinations)
        destinationsWithPlus.add(plusItem)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val destination = destinationsWithPlus[position]
        if (holder.itemViewType == 0) {
            (holder as AddButtonViewHolder).container.setOnClickListener { onAddDestinationButtonClick() }
        } else {
            (holder as DestinationViewHolder).container.setOnClickListener { onDestinationClick(destination) }
            holder.cityNameText.text = destination.cityName

            // The placeholders cycle with bind count: photoIndex 1, 2 and 3 pick placeholders 1, 2
            // and 3, 4 gives remainder 0 and picks placeholder 4, and 5 starts again at
            // placeholder 1.
            val photoResource = when (photoIndex % 4) {
                1 -> R.drawable.saved_destinations_placeholder_1
                2 -> R.drawable.saved_destinations_placeholder_2
                3 -> R.drawable.saved_destinations_placeholder_3
                else -> R.drawable.saved_destinations_placeholder_4
            }
            val placeholderUrl = LogoUrlBuilder.buildLogoUri(destination.iataCode)
            val options = RequestOptions().centerCrop().placeholder(photoResource)
            // The image is center-cropped, and the chosen placeholder shows until the logo loads,
            // then fades into it.
            Glide.with(holder.itemView).load(placeholderUrl).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(holder.cityImage)
            photoIndex++
        }
    }
}
