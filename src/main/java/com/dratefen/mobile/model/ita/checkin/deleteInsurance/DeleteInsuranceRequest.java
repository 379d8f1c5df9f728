/*
 * Carries the four string parameters of a delete-insurance call. Jackson maps each field by the
 * JSON name in its annotation, and unknown JSON keys are skipped. Android's Parcelable machinery
 * copies the fields between components. writeToParcel and the Parcel constructor must list pnr,
 * language, market and conversationID in the same order, because a parcel holds values by position
 * and not by name.
 */
package com.dratefen.mobile.model.ita.checkin.deleteInsurance;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteInsuranceRequest implements Parcelable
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
     * Android finds this public static field by the name CREATOR when it rebuilds instances.
     * createFromParcel hands the parcel to the protected constructor, and newArray only allocates
     * an empty typed array.
     */
    public final static Creator<DeleteInsuranceRequest> CREATOR = new Creator<DeleteInsuranceRequest>() {


        @Override
        @SuppressWarnings({
                "unchecked"
        })
        public DeleteInsuranceRequest createFromParcel(Parcel in) {
            return new DeleteInsuranceRequest(in);
        }

        @Override
        public DeleteInsuranceRequest[] newArray(int size) {
            return (new DeleteInsuranceRequest[size]);
        }

    };

    protected DeleteInsuranceRequest(Parcel in) {
        // readValue reads the type tag that writeValue stored, so a field that was null when
        // written comes back as null instead of failing the cast.
        this.pnr = ((String) in.readValue((String.class.getClassLoader())));
        this.language = ((String) in.readValue((String.class.getClassLoader())));
        this.market = ((String) in.readValue((String.class.getClassLoader())));
        this.conversationID = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public DeleteInsuranceRequest() {
    }

    /**
     * 
     * @param conversationID
     * @param language
     * @param market
     * @param pnr
     */
    public DeleteInsuranceRequest(String pnr, String language, String market, String conversationID) {
        super();
        this.pnr = pnr;
        this.language = language;
        this.market = market;
        this.conversationID = conversationID;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order without changing the constructor would silently swap values, for
        // example putting the language string into pnr.
        dest.writeValue(pnr);
        dest.writeValue(language);
        dest.writeValue(market);
        dest.writeValue(conversationID);
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no file descriptors.
        return 0;
    }

}
