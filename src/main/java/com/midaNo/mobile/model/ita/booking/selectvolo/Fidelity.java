/*
 * Holds a code and a descrizione and carries them across an Android Parcel. Equality and hashing
 * depend on code alone, so hash-based collections match entries by code.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Fidelity extends ResponseCallback {

    public static final Parcelable.Creator<Fidelity> CREATOR = new Parcelable.Creator<Fidelity>() {
        @Override
        public Fidelity createFromParcel(Parcel in) {
            return new Fidelity(in);
        }

        @Override
        public Fidelity[] newArray(int size) {
            return new Fidelity[size];
        }
    };
    private String code;


    private String descrizione;

    public Fidelity() {
    }

    @Override
    public boolean equals(Object obj) {

        if(obj == null)
            return false;
        Fidelity f= (Fidelity)obj;
        // Equal only when the other object's code is non-null, non-empty and equal to this code.
        // For example, codes "AZ" and "AZ" give true, while two empty codes give false, and
        // descrizione is never compared.
        if(f.code!=null && !f.code.equals("") && f.code.equals(code) ) {
            return true;
        }
        else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes only code, with 0 for null, so two objects that compare equal by code get the
        // same hash.
        return code != null ? code.hashCode() : 0;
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
        dest.writeString(this.code);
        dest.writeString(this.descrizione);
    }

    protected Fidelity(Parcel in) {
        this.code = in.readString();
        this.descrizione = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
