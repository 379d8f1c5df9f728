/*
 * Lists the six validation rules that a question's input can follow, each tied to its JSON string,
 * and parcels them by ordinal.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr.selfCertification

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonCreator

enum class SelfCertificationQuestionValidationRule(val type: String) : Parcelable {
    FREE_TEXT("free_text"),
    TEXT_ONLY("text_only"),
    NUMBER_ONLY("number_only"),
    /**
     * The constant name differs from its JSON string: from("date_text") gives DATE, while
     * from("date") gives null.
     */
    DATE("date_text"),
    PHONE("phone"),
    EMAIL("email");

    companion object CREATOR : Parcelable.Creator<SelfCertificationQuestionValidationRule> {
        private val types = SelfCertificationQuestionValidationRule.values().associateBy(SelfCertificationQuestionValidationRule::type)

        @JvmStatic
        @JsonCreator
        fun from(value: String) = types[value]

        override fun createFromParcel(parcel: Parcel): SelfCertificationQuestionValidationRule {
            // Reads back the ordinal written by writeToParcel; an ordinal outside 0 to 5 throws
            // ArrayIndexOutOfBoundsException.
            return SelfCertificationQuestionValidationRule.values()[parcel.readInt()]
        }

        override fun newArray(size: Int): Array<SelfCertificationQuestionValidationRule?> {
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
