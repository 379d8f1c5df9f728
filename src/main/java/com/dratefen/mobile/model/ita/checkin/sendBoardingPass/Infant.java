/*
 * Carries an infant's first and last name. Jackson fills it from the JSON keys infantFirstName and
 * infantLastName and ignores unknown keys, and it passes between Android components as a
 * Parcelable. The Parcel constructor reads the two strings in exactly the order writeToParcel
 * writes them, so any added field must go into both at the same position.
 */
package com.dratefen.mobile.model.ita.checkin.sendBoardingPass;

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

    public static final Creator<Infant> CREATOR = new Creator<Infant>() {
        @Override
        public Infant createFromParcel(Parcel in) {
            return new Infant(in);
        }

        @Override
        public Infant[] newArray(int size) {
            return new Infant[size];
        }
    };

    public Infant() {
    }

    protected Infant(Parcel in) {
        infantFirstName = in.readString();
        infantLastName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.infantFirstName);
        dest.writeString(this.infantLastName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
