/*
 * Shows an ordered set of boarding passes in a RecyclerView that mixes PNR header rows with
 * tappable boarding-pass cards. getItemViewType reads each item's own viewType, onCreateViewHolder
 * inflates the header layout for type 0 and the card layout for anything else, and
 * onBindViewHolder fills the holder by position. Only card rows forward taps to
 * onBoardingPassClick.
 */
package app.boardingpass.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.midaNo.mobile.model.ita.boardingPass.BPViewType
import com.midaNo.mobile.model.ita.boardingPass.BoardingPass

import java.util.LinkedHashSet

import midaNo.mobile.R

class BoardingPassAdapter(
    private var boardingPasses: LinkedHashSet<BoardingPass>,
    private val onBoardingPassClick: (boardingPass: BoardingPass, position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = boardingPasses.size

    override fun getItemViewType(position: Int): Int {
        // elementAt walks the LinkedHashSet in insertion order, so row order follows the order the
        // set was filled, and each lookup costs time proportional to position.
        val boardingPassItem = boardingPasses.elementAt(position)
        // An item with a null viewType is shown as a card, using BP's type value.
        return boardingPassItem.viewType?.type ?: BPViewType.BP.type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> PnrViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.boarding_passes_pnr_item, parent, false)
            )
            else -> BoardingPassViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.boarding_passes_bp_item, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val boardingPass = boardingPasses.elementAt(position)
        // itemViewType comes from getItemViewType, so the casts below hold because
        // onCreateViewHolder maps 0 to PnrViewHolder.
        when (holder.itemViewType) {
            0 -> {
                holder as PnrViewHolder
                holder.pnrTitle.text = boardingPass.pnr
            }
            1 -> {
                holder as BoardingPassViewHolder
                holder.date.text = boardingPass.dateFormatted
                // The route is split at its first dash, so "FCO-LIN" shows "FCO" and "LIN"; a
                // route with no dash shows the whole string on both sides.
                holder.departureIata.text = boardingPass.route?.substringBefore("-")
                holder.arrivalIata.text = boardingPass.route?.substringAfter("-")
                holder.container.setOnClickListener {
                    // The callback gets the position this row had when it was bound.
                    onBoardingPassClick(boardingPass, position)
                }
            }
        }
    }

    inner class BoardingPassViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: CardView = itemView.findViewById(R.id.boarding_pass_container)
        val date: TextView = itemView.findViewById(R.id.boarding_pass_date)
        val departureIata: TextView = itemView.findViewById(R.id.boarding_pass_departure_iata)
        val arrivalIata: TextView = itemView.findViewById(R.id.boarding_pass_arrival_iata)
    }

    inner class PnrViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pnrTitle: TextView = itemView.findViewById(R.id.pnr_title)
    }
}
