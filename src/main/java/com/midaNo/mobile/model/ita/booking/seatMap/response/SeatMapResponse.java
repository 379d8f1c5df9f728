/*
 * Holds a seat-map response made of the seat-map tree, a conversation ID, a PNR and an error
 * object, parsed by Jackson and passed as a Parcelable. Its nested types use writeValue, but this
 * class parcels its children with writeParcelable and writeString. The Parcel constructor reads
 * them back in the same sequence: seat map, conversation ID, PNR, error.
 */
package com.midaNo.mobile.model.ita.booking.seatMap.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.checkin.error.Error;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatMapResponse implements Parcelable {

    @JsonProperty("seatMAp")
    private SeatMAp seatMAp;

    @JsonProperty("conversationID")
    private String conversationID;

    @JsonProperty("pnr")
    private String pnr;

    /**
     * Error comes from a separate checkin package, and writeParcelable only compiles because it
     * implements Parcelable.
     */
    @JsonProperty("error")
    private Error error;


    /**
     * No args constructor for use in serialization
     *
     */
    public SeatMapResponse() {
    }

    public SeatMapResponse(SeatMAp seatMAp, String conversationID, String pnr, Error error) {
        super();
        this.seatMAp = seatMAp;
        this.conversationID = conversationID;
        this.pnr = pnr;
        this.error = error;
    }

    @JsonProperty("conversationID")
    public String getConversationID() {
        return conversationID;
    }

    @JsonProperty("conversationID")
    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    @JsonProperty("error")
    public Error getError() {
        return error;
    }

    @JsonProperty("error")
    public void setError(Error error) {
        this.error = error;
    }

    @JsonProperty("pnr")
    public String getPnr() {
        return pnr;
    }

    @JsonProperty("pnr")
    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    @JsonProperty("seatMAp")
    public SeatMAp getSeatMAp() {
        return seatMAp;
    }

    @JsonProperty("seatMAp")
    public void setSeatMAp(SeatMAp seatMAp) {
        this.seatMAp = seatMAp;
    }

    protected SeatMapResponse(Parcel in) {
        // readParcelable needs each class's loader to find its CREATOR, and a null written by
        // writeParcelable comes back as null.
        seatMAp = (SeatMAp) in.readParcelable(SeatMAp.class.getClassLoader());
        conversationID = in.readString();
        pnr = in.readString();
        error = (Error) in.readParcelable(Error.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; the flags are passed on unchanged to the
        // nested writers.
        dest.writeParcelable(seatMAp, flags);
        dest.writeString(conversationID);
        dest.writeString(pnr);
        dest.writeParcelable(error, flags);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SeatMapResponse> CREATOR = new Parcelable.Creator<SeatMapResponse>() {
        @Override
        public SeatMapResponse createFromParcel(Parcel in) {
            return new SeatMapResponse(in);
        }

        @Override
        public SeatMapResponse[] newArray(int size) {
            return new SeatMapResponse[size];
        }
    };
}
