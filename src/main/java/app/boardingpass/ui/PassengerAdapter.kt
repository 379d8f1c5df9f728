/*
 * Lists passengers as tappable cards in a RecyclerView with one view type. Each row shows the
 * passenger's name, and tapping the card calls onPassengerClick with that passenger and its bound
 * position.
 */
package app.boardingpass.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.midaNo.mobile.model.ita.boardingPass.PassengerBP

import midaNo.mobile.R

class PassengerAdapter(
    private var passengers: List<PassengerBP>,
    private val onPassengerClick: (passenger: PassengerBP, position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = passengers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PassengerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.boarding_passes_pax_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position is always below getItemCount, which is the list size, so this index stays
        // in range.
        val passenger = passengers[position]
        holder as PassengerViewHolder
        holder.name.text = passenger.name
        // The listener is set again on every bind, so a recycled card reports the passenger it now
        // shows.
        holder.container.setOnClickListener {
            onPassengerClick(passenger, position)
        }
    }

    inner class PassengerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: CardView = itemView.findViewById(R.id.passenger_container)
        val name: TextView = itemView.findViewById(R.id.passenger_name)
    }
}
