/*
 * Maps a passenger's name and numeric type from JSON and carries them across Android parcels. Only
 * firstName, lastName and type are parceled; maidenName, middleName, prefix and suffix are Any?
 * values that Jackson may fill but that come back null from CREATOR.
 */
package com.midaNo.mobile.model.ita.myb.retrievePnr

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Passenger() : Parcelable {
    @JsonProperty("maidenName")
    var maidenName: Any? = null

    @JsonProperty("middleName")
    var middleName: Any? = null

    @JsonProperty("prefix")
    var prefix: Any? = null

    @JsonProperty("suffix")
    var suffix: Any? = null

    @JsonProperty("firstName")
    var firstName: String? = null

    @JsonProperty("lastName")
    var lastName: String? = null

    @JsonProperty("type")
    var type: Int? = null

    /**
     * Read order mirrors writeToParcel: two strings, then the boxed type, which stays null if it
     * was null when written.
     */
    constructor(parcel: Parcel) : this() {
        firstName = parcel.readString()
        lastName = parcel.readString()
        type = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeValue(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Passenger> {
        override fun createFromParcel(parcel: Parcel): Passenger {
            return Passenger(parcel)
        }

        override fun newArray(size: Int): Array<Passenger?> {
            return arrayOfNulls(size)
        }
    }
}
