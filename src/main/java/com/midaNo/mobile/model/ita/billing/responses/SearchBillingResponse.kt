package com.midaNo.mobile.model.ita.billing.responses

import com.midaNo.mobile.model.ita.billing.requests.TicketRequest

fun SearchBillingResponse.Result.Data.TravelInfo.Ticket.toTicketRequest(): TicketRequest {
    // zar and znTktSost are always sent as empty strings, never copied from the ticket.
    return TicketRequest(
        nTkt = this.nTkt,
        zar = "",
        tratta = this.tratta,
        dataVolo = this.dataVolo,
        pnr = this.pnr,
        znTktSost = ""
    )
}
