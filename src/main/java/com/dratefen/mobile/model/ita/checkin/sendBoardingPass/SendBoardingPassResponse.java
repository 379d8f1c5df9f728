/*
 * Holds the reply to a boarding-pass send: an overall result, conversationID, pnr, an optional
 * Error and four flags about whether mail and telephone delivery were asked for and succeeded.
 * Jackson fills all of these from JSON, but the Parcel methods carry only result, conversationID,
 * pnr and error, in that order.
 */
package com.dratefen.mobile.model.ita.checkin.sendBoardingPass;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.checkin.error.Error;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SendBoardingPassResponse implements Parcelable {

    @JsonProperty("result")
    public Boolean result;
    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("pnr")
    public String pnr;
    @JsonProperty("error")
    public Error error;
    /**
     * These primitive flags default to false when the JSON omits them, and since the Parcel
     * methods do not write them, a copy rebuilt from a Parcel has all four false.
     */
    @JsonProperty("mailRequested")
    public boolean mailRequested;
    @JsonProperty("resultMail")
    public boolean resultMail;
    @JsonProperty("telephoneRequested")
    public boolean telephoneRequested;
    @JsonProperty("resultTelephone")
    public boolean resultTelephone;

    public static final Creator<SendBoardingPassResponse> CREATOR = new Creator<SendBoardingPassResponse>() {
        @Override
        public SendBoardingPassResponse createFromParcel(Parcel in) {
            return new SendBoardingPassResponse(in);
        }

        @Override
        public SendBoardingPassResponse[] newArray(int size) {
            return new SendBoardingPassResponse[size];
        }
    };

    public SendBoardingPassResponse() {
    }

    protected SendBoardingPassResponse(Parcel in) {
        // Uses the same byte code as the request's withInfant: 0 is null, 1 is true, 2 is false.
        byte tmpResult = in.readByte();
        result = tmpResult == 0 ? null : tmpResult == 1;
        conversationID = in.readString();
        pnr = in.readString();
        error = in.readParcelable(Error.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.result == null ? 0 : this.result? 1 : 2));
        dest.writeString(this.conversationID);
        dest.writeString(this.pnr);
        dest.writeParcelable(this.error, flags);
    }

    /**
     * Leaves error null and the four flags false.
     */
    public SendBoardingPassResponse(Boolean result, String conversationID, String pnr) {
        this.result = result;
        this.conversationID = conversationID;
        this.pnr = pnr;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
