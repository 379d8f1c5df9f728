/*
 * Lists the passengers on a seat-map screen, highlighting the row at selectedIndex with a blue
 * border. Replacing the list or the selection redraws every row. A passenger with a seat shows the
 * seat code in its colours and the price, or a free-seat label when the price is "0". A passenger
 * without a seat shows a message area and a passenger-type label in place of the price; for adults
 * this is the loyalty tier name when the Salesforce service has tier info. Tapping the remove area
 * sends the passenger's positionInSeatMap to SeatmapActivity.onSeatSelected. Tapping the message
 * area opens an info dialog when the passenger has a popup message.
 */
package app.booking.adapter

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.booking.cart.CartPriceFormatter
import app.loyalty.profile.SalesforceWebService
import ui.TextColorHelper
import com.dratefen.mobile.booking.fragment.SeatmapActivity
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloPostoPasseggero
import midaNo.mobile.R

/**
 * passengers is replaced as a whole by setPassengers; selectedIndex starts at the first row unless
 * given.
 */
class PassengerSeatAdapter(
    private var passengers: ArrayList<CarrelloPostoPasseggero>,
    private val context: Context,
    private val activity: SeatmapActivity,
    private var selectedIndex: Int = 0
) : RecyclerView.Adapter<PassengerSeatAdapter.PassengerViewHolder>() {

    /**
     * notifyDataSetChanged rebinds every row, because the adapter does not know which rows
     * changed.
     */
    fun setPassengers(newPassengers: ArrayList<CarrelloPostoPasseggero>) {
        passengers = newPassengers
        notifyDataSetChanged()
    }

    fun getSelectedIndex(): Int = selectedIndex
    fun getPassenger(position: Int) = passengers[position]
    /**
     * The index is not range-checked; a value outside 0 until the list size matches no position,
     * so no row is highlighted.
     */
    fun setSelectedIndex(index: Int) {
        this.selectedIndex = index
        notifyDataSetChanged()
    }
    class PassengerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val root: ConstraintLayout = itemView.findViewById(R.id.id_layout_passenger)
        private val changeSeatCard: CardView = itemView.findViewById(R.id.id_cambio_posto)
        private val selectedSeatBackground: ConstraintLayout =itemView.findViewById(R.id.id_background_posto_scelto)
        private val nameLabel: TextView = itemView.findViewById(R.id.id_nome_cognome_label)
        private val seatLabel: TextView = itemView.findViewById(R.id.id_posto)
        private val priceLabel: TextView = itemView.findViewById(R.id.id_prezzo_posto)
        private val removeSeatLayout: ConstraintLayout = itemView.findViewById(R.id.id_remove_seat)
        private val messageLabel: TextView = itemView.findViewById(R.id.id_label_message)
        private val messageLayout: ConstraintLayout = itemView.findViewById(R.id.id_layout_label_message)

        /**
         * selectedIndex is passed in rather than stored, so each rebind after setSelectedIndex
         * compares the row's position against the current selection.
         */
        fun bind(passenger: CarrelloPostoPasseggero, position: Int, mContext: Context, selectedIndex: Int,activity: SeatmapActivity) {

            // Evidenzia passeggero selezionato
            if (position == selectedIndex) {
                root.setBackgroundResource(R.drawable.border_blue)
            } else {
                root.setBackgroundResource(R.color.transparent)
            }

            // An empty label hides it and a non-empty one shows it; when labelMessage is null, the
            // visibility is left as it was.
            if(passenger.labelMessage?.isEmpty() == true){
                messageLabel.visibility = View.GONE
            } else if (passenger.labelMessage != null) {
                messageLabel.visibility = View.VISIBLE
            }

            // Nome e cognome
            nameLabel.text = passenger.nome + " " + passenger.cognome

            // An empty posto means no seat is assigned yet, so the seat card gives way to the
            // message layout.
            if (passenger.posto.isEmpty()) {
                changeSeatCard.visibility = View.GONE
                messageLayout.visibility = View.VISIBLE
                messageLabel.text = passenger.labelMessage
                // In this branch priceLabel shows the passenger type, read from the localized
                // resources of CartPriceFormatter; a tipologia other than ADT, CHD or YTH leaves
                // the price label unchanged.
                when (passenger.tipologia) {
                    "ADT" -> {
                        // When tier info is present, an adult's label is the tier name rather than
                        // the generic adult string.
                        if (SalesforceWebService.getInstance().getTierInfoValue() != null) {
                            priceLabel.text = SalesforceWebService.getInstance().getTierInfoValue()?.tierName
                            messageLabel.text = passenger.labelMessage
                        } else {
                            priceLabel.text =
                                app.booking.cart.CartPriceFormatter().localizedResources(mContext)
                                    ?.getString(R.string.adult)
                            messageLabel.text = passenger.labelMessage
                        }
                    }

                    "CHD" -> priceLabel.text =
                        app.booking.cart.CartPriceFormatter().localizedResources(mContext)
                            ?.getString(R.string.child)

                    "YTH" -> priceLabel.text =
                        app.booking.cart.CartPriceFormatter().localizedResources(mContext)
                            ?.getString(R.string.giovane)

                }

            } else {
                changeSeatCard.visibility = View.VISIBLE
                messageLayout.visibility = View.GONE
                selectedSeatBackground.setBackgroundColor(passenger.seatColor)
                TextColorHelper.setTextColor(seatLabel, passenger.seatTextColor)
                seatLabel.text = passenger.posto
                // Only the exact string "0" counts as free; "0.00" would be shown as "€ 0.00".
                if (passenger.prezzo.equals("0")) {
                    priceLabel.setText(mContext.getResources().getString(R.string.seatmap_change_seat_confirm_seat_free))
                } else {
                    // The price is shown as stored with a euro prefix, so "12.50" becomes "€
                    // 12.50".
                    priceLabel.text = "€ " + passenger.prezzo
                }
            }
            // The dialog click listener is registered only when the popup message has text.
            if (passenger.popupMessage!!.isEmpty() == false) {
                messageLayout.setOnClickListener { view ->
                    onInfoClicked(
                        activity,
                        passenger,
                        view
                    )
                }
            }

            // This check runs after the seat branch, so it wins over it: an empty popup message
            // hides the message layout even for a passenger with no seat, while a seated passenger
            // keeps the layout hidden from above.
            if(passenger.popupMessage?.isEmpty() == true){
                messageLayout.visibility = View.GONE
            }else if (passenger.posto.isEmpty()) {
                messageLayout.visibility = View.VISIBLE
            }

            // The listener is set again on every bind, so the tap always acts on the passenger
            // currently bound to this holder.
            removeSeatLayout.setOnClickListener {
                    view -> onRemoveSeatClicked(activity, passenger, view)
            }
        }

        //Listener bottone cestino
        private fun onRemoveSeatClicked(activity: SeatmapActivity, passeggero: CarrelloPostoPasseggero,view: View) {
            // Logica rimozione posto
            openSeatSelection(activity, passeggero, view)
        }

        /**
         * The seat change itself is left to the activity, which gets only the passenger's
         * positionInSeatMap.
         */
        private fun openSeatSelection(activity: SeatmapActivity, passeggero: CarrelloPostoPasseggero, view: View) {
            activity.onSeatSelected(passeggero.positionInSeatMap)
        }

        //Listener bottone info
         private fun onInfoClicked(activity: SeatmapActivity, passeggero: CarrelloPostoPasseggero,view: View) {
             showSeatPopup(activity, passeggero,view)
        }

         /**
          * Builds the dialog from the passenger's popupTitle and popupMessage, with an info icon
          * and a single "Ok" button.
          */
         private fun showSeatPopup(activity: SeatmapActivity, passeggero: CarrelloPostoPasseggero,view: View) {
            val builder = AlertDialog.Builder(activity)
                builder.setTitle(passeggero.popupTitle)
                builder.setMessage(passeggero.popupMessage)
                builder.setIcon(android.R.drawable.ic_dialog_info)

                // Listener pulsanti
                builder.setPositiveButton("Ok") { dialog, which ->
                   onPopupOkClicked(dialog, which)
                }
                val dialog = builder.create()
                // Because the dialog cannot be cancelled, back presses and taps outside it do
                // nothing; only the Ok button closes it.
                dialog.setCancelable(false)
                dialog.show()
            }

            //Listener Ok popup
            private fun onPopupOkClicked(dialog: DialogInterface, which: Int) {

            }
        }
    // Funzioni principali
    override fun onBindViewHolder(holder: PassengerViewHolder, position: Int) {
        // The row at a given position always shows passengers[position], with the current
        // selection and the screen's activity.
        holder.bind(passengers[position], position, context, selectedIndex, activity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerViewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.viewpager_passeggero_row, parent, false)
        return PassengerViewHolder(view)
    }

    /**
     * One row per passenger in the current list.
     */
    override fun getItemCount(): Int = passengers.size

}
