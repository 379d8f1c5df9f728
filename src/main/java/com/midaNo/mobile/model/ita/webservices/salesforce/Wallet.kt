/*
 * Carries one optional enabled flag, bound to the JSON key isEnabled, and passes it through an
 * Android Parcel so that true, false and null all survive.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class Wallet(
    @JsonProperty("isEnabled") val isEnabled: Boolean?
) : Parcelable {
    // A null flag is written as a single 0; otherwise 1 followed by the value.
    public override fun writeToParcel(out: Parcel, flags: Int) {
        val isEnabled = isEnabled
        if (isEnabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isEnabled) 1 else 0)
        }
    }

    public override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Wallet> {
        override fun createFromParcel(parcel: Parcel): Wallet {
            // Reads the presence marker first, then the value only if the marker is nonzero,
            // mirroring writeToParcel: ints 1,0 give Wallet(false), while a lone 0 gives
            // Wallet(null).
            return Wallet(if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Wallet?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Wallet> = Creator()
    }
}
