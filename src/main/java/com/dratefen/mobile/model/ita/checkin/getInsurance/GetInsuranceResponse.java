/*
 * Holds the InsurancePolicy, the conversation identifier and an optional Error returned for an
 * insurance lookup. Jackson fills all three from JSON. The parcel form writes the policy, then the
 * conversation string, then the error. Each nested object goes through writeParcelable, so its own
 * CREATOR rebuilds it on the other side.
 */
package com.dratefen.mobile.model.ita.checkin.getInsurance;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.checkin.error.Error;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetInsuranceResponse implements Parcelable
{

    @JsonProperty("insurancePolicy")
    public InsurancePolicy insurancePolicy;
    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("error")
    public Error error = null;
    public final static Creator<GetInsuranceResponse> CREATOR = new Creator<GetInsuranceResponse>() {


        @Override
        @SuppressWarnings({
                "unchecked"
        })
        public GetInsuranceResponse createFromParcel(Parcel in) {
            return new GetInsuranceResponse(in);
        }

        @Override
        public GetInsuranceResponse[] newArray(int size) {
            return (new GetInsuranceResponse[size]);
        }

    };

    protected GetInsuranceResponse(Parcel in) {
        // readParcelable reads the class name that writeParcelable stored and uses this class
        // loader to find InsurancePolicy.CREATOR. A policy written as null comes back as null.
        this.insurancePolicy = ((InsurancePolicy) in.readParcelable(InsurancePolicy.class.getClassLoader()));
        this.conversationID = ((String) in.readString());
        this.error = ((Error) in.readParcelable(Error.class.getClassLoader()));
    }
    /**
     * No args constructor for use in serialization
     * 
     */
    public GetInsuranceResponse() {
    }

    /**
     * 
     * @param conversationID
     * @param insurancePolicy
     */
    public GetInsuranceResponse(InsurancePolicy insurancePolicy, String conversationID) {
        // The two-argument form leaves error at its initial null value.
        super();
        this.insurancePolicy = insurancePolicy;
        this.conversationID = conversationID;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(insurancePolicy, flags);
        dest.writeString(conversationID);
        // error is written last, so the constructor must also read it last, after the plain
        // conversation string.
        dest.writeParcelable(error, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
