/*
 * Traveler holds passenger data that Jackson maps from JSON, ignoring unknown keys, and that
 * Android components pass around as a Parcelable. Each parcel constructor must read fields in
 * exactly the order the matching writeToParcel writes them. Strings go first, then a presence flag
 * for the name list, its size, and a presence flag before each nested Name. Name stores its
 * nullable Boolean as a flag int followed, only when present, by a value int.
 */
package com.midaNo.mobile.model.ita.webview

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Traveler(
    @JsonProperty("passengerTypeCode")
    val passengerTypeCode: String?,
    @JsonProperty("id")
    val id: String?,
    @JsonProperty("names")
    val names: List<Name?>?,
) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes; a leading 0 yields a null list. For example,
     * names = [name, null] is read back from 1, 2, 1, the name's fields, then 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) ArrayList<Name?>().apply {
            repeat(parcel.readInt()) { add(if (parcel.readInt() != 0) Name.CREATOR.createFromParcel(parcel) else null) }
        } else null,
    )

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Name(
        @JsonProperty("firstName")
        val firstName: String?,
        @JsonProperty("lastName")
        val lastName: String?,
        @JsonProperty("nameType")
        val nameType: String?,
        @JsonProperty("isPreferred")
        val isPreferred: Boolean?,
    ) : Parcelable {
        // isPreferred comes from a flag int; the second int is read only when the flag is nonzero,
        // so a 0 flag restores null.
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null },
        )

        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeString(firstName)
            writeString(lastName)
            writeString(nameType)
            // null is written as a lone 0, true as 1 then 1, and false as 1 then 0; the
            // constructor above depends on this shape.
            if (isPreferred == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isPreferred) 1 else 0)
            }
        }

        override fun describeContents(): Int = 0
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Name> = object : Parcelable.Creator<Name> {
                override fun createFromParcel(parcel: Parcel) = Name(parcel)
                override fun newArray(size: Int) = kotlin.arrayOfNulls<Name>(size)
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(passengerTypeCode)
        writeString(id)
        if (names != null) {
            writeInt(1)
            writeInt(names.size)
            // Each element is preceded by 1 and followed by its own fields, or written as a lone 0
            // when null, so null entries keep their position in the list.
            names.forEach {
                it?.let {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                } ?: writeInt(0)
            }
        } else writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Traveler> = object : Parcelable.Creator<Traveler> {
            override fun createFromParcel(parcel: Parcel) = Traveler(parcel)
            override fun newArray(size: Int) = kotlin.arrayOfNulls<Traveler>(size)
        }
    }
}
