package com.midaNo.mobile.model.ita.checkin.saveBoardingPass;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown keys are ignored. The "BoardingPass" key holds a list of passes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SaveBoardingPassResponse implements Parcelable {

    @JsonProperty("error")
    public com.dratefen.mobile.model.ita.checkin.error.Error error;
    @JsonProperty("BoardingPass")
    public List<BoardingPass> boardingPasses;
    @JsonProperty("conversationID")
    public String conversationID;


    public SaveBoardingPassResponse() {
    }

    /**
     * Reads conversationID, then error, then boardingPasses, the order writeToParcel uses. The Error class loader
     * lets the nested Parcelable be created, and a null error comes back as null.
     */
    protected SaveBoardingPassResponse(Parcel in) {
        this.conversationID = in.readString();
        this.error= in.readParcelable(com.dratefen.mobile.model.ita.checkin.error.Error.class.getClassLoader());
        this.boardingPasses = in.readArrayList(BoardingPass.class.getClassLoader());
    }

    public static final Creator<SaveBoardingPassResponse> CREATOR = new Creator<SaveBoardingPassResponse>() {
        @Override
        public SaveBoardingPassResponse createFromParcel(Parcel source) {
            return new SaveBoardingPassResponse(source);
        }

        @Override
        public SaveBoardingPassResponse[] newArray(int size) {
            return new SaveBoardingPassResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep the order as conversationID, then error, then boardingPasses so it matches the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.conversationID);
        dest.writeParcelable(this.error, flags);
        dest.writeList(this.boardingPasses);
    }
}
