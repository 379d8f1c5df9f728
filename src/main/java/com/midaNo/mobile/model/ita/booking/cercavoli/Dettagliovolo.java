/*
 * Holds one flight's details as plain strings (carrier, flight number, departure, arrival,
 * duration, aircraft) and moves them across Android Parcels. writeToParcel and the private Parcel
 * constructor, reached through CREATOR, must keep the same six-field order. Only this class's own
 * fields travel; nothing from the parent class is written or read here.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Dettagliovolo extends ResponseCallback {

	private String carrier;
	private String flightNumber;
	private String partenza;
	private String arrivo;
	private String durata;
	private String aeromobile;
	
	public Dettagliovolo(){	
	}

	/**
	 * Maps null to an empty string so callers can show the value without a null check; getDurata
	 * does the same, while the other getters can return null.
	 */
	public String getAeromobile() {
        String aeromobile = this.aeromobile;
		return aeromobile == null ? "" : aeromobile;
	}

	public String getArrivo() {
		return arrivo;
	}

	public String getCarrier() {
		return carrier;
	}

	public String getDurata() {
        String durata = this.durata;
		return durata == null ? "" : durata;
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public String getPartenza() {
		return partenza;
	}

	public void setAeromobile(String aeromobile) {
		this.aeromobile = aeromobile;
	}

	public void setArrivo(String arrivo) {
		this.arrivo = arrivo;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setDurata(String durata) {
		this.durata = durata;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}

	public void setPartenza(String partenza) {
		this.partenza = partenza;
	}

	@Override
	public String toString() {
		// Prints the raw fields, not the getters, so an unset aeromobile shows as
		// "aeromobile=null" even though getAeromobile returns "".
		return "DettaglioVolo{" +
				"carrier=" + carrier +
				", flightNumber=" + flightNumber +
				", partenza=" + partenza +
				", arrivo=" + arrivo +
				", durata=" + durata +
				", aeromobile=" + aeromobile +
				"}";
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so unset fields
        // survive the round trip as null.
        dest.writeString(this.carrier);
        dest.writeString(this.flightNumber);
        dest.writeString(this.partenza);
        dest.writeString(this.arrivo);
        dest.writeString(this.durata);
        dest.writeString(this.aeromobile);
    }

    /**
     * Reads in exactly the order writeToParcel writes: carrier, flightNumber, partenza, arrivo,
     * durata, aeromobile. Swapping two lines would silently exchange their values.
     */
    private Dettagliovolo(Parcel in) {
        this.carrier = in.readString();
        this.flightNumber = in.readString();
        this.partenza = in.readString();
        this.arrivo = in.readString();
        this.durata = in.readString();
        this.aeromobile = in.readString();
    }

    public static final Parcelable.Creator<Dettagliovolo> CREATOR = new Parcelable.Creator<Dettagliovolo>() {
        public Dettagliovolo createFromParcel(Parcel source) {
            return new Dettagliovolo(source);
        }

        public Dettagliovolo[] newArray(int size) {
            return new Dettagliovolo[size];
        }
    };
}
