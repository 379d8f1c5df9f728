/*
 * Models one self-certification form question that can hold nested related questions of the same
 * type, which forms a tree that is both read from JSON and carried through parcels. Jackson turns
 * the validation rule and type strings into enum values through their from factories, while
 * parceling stores each enum by its ordinal. The parcel order differs from the declaration order,
 * so the constructor and writeToParcel must be edited together.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr.selfCertification

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class SelfCertificationQuestion() : Parcelable {
    /**
     * These defaults apply only when the JSON omits the key; the parcel constructor overwrites
     * both with whatever was written, including null.
     */
    @field:JsonProperty("mandatory") var mandatory: Boolean? = false
    @field:JsonProperty("editable") var editable: Boolean? = true
    @field:JsonProperty("id") var id: String? = null
    @field:JsonProperty("questionId") var questionId: String? = null
    @field:JsonProperty("question") var question: String? = null
    @field:JsonProperty("hint") var hint: String? = null
    @field:JsonProperty("validation_rule") var validationRule: SelfCertificationQuestionValidationRule? = null
    @field:JsonProperty("type") var type: SelfCertificationQuestionType? = null
    @field:JsonProperty(value = "relatedQuestions") var relatedQuestions: MutableList<SelfCertificationQuestion>? = null
    @field:JsonProperty("message") var message: String? = null
    @field:JsonProperty("values") var values: List<String>? = null
    /**
     * It has no JSON annotation, so only code sets it, but it is still carried through parcels as
     * the last value.
     */
    var referenceID: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        questionId = parcel.readString()
        question = parcel.readString()
        hint = parcel.readString()
        // A null enum written by writeParcelable reads back as null; otherwise the enum's CREATOR
        // rebuilds it from its ordinal.
        validationRule = parcel.readParcelable(SelfCertificationQuestionValidationRule::class.java.classLoader)
        type = parcel.readParcelable(SelfCertificationQuestionType::class.java.classLoader)
        mandatory = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        editable = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        // Recurses through this class's own CREATOR for each nested question. A null list written
        // by writeTypedList reads back as null, and an empty list reads back as empty.
        relatedQuestions = parcel.createTypedArrayList(CREATOR)
        message = parcel.readString()
        values = parcel.createStringArrayList()
        referenceID = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(questionId)
        parcel.writeString(question)
        parcel.writeString(hint)
        parcel.writeParcelable(validationRule, flags)
        parcel.writeParcelable(type, flags)
        parcel.writeValue(mandatory)
        parcel.writeValue(editable)
        parcel.writeTypedList(relatedQuestions)
        parcel.writeString(message)
        parcel.writeStringList(values)
        parcel.writeString(referenceID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelfCertificationQuestion> {
        override fun createFromParcel(parcel: Parcel): SelfCertificationQuestion {
            return SelfCertificationQuestion(parcel)
        }

        override fun newArray(size: Int): Array<SelfCertificationQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
