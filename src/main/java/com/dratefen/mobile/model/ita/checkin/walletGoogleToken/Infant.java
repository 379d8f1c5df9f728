/*
 * Holds an infant's first and last name as a list element of WalletGoogleTokenRequest. Jackson
 * maps it to JSON, and it is copied through a Parcel as two strings, first name then last name.
 */
package com.dratefen.mobile.model.ita.checkin.walletGoogleToken;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Infant implements Parcelable
{

    @JsonProperty("infantFirstName")
    public String infantFirstName;
    @JsonProperty("infantLastName")
    public String infantLastName;
    /**
     * WalletGoogleTokenRequest's readList reaches this field by reflection, through the class
     * loader it is given, to rebuild each list element.
     */
    public final static Parcelable.Creator<Infant> CREATOR = new Parcelable.Creator<Infant>() {

        @Override
        public Infant createFromParcel(Parcel in) {
            return new Infant(in);
        }

        @Override
        public Infant[] newArray(int size) {
            return (new Infant[size]);
        }

    }
            ;

    /**
     * No args constructor for use in serialization
     */
    public Infant() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(infantFirstName);
        dest.writeString(infantLastName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Infant(String infantFirstName, String infantLastName) {
        super();
        this.infantFirstName = infantFirstName;
        this.infantLastName = infantLastName;
    }

    /**
     * Must read in the same order as writeToParcel. Both values are strings, so swapping the two
     * lines would silently swap the names.
     */
    protected Infant(Parcel in) {
        this.infantFirstName = in.readString();
        this.infantLastName = in.readString();
    }


}
