/*
 * Describes a departure point: time, airport code, city and airport name, all defaulting to empty
 * strings. Only the four own fields go into a Parcel, in the order time, code, city, airport, and
 * the private Parcel constructor reads them back in that order through CREATOR.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Partenza extends ResponseCallback {
	
	/**
	 * Public, so callers can assign it directly; getOraPartenza still turns a null stored here
	 * into "".
	 */
	public String oraPartenza = "";
	private String codeIATA = "";
	private String citta = "";
	private String aereoporto = "";
	
	
	public Partenza(){		
	}

	public String getAereoporto() {
		return aereoporto;
	}

	public String getCitta() {
		return citta;
	}

	public String getCodeIATA() {
		return codeIATA;
	}

	public String getOraPartenza() {
        // Copies the field into a local before the null check, so the test and the return see the
        // same value.
        String oraPartenza = this.oraPartenza;
		return oraPartenza == null ? "" : oraPartenza;
	}

	public void setAereoporto(String aereoporto) {
		this.aereoporto = aereoporto;
	}

	public void setCitta(String citta) {
		this.citta = citta;
	}

	public void setCodeIATA(String codeIATA) {
		this.codeIATA = codeIATA;
	}

	public void setOraPartenza(String oraPartenza) {
		this.oraPartenza = oraPartenza;
	}

	@Override
	public String toString() {
		// Shows only the time and IATA code; city and airport are left out of the text.
		return "Partenza{" +
				"oraPartenza=" + oraPartenza +
				", codeIATA=" + codeIATA +
				"}";
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oraPartenza);
        dest.writeString(this.codeIATA);
        dest.writeString(this.citta);
        dest.writeString(this.aereoporto);
    }

    private Partenza(Parcel in) {
        // These reads replace the "" defaults, so a null written in comes back as null; only
        // getOraPartenza guards against that.
        this.oraPartenza = in.readString();
        this.codeIATA = in.readString();
        this.citta = in.readString();
        this.aereoporto = in.readString();
    }

    public static final Parcelable.Creator<Partenza> CREATOR = new Parcelable.Creator<Partenza>() {
        public Partenza createFromParcel(Parcel source) {
            return new Partenza(source);
        }

        public Partenza[] newArray(int size) {
            return new Partenza[size];
        }
    };
}
