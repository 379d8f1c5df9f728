/*
 * Wraps the list of FrequentFlyer entries and the conversation identifier returned by the service.
 * Jackson fills the list from the frequentFlyer JSON array. In the parcel form the list comes
 * first and the conversation string second, and each element is written through FrequentFlyer's
 * own writeToParcel.
 */
package com.dratefen.mobile.model.ita.checkin.getFrequentFlyer;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetFrequentFlyerResponse implements Parcelable
{

    @JsonProperty("frequentFlyer")
    public List<FrequentFlyer> frequentFlyer = null;
    @JsonProperty("conversationID")
    public String conversationID;
    public final static Creator<GetFrequentFlyerResponse> CREATOR = new Creator<GetFrequentFlyerResponse>() {


        @Override
        @SuppressWarnings({
                "unchecked"
        })
        public GetFrequentFlyerResponse createFromParcel(Parcel in) {
            return new GetFrequentFlyerResponse(in);
        }

        @Override
        public GetFrequentFlyerResponse[] newArray(int size) {
            return (new GetFrequentFlyerResponse[size]);
        }

    };

    protected GetFrequentFlyerResponse(Parcel in) {
        // readList appends to an existing list, so a fresh ArrayList is created first. If the
        // written list was null, nothing is appended and the field ends up as an empty list
        // instead of null.
        this.frequentFlyer = new ArrayList<FrequentFlyer>();
        // The FrequentFlyer class loader lets readList find FrequentFlyer.CREATOR for each
        // element.
        in.readList(this.frequentFlyer, (FrequentFlyer.class.getClassLoader()));
        this.conversationID = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public GetFrequentFlyerResponse() {
    }

    /**
     * 
     * @param conversationID
     * @param frequentFlyer
     */
    public GetFrequentFlyerResponse(List<FrequentFlyer> frequentFlyer, String conversationID) {
        super();
        this.frequentFlyer = frequentFlyer;
        this.conversationID = conversationID;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(frequentFlyer);
        // Written after the list, so the constructor reads it after the list as well.
        dest.writeValue(conversationID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
