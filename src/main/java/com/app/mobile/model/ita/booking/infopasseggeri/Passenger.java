/*
 * Models a passenger as nome, cognome, tier, type and a stato flag, together with the passenger's
 * list of Item entries. stato is kept as text and exposed as a Boolean through its getter and
 * setter. The whole tree below the passenger (Item, then ItemValues, then ItemValue) is flattened
 * into an Android Parcel with typed lists and rebuilt by the matching CREATORs.
 */
package com.app.mobile.model.ita.booking.infopasseggeri;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Locale;

import ti.ResponseCallback;

public class Passenger extends ResponseCallback {
    private String nome;
    
    private String cognome;
    
    private String tier;
    
    private String type;
    
    /**
     * Text form of the flag: the setter stores "true" or "false", and the getter compares the
     * lower-cased text with "true".
     */
    private String stato;
    
    /**
     * Null on a Passenger built with the no-argument constructor, unlike Item, whose list starts
     * empty.
     */
    private ArrayList<Item> itemList;
    
    public Passenger() {
    }
    
    //region Getters
    public String getCognome() {
        return cognome;
    }
    
    public ArrayList<Item> getItemList() {
        return itemList;
    }
    
    public String getNome() {
        return nome;
    }
    
    public Boolean getStato() {
        // Matches "true" without regard to case, so "TRUE" gives true and "no" gives false. A null
        // stato throws NullPointerException.
        return stato.toLowerCase(Locale.getDefault()).equals("true");
    }
    
    public String getTier() {
        return tier;
    }
    
    public String getType() {
        return type;
    }
    
    //endregion Getters
    
    //region Setters
    public void setCognome(String cognome) {
        this.cognome = cognome;
    }
    
    public void setItemList(ArrayList<Item> itemList) {
        this.itemList = itemList;
    }
    
    public void setNome(String nome) {
        this.nome = nome;
    }
    
    public void setStato(Boolean stato) {
        // Unboxing the Boolean means a null argument throws before anything is stored.
        if (!stato) {
            this.stato = "false";
        } else {
            this.stato = "true";
        }
    }
    
    public void setTier(String tier) {
        this.tier = tier;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    //endregion Setters
    
    //region Parcelable Impl
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.nome);
        dest.writeString(this.cognome);
        dest.writeString(this.tier);
        dest.writeString(this.type);
        dest.writeString(this.stato);
        // Written after all scalar fields. Each Item in turn writes its own ItemValues list, so
        // the full nested tree follows here.
        dest.writeTypedList(this.itemList);
    }
    
    protected Passenger(Parcel in) {
        super(in);
        this.nome = in.readString();
        this.cognome = in.readString();
        this.tier = in.readString();
        this.type = in.readString();
        this.stato = in.readString();
        // Rebuilt with Item.CREATOR, which restores each Item's ItemValues and their ItemValue
        // lists level by level.
        this.itemList = in.createTypedArrayList(Item.CREATOR);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel source) {
            return new Passenger(source);
        }
        
        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };
}
//endregion Parcelable Impl
