/*
 * Carries traveller counts per category and a list of Dettaglio entries, mapped to JSON keys
 * through Gson and passed between Android components as a Parcelable. writeToParcel writes each
 * nullable field as a 0/1 presence flag and writes the value only when the field is present.
 * PassengersChoiceItemCreator reads that same sequence back in the same order, so the two methods
 * must always change together. The platform looks up the public CREATOR field to rebuild
 * instances.
 */
package app.booking.passengers

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.app.mobile.model.ita.booking.continuitaterritorialeamadeus.Dettaglio

/**
 * Every field is mutable and nullable, so the parcel format has to record null separately from a
 * count of zero.
 */
data class PassengersChoiceItem(

    @field:SerializedName("numAdult")
    var adults: Int? = 0,

    @field:SerializedName("numChild")
    var children: Int? = 0,

    @field:SerializedName("numInfant")
    var infants: Int? = 0,

    @field:SerializedName("numYoung")
    var young: Int? = 0,

    @field:SerializedName("numStudent")
    var students: Int? = 0,

    @field:SerializedName("numSenior")
    var seniors: Int? = 0,

    @field:SerializedName("numDisabled")
    var disabled: Int? = 0,

    @field:SerializedName("numOther")
    var others: Int? = 0,

    @field:SerializedName("subDescription")
    var subDescriptions: ArrayList<Dettaglio?>? = arrayListOf()

) : Parcelable {

    override fun describeContents() = 0

    // Uses the JSON field names
    override fun toString(): String =
        "PassengersChoiceItem(numAdult=$adults, numChild=$children, numInfant=$infants, numYoung=$young" +
            ", numStudent=$students, numSenior=$seniors, numDisabled=$disabled, numOther=$others" +
            ", subDescription=$subDescriptions)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, adults = 2 writes 1 and then 2, while adults = null writes only 0. A reader
        // must therefore check the flag before it reads a value.
        dest.writeInt(if (adults == null) 0 else 1)
        if (adults != null) dest.writeInt(adults!!)

        dest.writeInt(if (children == null) 0 else 1)
        if (children != null) dest.writeInt(children!!)

        dest.writeInt(if (infants == null) 0 else 1)
        if (infants != null) dest.writeInt(infants!!)

        dest.writeInt(if (young == null) 0 else 1)
        if (young != null) dest.writeInt(young!!)

        dest.writeInt(if (students == null) 0 else 1)
        if (students != null) dest.writeInt(students!!)

        dest.writeInt(if (seniors == null) 0 else 1)
        if (seniors != null) dest.writeInt(seniors!!)

        dest.writeInt(if (disabled == null) 0 else 1)
        if (disabled != null) dest.writeInt(disabled!!)

        dest.writeInt(if (others == null) 0 else 1)
        if (others != null) dest.writeInt(others!!)

        // The list gets the same flag, then its size, then one writeParcelable call per element.
        // writeParcelable also accepts null, so null entries inside the list survive the round
        // trip.
        dest.writeInt(if (subDescriptions == null) 0 else 1)
        if (subDescriptions != null) {
            dest.writeInt(subDescriptions!!.size)
            subDescriptions!!.forEach { detail ->
                dest.writeParcelable(detail, flags)
            }
        }
    }


    class PassengersChoiceItemCreator : Parcelable.Creator<PassengersChoiceItem> {
        // Instante funzione newArray
        override fun newArray(size: Int): Array<PassengersChoiceItem?> = arrayOfNulls(size)

        // Funzione readParcel
        override fun createFromParcel(parcel: Parcel): PassengersChoiceItem = with(parcel) {
            // Named arguments are evaluated in the order they are written, so these reads run in
            // the same order as the writes.
            PassengersChoiceItem(
                adults = if (readInt() == 0) null else readInt(),
                children = if (readInt() == 0) null else readInt(),
                infants = if (readInt() == 0) null else readInt(),
                young = if (readInt() == 0) null else readInt(),
                students = if (readInt() == 0) null else readInt(),
                seniors = if (readInt() == 0) null else readInt(),
                disabled = if (readInt() == 0) null else readInt(),
                others = if (readInt() == 0) null else readInt(),
                subDescriptions =
                if (readInt() == 0) null
                else {
                    // The size is read once, before the loop starts. readParcelable uses this
                    // class loader to find the class of each stored element.
                    val size = readInt()
                    arrayListOf<Dettaglio?>().also {
                        for (i in 0 until size) {
                            it.add(readParcelable(PassengersChoiceItem::class.java.classLoader))
                        }
                    }
                }
            )
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PassengersChoiceItem> = PassengersChoiceItemCreator()
    }

}
