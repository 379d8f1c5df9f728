/*
 * Holds a request to set insurance on a booking: pnr, an Integer price, language, market and
 * conversationID, mapped to JSON keys of the same names with unknown keys ignored. Unlike the
 * boarding-pass models, it parcels every field with writeValue and readValue, which store a type
 * tag with each value. The two methods must list the fields in the same order.
 */
package com.dratefen.mobile.model.ita.checkin.setInsurance;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SetInsuranceRequest implements Parcelable {

    @JsonProperty("pnr")
    public String pnr;
    @JsonProperty("price")
    public Integer price;
    @JsonProperty("language")
    public String language;
    @JsonProperty("market")
    public String market;
    @JsonProperty("conversationID")
    public String conversationID;

    public static final Creator<SetInsuranceRequest> CREATOR = new Creator<SetInsuranceRequest>() {
        @Override
        public SetInsuranceRequest createFromParcel(Parcel in) {
            return new SetInsuranceRequest(in);
        }

        @Override
        public SetInsuranceRequest[] newArray(int size) {
            return new SetInsuranceRequest[size];
        }
    };

    protected SetInsuranceRequest(Parcel in) {
        // readValue returns Object, so each result is cast back; a null written by writeValue
        // reads back as null, which keeps a missing price distinct from zero.
        pnr = (String) in.readValue(String.class.getClassLoader());
        price = (Integer) in.readValue(Integer.class.getClassLoader());
        language = (String) in.readValue(String.class.getClassLoader());
        market = (String) in.readValue(String.class.getClassLoader());
        conversationID = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pnr);
        dest.writeValue(price);
        dest.writeValue(language);
        dest.writeValue(market);
        dest.writeValue(conversationID);
    }

    public SetInsuranceRequest() {
    }

    /**
     * Assigns all five fields as given, with no checks.
     */
    public SetInsuranceRequest(String pnr, Integer price, String language, String market, String conversationID) {
        this.pnr = pnr;
        this.price = price;
        this.language = language;
        this.market = market;
        this.conversationID = conversationID;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
