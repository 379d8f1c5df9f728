/*
 * Holds one fare-rule message as description, value and note strings and moves it through a Parcel
 * after the parent's own state. The note starts as an empty string, while description and value
 * start null. Writing and reading use the same order: parent, descrizione, valore, nota.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class MessaggioRulesMTO extends ResponseCallback {

	private String descrizione;
	private String valore;
	/**
	 * Defaults to "" for objects built with the no-arg constructor; the Parcel constructor
	 * replaces it with whatever was written, null included.
	 */
	private String nota = "";
	
	public MessaggioRulesMTO() {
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
        dest.writeString(this.descrizione);
        dest.writeString(this.valore);
        dest.writeString(this.nota);
    }

    /**
     * super(in) must run first because writeToParcel put the parent state before these three
     * strings.
     */
    protected MessaggioRulesMTO(Parcel in) {
        super(in);
        this.descrizione = in.readString();
        this.valore = in.readString();
        this.nota = in.readString();
    }

    public static final Parcelable.Creator<MessaggioRulesMTO> CREATOR = new Parcelable.Creator<MessaggioRulesMTO>() {
        public MessaggioRulesMTO createFromParcel(Parcel source) {
            return new MessaggioRulesMTO(source);
        }

        public MessaggioRulesMTO[] newArray(int size) {
            return new MessaggioRulesMTO[size];
        }
    };
}
