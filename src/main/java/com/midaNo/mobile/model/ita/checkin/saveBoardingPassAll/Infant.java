/*
 * Holds an infant's first and last name, read from JSON by Jackson and passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor both handle the first name
 * and then the last name, and CREATOR rebuilds instances through that constructor.
 */
package com.midaNo.mobile.model.ita.checkin.saveBoardingPassAll;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Infant implements Parcelable {

    @JsonProperty("infantFirstName")
    public String infantFirstName;
    @JsonProperty("infantLastName")
    public String infantLastName;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the constructor reads back by position, so swapping these two writes
        // would swap the names.
        dest.writeString(this.infantFirstName);
        dest.writeString(this.infantLastName);
    }

    public Infant() {
    }

    protected Infant(Parcel in) {
        this.infantFirstName = in.readString();
        this.infantLastName = in.readString();
    }

    public static final Parcelable.Creator<Infant> CREATOR = new Parcelable.Creator<Infant>() {
        @Override
        public Infant createFromParcel(Parcel source) {
            return new Infant(source);
        }

        @Override
        public Infant[] newArray(int size) {
            return new Infant[size];
        }
    };
}
