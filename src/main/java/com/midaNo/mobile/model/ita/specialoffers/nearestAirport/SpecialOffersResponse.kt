/*
 * Holds a selected city and a list of offers from a JSON response and flattens both into a Parcel.
 * Each nullable field is preceded by an int flag, 0 for null and 1 for present, and the list also
 * writes its size before its elements. The Parcel constructor reads the flags, the size and the
 * elements back in exactly that order, so the two methods must change together.
 */
package com.midaNo.mobile.model.ita.specialoffers.nearestAirport

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dratefen.mobile.model.ita.specialoffers.search.Offer
import com.dratefen.mobile.model.ita.specialoffers.search.SelectedCity

@JsonIgnoreProperties(ignoreUnknown = true)
data class SpecialOffersResponse(
    @JsonProperty("selectedcity") var selectedcity: SelectedCity?,
    @JsonProperty("offers") var offers: ArrayList<Offer>?
) : Parcelable {
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else SelectedCity.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt().let { result ->
                ArrayList<Offer>(result).apply {
                    repeat(result) {
                        add(Offer.CREATOR.createFromParcel(parcel))
                    }
                }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (selectedcity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            selectedcity!!.writeToParcel(parcel, flags)
        }
        if (offers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(offers!!.size)
            offers!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpecialOffersResponse> {
        override fun createFromParcel(parcel: Parcel): SpecialOffersResponse {
            return SpecialOffersResponse(parcel)
        }

        override fun newArray(size: Int): Array<SpecialOffersResponse?> {
            return arrayOfNulls(size)
        }
    }
}
