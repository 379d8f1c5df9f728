/*
 * Holds one seat of a seat map as read from JSON, with Jackson filling the annotated fields and
 * skipping unknown keys, and lets the seat travel through a Parcel. writeToParcel and the Parcel
 * constructor must keep exactly the same field order, since a Parcel is read back in sequence.
 * imgResource is never parceled, so a seat rebuilt from a Parcel starts with the transparent
 * default.
 */
package com.midaNo.mobile.model.ita.checkin.seatMap.response

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Seat(
    @field:JsonProperty("number")
    var number: String?,

    @field:JsonProperty("availability")
    var availability: String?,
    @field:JsonProperty("type")
    var type: String?,
    @field:JsonProperty("price")
    var price: Double?,
    @field:JsonProperty("confortSeat")
    var confortSeat: Boolean?,
    @field:JsonProperty("occupatoDa")
    var occupatoDa: String?,
    @field:JsonProperty("cognome")
    var cognome: String?,
    @field:JsonProperty("nome")
    var nome: String?,
    @field:JsonProperty("pnr")
    var pnr: String?) : Parcelable {

    val DEFAULT_IMG_RESOURCE = android.R.color.transparent
    @JsonProperty("superType")
    var superType: String? = null
    var rowNumber: String? = null
    var isDisponibile: Boolean = true
    /**
     * Starts at the transparent colour, so a seat with no image set draws nothing.
     */
    var imgResource: Int = DEFAULT_IMG_RESOURCE
        set(value) {
            // -1 is treated as "no image": setting -1 stores android.R.color.transparent, and any
            // other value is stored as given.
            field = if (value == -1) DEFAULT_IMG_RESOURCE else value
        }
    var passNumber: String = ""


    /**
     * Builds a seat with all nine constructor values null; the Parcel constructor starts from it
     * and then assigns every field.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null) {

    }

    /**
     * Each constant carries the same text as its own name, for example Free holds "Free".
     */
    enum class AvailabilitySeat(val availabilitySeat: String) {
        Free("Free"),
        Occupied("Occupied"),
        NotApplicable("NotApplicable"),
        SeatDenied("SeatDenied"),
        SeatDeniedPrice("SeatDeniedPrice"),
        NotAvailable("NotAvailable")
    }

    enum class TypeSeat(val typeSeat: String) {
        NotExist("NotExist"),
        Aisle("Aisle"),
        AisleSeat("AisleSeat"),
        WindowSeat("WindowSeat"),
        WindowExitSeat("WindowExitSeat"),
        ExitRowSeat("ExitRowSeat"),
        CenterSeat("CenterSeat"),
        Header("Header")
    }

    /**
     * Each constant carries a short code rather than its name, for example ExtraLeg holds "XL".
     */
    enum class SuperTypeSeat(val superType: String) {
        Front("F"),
        Back("B"),
        ExtraLeg("XL"),
        EconomyComfort("C"),
        Regular("S")
    }


    companion object CREATOR : Parcelable.Creator<Seat> {
        override fun createFromParcel(parcel: Parcel): Seat {
            return Seat(parcel)
        }

        override fun newArray(size: Int): Array<Seat?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * superType is written fourth, right after type, and the Parcel constructor reads it back in
     * that same slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(number)
        writeString(availability)
        writeString(type)
        writeString(superType)
        // writeValue writes a type tag before the value, so a null price or confortSeat survives
        // the round trip as null.
        writeValue(price)
        writeValue(confortSeat)
        writeString(occupatoDa)
        writeString(cognome)
        writeString(nome)
        writeString(pnr)
        writeString(rowNumber)
        // The Boolean is stored as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        writeByte(if (isDisponibile) 1 else 0)
        writeString(passNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        number = parcel.readString()
        availability = parcel.readString()
        type = parcel.readString()
        superType = parcel.readString()
        // readValue returns the boxed value or null, and the safe cast keeps a null as null
        // instead of throwing.
        price = parcel.readValue(Double::class.java.classLoader) as? Double
        confortSeat = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        occupatoDa = parcel.readString()
        cognome = parcel.readString()
        nome = parcel.readString()
        pnr = parcel.readString()
        rowNumber = parcel.readString()
        isDisponibile = parcel.readByte() != 0.toByte()
        // The fallback to "" keeps passNumber non-null even if the Parcel gives back null here.
        passNumber = parcel.readString() ?: ""
    }
}
