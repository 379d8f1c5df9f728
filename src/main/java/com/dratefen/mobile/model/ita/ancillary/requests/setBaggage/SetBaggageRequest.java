package com.dratefen.mobile.model.ita.ancillary.requests.setBaggage;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * JSON keys come from the JsonProperty names, not the field names, so renaming a field does not
 * change the payload.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SetBaggageRequest implements Parcelable {

    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("pnr")
    public String pnr;
    @JsonProperty("language")
    public String language;
    @JsonProperty("market")
    public String market;
    @JsonProperty("flightBaggage")
    public List<FlightBaggage> flightBaggage = null;

    /**
     * No args constructor for use in serialization
     */
    public SetBaggageRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is pnr, language, market, conversationID, flightBaggage, which differs from the
        // declaration order. The Parcel constructor must follow this order.
        dest.writeString(this.pnr);
        dest.writeString(this.language);
        dest.writeString(this.market);
        dest.writeString(this.conversationID);
        dest.writeList(this.flightBaggage);
    }

    /**
     * The first four values are strings, so swapping two of those reads exchanges values without any error.
     */
    protected SetBaggageRequest(Parcel in) {
        this.pnr = in.readString();
        this.language = in.readString();
        this.market = in.readString();
        this.conversationID = in.readString();
        this.flightBaggage = in.readArrayList(FlightBaggage.class.getClassLoader());
    }

    public static final Creator<SetBaggageRequest> CREATOR = new Creator<SetBaggageRequest>() {
        @Override
        public SetBaggageRequest createFromParcel(Parcel source) {
            return new SetBaggageRequest(source);
        }

        @Override
        public SetBaggageRequest[] newArray(int size) {
            return new SetBaggageRequest[size];
        }
    };
}
