/*
 * Describes an ancillary offer for a named passenger on a segment. It holds fast-track, lounge and
 * bag values with matching allow fields, five float prices, the passenger's first name, last name
 * and id, and the segment's Origin and Destination. Jackson fills the annotated fields and skips
 * unknown keys; the two segment fields carry no JsonProperty annotation. The Parcelable code
 * round-trips every field except additionalProperties. It uses the same tri-state byte for
 * Booleans and the same presence flag for numbers as the other response models.
 */
package com.midaNo.mobile.model.ita.ancillary.responses.searchNewAncillary;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.midaNo.mobile.model.ita.checkin.searchByPnr.Destination;
import com.midaNo.mobile.model.ita.checkin.searchByTicket.Origin;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AncillaryOffer implements Parcelable {
    /**
     * Written and read as Parcelables after all other fields. Passing the Origin and Destination
     * class loaders lets readParcelable resolve their classes.
     */
    public Origin segmentOrigin;
    public Destination segmentDestination;

    @JsonProperty("fastTrack")
    public Boolean fastTrack;
    @JsonProperty("lounge")
    public Boolean lounge;
    @JsonProperty("bags")
    public Integer bags;
    @JsonProperty("fastTrackAllow")
    public Boolean fastTrackAllow;
    @JsonProperty("lougeAllow")
    public Boolean lougeAllow;
    @JsonProperty("bagsAllow")
    public Integer bagsAllow;
    /**
     * Prices are nullable Floats, so a missing price stays null instead of turning into 0.
     */
    @JsonProperty("fastTrackPrice")
    public Float fastTrackPrice;
    @JsonProperty("loungePrice")
    public Float loungePrice;
    @JsonProperty("firstBagPrice")
    public Float firstBagPrice;
    @JsonProperty("secondBagPrice")
    public Float secondBagPrice;
    @JsonProperty("moreBagsPrice")
    public Float moreBagsPrice;
    @JsonProperty("FirstName")
    public String firstName;
    @JsonProperty("LastName")
    public String lastName;
    @JsonProperty("PassengerID")
    public String passengerId;
    /**
     * No method of this class writes to this map, and the parcel code skips it, so an instance
     * built by the Parcel constructor has it empty.
     */
    @JsonIgnore
    public Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public static final Parcelable.Creator<AncillaryOffer> CREATOR = new Parcelable.Creator<AncillaryOffer>() {

        public AncillaryOffer createFromParcel(Parcel in) {
            return new AncillaryOffer(in);
        }

        public AncillaryOffer[] newArray(int size) {
            return new AncillaryOffer[size];
        }

    };

    /**
     * No args constructor for use in serialization
     *
     */
    public AncillaryOffer() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The layout, in order, is: two Boolean bytes, flag plus int for bags, two Boolean bytes, flag
     * plus int for bagsAllow, five flag-plus-float prices, three strings, then the segment origin
     * and destination as Parcelables. The constructor
     * reads this same sequence. Inserting a field in only one place misaligns every value after
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Tri-state byte: null is 0, true is 1 and false is 2. For example, lounge set to false
        // writes 2, and the reader's tmpLounge == 1 test turns it back into false.
        dest.writeByte((byte) (fastTrack == null ? 0 : fastTrack ? 1 : 2));
        dest.writeByte((byte) (lounge == null ? 0 : lounge ? 1 : 2));
        if (bags == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bags);
        }
        dest.writeByte((byte) (fastTrackAllow == null ? 0 : fastTrackAllow ? 1 : 2));
        dest.writeByte((byte) (lougeAllow == null ? 0 : lougeAllow ? 1 : 2));
        if (bagsAllow == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bagsAllow);
        }
        // Each price gets a presence byte and then, only when present, a float. A null price
        // writes just the byte 0, so the reader must test the flag before calling readFloat.
        if (fastTrackPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(fastTrackPrice);
        }
        if (loungePrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(loungePrice);
        }
        if (firstBagPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(firstBagPrice);
        }
        if (secondBagPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(secondBagPrice);
        }
        if (moreBagsPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(moreBagsPrice);
        }
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(passengerId);
        // Nested objects go last. writeParcelable also stores the class name, which readParcelable
        // needs together with a class loader to rebuild the object.
        dest.writeParcelable(segmentOrigin, flags);
        dest.writeParcelable(segmentDestination, flags);
    }

    /**
     * Every flag byte is consumed before its value. A null Integer or Float therefore takes one
     * byte of flag here, while a present one takes the flag plus four bytes of value.
     */
    protected AncillaryOffer(Parcel in) {
        byte tmpFastTrack = in.readByte();
        fastTrack = tmpFastTrack == 0 ? null : tmpFastTrack == 1;
        byte tmpLounge = in.readByte();
        lounge = tmpLounge == 0 ? null : tmpLounge == 1;
        if (in.readByte() == 0) {
            bags = null;
        } else {
            bags = in.readInt();
        }
        byte tmpFastTrackAllow = in.readByte();
        fastTrackAllow = tmpFastTrackAllow == 0 ? null : tmpFastTrackAllow == 1;
        byte tmpLougeAllow = in.readByte();
        lougeAllow = tmpLougeAllow == 0 ? null : tmpLougeAllow == 1;
        if (in.readByte() == 0) {
            bagsAllow = null;
        } else {
            bagsAllow = in.readInt();
        }
        // Reads the five flagged floats in the writer's order: fastTrackPrice, loungePrice,
        // firstBagPrice, secondBagPrice, moreBagsPrice.
        if (in.readByte() == 0) {
            fastTrackPrice = null;
        } else {
            fastTrackPrice = in.readFloat();
        }
        if (in.readByte() == 0) {
            loungePrice = null;
        } else {
            loungePrice = in.readFloat();
        }
        if (in.readByte() == 0) {
            firstBagPrice = null;
        } else {
            firstBagPrice = in.readFloat();
        }
        if (in.readByte() == 0) {
            secondBagPrice = null;
        } else {
            secondBagPrice = in.readFloat();
        }
        if (in.readByte() == 0) {
            moreBagsPrice = null;
        } else {
            moreBagsPrice = in.readFloat();
        }
        firstName = in.readString();
        lastName = in.readString();
        passengerId = in.readString();
        segmentOrigin = in.readParcelable(Origin.class.getClassLoader());
        segmentDestination = in.readParcelable(Destination.class.getClassLoader());
    }

}
