/*
 * Groups an API version string with four optional nested sections and carries them through a
 * Parcel. Each section is written inline after a presence flag by calling its own writeToParcel.
 * It is read back by calling that type's CREATOR directly, so write order and read order must stay
 * in step. There is no ignoreUnknown annotation here, so the mapper's own settings decide how
 * unknown JSON keys are treated.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class ProfileConfiguration(
        @JsonProperty("apiVersion") val apiVersion: String?,
        @JsonProperty("tierCard") val tierCard: TierCard?,
        @JsonProperty("accountBalance") val accountBalance: AccountBalance?,
        @JsonProperty("retroCredit") val retroCredit: RetroCredit?,
        @JsonProperty("wallet") val wallet: Wallet?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.apiVersion)
        if (this.tierCard == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Inline writing stores no class name, so the reader must know the exact type. The
            // flags argument is passed down unchanged.
            this.tierCard.writeToParcel(out, flags)
        }
        if (this.accountBalance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.accountBalance.writeToParcel(out, flags)
        }
        if (this.retroCredit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.retroCredit.writeToParcel(out, flags)
        }
        if (this.wallet == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.wallet.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<ProfileConfiguration> {
        override fun createFromParcel(parcel: Parcel): ProfileConfiguration {
            // If any nested reader consumes a different number of values than its writer wrote,
            // every later section is misread.
            return ProfileConfiguration(parcel.readString(),
                    if (parcel.readInt() == 0) null else TierCard.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else AccountBalance.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else RetroCredit.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Wallet.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ProfileConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileConfiguration> = Creator()
    }
}
