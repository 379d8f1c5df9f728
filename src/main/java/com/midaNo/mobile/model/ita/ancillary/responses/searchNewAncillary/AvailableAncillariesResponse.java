/*
 * Holds a JSON response with the per-flight ancillary offer lists, conversationID, pnr and an
 * error, and can be passed between Android components as a Parcel. Jackson fills the annotated
 * fields or setters. Any JSON key with no matching property goes through setAdditionalProperty
 * into additionalProperties, and getAdditionalProperties writes those keys back out at the top
 * level. Parceling writes the offers, conversationID, pnr and error in that order, and the Parcel
 * constructor must read them in the same order.
 */
package com.midaNo.mobile.model.ita.ancillary.responses.searchNewAncillary;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dratefen.mobile.model.ita.checkin.error.Error;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AvailableAncillariesResponse implements Parcelable
{

    @JsonProperty("flightAncillaryOffers")
    public List<AncillariesByFlightNumber> flightAncillaryOffers = null;
    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("pnr")
    public String pnr;
    @JsonProperty("error")
    private Error error = null;
    @JsonIgnore
    public Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public AvailableAncillariesResponse()
    {
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties()
    {
        return this.additionalProperties;
    }

    @JsonProperty("conversationID")
    public String getConversationID()
    {
        return conversationID;
    }

    @JsonProperty("flightAncillaryOffers")
    public List<AncillariesByFlightNumber> getFlightAncillaryOffers()
    {
        return flightAncillaryOffers;
    }

    public String getPnr()
    {
        return pnr;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value)
    {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("conversationID")
    public void setConversationID(String conversationID)
    {
        this.conversationID = conversationID;
    }

    @JsonProperty("flightAncillaryOffers")
    public void setFlightAncillaryOffers(List<AncillariesByFlightNumber> flightAncillaryOffers)
    {
        this.flightAncillaryOffers = flightAncillaryOffers;
    }

    public void setPnr(String pnr)
    {
        this.pnr = pnr;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // If the list is null, writeTypedList writes a null marker and createTypedArrayList
        // returns null rather than an empty list.
        dest.writeTypedList(this.flightAncillaryOffers);
        dest.writeString(this.conversationID);
        dest.writeString(this.pnr);
        dest.writeParcelable(this.error, flags);
    }

    /**
     * Leaves error null and additionalProperties empty.
     */
    public AvailableAncillariesResponse(List<AncillariesByFlightNumber> flightAncillaryOffers, String conversationID, String pnr)
    {
        this.flightAncillaryOffers = flightAncillaryOffers;
        this.conversationID = conversationID;
        this.pnr = pnr;
    }

    protected AvailableAncillariesResponse(Parcel in)
    {
        // Rebuilds each offer with AncillariesByFlightNumber.CREATOR, so that type's own write
        // order and read order must match too.
        this.flightAncillaryOffers = in.createTypedArrayList(AncillariesByFlightNumber.CREATOR);
        this.conversationID = in.readString();
        this.pnr = in.readString();
        // Uses Error's class loader so the concrete Parcelable class can be found. If null was
        // written, readParcelable returns null.
        this.error = in.readParcelable(Error.class.getClassLoader());
    }

    public static final Parcelable.Creator<AvailableAncillariesResponse> CREATOR = new Parcelable.Creator<AvailableAncillariesResponse>()
    {
        @Override
        public AvailableAncillariesResponse createFromParcel(Parcel source)
        {
            return new AvailableAncillariesResponse(source);
        }

        @Override
        public AvailableAncillariesResponse[] newArray(int size)
        {
            return new AvailableAncillariesResponse[size];
        }
    };
}
