/*
 * Models one traveller in the refund-init reply, with name, email, fare amounts, preferences and a
 * numeric type. Jackson fills every annotated property, but only eleven of them cross a Parcel,
 * and they are written and read in one fixed order. Boxed numbers go through writeValue and
 * readValue so that null amounts survive the round trip.
 */
package com.dratefen.mobile.model.ita.myb.refund.init

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Passenger() : Parcelable {
    /**
     * Typing this as Any? lets Jackson store whatever JSON shape arrives here, such as a map,
     * list, string or number.
     */
    @JsonProperty("contact")
    var contact: Any? = null
    @JsonProperty("frequentFlyerCode")
    var frequentFlyerCode: Any? = null
    @JsonProperty("frequentFlyerTier")
    var frequentFlyerTier: Any? = null
    @JsonProperty("frequentFlyerType")
    var frequentFlyerType: Any? = null
    @JsonProperty("skyBonusCode")
    var skyBonusCode: Any? = null
    @JsonProperty("subscribeToNewsletter")
    var subscribeToNewsletter: Any? = null
    @JsonProperty("email")
    var email: String? = null
    @JsonProperty("couponPrice")
    var couponPrice: Double? = null
    @JsonProperty("extraCharge")
    var extraCharge: Double? = null
    @JsonProperty("grossFare")
    var grossFare: Double? = null
    @JsonProperty("netFare")
    var netFare: Double? = null
    @JsonProperty("fee")
    var fee: Double? = null
    @JsonProperty("lastName")
    var lastName: String? = null
    @JsonProperty("name")
    var name: String? = null
    @JsonProperty("blueBizCode")
    var blueBizCode: String? = null
    @JsonProperty("preferences")
    var preferences: Preferences? = null
    @JsonProperty("type")
    var type: Int? = null

    // Only the non-Any properties are parcelled; the Any-typed ones stay null.
    constructor(parcel: Parcel) : this() {
        email = parcel.readString()
        // readValue returns the boxed value that writeValue stored, or null. The safe cast turns
        // an unexpected type into null instead of throwing. For example, a null couponPrice is
        // written as a null marker and read back as null, not as 0.0.
        couponPrice = parcel.readValue(Double::class.java.classLoader) as? Double
        extraCharge = parcel.readValue(Double::class.java.classLoader) as? Double
        grossFare = parcel.readValue(Double::class.java.classLoader) as? Double
        netFare = parcel.readValue(Double::class.java.classLoader) as? Double
        fee = parcel.readValue(Double::class.java.classLoader) as? Double
        lastName = parcel.readString()
        name = parcel.readString()
        blueBizCode = parcel.readString()
        // A non-null preferences comes back as a new Preferences with every field null, because
        // that class parcels no data.
        preferences = parcel.readParcelable(Preferences::class.java.classLoader)
        // type must be read last to match the final writeValue. It stays an Int?, so a type
        // missing from the JSON remains null.
        type = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeValue(couponPrice)
        parcel.writeValue(extraCharge)
        parcel.writeValue(grossFare)
        parcel.writeValue(netFare)
        parcel.writeValue(fee)
        parcel.writeString(lastName)
        parcel.writeString(name)
        parcel.writeString(blueBizCode)
        parcel.writeParcelable(preferences, flags)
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
