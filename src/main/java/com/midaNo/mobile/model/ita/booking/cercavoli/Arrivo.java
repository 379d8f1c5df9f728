package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

/**
 * Arrival of a flight, the counterpart of Partenza: time, IATA code and city, all starting as "".
 */
public class Arrivo extends ResponseCallback {

	/**
	 * Public, as Partenza.oraPartenza: the adapters read it directly. Its getter maps null to "".
	 */
	public String oraArrivo = "";
	private String codeIATA = "";
	private String citta = "";

	public Arrivo() {
	}

	public String getCitta() {
		return citta;
	}

	public String getCodeIATA() {
		return codeIATA;
	}

	public String getOraArrivo() {
		String oraArrivo = this.oraArrivo;
		return oraArrivo == null ? "" : oraArrivo;
	}

	public void setCitta(String citta) {
		this.citta = citta;
	}

	public void setCodeIATA(String codeIATA) {
		this.codeIATA = codeIATA;
	}

	public void setOraArrivo(String oraArrivo) {
		this.oraArrivo = oraArrivo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.oraArrivo);
		dest.writeString(this.codeIATA);
		dest.writeString(this.citta);
	}

	private Arrivo(Parcel in) {
		this.oraArrivo = in.readString();
		this.codeIATA = in.readString();
		this.citta = in.readString();
	}

	public static final Parcelable.Creator<Arrivo> CREATOR = new Parcelable.Creator<Arrivo>() {
		public Arrivo createFromParcel(Parcel source) {
			return new Arrivo(source);
		}

		public Arrivo[] newArray(int size) {
			return new Arrivo[size];
		}
	};
}
