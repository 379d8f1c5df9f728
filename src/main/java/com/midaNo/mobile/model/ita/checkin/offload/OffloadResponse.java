/*
 * Holds the result of an offload call as parsed by Jackson, and passes outcome, errorDescription
 * and conversationID between Android components through a Parcel. The writer and the Parcel
 * constructor handle those three strings in one fixed order, and CREATOR rebuilds the object
 * through that constructor.
 */
package com.midaNo.mobile.model.ita.checkin.offload;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OffloadResponse implements Parcelable {

    @JsonProperty("error")
    public Error error;
    @JsonProperty("Outcome")
    public String outcome;
    @JsonProperty("ErrorDescription")
    public String errorDescription;
    @JsonProperty("conversationID")
    public String conversationID;

    @JsonIgnore
    public Map<String, Object> additionalProperties = new HashMap<String, Object>();


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is outcome, errorDescription, then conversationID. The Parcel constructor
        // reads in this order, so a change to one must be mirrored in the other.
        dest.writeString(this.outcome);
        dest.writeString(this.errorDescription);
        dest.writeString(this.conversationID);
    }

    public OffloadResponse() {
    }

    protected OffloadResponse(Parcel in) {
        this.outcome = in.readString();
        this.errorDescription = in.readString();
        this.conversationID = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OffloadResponse> CREATOR = new Parcelable.Creator<OffloadResponse>() {
        @Override
        public OffloadResponse createFromParcel(Parcel source) {
            return new OffloadResponse(source);
        }

        @Override
        public OffloadResponse[] newArray(int size) {
            return new OffloadResponse[size];
        }
    };
}
