package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import ti.ResponseCallback;

/**
 * Flight result row. It is parcelled after the ResponseCallback fields, so the field order in
 * writeToParcel and Volo(Parcel) must stay identical.
 */
public class Volo extends ResponseCallback {
	protected Partenza partenza;
	protected Arrivo arrivo;
	protected String prezzo;
	protected String travelday;
	protected String voliOperati;
	protected String additionalInfo;
	protected List<Brand> tariffe = new ArrayList<Brand>();
	/**
	 * Flags are kept as the strings "true" and "false", not as booleans, and default to "false".
	 */
	protected String covidFree = "false"; 

	protected String dataVolo;
	protected String isBestPrice = "false" ; 
	protected int orarioVoloTotale;
	protected int numeroBrandScelto = -1;  // indice del brand scelto dall'utente, -1 se nessuno
	protected String infoBus = "";

	/**
	 * Orders by ascending price. Commas become dots first, so "12,50" parses as 12.5. A null price
	 * throws NullPointerException from replace.
	 */
	public static class SortPrezzo implements Comparator<Volo> {
		
		public int compare(Volo o1, Volo o2) {
			String valore1 = o1.getPrezzo().replace(",", ".");
			String valore2 = o2.getPrezzo().replace(",", ".");
			// i prezzi non numerici finiscono in fondo
			float fvalore1 = 1000000, fvalore2 = 1000000;
			// A price that does not parse keeps 1000000, so it sorts after every price below that.
			// Two such prices compare equal.
			try {
				fvalore1 = Float.parseFloat (valore1);
			}catch (NumberFormatException e) {}
			try {
				fvalore2 = Float.parseFloat (valore2);
			}catch (NumberFormatException e) {}
			// Explicit comparisons keep the result to -1, 0 or 1.
			if (fvalore1 > fvalore2) return 1;
			if (fvalore1 < fvalore2) return -1;

			return 0;
		}
	}
	
	/**
	 * Orders by departure time using oraPartenza's own compareTo. A null partenza or oraPartenza
	 * throws NullPointerException.
	 */
	public static class SortOrarioPartenza implements Comparator<Volo> {
		public int compare(Volo o1, Volo o2) {
			return o1.getPartenza().oraPartenza.compareTo(o2.getPartenza().oraPartenza);
		}
	}
	
	public Volo(){ 
	}	

	/**
	 * @return the additionalInfo
	 */
	public String getAdditionalInfo() {
		return additionalInfo;
	}

	/**
	 * @return the arrivo
	 */
	public Arrivo getArrivo() {
		return arrivo;
	}

	/**
	 * @return the covidFree
	 */
	public String getCovidFree() {
		return covidFree;
	}

	/**
	 * @return the dataVolo
	 */
	public String getDataVolo() {
		return dataVolo;
	}

	/**
	 * @return the infoBus
	 */
	public String getInfoBus() {
		return infoBus;
	}

	/**
	 * @return the isBestPrice
	 */
	public String getIsBestPrice() {
		return isBestPrice;
	}

	/**
	 * @return the numeroBrandScelto
	 */
	public int getNumeroBrandScelto() {
		return numeroBrandScelto;
	}

	/**
	 * @return the orarioVoloTotale
	 */
	public int getOrarioVoloTotale() {
		return orarioVoloTotale;
	}

	/**
	 * @return the partenza
	 */
	public Partenza getPartenza() {
		return partenza;
	}

	/**
	 * @return the prezzo
	 */
	public String getPrezzo() {
		return prezzo;
	}

	/**
	 * @return the tariffe
	 */
	public List<Brand> getTariffe() {
		// Returns the field itself, so changes a caller makes to the list are seen by this Volo
		// and parcelled with it.
		return tariffe;
	}

	/**
	 * @return the travelday
	 */
	public String getTravelday() {
		return travelday;
	}

	/**
	 * @return the voliOperati
	 */
	public String getVoliOperati() {
		return voliOperati;
	}

