/*
 * Represents one result entry with an esito flag, a descrizione text, a seat, and the cognome and
 * nome it applies to. Jackson reads it from JSON, and Android can parcel it. Unlike the sibling
 * classes, every field goes through writeValue and readValue, which tag each value with its type
 * so nulls survive the round trip. The CREATOR is a @JvmField companion property, which exposes
 * the static field Android looks up when unparceling.
 */
package com.midaNo.mobile.model.ita.checkin.deleteSeatChange

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class EsitoCambioPosto : Parcelable {

    @JsonProperty("esito")
    var esito: Boolean? = null

    @JsonProperty("descrizione")
    var descrizione: String? = null

    /**
     * The JSON key is seat, while the Kotlin property is newSeat.
     */
    @JsonProperty("seat")
    var newSeat: String? = null

    @JsonProperty("cognome")
    var cognome: String? = null

    @JsonProperty("nome")
    var nome: String? = null

    constructor(parcel: Parcel) : this() {
        // Reads the five values in the same order writeToParcel writes them.
        esito = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        descrizione = parcel.readValue(String::class.java.classLoader) as String?
        newSeat = parcel.readValue(String::class.java.classLoader) as String?
        cognome = parcel.readValue(String::class.java.classLoader) as String?
        nome = parcel.readValue(String::class.java.classLoader) as String?
    }

    /**
     * Builds a filled entry in code, without Jackson or a Parcel.
     */
    constructor(esito: Boolean?, descrizione: String?, newSeat: String?, cognome: String?, nome: String?) : this() {
        this.esito = esito
        this.descrizione = descrizione
        this.newSeat = newSeat
        this.cognome = cognome
        this.nome = nome
    }

    constructor()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(esito)
        dest.writeValue(descrizione)
        dest.writeValue(newSeat)
        dest.writeValue(cognome)
        dest.writeValue(nome)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EsitoCambioPosto> = object : Parcelable.Creator<EsitoCambioPosto> {
            override fun createFromParcel(parcel: Parcel): EsitoCambioPosto {
                return EsitoCambioPosto(parcel)
            }

            override fun newArray(size: Int): Array<EsitoCambioPosto?> {
                return arrayOfNulls(size)
            }
        }
    }

}
