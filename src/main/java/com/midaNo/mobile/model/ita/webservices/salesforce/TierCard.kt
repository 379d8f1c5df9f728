/*
 * Holds three optional display switches read from JSON and flattens them into a Parcel as nullable
 * booleans. Each one is a marker int, followed by a value int only when the switch is non-null.
 * The constructor reads them in the order writeToParcel writes them: isEnabled, enableCardNumber,
 * then enablePointsBalance. Its third read puts the nonzero test first, but it decodes the same
 * way as the other two.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class TierCard(@JsonProperty("isEnabled") val isEnabled: Boolean?,
                    @JsonProperty("enableCardNumber") val enableCardNumber: Boolean?,
                    @JsonProperty("enablePointsBalance") val enablePointsBalance: Boolean?) : Parcelable {

    // Nullable booleans are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For (true, null, false) the parcel holds 1, 1, 0, 1, 0: five ints, because the null
        // field writes no value int.
        if (isEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isEnabled) 1 else 0)
        }
        if (enableCardNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (enableCardNumber) 1 else 0)
        }
        if (enablePointsBalance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (enablePointsBalance) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TierCard> {
        override fun createFromParcel(parcel: Parcel): TierCard {
            return TierCard(parcel)
        }

        override fun newArray(size: Int): Array<TierCard?> {
            return arrayOfNulls(size)
        }
    }
}
