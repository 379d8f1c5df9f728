/*
 * Carries one name pair, surname and given name, as part of a seat map request. Jackson maps it to
 * and from JSON by the annotated keys and drops unknown keys, while the Parcelable part copies the
 * same two strings through a Parcel.
 */
package com.midaNo.mobile.model.ita.booking.seatMap.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("ALL")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ListItemsFareAvailQualifiersItem implements Parcelable {

    @JsonProperty("surname")
    private String surname;

    @JsonProperty("givenName")
    private String givenName;

    public String getGivenName() {
        return this.givenName;
    }

    public String getSurname() {
        return this.surname;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    @Override
    public String toString() {
        return
                "ListItemsFareAvailQualifiersItem{" +
                        "surname = '" + surname + '\'' +
                        ",givenName = '" + givenName + '\'' +
                        "}";
    }

    /* PARCELABLE */

    public static final Parcelable.Creator<ListItemsFareAvailQualifiersItem> CREATOR =
            new Parcelable.Creator<ListItemsFareAvailQualifiersItem>() {
        @Override
        public ListItemsFareAvailQualifiersItem createFromParcel(Parcel in) {
            return new ListItemsFareAvailQualifiersItem(in);
        }

        @Override
        public ListItemsFareAvailQualifiersItem[] newArray(int size) {
            return new ListItemsFareAvailQualifiersItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // Surname goes first and given name second, and the protected Parcel constructor reads
        // them back in that order.
        parcel.writeString(surname);
        parcel.writeString(givenName);

    }

    /**
     * The arguments come given name first and surname second, the opposite of the parcel and
     * toString order, so a swapped call stores each name in the other field without any error.
     */
    public ListItemsFareAvailQualifiersItem(String givenName, String surname) {
        this.surname = surname;
        this.givenName = givenName;
    }
    /**
     * Empty constructor for Jackson, which then fills the fields from their JSON keys.
     */
    public ListItemsFareAvailQualifiersItem() {
    }

    protected ListItemsFareAvailQualifiersItem(Parcel in){

        surname = in.readString();
        givenName = in.readString();

    }

}
