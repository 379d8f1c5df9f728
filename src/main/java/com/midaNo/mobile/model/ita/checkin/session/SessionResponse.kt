/*
 * Carries the result of a session call: a list of Pnr records, a conversation ID, an optional
 * Error and a list of self-certification questions, all filled by Jackson from JSON. It also
 * travels inside Android Parcels. There the Parcel constructor must read the fields in the same
 * order writeToParcel writes them: list, string, parcelable, list.
 */
package com.midaNo.mobile.model.ita.checkin.session

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dratefen.mobile.model.ita.checkin.error.Error
import com.midaNo.mobile.model.ita.checkin.searchByPnr.Pnr
import com.midaNo.mobile.model.ita.checkin.searchByPnr.selfCertification.SelfCertificationQuestion

@JsonIgnoreProperties(ignoreUnknown = true)
class SessionResponse() : Parcelable {

    @JsonProperty("pnr")
    var pnr: List<Pnr>? = null

    @JsonProperty("conversationID")
    var conversationID: String? = null

    @JsonProperty("error")
    var error: Error? = null

    @JsonProperty("selfCertification")
    var selfCertification: List<SelfCertificationQuestion>? = null

    /**
     * A null list written by writeTypedList comes back as null from createTypedArrayList, and
     * readParcelable returns null for a null error, so missing fields survive the round trip.
     */
    constructor(parcel: Parcel) : this() {
        pnr = parcel.createTypedArrayList(Pnr.CREATOR)
        conversationID = parcel.readString()
        error = parcel.readParcelable(Error::class.java.classLoader)
        selfCertification = parcel.createTypedArrayList(SelfCertificationQuestion)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(pnr)
        parcel.writeString(conversationID)
        parcel.writeParcelable(error, flags)
        parcel.writeTypedList(selfCertification)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SessionResponse> {
        override fun createFromParcel(parcel: Parcel): SessionResponse {
            return SessionResponse(parcel)
        }

        override fun newArray(size: Int): Array<SessionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
