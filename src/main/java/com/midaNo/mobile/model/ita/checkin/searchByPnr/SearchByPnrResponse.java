/*
 * Wraps a search reply: Pnr records, self-certification questions, a CovidFree block, a PayPal
 * flag, phone prefixes, a conversation id and an optional error. Jackson fills it from JSON and
 * ignores unknown keys. writeToParcel and the Parcel constructor carry it between Android
 * components and must keep one field order, which differs from the declaration order.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.midaNo.mobile.model.ita.checkin.searchByPnr.selfCertification.SelfCertificationQuestion;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchByPnrResponse implements Parcelable {

    @JsonProperty("pnr")
    public List<Pnr> pnr = null;

    @JsonProperty("selfCertification")
    public List<SelfCertificationQuestion> selfCertification = null;

    @JsonProperty("covidFree")
    public CovidFree covidFree = null;

    /**
     * The JSON key is capitalized "PayPalEnabled". If the key is absent, the primitive keeps its
     * default of false.
     */
    @JsonProperty("PayPalEnabled")
    public boolean paypalEnabled = false;

    @JsonProperty("phonePrefixs")
    public List<PhonePrefix> phonePrefixs = null;

    @JsonProperty("conversationID")
    public String conversationID;

    @JsonProperty("error")
    public com.dratefen.mobile.model.ita.checkin.error.Error error;

    public SearchByPnrResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each typed list stores its size and then each element through that element's own
        // writeToParcel. A null list is stored as a marker, so the matching createTypedArrayList
        // returns null.
        dest.writeTypedList(pnr);
        dest.writeString(conversationID);
        dest.writeParcelable(error, flags);
        dest.writeTypedList(selfCertification);
        dest.writeParcelable(covidFree, flags);
        // The flag travels as a single byte, 1 for true and 0 for false, and the reader's != 0
        // test turns it back into a boolean.
        dest.writeByte((byte) (paypalEnabled ? 1 : 0));
        dest.writeTypedList(phonePrefixs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sets only the records and the conversation id; every other field keeps its default of null
     * or false.
     */
    public SearchByPnrResponse(List<Pnr> pnr, String conversationID) {
        this.pnr = pnr;
        this.conversationID = conversationID;
    }

    protected SearchByPnrResponse(Parcel in) {
        pnr = in.createTypedArrayList(Pnr.CREATOR);
        conversationID = in.readString();
        error = in.readParcelable(com.dratefen.mobile.model.ita.checkin.error.Error.class.getClassLoader());
        selfCertification = in.createTypedArrayList(SelfCertificationQuestion.CREATOR);
        covidFree = in.readParcelable(CovidFree.class.getClassLoader());
        paypalEnabled = in.readByte() != 0;
        phonePrefixs = in.createTypedArrayList(PhonePrefix.CREATOR);

    }

    public static final Creator<SearchByPnrResponse> CREATOR = new Creator<SearchByPnrResponse>() {
        @Override
        public SearchByPnrResponse createFromParcel(Parcel in) {
            return new SearchByPnrResponse(in);
        }

        @Override
        public SearchByPnrResponse[] newArray(int size) {
            return new SearchByPnrResponse[size];
        }
    };
}
