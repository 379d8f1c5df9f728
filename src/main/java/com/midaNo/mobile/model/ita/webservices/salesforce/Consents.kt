/*
 * Maps a JSON result with a total size, a done flag and a list of Consent records, and carries it
 * across a Parcel. Each nullable field is written as a 0 or 1 presence flag before its value, and
 * the list adds its size. Every element gets its own flag because list entries may themselves be
 * null. The Parcel constructor reads all of these back in the same order.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Consents(
    @JsonProperty("totalSize") val totalSize: Int?,
    @JsonProperty("done") val done: Boolean?,
    @JsonProperty("records") val records: List<Consent?>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt().let { rst ->
            ArrayList<Consent?>(rst).apply {
                repeat(rst) {
                    // Each element carries its own flag. Records [null, c] are written as 1, 2, 0,
                    // 1 followed by the body of c, and are read back as a two-item list with null
                    // first.
                    add(if (parcel.readInt() == 0) null else Consent.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (totalSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalSize)
        }
        if (done == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (done == true) 1 else 0)
        }
        if (records == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size counts null entries too, so the reader loops over every slot, including
            // empty ones.
            parcel.writeInt(records.size)
            records.forEach {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Consents> {
        override fun createFromParcel(parcel: Parcel): Consents {
            return Consents(parcel)
        }

        override fun newArray(size: Int): Array<Consents?> {
            return arrayOfNulls(size)
        }
    }
}
