/*
 * Holds the result of a delete-insurance call as Jackson maps it, with a nested Error object for
 * failure details. The class also lets that result travel through an Android Parcel. The parcel
 * form is success, conversationID and error, written and read in that order. errorDescription and
 * pnr are declared as Object, so Jackson stores whatever JSON type arrives there, such as a
 * string, a number, a map or null.
 */
package com.dratefen.mobile.model.ita.checkin.deleteInsurance;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.checkin.error.Error;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteInsuranceResponse implements Parcelable
{

    @JsonProperty("success")
    public String success;
    @JsonProperty("errorDescription")
    public Object errorDescription;
    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("pnr")
    public Object pnr;
    @JsonProperty("error")
    public Error error = null;
    public final static Creator<DeleteInsuranceResponse> CREATOR = new Creator<DeleteInsuranceResponse>() {


        @Override
        @SuppressWarnings({
                "unchecked"
        })
        public DeleteInsuranceResponse createFromParcel(Parcel in) {
            return new DeleteInsuranceResponse(in);
        }

        @Override
        public DeleteInsuranceResponse[] newArray(int size) {
            return (new DeleteInsuranceResponse[size]);
        }

    };

    /**
     * No args constructor for use in serialization
     * 
     */
    public DeleteInsuranceResponse() {
    }

    /**
     * 
     * @param conversationID
     * @param errorDescription
     * @param pnr
     * @param success
     */
    public DeleteInsuranceResponse(String success, Object errorDescription, String conversationID, Object pnr, Error error) {
        super();
        this.success = success;
        this.errorDescription = errorDescription;
        this.conversationID = conversationID;
        this.pnr = pnr;
        this.error = error;
    }

    protected DeleteInsuranceResponse(Parcel in) {
        // readString has no type tag, unlike readValue, so these reads must mirror the writeString
        // calls exactly. The nested Error is read with its own class loader so that Error.CREATOR
        // can be found.
        this.success = ((String) in.readString());
        this.conversationID = ((String) in.readString());
        this.error = ((Error) in.readParcelable(Error.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(success);
        dest.writeString(conversationID);
        // writeParcelable writes the class name before the object's fields, or a null marker when
        // error is null; readParcelable turns that marker back into null.
        dest.writeParcelable(error, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
