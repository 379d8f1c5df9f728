/*
 * Plain holder for a ticket number and a ticket prefix, both Strings. It isn't Parcelable, and
 * both fields stay null until their setters run.
 */
package com.dratefen.mobile.model.ita.login;

import ti.ResponseCallback;

public class MilesRequestBI extends ResponseCallback  {

    private String TicketNumber;
    private String TicketPrefix;

    public String getTicketNumber() {
        return TicketNumber;
    }

    public String getTicketPrefix() {
        return TicketPrefix;
    }

    public void setTicketNumber(String ticketNumber) {
        this.TicketNumber = ticketNumber;
    }

    public void setTicketPrefix(String ticketPrefix) {
        this.TicketPrefix = ticketPrefix;
    }

}
