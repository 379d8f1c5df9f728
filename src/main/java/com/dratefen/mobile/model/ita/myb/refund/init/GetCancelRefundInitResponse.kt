/*
 * Models the reply to the refund-init call: passenger and flight lists, the cancel-and-refund
 * block and an error object. Any of these that is missing from the JSON stays null. Parcelling
 * writes the two lists with writeTypedList and the two objects with writeParcelable. The Parcel
 * constructor reads them back in that same sequence.
 */
package com.dratefen.mobile.model.ita.myb.refund.init

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dratefen.mobile.model.ita.checkin.error.Error

@JsonIgnoreProperties(ignoreUnknown = true)
class GetCancelRefundInitResponse() : Parcelable {
    @JsonProperty("passengers")
    var passengers: List<Passenger>? = null
    @JsonProperty("flights")
    var flights: List<Flight>? = null
    @JsonProperty("cancelAndRefundInfo")
    var cancelAndRefundInfo: CancelAndRefundInfo? = null
    @JsonProperty("error")
    var error: Error? = null

    constructor(parcel: Parcel) : this() {
        // Passenger and Flight are passed as their companion CREATOR objects. A list that was
        // written as null is recreated as null, not as an empty list.
        passengers = parcel.createTypedArrayList(Passenger)
        flights = parcel.createTypedArrayList(Flight)
        cancelAndRefundInfo = parcel.readParcelable(CancelAndRefundInfo::class.java.classLoader)
        error = parcel.readParcelable(Error::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(passengers)
        parcel.writeTypedList(flights)
        parcel.writeParcelable(cancelAndRefundInfo, flags)
        parcel.writeParcelable(error, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetCancelRefundInitResponse> {
        override fun createFromParcel(parcel: Parcel): GetCancelRefundInitResponse {
            return GetCancelRefundInitResponse(parcel)
        }

        override fun newArray(size: Int): Array<GetCancelRefundInitResponse?> {
            return arrayOfNulls(size)
        }
    }
}
