/*
 * Models a billing search reply that Gson parses into a list of results and an optional list of
 * errors. Each result can hold a Data block with travel info entries, and each entry holds
 * tickets. Every level writes itself into a Parcel by hand, and its CREATOR reads the values back
 * in exactly the same order, so a change to a writeToParcel must be matched in the reader at the
 * same level. Lists write their size ahead of their items. The extension at the top turns a parsed
 * ticket into a TicketRequest.
 */
package com.midaNo.mobile.model.ita.billing.responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.midaNo.mobile.model.ita.billing.requests.TicketRequest

/**
 * Passes nTkt, tratta, dataVolo and pnr through unchanged, nulls included. Ticket has no field for
 * zar or znTktSost, so both are sent as empty strings rather than null.
 */
fun SearchBillingResponse.Result.Data.TravelInfo.Ticket.toTicketRequest(): TicketRequest {
    return TicketRequest(
        nTkt = this.nTkt,
        zar = "",
        tratta = this.tratta,
        dataVolo = this.dataVolo,
        pnr = this.pnr,
        znTktSost = ""
    )
}

// Nullable values in the parcel are preceded by an int flag: 0 for null, 1 for present.
data class SearchBillingResponse(

        @SerializedName("result")
        var result: ArrayList<Result?>?,

        @SerializedName("errors")
        val errors: ArrayList<ErrorItem?>? = null

) : Parcelable {

    /**
     * Writes the result block and then the errors block. For example, result = [r, null] with
     * errors = null writes 1, 2, 1, then r's fields, then 0 for the null item, then 0 for errors.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val result = this.result
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size lets createFromParcel know how many entries to read back.
            parcel.writeInt(result.size)
            for (item in result) {
                if (item == null) {
                    parcel.writeInt(0)
                    // A null entry is only its flag, so the reader must not try to read a Result
                    // after a 0.
                    continue
                }
                parcel.writeInt(1)
                // The Result writes its fields inline, with no class name, so the reader has to
                // call Result.CREATOR directly rather than readParcelable.
                item.writeToParcel(parcel, flags)
            }
        }
        val errors = this.errors
        if (errors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(errors.size)
            // No per-item flag is written here, because writeParcelable records the class name
            // first and handles a null item on its own.
            for (error in errors) {
                parcel.writeParcelable(error, flags)
            }
        }
    }

    /**
     * Returns 0 because none of these objects carry file descriptors; the nested classes do the
     * same.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchBillingResponse> {
        /**
         * Mirrors writeToParcel step by step: the result flag, size and entries, then the errors
         * flag, size and entries.
         */
        override fun createFromParcel(parcel: Parcel): SearchBillingResponse {
            val result: ArrayList<Result?>?
            if (parcel.readInt() == 0) {
                result = null
            } else {
                val size = parcel.readInt()
                result = ArrayList(size)
                var i = 0
                while (i != size) {
                    // Each entry starts with its own flag. A 0 gives null and reads nothing more
                    // for that slot; any other value reads a full Result.
                    result.add(if (parcel.readInt() == 0) null else Result.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            // Errors stay null unless a non-zero flag was written.
            var errors: ArrayList<ErrorItem?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                errors = ArrayList(size)
                var i = 0
                while (i != size) {
                    // Uses this class's loader to resolve the ErrorItem class name that
                    // writeParcelable stored. Entries written as null come back as null.
                    errors.add(parcel.readParcelable<ErrorItem>(SearchBillingResponse::class.java.classLoader))
                    i++
                }
            }
            return SearchBillingResponse(result, errors)
        }

        override fun newArray(size: Int): Array<SearchBillingResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * One error from the server: code, detail and title, each optional and defaulting to null.
     */
    data class ErrorItem(

            @SerializedName("code")
            var code: String? = null,

            @SerializedName("detail")
            var detail: String? = null,

            @SerializedName("title")
            var title: String? = null

    ) : Parcelable {

        /**
         * Reads the three strings in the same order writeToParcel writes them (code, detail,
         * title). Swapping either side would put values into the wrong fields.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(code)
            parcel.writeString(detail)
            parcel.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ErrorItem> {
            override fun createFromParcel(parcel: Parcel): ErrorItem {
                return ErrorItem(parcel)
            }

            override fun newArray(size: Int): Array<ErrorItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One search result: passenger-level strings, an optional success flag, and an optional nested
     * Data.
     */
    data class Result(

            @SerializedName("pnr")
            val pnr: String?,

            @SerializedName("surname")
            val surname: String?,

            @SerializedName("success")
            val success: Boolean?,

            @SerializedName("descr")
            val descr: String?,

            @SerializedName("creationDateTime")
            val creationDateTime: String?,

            @SerializedName("data")
            val data: Data?

    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(pnr)
            parcel.writeString(surname)
            // A nullable Boolean takes two ints. For example, false writes 1 then 0, true writes 1
            // then 1, and null writes only 0.
            val success = this.success
            if (success == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (success) 1 else 0)
            }
            parcel.writeString(descr)
            parcel.writeString(creationDateTime)
            val data = this.data
            if (data == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Data is written inline, so the reader calls Data.CREATOR directly after seeing a
                // non-zero flag.
                data.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                // The arguments are read in write order. For success, the first readInt is the
                // presence flag and the second is the value, so flag 1 followed by 0 yields false.
                return Result(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) Data.CREATOR.createFromParcel(parcel) else null)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Wraps the travel info list of a result; the list and its entries may be null.
         */
        data class Data(

                @SerializedName("travelInfo")
                val travelInfo: ArrayList<TravelInfo?>?

        ) : Parcelable {

            /**
             * Uses the same scheme as the top-level result list: a presence flag, the size, then a
             * per-entry flag before each inline TravelInfo.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                val travelInfo = this.travelInfo
                if (travelInfo == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(travelInfo.size)
                    for (info in travelInfo) {
                        if (info == null) {
                            parcel.writeInt(0)
                            continue
                        }
                        parcel.writeInt(1)
                        info.writeToParcel(parcel, flags)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Data> {
                override fun createFromParcel(parcel: Parcel): Data {
                    // Starts as null and is filled only when the presence flag is non-zero, which
                    // matches the 0 written for a null list.
                    var travelInfo: ArrayList<TravelInfo?>? = null
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        travelInfo = ArrayList(size)
                        var i = 0
                        while (i != size) {
                            // A 0 flag gives a null slot; otherwise the entry is read with
                            // TravelInfo.CREATOR, because it was written inline.
                            travelInfo.add(if (parcel.readInt() == 0) null else TravelInfo.CREATOR.createFromParcel(parcel))
                            i++
                        }
                    }
                    return Data(travelInfo)
                }

                override fun newArray(size: Int): Array<Data?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * One travel info entry: seven optional strings followed by an optional list of
             * tickets whose elements are declared non-null.
             */
            data class TravelInfo(

                    @SerializedName("cap")
                    val cap: String?,

                    @SerializedName("email")
                    val email: String?,

                    @SerializedName("ind_sped")
                    val indSped: String?,

                    @SerializedName("loc_sped")
                    val locSped: String?,

                    @SerializedName("nome")
                    val nome: String?,

                    @SerializedName("paese")
                    val paese: String?,

                    @SerializedName("prov")
                    val prov: String?,

                    @SerializedName("tickets")
                    val tickets: ArrayList<Ticket>?

            ) : Parcelable {

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // The seven strings go in declaration order; createFromParcel reads them into
                    // locals in that same order.
                    parcel.writeString(cap)
                    parcel.writeString(email)
                    parcel.writeString(indSped)
                    parcel.writeString(locSped)
                    parcel.writeString(nome)
                    parcel.writeString(paese)
                    parcel.writeString(prov)
                    val tickets = this.tickets
                    if (tickets == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeInt(tickets.size)
                        // The elements are non-null, so no per-ticket flag is written, and each
                        // ticket's four strings follow directly.
                        for (ticket in tickets) {
                            ticket.writeToParcel(parcel, flags)
                        }
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<TravelInfo> {
                    override fun createFromParcel(parcel: Parcel): TravelInfo {
                        val cap = parcel.readString()
                        val email = parcel.readString()
                        val indSped = parcel.readString()
                        val locSped = parcel.readString()
                        val nome = parcel.readString()
                        val paese = parcel.readString()
                        val prov = parcel.readString()
                        val tickets: ArrayList<Ticket>?
                        if (parcel.readInt() == 0) {
                            tickets = null
                        } else {
                            val size = parcel.readInt()
                            tickets = ArrayList(size)
                            var i = 0
                            while (i != size) {
                                // There is no flag before each ticket, so every slot reads a
                                // Ticket straight away, matching the writer.
                                tickets.add(Ticket.CREATOR.createFromParcel(parcel))
                                i++
                            }
                        }
                        return TravelInfo(cap, email, indSped, locSped, nome, paese, prov, tickets)
                    }

                    override fun newArray(size: Int): Array<TravelInfo?> {
                        return arrayOfNulls(size)
                    }
                }

                /**
                 * One ticket with four optional strings. The extension at the top builds a
                 * TicketRequest from it.
                 */
                data class Ticket(

                        @SerializedName("NTkt")
                        val nTkt: String?,

                        @SerializedName("tratta")
                        val tratta: String?,

                        @SerializedName("data_volo")
                        val dataVolo: String?,

                        @SerializedName("pnr")
                        val pnr: String?

                ) : Parcelable {

                    /**
                     * Writes nTkt, tratta, dataVolo and pnr in that order; createFromParcel passes
                     * four readString calls positionally in the same order.
                     */
                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(nTkt)
                        parcel.writeString(tratta)
                        parcel.writeString(dataVolo)
                        parcel.writeString(pnr)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    companion object CREATOR : Parcelable.Creator<Ticket> {
                        override fun createFromParcel(parcel: Parcel): Ticket {
                            return Ticket(
                                    parcel.readString(),
                                    parcel.readString(),
                                    parcel.readString(),
                                    parcel.readString())
                        }

                        override fun newArray(size: Int): Array<Ticket?> {
                            return arrayOfNulls(size)
                        }
                    }
                }

            }
        }
    }
}
