/*
 * Holds the points-transfer figures returned by a web service, which Jackson maps from JSON while
 * ignoring unknown keys, and lets them travel between Android components as a Parcelable. The
 * secondary constructor reads back exactly what writeToParcel writes, field by field in the same
 * order, and CREATOR sends Android's unparceling to that constructor.
 */
package com.dratefen.mobile.model.ita.webservices.salesforce.trasferPoints

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class TransferPointsInfoResponse(
        @JsonProperty("pointsCanBeTransfered")
        val pointsCanBeTransfered: Int?,
        @JsonProperty("pointsAlreadyTransfered")
        val pointsAlreadyTransfered: Int?,
        @JsonProperty("maxPointsToTransfer")
        val maxPointsToTransfer: Int?,
        @JsonProperty("availablePoints")
        val availablePoints: Int?
) : Parcelable {

    // Each value is preceded by a presence flag: 0 for null, 1 followed by the value
    constructor(source: Parcel) : this(
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt()
    )

    /**
     * Writes the four counts in declaration order, each as a 0 flag for null or a 1 flag followed
     * by the value, so availablePoints = 500 becomes the ints 1, 500 and a null becomes the single
     * int 0. Reordering these blocks without reordering the constructor would make every later
     * field read the wrong ints.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (pointsCanBeTransfered == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pointsCanBeTransfered)
        }
        if (pointsAlreadyTransfered == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pointsAlreadyTransfered)
        }
        if (maxPointsToTransfer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxPointsToTransfer)
        }
        if (availablePoints == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(availablePoints)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferPointsInfoResponse> = object : Parcelable.Creator<TransferPointsInfoResponse> {
            override fun createFromParcel(source: Parcel): TransferPointsInfoResponse = TransferPointsInfoResponse(source)
            override fun newArray(size: Int): Array<TransferPointsInfoResponse?> = arrayOfNulls(size)
        }
    }
}
