/*
 * Shows the Marketing Cloud inbox in a swipe-to-refresh list. The SDK arrives asynchronously after
 * onViewCreated, and setupSdk then stores it, registers the fragment as the inbox listener and
 * attaches the adapter. After that, resume, inbox-change callbacks and the initial load all go
 * through fetchMessages, which reads messages off the main thread, sorts them newest first and
 * shows either the list or the empty text. Tapping a row marks it read, tracks the open and opens
 * its URL in a web view, and deleting asks for confirmation first.
 */
package app.inbox

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.midaNo.mobile.MainWebview
import example.mobile.R
import com.midaNo.mobile.mailbox.InboxActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import kotlin.coroutines.CoroutineContext

class InboxFragment : Fragment(), CoroutineScope, InboxMessageManager.InboxResponseListener {

    /**
     * Coroutines launched here run on the main thread unless they switch, so the view updates in
     * fetchMessages need no extra dispatch.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * Latest fetch, cancelled in onDestroyView so it does not touch views after they are gone.
     */
    private var fetchJob: Job? = null
    /**
     * Set only in setupSdk, after the asynchronous SDK request answers. Code that can run earlier
     * checks isInitialized, as onResume and onDestroyView do.
     */
    private lateinit var marketingCloudSdk: MarketingCloudSdk
    private lateinit var emptyMessages: TextView
    private lateinit var  refreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView

    /**
     * The click lambdas read marketingCloudSdk only when a row is tapped. Rows exist only after
     * setupSdk attaches the adapter, so the SDK is set by then.
     */
    private val adapter = InboxAdapter(
        openMessageClickListener = {
            marketingCloudSdk.inboxMessageManager.setMessageRead(it)
            marketingCloudSdk.analyticsManager.trackInboxOpenEvent(it)

            val i = Intent(requireContext(), MainWebview::class.java).apply {
                // The web view receives the message's URL under the "url" extra.
                putExtra("url", it.url())
            }
            startActivity(i)
        },
        deleteMessageClickListener = this::onDeleteRequested
    )


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_inbox, container, false)
    }

    override fun onDestroyView() {
        // The SDK may not have answered yet, in which case there is no registration to undo.
        if (::marketingCloudSdk.isInitialized) {
            marketingCloudSdk.inboxMessageManager.unregisterInboxResponseListener(this)
        }
        fetchJob?.cancel()
        super.onDestroyView()
    }

    /**
     * Ignores the list passed in and re-reads from the manager, so sorting and the empty check
     * follow the same path as every other fetch.
     */
    override fun onInboxMessagesChanged(messages: MutableList<InboxMessage>) {
        fetchMessages(marketingCloudSdk)
    }

    override fun onResume() {
        super.onResume()
        // Before setupSdk has run there is no SDK, and setupSdk then performs the first fetch
        // itself.
        if (::marketingCloudSdk.isInitialized) {
            fetchMessages(marketingCloudSdk)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerView_inbox)
        refreshLayout = view.findViewById(R.id.swipe_layout)
        // The spinner shows from the start until the first fetch finishes.
        refreshLayout.isRefreshing = true
        emptyMessages = view.findViewById(R.id.inbox_no_messages)

        SFMCSdk.requestSdk { sdk ->
            sdk.mp { setupSdk(it as MarketingCloudSdk) }
        }
    }

    private fun setupSdk(sdk: MarketingCloudSdk) {
        marketingCloudSdk = sdk
        sdk.inboxMessageManager.registerInboxResponseListener(this)
        // The adapter is attached only once the SDK exists, so no row can be tapped before
        // marketingCloudSdk is set.
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        fetchMessages(marketingCloudSdk)

        refreshLayout.apply {
            setOnRefreshListener {
                marketingCloudSdk.inboxMessageManager.refreshInbox {
                    // Only a false result stops the spinner here. On success it keeps running
                    // until a later fetch ends.
                    if (!it) {
                        isRefreshing = false
                    }
                }
            }
        }
    }

    /**
     * Does nothing if the host activity is not an InboxActivity.
     */
    private fun onDeleteRequested(message: InboxMessage) {

        (activity as? InboxActivity)?.showAlert(
            title = null,
            message = getString(R.string.mailbox_delete_confirm_message),
            confirmText = getString(R.string.mailbox_delete_confirm_button),
            deniesText = getString(R.string.annulla),
            positiveListener = { _, _ ->
                marketingCloudSdk.inboxMessageManager.deleteMessage(message)
                adapter.removeMessage(message)
                if (marketingCloudSdk.inboxMessageManager.messages.size == 0) {
                    onEmptyResult()
                }
            },
            negativeListener = {
                _, _ -> //noop
            }
        )
    }

    private fun onEmptyResult() {
        emptyMessages.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    private fun onMessagesLoaded(messages: MutableList<InboxMessage>) {
        emptyMessages.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        // Newest first, with undated messages last: send times 10, null and 20 come out as 20, 10,
        // null.
        adapter.messages = messages.sortedWith(SortByDateComparator(nullsFirst(naturalOrder<Date>()))).toMutableList()
    }

    private fun fetchMessages(sdk: MarketingCloudSdk) {
        fetchJob = launch {
            // The manager's list is read on a background dispatcher, and the result is handled
            // back on the main thread.
            val messages = withContext(Dispatchers.Default) {
                sdk.inboxMessageManager.messages
            }
            if (messages.size == 0) {
                onEmptyResult()
            } else {
                onMessagesLoaded(messages)
            }
            // The spinner stops after every fetch, whether or not any messages came back.
            refreshLayout.isRefreshing = false
        }
    }

    /**
     * Passing the arguments in swapped order inverts the wrapped comparator, giving descending
     * dates with nulls sorted after all dated messages.
     */
    private class SortByDateComparator(val comparator: Comparator<Date?>): Comparator<InboxMessage> {
        override fun compare(o1: InboxMessage, o2: InboxMessage): Int {
           return comparator.compare(o2.sendDateUtc(), o1.sendDateUtc())
        }
    }

}
