/*
 * Carries the pnr, language, market and conversation identifier sent to request insurance details.
 * Jackson serialises the public fields under the annotated names. For Android hand-off,
 * writeToParcel writes the four strings as tagged values, and the Parcel constructor reads them
 * back in exactly that order, since parcel data has no field names.
 */
package com.dratefen.mobile.model.ita.checkin.getInsurance;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetInsuranceRequest implements Parcelable
{

    @JsonProperty("pnr")
    public String pnr;
    @JsonProperty("language")
    public String language;
    @JsonProperty("market")
    public String market;
    @JsonProperty("conversationID")
    public String conversationID;
    /**
     * Android reads this static CREATOR field to rebuild an instance, through the protected Parcel
     * constructor, or to allocate a typed array.
     */
    public final static Creator<GetInsuranceRequest> CREATOR = new Creator<GetInsuranceRequest>() {


        @Override
        @SuppressWarnings({
                "unchecked"
        })
        public GetInsuranceRequest createFromParcel(Parcel in) {
            return new GetInsuranceRequest(in);
        }

        @Override
        public GetInsuranceRequest[] newArray(int size) {
            return (new GetInsuranceRequest[size]);
        }

    };

    protected GetInsuranceRequest(Parcel in) {
        // Each readValue consumes the next tagged value. A null written by writeValue comes back
        // as null, so any field may be null after unparcelling.
        this.pnr = ((String) in.readValue((String.class.getClassLoader())));
        this.language = ((String) in.readValue((String.class.getClassLoader())));
        this.market = ((String) in.readValue((String.class.getClassLoader())));
        this.conversationID = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public GetInsuranceRequest() {
    }

    /**
     * 
     * @param conversationID
     * @param language
     * @param market
     * @param pnr
     */
    public GetInsuranceRequest(String pnr, String language, String market, String conversationID) {
        super();
        this.pnr = pnr;
        this.language = language;
        this.market = market;
        this.conversationID = conversationID;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor. Inserting a new field
        // in only one of the two places would shift every later value.
        dest.writeValue(pnr);
        dest.writeValue(language);
        dest.writeValue(market);
        dest.writeValue(conversationID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
