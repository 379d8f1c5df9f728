/*
 * Groups the ancillary offers for one flight number with fast-track and lounge flags and a bag
 * limit. Jackson binds these through the annotated fields and accessors, and the any-setter
 * collects keys that no property takes into additionalProperties. The any-getter emits those keys
 * again when the object is serialized. The Parcelable code covers the flags, limit, flight number
 * and offer list but not the extra map, so an instance rebuilt from a parcel starts with that map
 * empty.
 */
package com.midaNo.mobile.model.ita.ancillary.responses.searchNewAncillary;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AncillariesByFlightNumber implements Parcelable {

    /**
     * Starts null, so with no offers the list stays null. writeTypedList then writes a -1 count,
     * and createTypedArrayList restores null.
     */
    @JsonProperty("ancillaryOffers")
    public List<AncillaryOffer> ancillaryOffers = null;
    @JsonProperty("fastTrackEnabled")
    public Boolean fastTrackEnabled;
    @JsonProperty("loungeEnabled")
    public Boolean loungeEnabled;
    @JsonProperty("bagsMax")
    public Integer bagsMax;
    @JsonProperty("flightNumber")
    public String flightNumber;
    /**
     * Kept out of normal property mapping. The any-getter and any-setter below are the only code
     * shown that links it to JSON.
     */
    @JsonIgnore
    public Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public static final Parcelable.Creator<AncillariesByFlightNumber> CREATOR = new Parcelable.Creator<AncillariesByFlightNumber>() {

        public AncillariesByFlightNumber createFromParcel(Parcel in) {
            return new AncillariesByFlightNumber(in);
        }

        public AncillariesByFlightNumber[] newArray(int size) {
            return new AncillariesByFlightNumber[size];
        }

    };

    /**
     * No args constructor for use in serialization
     *
     */
    public AncillariesByFlightNumber() {
    }

    /**
     * The getter and setter use the key ancillaryOffer, singular, and read and write the
     * ancillaryOffers field.
     */
    @JsonProperty("ancillaryOffer")
    public List<AncillaryOffer> getAncillaryOffer() {
        return ancillaryOffers;
    }

    @JsonProperty("ancillaryOffer")
    public void setAncillaryOffer(List<AncillaryOffer> ancillaryOffer) {
        this.ancillaryOffers = ancillaryOffer;
    }

    @JsonProperty("fastTrackEnabled")
    public Boolean getFastTrackEnabled() {
        return fastTrackEnabled;
    }

    @JsonProperty("fastTrackEnabled")
    public void setFastTrackEnabled(Boolean fastTrackEnabled) {
        this.fastTrackEnabled = fastTrackEnabled;
    }

    @JsonProperty("loungeEnabled")
    public Boolean getLoungeEnabled() {
        return loungeEnabled;
    }

    @JsonProperty("loungeEnabled")
    public void setLoungeEnabled(Boolean loungeEnabled) {
        this.loungeEnabled = loungeEnabled;
    }

    @JsonProperty("bagsMax")
    public Integer getBagsMax() {
        return bagsMax;
    }

    @JsonProperty("bagsMax")
    public void setBagsMax(Integer bagsMax) {
        this.bagsMax = bagsMax;
    }

    @JsonProperty("flightNumber")
    public String getFlightNumber() {
        return flightNumber;
    }

    @JsonProperty("flightNumber")
    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Stores each extra key as it comes. A repeated key replaces the earlier value because the map
     * is a HashMap.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both flags use the tri-state byte: 0 for null, 1 for true and 2 for false. The Parcel
        // constructor turns any byte other than 0 or 1 into false.
        dest.writeByte((byte) (fastTrackEnabled == null ? 0 : fastTrackEnabled ? 1 : 2));
        dest.writeByte((byte) (loungeEnabled == null ? 0 : loungeEnabled ? 1 : 2));
        if (bagsMax == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bagsMax);
        }
        dest.writeString(flightNumber);
        // The offer list goes last, and each element is written by AncillaryOffer's own
        // writeToParcel. The Parcel constructor reads it at the same position with
        // AncillaryOffer.CREATOR.
        dest.writeTypedList(ancillaryOffers);
    }

    protected AncillariesByFlightNumber(Parcel in) {
        byte tmpFastTrackEnabled = in.readByte();
        fastTrackEnabled = tmpFastTrackEnabled == 0 ? null : tmpFastTrackEnabled == 1;
        byte tmpLoungeEnabled = in.readByte();
        loungeEnabled = tmpLoungeEnabled == 0 ? null : tmpLoungeEnabled == 1;
        if (in.readByte() == 0) {
            bagsMax = null;
        } else {
            bagsMax = in.readInt();
        }
        flightNumber = in.readString();
        ancillaryOffers = in.createTypedArrayList(AncillaryOffer.CREATOR);
    }
}