	/**
	 * @param additionalInfo the additionalInfo to set
	 */
	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	/**
	 * @param arrivo the arrivo to set
	 */
	public void setArrivo(Arrivo arrivo) {
		this.arrivo = arrivo;
	}

	/**
	 * @param covidFree the covidFree to set
	 */
	public void setCovidFree(String covidFree) {
		this.covidFree = covidFree;
	}

	/**
	 * @param dataVolo the dataVolo to set
	 */
	public void setDataVolo(String dataVolo) {
		this.dataVolo = dataVolo;
	}

	/**
	 * @param infoBus the infoBus to set
	 */
	public void setInfoBus(String infoBus) {
		this.infoBus = infoBus;
	}

	/**
	 * @param isBestPrice the isBestPrice to set
	 */
	public void setIsBestPrice(String isBestPrice) {
		this.isBestPrice = isBestPrice;
	}

	/**
	 * @param numeroBrandScelto the numeroBrandScelto to set
	 */
	public void setNumeroBrandScelto(int numeroBrandScelto) {
		this.numeroBrandScelto = numeroBrandScelto;
	}

	/**
	 * @param orarioVoloTotale the orarioVoloTotale to set
	 */
	public void setOrarioVoloTotale(int orarioVoloTotale) {
		this.orarioVoloTotale = orarioVoloTotale;
	}

	/**
	 * @param partenza the partenza to set
	 */
	public void setPartenza(Partenza partenza) {
		this.partenza = partenza;
	}

	/**
	 * @param prezzo the prezzo to set
	 */
	public void setPrezzo(String prezzo) {
		this.prezzo = prezzo;
	}

	/**
	 * @param tariffe the tariffe to set
	 */
	public void setTariffe(List<Brand> tariffe) {
		this.tariffe = tariffe;
	}

	/**
	 * @param travelday the travelday to set
	 */
	public void setTravelday(String travelday) {
		this.travelday = travelday;
	}

	/**
	 * @param voliOperati the voliOperati to set
	 */
	public void setVoliOperati(String voliOperati) {
		this.voliOperati = voliOperati;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base-class fields go first, and Volo(Parcel) reads them with super(in) at the same
		// point.
		super.writeToParcel(dest, flags);
		dest.writeParcelable(partenza,flags);
		dest.writeParcelable(arrivo,flags);
		dest.writeString(prezzo);
		dest.writeString(travelday);
		dest.writeString(voliOperati);
		dest.writeString(additionalInfo);
		// A null tariffe list is written as null and read back as null by createTypedArrayList,
		// not as an empty list.
		dest.writeTypedList(tariffe);
		dest.writeString(covidFree);
		dest.writeString(dataVolo);
		dest.writeString(isBestPrice);
		// A new field needs its write here and its read at the same position in Volo(Parcel), or
		// every later field is misread.
		dest.writeInt(orarioVoloTotale);
		dest.writeInt(numeroBrandScelto);
		dest.writeString(infoBus);
	}

	public static final Parcelable.Creator<Volo> CREATOR = new Parcelable.Creator<Volo>() {
		public Volo createFromParcel(Parcel in) {
			return new Volo(in);
		}

		public Volo[] newArray(int size) {
			return new Volo[size];
		}
	};

	/**
	 * Reads in exactly the order writeToParcel writes. The class loaders let readParcelable find
	 * the Partenza and Arrivo creators.
	 */
	protected Volo(Parcel in) {
		super(in);
		this.partenza = in.readParcelable(Partenza.class.getClassLoader());
		this.arrivo = in.readParcelable(Arrivo.class.getClassLoader());
		this.prezzo = in.readString();
		this.travelday = in.readString();
		this.voliOperati = in.readString();
		this.additionalInfo = in.readString();
		this.tariffe = in.createTypedArrayList(Brand.CREATOR);
		this.covidFree = in.readString();
		this.dataVolo = in.readString();
		this.isBestPrice = in.readString();
		this.orarioVoloTotale = in.readInt();
		this.numeroBrandScelto = in.readInt();
		this.infoBus = in.readString();
	}
}
