/*
 * Top-level fast-track request: Jackson maps its four string fields and its per-flight list, and
 * it implements Parcelable so it can travel in an Android Parcel. A parcelled copy is rebuilt
 * through CREATOR and the protected Parcel constructor.
 */
package com.dratefen.mobile.model.ita.ancillary.requests.setFastTrack;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Parcels four strings in a fixed order, as the baggage and lounge requests begin theirs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SetFastTrackRequest implements Parcelable {

    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("pnr")
    public String pnr;
    @JsonProperty("language")
    public String language;
    @JsonProperty("market")
    public String market;
    /**
     * Its elements, FlightFastTrack holding FastTrackPassenger entries, are not Parcelable, and
     * writeToParcel handles only the four strings.
     */
    @JsonProperty("flightFastTrack")
    public List<FlightFastTrack> flightFastTrack = null;

    /**
     * No args constructor for use in serialization
     */
    public SetFastTrackRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pnr);
        dest.writeString(this.language);
        dest.writeString(this.market);
        dest.writeString(this.conversationID);
    }

    /**
     * Must read in exactly the order writeToParcel writes; since all four values are strings, a
     * swapped pair would load into the wrong fields with no error.
     */
    protected SetFastTrackRequest(Parcel in) {
        this.pnr = in.readString();
        this.language = in.readString();
        this.market = in.readString();
        this.conversationID = in.readString();
    }

    public static final Creator<SetFastTrackRequest> CREATOR = new Creator<SetFastTrackRequest>() {
        @Override
        public SetFastTrackRequest createFromParcel(Parcel source) {
            return new SetFastTrackRequest(source);
        }

        @Override
        public SetFastTrackRequest[] newArray(int size) {
            return new SetFastTrackRequest[size];
        }
    };
}
