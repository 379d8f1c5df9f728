/*
 * Describes one passenger entry by seat, cognome and nome, plus a RemoveSeat flag. Jackson maps it
 * to JSON keys, and it is parcelable so a list of them can travel inside the request.
 */
package com.midaNo.mobile.model.ita.checkin.deleteSeatChange

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class DeleteSeatPassenger: Parcelable{

    @JsonProperty("Seat")
    var seat: String? = null

    @JsonProperty("Cognome")
    var cognome: String? = null

    @JsonProperty("Nome")
    var nome: String? = null

    /**
     * Kept as a nullable Boolean so that JSON without this key stays distinct from false.
     */
    @JsonProperty("RemoveSeat")
    var removeSeat: Boolean? = null

    constructor()

    constructor(parcel: Parcel) : this() {
        seat = parcel.readString()
        cognome = parcel.readString()
        nome = parcel.readString()
        // writeValue records a type tag, so a null flag reads back as null; the safe cast also
        // yields null for any non-Boolean value.
        removeSeat = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(seat)
        parcel.writeString(cognome)
        parcel.writeString(nome)
        parcel.writeValue(removeSeat)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeleteSeatPassenger> {
        override fun createFromParcel(parcel: Parcel): DeleteSeatPassenger {
            return DeleteSeatPassenger(parcel)
        }

        override fun newArray(size: Int): Array<DeleteSeatPassenger?> {
            return arrayOfNulls(size)
        }
    }

}
