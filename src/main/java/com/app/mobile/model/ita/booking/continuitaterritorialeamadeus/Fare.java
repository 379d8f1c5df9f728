/*
 * Parcelable fare option holding three strings and a list of Dettaglio, one per passenger type.
 * The whole object crosses a Parcel, detail list included: writeToParcel writes the superclass
 * state, then identifier, descrizione and farefamily, then the list as typed parcelables, and the
 * Parcel constructor reads them back in that order, building each element through
 * Dettaglio.CREATOR.
 */
package com.app.mobile.model.ita.booking.continuitaterritorialeamadeus;

import android.os.Parcel;
import android.os.Parcelable;
import ti.ResponseCallback;
import java.util.ArrayList;

/**
 * A fare option of the territorial-continuity offer: its short code, label, fare family and one
 * detail per passenger type.
 */
public class Fare extends ResponseCallback {
    private String identifier;
    private String descrizione;
    private String farefamily;
    /**
     * May be null; writeTypedList records a null list as such and createTypedArrayList gives back
     * null, so an unset list stays null after parcelling rather than becoming empty.
     */
    private ArrayList<Dettaglio> dettagli;

    public Fare() {
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getFarefamily() {
        return farefamily;
    }

    public void setFarefamily(String farefamily) {
        this.farefamily = farefamily;
    }

    /**
     * Returns the field itself, so changes made through the returned list change this fare.
     */
    public ArrayList<Dettaglio> getDettagli() {
        return dettagli;
    }

    public void setDettagli(ArrayList<Dettaglio> dettagli) {
        this.dettagli = dettagli;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.identifier);
        dest.writeString(this.descrizione);
        dest.writeString(this.farefamily);
        dest.writeTypedList(this.dettagli);
    }

    protected Fare(Parcel in) {
        super(in);
        this.identifier = in.readString();
        this.descrizione = in.readString();
        this.farefamily = in.readString();
        // Needs Dettaglio.CREATOR because a typed list stores no class names, only each element's
        // own fields.
        this.dettagli = in.createTypedArrayList(Dettaglio.CREATOR);
    }

    public static final Parcelable.Creator<Fare> CREATOR = new Parcelable.Creator<Fare>() {
        @Override
        public Fare createFromParcel(Parcel in) {
            return new Fare(in);
        }

        @Override
        public Fare[] newArray(int size) {
            return new Fare[size];
        }
    };
}
