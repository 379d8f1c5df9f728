/*
 * Holds the cancel-and-refund block of the refund-init reply, which Jackson fills from JSON and
 * which can be passed between Android components as a Parcel. Unknown JSON keys are ignored. The
 * Parcel constructor reads the total first and then the document list, the same order
 * writeToParcel writes them.
 */
package com.dratefen.mobile.model.ita.myb.refund.init

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class CancelAndRefundInfo() : Parcelable {
    @JsonProperty("totalRefund")
    var totalRefund: TotalRefund? = null
    @JsonProperty("refundDocumentInfoList")
    var refundDocumentInfoList: List<RefundDocumentInfoList>? = null

    constructor(parcel: Parcel) : this() {
        totalRefund = parcel.readParcelable(TotalRefund::class.java.classLoader)
        // The RefundDocumentInfoList companion is passed as the Creator here. A list that
        // writeTypedList wrote as null comes back as null, not as an empty list.
        refundDocumentInfoList = parcel.createTypedArrayList(RefundDocumentInfoList)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(totalRefund, flags)
        parcel.writeTypedList(refundDocumentInfoList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CancelAndRefundInfo> {
        override fun createFromParcel(parcel: Parcel): CancelAndRefundInfo {
            return CancelAndRefundInfo(parcel)
        }

        override fun newArray(size: Int): Array<CancelAndRefundInfo?> {
            return arrayOfNulls(size)
        }
    }
}
