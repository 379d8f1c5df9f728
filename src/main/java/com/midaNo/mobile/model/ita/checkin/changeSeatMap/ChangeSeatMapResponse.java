/*
 * Holds the reply to a seat change request: a list of EsitoCambioPosto results, a conversationID
 * and an Error object bound from the JSON key error. Jackson fills it from JSON and ignores
 * unknown keys. The Parcelable methods pass the same three values between Android components in
 * the order list, string, error.
 */
package com.midaNo.mobile.model.ita.checkin.changeSeatMap;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dratefen.mobile.model.ita.checkin.error.Error;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChangeSeatMapResponse implements Parcelable  {

    @JsonProperty("esitoCambioPosto")
    private List<EsitoCambioPosto> esitoCambioPosto = null;
    @JsonProperty("conversationID")
    private String conversationID;

    public final static Creator<ChangeSeatMapResponse> CREATOR = new Creator<ChangeSeatMapResponse>() {
    public ChangeSeatMapResponse createFromParcel(Parcel in) {
    return new ChangeSeatMapResponse(in);
    }
    public ChangeSeatMapResponse[] newArray(int size) {
    return (new ChangeSeatMapResponse[size]);
    }
    };

    /**
    * No args constructor for use in serialization
    *
    */
    public ChangeSeatMapResponse() {
    }

    public ChangeSeatMapResponse(List<EsitoCambioPosto> esitoCambioPosto, String conversationID) {
    super();
    this.esitoCambioPosto = esitoCambioPosto;
    this.conversationID = conversationID;
    }

    protected ChangeSeatMapResponse(Parcel in) {
    // createTypedArrayList uses EsitoCambioPosto.CREATOR directly; a list written as null comes
    // back as null, not as an empty list.
    this.esitoCambioPosto = in.createTypedArrayList(EsitoCambioPosto.CREATOR);
    this.conversationID = in.readString();
    // readParcelable needs Error to be Parcelable; its class loader is passed so the Parcel can
    // resolve Error's creator.
    this.error = in.readParcelable(Error.class.getClassLoader());
    }

    @JsonProperty("conversationID")
    public String getConversationID() {
    return conversationID;
    }

    @JsonProperty("esitoCambioPosto")
    public List<EsitoCambioPosto> getEsitoCambioPosto() {
    return esitoCambioPosto;
    }

    @JsonProperty("conversationID")
    public void setConversationID(String conversationID) {
    this.conversationID = conversationID;
    }

    @JsonProperty("esitoCambioPosto")
    public void setEsitoCambioPosto(List<EsitoCambioPosto> esitoCambioPosto) {
    this.esitoCambioPosto = esitoCambioPosto;
    }

    @Override
    public int describeContents() {
    return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(esitoCambioPosto);
    dest.writeString(conversationID);
    dest.writeParcelable(error, flags);
    }

    /**
     * Public field with no accessors, so Jackson binds it directly; it is read and written last in
     * the parcel layout.
     */
    @JsonProperty("error")
    public Error error;
    

}
