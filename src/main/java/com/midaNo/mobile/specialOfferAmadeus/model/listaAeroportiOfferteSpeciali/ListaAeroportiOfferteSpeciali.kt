/*
 * Wrapper around a JSON "airports" array, parcelled by hand so that both a null list and null
 * entries survive. writeToParcel emits a 0/1 presence flag for the list, then its size, then for
 * each entry a 0/1 flag followed by that item's own fields; createFromParcel consumes the same
 * sequence. For a list [A, null] the parcel holds 1, 2, 1, A's nine strings, 0.
 */
package com.midaNo.mobile.specialOfferAmadeus.model.listaAeroportiOfferteSpeciali

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ListaAeroportiOfferteSpeciali(
    @JsonProperty("airports")
    val airports: List<AirportsItem?>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (airports == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(airports.size)
            airports.forEach {
                if (it == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    it.writeToParcel(out, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ListaAeroportiOfferteSpeciali> {
        override fun createFromParcel(parcel: Parcel): ListaAeroportiOfferteSpeciali {
            return ListaAeroportiOfferteSpeciali((
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The size read here presizes the list and fixes how many entry flags are
                        // consumed; a mismatch with the writer would misalign every later read.
                        val s = parcel.readInt()
                        val res = ArrayList<AirportsItem?>(s)
                        repeat(s) {
                            res.add(
                                if (parcel.readInt() == 0) {
                                    null
                                } else {
                                    AirportsItem.createFromParcel(parcel)
                                }
                            )
                        }
                        res
                    })
            )
        }

        override fun newArray(size: Int): Array<ListaAeroportiOfferteSpeciali?> {
            return arrayOfNulls(size)
        }
    }
}
