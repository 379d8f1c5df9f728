/*
 * Wraps the lists of routes, payments and passengers read from JSON, and parcels them as typed
 * lists so the whole result can be handed between Android components. Each list is written and
 * read in the same order, and each element type's CREATOR rebuilds its entries.
 */
package com.midaNo.mobile.model.ita.myb.retrievePnr

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class GetRetrievePNRResponse() : Parcelable {
    @field:JsonProperty("routes")
    var routes: List<Route?>? = null

    @field:JsonProperty("payments")
    var payments: List<Payment?>? = null

    @field:JsonProperty("passengers")
    var passengers: List<Passenger?>? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeTypedList writes -1 for a null list, which createTypedArrayList turns back into
        // null rather than an empty list; null elements are marked and restored as null.
        parcel.writeTypedList(routes)
        parcel.writeTypedList(payments)
        parcel.writeTypedList(passengers)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetRetrievePNRResponse> {
        override fun createFromParcel(parcel: Parcel): GetRetrievePNRResponse {
            return GetRetrievePNRResponse(parcel)
        }

        override fun newArray(size: Int): Array<GetRetrievePNRResponse?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        // The lists are rebuilt as ArrayList instances, whatever List type was parcelled.
        routes = parcel.createTypedArrayList(Route.CREATOR)
        payments = parcel.createTypedArrayList(Payment.CREATOR)
        passengers = parcel.createTypedArrayList(Passenger.CREATOR)
    }
}
