/*
 * Carries the billing data fields that Gson maps to the JSON keys named in SerializedName, plus a
 * list of ticket requests, and lets Android pass the whole request in a Parcel. The Parcel
 * constructor and writeToParcel share one layout: seventeen strings in declaration order, then a
 * presence flag, a size and each ticket's own parcel data. Any field that is added, removed or
 * reordered must be changed the same way in both methods, or every later value will be read into
 * the wrong field.
 */
package com.midaNo.mobile.model.ita.billing.requests

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

data class SendDataBillingRequest(
    @SerializedName("Cap")
    val cap: String?,

    @SerializedName("Prov")
    val prov: String?,

    @SerializedName("EmailInt")
    val emailInt: String?,

    @SerializedName("IndSped")
    val indSped: String?,

    @SerializedName("TipoRichiesta")
    val tipoRichiesta: String?,

    @SerializedName("Societa")
    val societa: String?,

    @SerializedName("LocSped")
    val locSped: String?,

    @SerializedName("TelInt")
    val telInt: String?,

    @SerializedName("Paese")
    val paese: String?,

    @SerializedName("PIva")
    val pIva: String?,

    @SerializedName("EnteRich")
    val enteRich: String?,

    @SerializedName("Nome")
    val nome: String?,

    @SerializedName("CfInt")
    val cfInt: String?,

    @SerializedName("PivaInt")
    val pivaInt: String?,

    @SerializedName("CfPax")
    val cfPax: String?,

    @SerializedName("CfPEnteEmitax")
    val enteEmit: String?,

    @SerializedName("IntFattura")
    val intFattura: String?,

    @SerializedName("Tickets")
    val tickets: ArrayList<TicketRequest>?,
) : Parcelable {
    /**
     * The seventeen strings are read in the same order that writeToParcel writes them. All are
     * nullable strings, so a swapped pair would not fail and would silently put values into the
     * wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // Ticket list format: presence flag (0 = null), then size and the items
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val list = ArrayList<TicketRequest>(size)
            var index = 0
            while (index != size) {
                // parcelableCreator fetches TicketRequest's creator, and each ticket is read from
                // the parcel position where the previous one ended.
                list.add(parcelableCreator<TicketRequest>().createFromParcel(parcel))
                index++
            }
            list
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings go out in constructor order, followed by the ticket list in the flag, size and items
     * form that the constructor expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cap)
        parcel.writeString(prov)
        parcel.writeString(emailInt)
        parcel.writeString(indSped)
        parcel.writeString(tipoRichiesta)
        parcel.writeString(societa)
        parcel.writeString(locSped)
        parcel.writeString(telInt)
        parcel.writeString(paese)
        parcel.writeString(pIva)
        parcel.writeString(enteRich)
        parcel.writeString(nome)
        parcel.writeString(cfInt)
        parcel.writeString(pivaInt)
        parcel.writeString(cfPax)
        parcel.writeString(enteEmit)
        parcel.writeString(intFattura)
        val list = tickets
        if (list == null) {
            parcel.writeInt(0)
        } else {
            // An empty list is written as 1 then 0 and is read back as empty, not null.
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (request in list) {
                // Each ticket writes its own layout, which TicketRequest's creator must read back
                // unchanged.
                request.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Android looks up this companion, named CREATOR, to rebuild instances and arrays of this
     * class from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SendDataBillingRequest> {
        override fun createFromParcel(parcel: Parcel): SendDataBillingRequest {
            return SendDataBillingRequest(parcel)
        }

        override fun newArray(size: Int): Array<SendDataBillingRequest?> {
            return arrayOfNulls(size)
        }
    }
}
