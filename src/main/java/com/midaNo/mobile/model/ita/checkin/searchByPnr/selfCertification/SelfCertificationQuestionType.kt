/*
 * Lists the four question kinds, each tied to the string used in JSON, and lets them travel
 * through parcels as their ordinal.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr.selfCertification

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonCreator

enum class SelfCertificationQuestionType(val type: String) : Parcelable {
    TEXT("text"),
    LABEL("label"),
    CHECKBOX("checkbox"),
    PICKER("picker");

    companion object CREATOR : Parcelable.Creator<SelfCertificationQuestionType> {
        /**
         * Maps each JSON string to its constant, for example "picker" to PICKER.
         */
        private val types = SelfCertificationQuestionType.values().associateBy(SelfCertificationQuestionType::type)

        @JvmStatic
        @JsonCreator
        fun from(value: String) = types[value]

        override fun createFromParcel(parcel: Parcel): SelfCertificationQuestionType {
            // Indexes values() by the stored ordinal, so the order of the constants must stay the
            // same between writing and reading.
            return SelfCertificationQuestionType.values()[parcel.readInt()]
        }

        override fun newArray(size: Int): Array<SelfCertificationQuestionType?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ordinal)
    }
}
