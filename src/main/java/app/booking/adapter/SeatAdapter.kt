/*
 * Renders a flat list of BookingDataSeat cells in a RecyclerView, one cell per position, as exit
 * markers, blanks, headers, passenger seats or selectable seats. onBindViewHolder first picks the
 * look from typeCell. For ordinary seats it then uses availability and superType, and it attaches
 * a click handler only to the cells meant to respond. Clicks report the position and the column
 * count given at construction, unchanged. setSeats swaps the whole list and updateSeat swaps one
 * entry, and each notifies the adapter so the affected cells rebind.
 */
package app.booking.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import airline.mobile.R
import com.midaNo.mobile.model.ita.booking.ancillary.BookingDataSeat
import java.util.Locale

/**
 * The list is kept by reference, so updateSeat writes into the same ArrayList the caller passed
 * in.
 */
class SeatAdapter(private var context: Context,
                  private var maps: ArrayList<BookingDataSeat>,
                  private var columns: Int,
                  private val clickListener: OnSeatClickListener) : RecyclerView.Adapter<SeatAdapter.SeatViewHolder>() {

    /**
     * Holders are recycled, so each bind re-enables the image and clears the click listener first.
     * Branches that bind no listener therefore leave the cell with no click handling.
     */
    override fun onBindViewHolder(viewHolder: SeatViewHolder, i: Int) {
        val seat = maps[i]
        viewHolder.seatImage?.isEnabled = true
        viewHolder.itemView.setOnClickListener(null)

        // The typeCell checks run in order and the first match wins. Only the final else branch
        // looks at availability.
        if (seat.typeCell == BookingDataSeat.type_cell.cell_exit_left) {
            viewHolder.seatImage?.setImageResource(R.drawable.ic_exit_l)
            viewHolder.seatImage?.visibility = View.VISIBLE
            viewHolder.seatText?.visibility = View.GONE
        } else if (seat.typeCell == BookingDataSeat.type_cell.cell_exit_right) {
            viewHolder.seatImage?.setImageResource(R.drawable.ic_exit_r)
            viewHolder.seatImage?.visibility = View.VISIBLE
            viewHolder.seatText?.visibility = View.GONE
        } else if (seat.typeCell == BookingDataSeat.type_cell.cell_empty) {
            viewHolder.seatImage?.visibility = View.GONE
            viewHolder.seatText?.visibility = View.GONE
        } else if (seat.typeCell == BookingDataSeat.type_cell.cell_header) {
            viewHolder.seatImage?.visibility = View.GONE
            viewHolder.seatText?.visibility = View.VISIBLE
            viewHolder.seatText?.text = seat.number
            viewHolder.seatText?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black
                )
            )
        } else if (seat.typeCell == BookingDataSeat.type_cell.cell_occupied) {
            viewHolder.seatImage?.setImageResource(R.drawable.ic_new_seat_selected)
            viewHolder.seatImage?.visibility = View.VISIBLE
            viewHolder.seatImage?.rotation = 0f
            viewHolder.seatText?.visibility = View.VISIBLE
            // Shows initials from the first character of each name, so nome "Xy" and cognome "Zw"
            // give "X Z". Both strings must be non-empty, because indexing an empty string throws.
            viewHolder.seatText?.text = seat.nome[0] + " " + seat.cognome[0]
            viewHolder.seatText?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            // Occupied cells stay clickable, so the listener also receives taps on a seat that is
            // already taken.
            viewHolder.bindClickListener(clickListener, i, columns)
        } else if (seat.getTypeCell() == BookingDataSeat.type_cell.cell_other_passenger) {
            viewHolder.seatImage?.setImageResource(R.drawable.ic_new_seat_selected)
            viewHolder.seatImage?.visibility = View.VISIBLE
            viewHolder.seatImage?.rotation = 0f
            viewHolder.seatText?.visibility = View.VISIBLE
            viewHolder.seatText?.text = seat.nome[0] + " " + seat.cognome[0]
            viewHolder.seatText?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            viewHolder.bindClickListener(clickListener, i, columns)
        } else {

            // Availability is lowercased and compared with enum constant names. The three checks
            // below are separate ifs, so a value that matches none of them changes no view in this
            // branch.
            if (seat.availability.lowercase(Locale.getDefault()) == BookingDataSeat.type_seat.free.name) {
                viewHolder.seatImage?.setImageResource(R.drawable.seat_standard_available)

                // Image and color depend on the seat's super type
                if (seat?.superType != null) {
                    // Each superType code picks its own drawable and also writes a colour into the
                    // model, so seatColor is filled only after the seat has been bound. An
                    // unrecognised code keeps the standard image set just above it.
                    if (seat?.superType == "F") {
                        viewHolder.seatImage?.setImageResource(R.drawable.ic_new_seat_front);
                        seat.seatColor =
                            context.resources.getColor(R.color.ita_seat_front)
                    } else if (seat?.superType == "C") {
                        viewHolder.seatImage?.setImageResource(R.drawable.ic_new_seat_confort);
                        seat.seatColor =
                            context.resources.getColor(R.color.ita_seat_comfort)
                    } else if (seat?.superType == "XL") {
                        viewHolder.seatImage?.setImageResource(R.drawable.ic_new_seat_extra_leg);
                        seat.seatColor =
                            context.resources.getColor(R.color.ita_seat_extra_leg)
                    } else if (seat?.superType == "S") {
                        viewHolder.seatImage?.setImageResource(R.drawable.ic_new_seat_regular);
                        seat.seatColor = context.resources.getColor(R.color.ita_seat_regular)
                    } else if (seat?.superType == "B") {
                        viewHolder.seatImage?.setImageResource(R.drawable.ic_new_seat_back_row);
                        seat.seatColor =
                            context.resources.getColor(R.color.ita_seat_back_row)
                    }
                }

                viewHolder.seatImage?.visibility = View.VISIBLE
                viewHolder.seatImage?.rotation = 0f
                viewHolder.seatText?.visibility = View.GONE
                // Within this branch, only free seats get a click listener.
                viewHolder.bindClickListener(clickListener, i, columns)
            }
            if (seat.availability.lowercase(Locale.getDefault()) == BookingDataSeat.type_seat.occupied.name || seat.availability.lowercase(
                    Locale.getDefault()
                ) == BookingDataSeat.type_seat.User.name.lowercase(Locale.getDefault())
            ) {
                viewHolder.seatImage?.setImageResource(R.drawable.ic_new_seat_not_available)

                viewHolder.seatImage?.visibility = View.VISIBLE
                viewHolder.seatImage?.rotation = 0f
                // No listener is bound here, and the one from an earlier bind was cleared at the
                // top, so tapping the cell triggers nothing.
                viewHolder.seatImage?.isEnabled = false

                viewHolder.seatText?.visibility = View.GONE
            }

            // Not-applicable entries are gaps in the grid. Aisle gaps show the row number, so row
            // 12 shows "12", and the others stay blank.
            if (seat.availability.lowercase(Locale.ROOT) == BookingDataSeat.type_seat.notapplicable.name) {
                viewHolder.seatImage?.visibility = View.GONE
                if (seat.aisle) {
                    viewHolder.seatText?.visibility = View.VISIBLE
                    viewHolder.seatText?.text = seat.row.toString()
                    viewHolder.seatText?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.black
                        )
                    )

                } else {
                    viewHolder.seatText?.visibility = View.GONE
                }
            }
        }

        // Every cell is tagged with its seat, whatever its type, so a click handler can read the
        // model back from the view.
        viewHolder.setItemTag(seat)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeatViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.booking_seat_layout, parent, false)
        return SeatViewHolder(
            view
        )
    }

    /**
     * Replaces the list and rebinds every cell.
     */
    fun setSeats(maps: ArrayList<BookingDataSeat>) {
        this.maps = maps
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return maps.size
    }

    /**
     * Each id is the position itself, so ids shift whenever entries move.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class SeatViewHolder(inflate: View) : RecyclerView.ViewHolder(
        inflate
    ) {
        var seatImage: ImageView?
            private set
        var seatText: TextView?
            private set

        init {
            // The casts throw if booking_seat_layout lacks either id, so the properties are
            // non-null once init finishes.
            seatImage = itemView.findViewById<View>(R.id.id_booking_seat_image) as ImageView
            seatText = itemView.findViewById<View>(R.id.id_booking_seat_text) as TextView

            seatImage!!.rotation = 0f
        }

        fun bindClickListener(
            clickListener: OnSeatClickListener,
            position: Int,
            columns: Int
        ) {
            // The position is captured at bind time. It stays correct because updateSeat and
            // setSeats both trigger a rebind.
            itemView.setOnClickListener { clickListener.onSeatClick(itemView, position, columns) }
        }

        fun setItemTag(tag: Any) {
            itemView.tag = tag
        }
    }

    /**
     * The position must be in 0 until itemCount, or ArrayList.set throws. Only that one cell is
     * rebound.
     */
    fun updateSeat(map: BookingDataSeat, position: Int) {
        maps[position] = map
        notifyItemChanged(position)
    }

    /**
     * The host implements this and receives the clicked view, its position and the column count.
     */
    interface OnSeatClickListener {
        fun onSeatClick(view: View?, position: Int, column: Int)
    }
}
