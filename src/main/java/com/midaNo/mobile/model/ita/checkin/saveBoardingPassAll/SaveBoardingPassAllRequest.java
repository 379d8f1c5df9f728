/*
 * Wraps a list of send-boarding-pass requests under the JSON key "SendBoardingPasses" so they
 * travel together, and lets the whole list pass through a Parcel. writeToParcel writes the list
 * with writeList, and the Parcel constructor reads it back into a fresh ArrayList. The list
 * elements must themselves be values that Parcel.writeList can write.
 */
package com.midaNo.mobile.model.ita.checkin.saveBoardingPassAll;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dratefen.mobile.model.ita.checkin.sendBoardingPass.SendBoardingPassRequest;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SaveBoardingPassAllRequest implements Parcelable {

    @JsonProperty("SendBoardingPasses")
    public List<SendBoardingPassRequest> sendBoardingPassRequestList;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a length of -1, and readList then adds nothing, so it comes
        // back as an empty list rather than null.
        dest.writeList(this.sendBoardingPassRequestList);
    }

    public SaveBoardingPassAllRequest() {
    }

    /**
     * Keeps the caller's list object rather than a copy.
     */
    public SaveBoardingPassAllRequest(List<SendBoardingPassRequest> sendBoardingPassRequestList) {
        this.sendBoardingPassRequestList = sendBoardingPassRequestList;
    }

    protected SaveBoardingPassAllRequest(Parcel in) {
        // readList fills an existing list, so it must not be null
        this.sendBoardingPassRequestList = new ArrayList<>();
        in.readList(this.sendBoardingPassRequestList, SaveBoardingPassAllRequest.class.getClassLoader());
    }

    public static final Parcelable.Creator<SaveBoardingPassAllRequest> CREATOR = new Parcelable.Creator<SaveBoardingPassAllRequest>() {
        @Override
        public SaveBoardingPassAllRequest createFromParcel(Parcel source) {
            return new SaveBoardingPassAllRequest(source);
        }

        @Override
        public SaveBoardingPassAllRequest[] newArray(int size) {
            return new SaveBoardingPassAllRequest[size];
        }
    };
}
