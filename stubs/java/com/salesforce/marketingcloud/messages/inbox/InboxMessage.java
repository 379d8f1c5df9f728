// Stand-in for the Salesforce Marketing Cloud SDK (com.salesforce.marketingcloud, not served here).
// One inbox message; read and deleted are set through InboxMessageManager.
package com.salesforce.marketingcloud.messages.inbox;

import java.util.Date;

public class InboxMessage {

    private final String id;
    private final String title;
    private final String subject;
    private final String alert;
    private final String url;
    private final Date sendDateUtc;
    boolean read;
    boolean deleted;

    public InboxMessage(String id, String title, String subject, String alert, String url, Date sendDateUtc) {
        this.id = id;
        this.title = title;
        this.subject = subject;
        this.alert = alert;
        this.url = url;
        this.sendDateUtc = sendDateUtc;
    }

    public String id() { return id; }
    public String title() { return title; }
    public String subject() { return subject; }
    public String alert() { return alert; }
    public String url() { return url; }
    public Date sendDateUtc() { return sendDateUtc; }
    public boolean read() { return read; }
}
