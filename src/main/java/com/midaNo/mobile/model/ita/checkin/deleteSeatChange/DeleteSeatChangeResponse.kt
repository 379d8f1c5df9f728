/*
 * Holds a list of result entries, a conversation identifier and an error object, which Jackson
 * binds from JSON and Android can parcel. Unknown JSON keys are skipped rather than failing the
 * parse.
 */
package com.midaNo.mobile.model.ita.checkin.deleteSeatChange

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dratefen.mobile.model.ita.checkin.error.Error

@JsonIgnoreProperties(ignoreUnknown = true)
class DeleteSeatChangeResponse: Parcelable {

    @JsonProperty("esitoCambioPosto")
    var esitoCambioPosto: List<EsitoCambioPosto>? = null

    @JsonProperty("conversationID")
    var conversationID: String? = null

    @JsonProperty("error")
    var error: Error? = null


    constructor()

    /**
     * Reads in the same order writeToParcel writes: the result list, then the identifier, then the
     * error.
     */
    constructor(parcel: Parcel) : this() {
        esitoCambioPosto = parcel.createTypedArrayList(EsitoCambioPosto.CREATOR)
        conversationID = parcel.readString()
        // The error is read with its own class loader, and a null error written by writeParcelable
        // reads back as null.
        error = parcel.readParcelable(Error::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(esitoCambioPosto)
        parcel.writeString(conversationID)
        parcel.writeParcelable(error, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeleteSeatChangeResponse> {
        override fun createFromParcel(parcel: Parcel): DeleteSeatChangeResponse {
            return DeleteSeatChangeResponse(parcel)
        }

        override fun newArray(size: Int): Array<DeleteSeatChangeResponse?> {
            return arrayOfNulls(size)
        }
    }

}
