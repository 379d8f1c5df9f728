/*
 * Holds a descrizione, an id and a list of MessaggioRulesMTO entries, and carries them through
 * Parcels after the parent state. The two strings default to empty strings, while messaggi starts
 * null until it is set.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ti.ResponseCallback;

public class CategoriaMTO extends ResponseCallback {

    private String descrizione="";
    private String id="";
    private ArrayList<MessaggioRulesMTO> messaggi;

    public String getDescrizione() {
        return descrizione;
    }

    public String getId() {
        return id;
    }

    public ArrayList<MessaggioRulesMTO> getMessaggi() {
        return messaggi;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessaggi(ArrayList<MessaggioRulesMTO> messaggi) {
        this.messaggi = messaggi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.descrizione);
        dest.writeString(this.id);
        // Writes the list as a typed list; a null list is recorded as null, and
        // createTypedArrayList in the constructor then returns null rather than an empty list.
        dest.writeTypedList(this.messaggi);
    }

    public CategoriaMTO() {
    }

    protected CategoriaMTO(Parcel in) {
        super(in);
        // Parcel values replace the empty-string defaults, so a null written for either string
        // reads back as null.
        this.descrizione = in.readString();
        this.id = in.readString();
        this.messaggi = in.createTypedArrayList(MessaggioRulesMTO.CREATOR);
    }

    public static final Parcelable.Creator<CategoriaMTO> CREATOR = new Parcelable.Creator<CategoriaMTO>() {
        @Override
        public CategoriaMTO createFromParcel(Parcel source) {
            return new CategoriaMTO(source);
        }

        @Override
        public CategoriaMTO[] newArray(int size) {
            return new CategoriaMTO[size];
        }
    };
}
