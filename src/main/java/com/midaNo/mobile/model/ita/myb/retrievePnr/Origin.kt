/*
 * Holds one location record parsed from JSON by Jackson and lets it travel between Android
 * components as a Parcelable. Jackson fills the mutable properties through the no-argument
 * constructor and skips unknown keys. The parcel constructor and writeToParcel copy a subset of
 * the properties in one fixed order, and CREATOR rebuilds instances from that stream. The Any?
 * fields are never written, so marketAreaCode, state and cityUrl come back null after a round
 * trip.
 */
package com.midaNo.mobile.model.ita.myb.retrievePnr

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Origin() : Parcelable {
    @JsonProperty("marketAreaCode")
    var marketAreaCode: Any? = null

    @JsonProperty("city")
    var city: String? = null

    @JsonProperty("cityCode")
    var cityCode: String? = null

    @JsonProperty("code")
    var code: String? = null

    @JsonProperty("country")
    var country: String? = null

    @JsonProperty("countryCode")
    var countryCode: String? = null

    @JsonProperty("state")
    var state: Any? = null

    @JsonProperty("stateCode")
    var stateCode: String? = null

    @JsonProperty("name")
    var name: String? = null

    @JsonProperty("cityUrl")
    var cityUrl: Any? = null

    @JsonProperty("checkInEligibility")
    var checkInEligibility: Boolean? = null

    @JsonProperty("area")
    var area: Int? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value onto the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        city = parcel.readString()
        cityCode = parcel.readString()
        code = parcel.readString()
        country = parcel.readString()
        countryCode = parcel.readString()
        stateCode = parcel.readString()
        name = parcel.readString()
        // readValue gives back null when null was written, so a missing flag stays null rather
        // than becoming false; as? turns a value of any other type into null instead of throwing.
        checkInEligibility = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        area = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(city)
        parcel.writeString(cityCode)
        parcel.writeString(code)
        parcel.writeString(country)
        parcel.writeString(countryCode)
        parcel.writeString(stateCode)
        parcel.writeString(name)
        parcel.writeValue(checkInEligibility)
        parcel.writeValue(area)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Origin> {
        override fun createFromParcel(parcel: Parcel): Origin {
            return Origin(parcel)
        }

        override fun newArray(size: Int): Array<Origin?> {
            return arrayOfNulls(size)
        }
    }
}
