package com.dratefen.mobile.model.ita.ancillary.requests.setLounge;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Parcels its four strings in the order pnr, language, market, conversationID, then its flight
 * list, the same layout as the baggage request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SetLoungeRequest implements Parcelable {

    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("pnr")
    public String pnr;
    @JsonProperty("language")
    public String language;
    @JsonProperty("market")
    public String market;
    @JsonProperty("flightLounge")
    public List<FlightLounge> flightLounge = null;

    /**
     * No args constructor for use in serialization
     */
    public SetLoungeRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order differs from the declarations. The Parcel constructor below reads in this
        // same order.
        dest.writeString(this.pnr);
        dest.writeString(this.language);
        dest.writeString(this.market);
        dest.writeString(this.conversationID);
        dest.writeList(this.flightLounge);
    }

    /**
     * Swapping any two of the string reads exchanges values silently, since all four are strings.
     */
    protected SetLoungeRequest(Parcel in) {
        this.pnr = in.readString();
        this.language = in.readString();
        this.market = in.readString();
        this.conversationID = in.readString();
        this.flightLounge = in.readArrayList(FlightLounge.class.getClassLoader());
    }

    public static final Creator<SetLoungeRequest> CREATOR = new Creator<SetLoungeRequest>() {
        @Override
        public SetLoungeRequest createFromParcel(Parcel source) {
            return new SetLoungeRequest(source);
        }

        @Override
        public SetLoungeRequest[] newArray(int size) {
            return new SetLoungeRequest[size];
        }
    };
}
