/*
 * Carries a traveler profile (names, frequent flyer card, contacts, primary-traveler flag, gender,
 * birth date and miles balances) and flattens it into an Android Parcel and back. writeToParcel
 * and createFromParcel must stay in step field by field. Each nullable field is preceded by an int
 * flag, 0 for null and 1 for present, and each list then adds its size before its entries. The
 * Jackson annotations pin the JSON name of the flag to "isPrimaryTraveler" for both reading and
 * writing.
 */
package com.midaNo.mobile.model.ita.webview

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class LightLogin(
    var names: List<Names>?,
    var frequentFlyerCard: FrequentFlyerCard?,
    var contacts: List<Contact>?,
    @get:JsonProperty("isPrimaryTraveler")
    @param:JsonProperty("isPrimaryTraveler") var isPrimaryTraveler: Boolean = true,
    var gender: String?,
    var dateOfBirth: String?,
    var milesAssetBalance: List<MilesAssetBalance>?
) : Parcelable {
    override fun describeContents(): Int
    {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        // A null list writes only the 0 flag and no size, while an empty list writes 1 and then 0,
        // so the two stay distinct after a round trip.
        if (names == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(names!!.size)
            names!!.forEach {names->
                names.writeToParcel(dest, flags)
            }
        }

        if(frequentFlyerCard==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            frequentFlyerCard!!.writeToParcel(dest, flags)
        }

        if(contacts==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            // The count is written before the entries so the reader knows how many readParcelable
            // calls to make.
            dest.writeInt(contacts!!.size)
            contacts!!.forEach {contact->
                dest.writeParcelable(contact, flags)
            }

        }
        // Parcel has no plain boolean write here, so the flag goes out as 1 or 0.
        dest.writeInt(if(isPrimaryTraveler) 1 else 0)
        dest.writeString(gender)
        dest.writeString(dateOfBirth)
        if(milesAssetBalance==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(milesAssetBalance!!.size)
            milesAssetBalance!!.forEach {milesAssetBalance->
                milesAssetBalance.writeToParcel(dest,flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<LightLogin> {
        @Suppress("UNCHECKED_CAST") override fun createFromParcel(parcel: Parcel): LightLogin
        {
            // The first readInt is the presence flag and the second, reached only when it is
            // nonzero, is the count; for example 1, 2 followed by six strings yields two Names.
            val names = if (parcel.readInt()==0) null else (0 until parcel.readInt()).map{
                Names.createFromParcel(parcel)
            }
            val frequentFlyerCard = if (parcel.readInt()==0) null else FrequentFlyerCard.CREATOR.createFromParcel(parcel)

            // Contacts are written with writeParcelable, so each entry carries its own concrete class
            val contacts = if(parcel.readInt()==0) null else (0 until parcel.readInt()).map {
                // LightLogin's class loader resolves the class name that writeParcelable stored
                // with each contact.
                parcel.readParcelable<Contact>(LightLogin::class.java.classLoader)
            } as List<Contact>


            // Any nonzero int reads back as true, matching the 1 written for true.
            val isPrimaryTraveler = parcel.readInt() != 0
            val gender = parcel.readString()
            val dateOfBirth = parcel.readString()
            // Read last because the miles balances were written last.
            val milesAssetBalance = if(parcel.readInt()==0) null else (0 until parcel.readInt()).map {
                MilesAssetBalance.createFromParcel(parcel)
            }

            return LightLogin(
                names = names,
                frequentFlyerCard = frequentFlyerCard,
                contacts = contacts,
                isPrimaryTraveler = isPrimaryTraveler,
                gender = gender,
                dateOfBirth = dateOfBirth,
                milesAssetBalance = milesAssetBalance
            )
        }

        override fun newArray(size: Int): Array<LightLogin?> {
            return arrayOfNulls(size)
        }

    }

}
