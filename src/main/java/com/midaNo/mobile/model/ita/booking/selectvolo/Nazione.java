/*
 * Holds a code and a descrizione and carries them across an Android Parcel through CREATOR.
 * Besides the empty constructor, it can be built directly from both strings.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Nazione extends ResponseCallback {

    public static final Parcelable.Creator<Nazione> CREATOR = new Parcelable.Creator<Nazione>() {
        @Override
        public Nazione createFromParcel(Parcel in) {
            return new Nazione(in);
        }

        @Override
        public Nazione[] newArray(int size) {
            return new Nazione[size];
        }
    };
    private String code;
    private String descrizione;

    public Nazione() {
    }

    public String getCode() {
        return code;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Code is written before descrizione, and the Parcel constructor reads them in this order.
        dest.writeString(this.code);
        dest.writeString(this.descrizione);
    }

    /**
     * Sets both fields at once, with cod going to code and des to descrizione, and checks neither
     * value.
     */
    public Nazione(String cod,String des){
        code=cod;
        descrizione=des;
    }

    protected Nazione(Parcel in) {
        this.code = in.readString();
        this.descrizione = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
