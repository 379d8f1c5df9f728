/*
 * Represents one rule line with description, note and value strings, all starting empty for a new
 * instance. Parcel data holds parent state first, then description, note, value, and the protected
 * Parcel constructor reads them in that same order through CREATOR.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Regola extends ResponseCallback {

	private String descrizione;
	private String nota = "";
	private String valore;
	
	
	public Regola(){
		descrizione = "";
		valore = "";
		nota = "";
	}

	public String getDescrizione() {
		return descrizione;
	}

	public String getNota() {
		return nota;
	}

	public String getValore() {
		return valore;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public void setNota(String nota) {
		this.nota = nota;
	}

	public void setValore(String valore) {
		this.valore = valore;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Note comes before value here, unlike MessaggioRulesMTO, so the two classes' parcels do
        // not line up even though their fields share names.
        dest.writeString(this.descrizione);
        dest.writeString(this.nota);
        dest.writeString(this.valore);
    }

    protected Regola(Parcel in) {
        // super(in) consumes the parent's part so the reads below start at descrizione.
        super(in);
        this.descrizione = in.readString();
        this.nota = in.readString();
        this.valore = in.readString();
    }

    public static final Parcelable.Creator<Regola> CREATOR = new Parcelable.Creator<Regola>() {
        public Regola createFromParcel(Parcel source) {
            return new Regola(source);
        }

        public Regola[] newArray(int size) {
            return new Regola[size];
        }
    };
}
