/*
 * Describes one fare option: its type, name, price, baggage, seat choice, check-in, change and
 * refund rules, notes, seats left, two rule lists and a free-change value. Setters store
 * references as given. The parcel form puts the parent's state first and then fourteen fields in a
 * fixed order, and the protected Parcel constructor mirrors that order, rebuilding the nested
 * Cambioprenotazione and Rimborso objects and the two rule lists through their creators.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ti.ResponseCallback;

public class Regoletariffarie extends ResponseCallback {
	
	private String typeTariffa;
	private String name;
	private String price;
	private String bagagliomano;
	private String bagagliostiva;
	private String sceltaposto;
	private String checkin;
	private Cambioprenotazione cambioprenotazione;
	private Rimborso rimborso;
	private String note;
	/**
	 * Kept as a string; nothing here parses it into a number.
	 */
	private String availableSeats;
	/**
	 * Two separate rule lists, plain Regola entries and RegolaMTO entries wrapping a category,
	 * each parceled on its own.
	 */
	private ArrayList<Regola> regole;
	private ArrayList<RegolaMTO> regoleMTO;
	private String freeChange;
	
	public Regoletariffarie(){
		
	}

	public String getAvailableSeats() {
		return availableSeats;
	}

	public String getBagagliomano() {
		return bagagliomano;
	}

	public String getBagagliostiva() {
		return bagagliostiva;
	}

	public Cambioprenotazione getCambioprenotazione() {
		return cambioprenotazione;
	}

	public String getCheckin() {
		return checkin;
	}

	public String getFreeChange() {
		return freeChange;
	}

	public String getName() {
		return name;
	}

	public String getNote() {
		return note;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this object and in
	 * any later parcel.
	 */
	public ArrayList<Regola> getRegole() {
		return regole;
	}

	public ArrayList<RegolaMTO> getRegoleMTO() {
		return regoleMTO;
	}

	public Rimborso getRimborso() {
		return rimborso;
	}

	public String getSceltaposto() {
		return sceltaposto;
	}

	public String getTypeTariffa() {
        // Among these getters only typeTariffa gets a null-to-empty fallback.
        String typeTariffa = this.typeTariffa;
		return typeTariffa == null ? "" : typeTariffa;
	}

	public void setAvailableSeats(String availableSeats) {
		this.availableSeats = availableSeats;
	}

	public void setBagagliomano(String bagagliomano) {
		this.bagagliomano = bagagliomano;
	}

	public void setBagagliostiva(String bagagliostiva) {
		this.bagagliostiva = bagagliostiva;
	}

	public void setCambioprenotazione(Cambioprenotazione cambioprenotazione) {
		this.cambioprenotazione = cambioprenotazione;
	}

	public void setCheckin(String checkin) {
		this.checkin = checkin;
	}

	public void setFreeChange(String freeChange) {
		this.freeChange = freeChange;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRegole(ArrayList<Regola> regole) {
		this.regole = regole;
	}
	public void setRegoleMTO(ArrayList<RegolaMTO> regoleMTO) {
		this.regoleMTO = regoleMTO;
	}
	public void setRimborso(Rimborso rimborso) {
		this.rimborso = rimborso;
	}

	public void setSceltaposto(String sceltaposto) {
		this.sceltaposto = sceltaposto;
	}

	public void setTypeTariffa(String typeTariffa) {
		this.typeTariffa = typeTariffa;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sequence: parent, seven strings from typeTariffa to checkin, cambioprenotazione,
        // rimborso, note, availableSeats, regole, regoleMTO, freeChange. A new field must go at
        // the same position on both sides.
        super.writeToParcel(dest, flags);
        dest.writeString(this.typeTariffa);
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeString(this.bagagliomano);
        dest.writeString(this.bagagliostiva);
        dest.writeString(this.sceltaposto);
        dest.writeString(this.checkin);
        // A null cambioprenotazione or rimborso is written as null and read back as null.
        dest.writeParcelable(this.cambioprenotazione, 0);
        dest.writeParcelable(this.rimborso, 0);
        dest.writeString(this.note);
        dest.writeString(this.availableSeats);
        // Each list is written as a size plus its elements, or -1 when null; createTypedArrayList
        // turns -1 back into null, so an empty list and a missing list stay distinct.
        dest.writeTypedList(this.regole);
        dest.writeTypedList(this.regoleMTO);
        dest.writeString(this.freeChange);
    }

    protected Regoletariffarie(Parcel in) {
        super(in);
        this.typeTariffa = in.readString();
        this.name = in.readString();
        this.price = in.readString();
        this.bagagliomano = in.readString();
        this.bagagliostiva = in.readString();
        this.sceltaposto = in.readString();
        this.checkin = in.readString();
        // Each nested object is read with its own class's loader so its class can be located.
        this.cambioprenotazione = in.readParcelable(Cambioprenotazione.class.getClassLoader());
        this.rimborso = in.readParcelable(Rimborso.class.getClassLoader());
        this.note = in.readString();
        this.availableSeats = in.readString();
        // Uses the element creators, so each list's element type must match what writeTypedList
        // was given for that position.
        this.regole = in.createTypedArrayList(Regola.CREATOR);
        this.regoleMTO = in.createTypedArrayList(RegolaMTO.CREATOR);
        this.freeChange = in.readString();
    }

    public static final Parcelable.Creator<Regoletariffarie> CREATOR = new Parcelable.Creator<Regoletariffarie>() {
        public Regoletariffarie createFromParcel(Parcel source) {
            return new Regoletariffarie(source);
        }

        public Regoletariffarie[] newArray(int size) {
            return new Regoletariffarie[size];
        }
    };
}
