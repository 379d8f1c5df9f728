/*
 * Maps one consent record from JSON: an Attributes object and two nullable booleans bound to the
 * JSON keys in the annotations. writeToParcel and the Parcel constructor share one layout, in
 * which each field starts with a 0 or 1 presence flag. The nested Attributes strings sit inline
 * between the first flag and the two boolean flags.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Consent(
    @JsonProperty("attributes") val attributes: Attributes?,
    @JsonProperty("Loyalty_Promotional_communications__pc") val consentPrivacy: Boolean?,
    @JsonProperty("Loyalty_Targeted_promotional_comms__pc") val consentProfiling: Boolean?
) : Parcelable {
        /**
         * Reading order must match writeToParcel. A record with attributes, consentPrivacy true
         * and consentProfiling null is read as 1, type, url, 1, 1, 0.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Attributes.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (attributes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            attributes!!.writeToParcel(parcel, flags)
        }
        if (consentPrivacy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (consentPrivacy == true) 1 else 0)
        }
        if (consentProfiling == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (consentProfiling == true) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Consent> {
        override fun createFromParcel(parcel: Parcel): Consent {
            return Consent(parcel)
        }

        override fun newArray(size: Int): Array<Consent?> {
            return arrayOfNulls(size)
        }
    }
}
