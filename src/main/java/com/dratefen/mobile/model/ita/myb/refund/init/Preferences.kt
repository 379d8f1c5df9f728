/*
 * Holds a passenger's meal, seat and ancillary preferences as untyped values taken straight from
 * JSON. Parcelling keeps only the object itself. After a Parcel round trip, callers get an empty
 * Preferences rather than null.
 */
package com.dratefen.mobile.model.ita.myb.refund.init

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Preferences() : Parcelable {
    @JsonProperty("ancillaryPreferences")
    var ancillaryPreferences: Any? = null
    @JsonProperty("mealType")
    var mealType: Any? = null
    @JsonProperty("seatPreferences")
    var seatPreferences: Any? = null
    @JsonProperty("seatType")
    var seatType: Any? = null

    // Nothing is parcelled; all properties are untyped.
    constructor(parcel: Parcel) : this() {
    }

    /**
     * This writes nothing, so the matching constructor must read nothing. Adding a field to one
     * side needs the same step on the other side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Preferences> {
        override fun createFromParcel(parcel: Parcel): Preferences {
            return Preferences(parcel)
        }

        override fun newArray(size: Int): Array<Preferences?> {
            return arrayOfNulls(size)
        }
    }
}
