/*
 * Holds remote configuration read from JSON and lets Android carry it in a Parcel: an endpoint, a
 * version, several URLs, login and client identifiers, and a nested profile configuration. The
 * nine strings are flattened in declaration order. They are followed by a presence marker and,
 * when present, the nested object's own fields, written inline by its writeToParcel and read back
 * by ProfileConfiguration.CREATOR. Read and write orders must match exactly, because a Parcel
 * keeps no field names.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class SalesforceRemoteConfig(@JsonProperty("endpoint") val endpoint: String?,
                                  @JsonProperty("version") val version: String?,
                                  @JsonProperty("signin_url") val signinUrl: String?,
                                  @JsonProperty("login_brand") val loginBrand: String?,
                                  @JsonProperty("orgId") val orgId: String?,
                                  @JsonProperty("client_id") val clientId: String?,
                                  @JsonProperty("client_sk") val clientSk: String?,
                                  @JsonProperty("reset_url") val resetUrl: String?,
                                  @JsonProperty("login_url") val loginUrl: String?,
                                  @JsonProperty("profileConfiguration") val profileConfiguration: ProfileConfiguration?) : Parcelable {

    // The profile configuration is preceded by a presence flag
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ProfileConfiguration.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(endpoint)
        parcel.writeString(version)
        parcel.writeString(signinUrl)
        parcel.writeString(loginBrand)
        parcel.writeString(orgId)
        parcel.writeString(clientId)
        parcel.writeString(clientSk)
        parcel.writeString(resetUrl)
        parcel.writeString(loginUrl)
        // A null nested object costs one int of 0; otherwise a 1 comes before its fields, and
        // flags pass through unchanged so the nested writer sees the same write context.
        if (profileConfiguration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            profileConfiguration.writeToParcel(parcel, flags)
        }
    }

    /**
     * 0 means no file descriptors are among the flattened contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SalesforceRemoteConfig> {
        override fun createFromParcel(parcel: Parcel): SalesforceRemoteConfig {
            return SalesforceRemoteConfig(parcel)
        }

        /**
         * Gives the Parcel machinery an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<SalesforceRemoteConfig?> {
            return arrayOfNulls(size)
        }
    }
}
