/*
 * Binds each Transaction of the list to one row of item_transaction, in list order, and turns a
 * tap on that row into a call of onClick with its transaction. The adapter only reads the list, so
 * whoever edits the list must notify the adapter afterwards.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midaNo.mobile.model.ita.webservices.salesforce.Transaction
import midaNo.mobile.R

/**
 * Rows of the loyalty transaction list: date, activity and points; a tap hands the row's
 * transaction to onClick.
 */
class TransactionsAdapter(
    private val transactions: ArrayList<Transaction>,
    private val context: Context,
    private val onClick: (Transaction) -> Unit
) : RecyclerView.Adapter<TransactionsAdapter.Holder>() {

    /**
     * Looks up the three text views once per inflated row, so binding a recycled row only sets
     * text.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById(R.id.transaction_date)
        val activity: TextView = view.findViewById(R.id.transaction_activity)
        val points: TextView = view.findViewById(R.id.transaction_points)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_transaction, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val transaction = transactions[position]
        // A missing value shows as "-", which also overwrites text left from the row's previous
        // use.
        holder.date.text = transaction.activityDate ?: "-"
        holder.activity.text = transaction.activity ?: "-"
        holder.points.text = transaction.noQualifingBalance ?: "-"
        // The listener is set on every bind, so a recycled row reports the transaction it now
        // shows, not an earlier one.
        holder.itemView.setOnClickListener { onClick(transaction) }
    }

    override fun getItemCount(): Int = transactions.size
}
