/*
 * Models one route of a retrieved booking: its flights, index and type, plus nested objects, one
 * for each operation key in the JSON, such as cancelFlight, upgrade or checkinInfo. Jackson builds
 * the tree through the no-argument constructor and ignores keys this class does not declare. For
 * parceling, each nested object is written with writeParcelable and read back with readParcelable
 * in the same sequence. Every nested type must therefore be Parcelable with its own CREATOR, and a
 * null child is written and read back as null.
 */
package com.midaNo.mobile.model.ita.myb.retrievePnr

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Route() : Parcelable {
    @JsonProperty("flights")
    var flights: Flights? = null

    @JsonProperty("index")
    var index: Int? = null

    @JsonProperty("type")
    var type: Int? = null

    @JsonProperty("addOrModifyAncillary")
    var addOrModifyAncillary: AddOrModifyAncillary? = null

    @JsonProperty("cancelFlight")
    var cancelFlight: CancelFlight? = null

    @JsonProperty("editPassenger")
    var editPassenger: EditPassenger? = null

    @JsonProperty("exchangeFlight")
    var exchangeFlight: ExchangeFlight? = null

    @JsonProperty("addOrModifySeat")
    var addOrModifySeat: AddOrModifySeat? = null

    @JsonProperty("upgrade")
    var upgrade: Upgrade? = null

    @JsonProperty("cancelUpgrage")
    var cancelUpgrage: CancelUpgrage? = null

    @JsonProperty("splitMto")
    var splitMto: SplitMto? = null

    /**
     * The JSON key "void" is bound to the property _void.
     */
    @JsonProperty("void")
    var _void: Void? = null

    @JsonProperty("cancelItinerary")
    var cancelItinerary: CancelItinerary? = null

    @JsonProperty("purchaseOnHoldBooking")
    var purchaseOnHoldBooking: PurchaseOnHoldBooking? = null

    @JsonProperty("offload")
    var offload: Offload? = null

    @JsonProperty("addInsurancePostBooking")
    var addInsurancePostBooking: AddInsurancePostBooking? = null

    @JsonProperty("checkinInfo")
    var checkinInfo: CheckinInfo? = null

    /**
     * Seventeen reads in the same order as the seventeen writes below. A new property needs its
     * read and write inserted at matching positions, or every later field decodes from the wrong
     * bytes.
     */
    constructor(parcel: Parcel) : this() {
        // Each readParcelable gets the class loader of the expected type so the framework can
        // locate that class's CREATOR when unmarshalling the nested object.
        flights = parcel.readParcelable(Flights::class.java.classLoader)
        // index and type use readValue so that null is kept distinct from zero.
        index = parcel.readValue(Int::class.java.classLoader) as? Int
        type = parcel.readValue(Int::class.java.classLoader) as? Int
        addOrModifyAncillary = parcel.readParcelable(AddOrModifyAncillary::class.java.classLoader)
        cancelFlight = parcel.readParcelable(CancelFlight::class.java.classLoader)
        editPassenger = parcel.readParcelable(EditPassenger::class.java.classLoader)
        exchangeFlight = parcel.readParcelable(ExchangeFlight::class.java.classLoader)
        addOrModifySeat = parcel.readParcelable(AddOrModifySeat::class.java.classLoader)
        upgrade = parcel.readParcelable(Upgrade::class.java.classLoader)
        cancelUpgrage = parcel.readParcelable(CancelUpgrage::class.java.classLoader)
        splitMto = parcel.readParcelable(SplitMto::class.java.classLoader)
        _void = parcel.readParcelable(Void::class.java.classLoader)
        cancelItinerary = parcel.readParcelable(CancelItinerary::class.java.classLoader)
        purchaseOnHoldBooking = parcel.readParcelable(PurchaseOnHoldBooking::class.java.classLoader)
        offload = parcel.readParcelable(Offload::class.java.classLoader)
        addInsurancePostBooking = parcel.readParcelable(AddInsurancePostBooking::class.java.classLoader)
        checkinInfo = parcel.readParcelable(CheckinInfo::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // flags are passed down so each nested object is written with the same flags this Route
        // received.
        parcel.writeParcelable(flights, flags)
        parcel.writeValue(index)
        parcel.writeValue(type)
        parcel.writeParcelable(addOrModifyAncillary, flags)
        parcel.writeParcelable(cancelFlight, flags)
        parcel.writeParcelable(editPassenger, flags)
        parcel.writeParcelable(exchangeFlight, flags)
        parcel.writeParcelable(addOrModifySeat, flags)
        parcel.writeParcelable(upgrade, flags)
        parcel.writeParcelable(cancelUpgrage, flags)
        parcel.writeParcelable(splitMto, flags)
        parcel.writeParcelable(_void, flags)
        parcel.writeParcelable(cancelItinerary, flags)
        parcel.writeParcelable(purchaseOnHoldBooking, flags)
        parcel.writeParcelable(offload, flags)
        parcel.writeParcelable(addInsurancePostBooking, flags)
        parcel.writeParcelable(checkinInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Route> {
        override fun createFromParcel(parcel: Parcel): Route {
            return Route(parcel)
        }

        override fun newArray(size: Int): Array<Route?> {
            return arrayOfNulls(size)
        }
    }
}
