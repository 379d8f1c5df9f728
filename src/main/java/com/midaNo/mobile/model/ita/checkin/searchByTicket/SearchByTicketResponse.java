/*
 * Wraps a ticket search result: Pnr records, an optional error object, phone prefixes and a
 * conversation ID, read from JSON by Jackson and parceled for Android. Lists are parceled with
 * writeTypedList and the element type's CREATOR. The write order (pnr, conversationID, error,
 * phonePrefixs) differs from declaration order, and the Parcel constructor must read in that same
 * order.
 */
package com.midaNo.mobile.model.ita.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.midaNo.mobile.model.ita.checkin.searchByPnr.PhonePrefix;

import java.util.List;

/**
 * Only pnr and conversationID are ordered here; Jackson writes error and phonePrefixs after them
 * when they are non-null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"pnr", "conversationID"})
public class SearchByTicketResponse implements Parcelable {

    @JsonProperty("pnr")
    public List<Pnr> pnr = null;
    // Fully qualified because the simple name Error would resolve to java.lang.Error.
    @JsonProperty("error")
    public com.dratefen.mobile.model.ita.checkin.error.Error error = null;
    @JsonProperty("phonePrefixs")
    public List<PhonePrefix> phonePrefixs = null;
    @JsonProperty("conversationID")
    public String conversationID;

    public static final Creator<SearchByTicketResponse> CREATOR = new Creator<SearchByTicketResponse>() {
        @Override
        public SearchByTicketResponse createFromParcel(Parcel in) {
            return new SearchByTicketResponse(in);
        }

        @Override
        public SearchByTicketResponse[] newArray(int size) {
            return new SearchByTicketResponse[size];
        }
    };

    public SearchByTicketResponse() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(pnr);
        dest.writeString(conversationID);
        dest.writeParcelable(error, flags);
        dest.writeTypedList(phonePrefixs);
    }

    // Leaves error and phonePrefixs null, so NON_NULL omits them from JSON output.
    public SearchByTicketResponse(List<Pnr> pnr, String conversationID) {
        super();
        this.pnr = pnr;
        this.conversationID = conversationID;
    }

    protected SearchByTicketResponse(Parcel in) {
        // createTypedArrayList returns null when writeTypedList recorded a null list, and an empty
        // list for size 0.
        pnr = in.createTypedArrayList(Pnr.CREATOR);
        conversationID = (String) in.readString();
        error = (com.dratefen.mobile.model.ita.checkin.error.Error) in.readParcelable(com.dratefen.mobile.model.ita.checkin.error.Error.class.getClassLoader());
        phonePrefixs = in.createTypedArrayList(PhonePrefix.CREATOR);
    }
}
