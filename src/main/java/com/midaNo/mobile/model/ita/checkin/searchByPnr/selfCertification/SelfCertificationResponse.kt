/*
 * Holds one answer to a self-certification question, with two integer ids and two strings that are
 * read from JSON and carried through parcels in a fixed order.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr.selfCertification

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class SelfCertificationResponse() : Parcelable {
    @field:JsonProperty("id") var id: Int? = null
    @field:JsonProperty("idRef") var idRef: Int? = null
    /**
     * The property domanda is bound to the JSON key risposta, so the answer is read from and
     * written to risposta.
     */
    @field:JsonProperty("risposta") var domanda: String? = null
    @field:JsonProperty("tipo") var tipo: String? = null

    constructor(parcel: Parcel) : this() {
        // readValue with its type tag lets a null id round-trip as null rather than 0; the safe
        // cast gives null for any value that is not an Int.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        idRef = parcel.readValue(Int::class.java.classLoader) as? Int
        domanda = parcel.readString()
        tipo = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(idRef)
        parcel.writeString(domanda)
        parcel.writeString(tipo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelfCertificationResponse> {
        override fun createFromParcel(parcel: Parcel): SelfCertificationResponse {
            return SelfCertificationResponse(parcel)
        }

        override fun newArray(size: Int): Array<SelfCertificationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
