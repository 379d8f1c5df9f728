/*
 * Holds the reply to a set-insurance request: an outcome string, pnr, price, conversationID and an
 * optional Error. Jackson fills the fields from JSON and skips unknown keys. The Parcel
 * constructor reads the four strings and then the nested Error in the order writeToParcel writes
 * them.
 */
package com.dratefen.mobile.model.ita.checkin.setInsurance;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.checkin.error.Error;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SetInsuranceResponse implements Parcelable {

    @JsonProperty("outcome")
    public String outcome;
    @JsonProperty("pnr")
    public String pnr;
    /**
     * Price is a String here while the request sends it as an Integer, so callers must convert it
     * before any arithmetic.
     */
    @JsonProperty("price")
    public String price;
    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("error")
    public Error error;

    public static final Creator<SetInsuranceResponse> CREATOR = new Creator<SetInsuranceResponse>() {
        @Override
        public SetInsuranceResponse createFromParcel(Parcel in) {
            return new SetInsuranceResponse(in);
        }

        @Override
        public SetInsuranceResponse[] newArray(int size) {
            return new SetInsuranceResponse[size];
        }
    };

    public SetInsuranceResponse() {
    }

    protected SetInsuranceResponse(Parcel in) {
        outcome = in.readString();
        pnr = in.readString();
        price = in.readString();
        conversationID = in.readString();
        // The Error is rebuilt through its own CREATOR using Error's class loader; a null error
        // comes back as null.
        error = in.readParcelable(Error.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.outcome);
        dest.writeString(this.pnr);
        dest.writeString(this.price);
        dest.writeString(this.conversationID);
        dest.writeParcelable(this.error, flags);
    }

    public SetInsuranceResponse(String outcome, String pnr, String price, String conversationID, Error error) {
        this.outcome = outcome;
        this.pnr = pnr;
        this.price = price;
        this.conversationID = conversationID;
        this.error = error;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
