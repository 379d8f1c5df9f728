// Stand-in for the Salesforce Marketing Cloud SDK (com.salesforce.marketingcloud, not served here).
// The inbox, kept in memory: list, refresh, mark read, delete. No Marketing Cloud server can be
// reached, so a refresh brings nothing new: it reports success and hands the listeners the list.
package com.salesforce.marketingcloud.messages.inbox;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InboxMessageManager {

    public interface InboxResponseListener {
        void onInboxMessagesChanged(List<InboxMessage> messages);
    }

    public interface InboxRefreshListener {
        void onRefreshComplete(boolean successful);
    }

    private final List<InboxMessage> inbox = new ArrayList<>();
    private final List<InboxResponseListener> listeners = new CopyOnWriteArrayList<>();

    /** The messages not deleted, newest arrivals last; a copy. */
    public synchronized List<InboxMessage> getMessages() {
        List<InboxMessage> list = new ArrayList<>();
        for (InboxMessage m : inbox) {
            if (!m.deleted) list.add(m);
        }
        return list;
    }

    public synchronized int getUnreadMessageCount() {
        int n = 0;
        for (InboxMessage m : inbox) {
            if (!m.deleted && !m.read) n++;
        }
        return n;
    }

    public void registerInboxResponseListener(InboxResponseListener listener) {
        listeners.add(listener);
    }

    public void unregisterInboxResponseListener(InboxResponseListener listener) {
        listeners.remove(listener);
    }

    public void refreshInbox(InboxRefreshListener listener) {
        notifyChanged();
        if (listener != null) listener.onRefreshComplete(true);
    }

    public synchronized void setMessageRead(InboxMessage message) {
        message.read = true;
    }

    public synchronized void deleteMessage(InboxMessage message) {
        message.deleted = true;
    }

    /** A message that a push delivered lands here (see PushMessageManager.handleMessage). */
    public void add(InboxMessage message) {
        synchronized (this) {
            inbox.add(message);
        }
        notifyChanged();
    }

    private void notifyChanged() {
        List<InboxMessage> messages = getMessages();
        for (InboxResponseListener l : listeners) l.onInboxMessagesChanged(messages);
    }
}
