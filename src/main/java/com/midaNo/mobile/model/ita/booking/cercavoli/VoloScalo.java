/*
 * Extends a Volo flight result with a list of stop details, three display strings for the date and
 * an expanded flag. An instance can be created empty or copied from an existing Volo.
 * writeToParcel writes the Volo state through super and then the fields added here, and the Parcel
 * constructor reads them back in that order. Two nested comparators sort results by price and by
 * departure time.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class VoloScalo extends Volo {
    private List<DettaglioScalo> scali = new ArrayList<DettaglioScalo>();
    // possibili date
    public  String weekDayLiteral = ""; // un settimana tipo  MAR , GIO,
    public  String dayOfMonth = "";    // giono tipo 03, 23
    public  String monthLiteral = "";	// mese tipo MAG, OTT
    public Boolean flightExpanded= false;

    public VoloScalo(){
        super();
    }

    /**
     * Copies the Volo's fields by reference, so partenza, arrivo and the tariffe list are the same
     * objects as in v, and a change made through one result shows in the other. The stop list
     * starts empty and the date strings start blank.
     */
    public VoloScalo(Volo v) {

        partenza= v.partenza;
        arrivo = v.arrivo;

        prezzo= v.prezzo;
        travelday= v.travelday;
        voliOperati= v.voliOperati;
        additionalInfo= v.additionalInfo;

        tariffe = v.tariffe;

        covidFree= v.covidFree;
        dataVolo= v.dataVolo;

        orarioVoloTotale= v.orarioVoloTotale;
        numeroBrandScelto= v.numeroBrandScelto;
        isBestPrice= v.isBestPrice;
        infoBus= v.infoBus;

    }

    public List<DettaglioScalo> getScali() {
        return scali;
    }

    public void setScali(List<DettaglioScalo> scali) {
        this.scali = scali;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(scali);
        dest.writeString(weekDayLiteral);
        dest.writeString(dayOfMonth);
        dest.writeString(monthLiteral);
        // Encodes the nullable Boolean in one byte: 0 for null, 1 for true, 2 for false.
        if (flightExpanded == null) {
            dest.writeByte((byte) 0);
        } else if (flightExpanded == true) {
            dest.writeByte((byte) 1);
        } else if (flightExpanded == false) {
            dest.writeByte((byte) 2);
        }
    }

    public static final Parcelable.Creator<VoloScalo> CREATOR = new Parcelable.Creator<VoloScalo>() {
        public VoloScalo createFromParcel(Parcel in) {
            return new VoloScalo(in);
        }

        public VoloScalo[] newArray(int size) {
            return new VoloScalo[size];
        }
    };

    protected VoloScalo(Parcel in) {
        super(in);
        this.scali = in.createTypedArrayList(DettaglioScalo.CREATOR);
        this.weekDayLiteral = in.readString();
        this.dayOfMonth = in.readString();
        this.monthLiteral = in.readString();
        byte tmpFlightExpanded = in.readByte();
        // Decodes the byte written above: 0 gives null, and any other byte gives true only when it
        // equals 1, so a 2 reads back as false.
        this.flightExpanded = tmpFlightExpanded == 0 ? null : tmpFlightExpanded == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class SortPrezzo implements Comparator<VoloScalo> {
        public int compare(VoloScalo o1, VoloScalo o2) {
            // A comma is turned into a dot before parsing, so "12,50" compares as 12.5.
            String valore1 = o1.getPrezzo().replace(",", ".");
            String valore2 = o2.getPrezzo().replace(",", ".");

            // Unlike Volo.SortPrezzo there is no fallback value here, so a price that does not
            // parse makes parseFloat throw NumberFormatException out of the sort.
            float fvalore1 = Float.parseFloat(valore1);
            float fvalore2 = Float.parseFloat(valore2);
            if (fvalore1 > fvalore2) return 1;
            if (fvalore1 < fvalore2) return -1;

            return 0;
        }
    }

    public static class SortOrarioPartenza implements Comparator<VoloScalo> {
        public int compare(VoloScalo o1, VoloScalo o2) {
            // Orders results by the natural ordering of each departure's oraPartenza value.
            return o1.getPartenza().oraPartenza.compareTo(o2.getPartenza().oraPartenza);
        }
    }
}
