/*
 * Shows inbox messages as RecyclerView rows and sends row taps and delete-button taps to the two
 * callbacks passed in. Assigning `messages` rebinds the whole list, while removeMessage animates a
 * single row away. Each holder reads its message by position from the adapter's current list when
 * it is bound, and every row except the last shows a separator.
 */
package app.inbox

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import example.mobile.R
import java.text.DateFormat
import java.util.Locale

class InboxAdapter(private val openMessageClickListener: (InboxMessage) -> Unit, private val deleteMessageClickListener: (InboxMessage) -> Unit) : RecyclerView.Adapter<InboxAdapter.MessageViewHolder>() {

    /**
     * Assigning a new list redraws every row. Changing the list in place sends no notification, so
     * removeMessage issues its own.
     */
    var messages: MutableList<InboxMessage> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Inner so that bind can read the adapter's messages list directly by position.
     */
    inner class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val titleView = itemView.findViewById<TextView>(R.id.textview_inbox_title)
        private val subtitleView = itemView.findViewById<TextView>(R.id.textview_inbox_subtitle)
        private val messageView = itemView.findViewById<TextView>(R.id.textview_inbox_message)
        private val dateView = itemView.findViewById<TextView>(R.id.textview_inbox_date)
        private val deleteButton = itemView.findViewById<ImageView>(R.id.imageview_inbox_delete)
        private val separatorView = itemView.findViewById<View>(R.id.separator_view_inbox)

        fun bind(position: Int, shouldShowSeparator: Boolean, openMessage: (InboxMessage) -> Unit, deleteMessage: (InboxMessage) -> Unit) {
            val message = messages[position]

            // Both lambdas capture the message bound now, so a tap reports the message shown at
            // bind time, not whatever later sits at that position.
            itemView.setOnClickListener { openMessage(message) }
            deleteButton.setOnClickListener { deleteMessage(message) }

            // A null title or subtitle hides its view, so a recycled row shows nothing of the last message.
            message.title()?.let {
                titleView.visibility = View.VISIBLE
                titleView.text = it
            } ?: run { titleView.visibility = View.GONE }

            message.subject()?.let {
                subtitleView.visibility = View.VISIBLE
                subtitleView.text = it
            } ?: run { subtitleView.visibility = View.GONE }

            // A null alert leaves the message view visible but blank, so no text from a recycled
            // row remains.
            messageView.text = message.alert() ?: ""

            // A null send date leaves the date blank.
            dateView.text = message.sendDateUtc()?.let { dateFormat.format(it) } ?: ""

            // INVISIBLE rather than GONE keeps the separator's space reserved on the last row.
            separatorView.visibility = if(shouldShowSeparator) View.VISIBLE else View.INVISIBLE

            // Unread messages are shown in bold in all three text views. Read messages are reset
            // to the default typeface so a recycled row does not keep bold text.
            if (message.read()) {
                titleView.typeface = Typeface.DEFAULT
                subtitleView.typeface = Typeface.DEFAULT
                messageView.typeface = Typeface.DEFAULT
            } else {
                titleView.typeface = Typeface.DEFAULT_BOLD
                subtitleView.typeface = Typeface.DEFAULT_BOLD
                messageView.typeface = Typeface.DEFAULT_BOLD
            }
        }

    }

    /**
     * Finds the message by equality, then notifies the removal and marks the rows from that
     * position onward as changed so they rebind with their new positions. After that it drops the
     * message from the list.
     */
    fun removeMessage(message: InboxMessage) {
        val index = messages.indexOf(message)
        notifyItemRemoved(index)
        notifyItemRangeChanged(index, messages.size)
        messages.removeAt(index)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // With 3 messages, positions 0 and 1 get true and position 2 gets false, so only the last
        // row hides its separator.
        holder.bind(position, position != messages.count() - 1, openMessageClickListener, deleteMessageClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_inbox, parent, false)
        return MessageViewHolder(view)
    }

    override fun getItemCount(): Int = messages.count()

    companion object {
        // One formatter is shared by every row: short date style with Italian conventions,
        // whatever the device locale is.
        val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.ITALIAN)
    }

}
