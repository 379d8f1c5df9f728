/*
 * Wraps a list of SendBoardingPassRequest objects under the JSON key SendBoardingPasses so that
 * several boarding-pass sends go out in one request. Parceling writes the list with writeList, and
 * the Parcel constructor rebuilds it into a new ArrayList.
 */
package com.dratefen.mobile.model.ita.checkin.sendBoardingPassAll;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dratefen.mobile.model.ita.checkin.sendBoardingPass.SendBoardingPassRequest;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SendBoardingPassAllRequest implements Parcelable {

    @JsonProperty("SendBoardingPasses")
    public List<SendBoardingPassRequest> sendBoardingPassRequestList;

    public static final Creator<SendBoardingPassAllRequest> CREATOR = new Creator<SendBoardingPassAllRequest>() {
        @Override
        public SendBoardingPassAllRequest createFromParcel(Parcel in) {
            return new SendBoardingPassAllRequest(in);
        }

        @Override
        public SendBoardingPassAllRequest[] newArray(int size) {
            return new SendBoardingPassAllRequest[size];
        }
    };

    public SendBoardingPassAllRequest() {
    }

    protected SendBoardingPassAllRequest(Parcel in) {
        // readList fills an existing list, so one must exist first
        sendBoardingPassRequestList = new ArrayList<>();
        // writeList tags each element with its type, so readList recreates each
        // SendBoardingPassRequest through its CREATOR, located with the class loader passed here.
        in.readList(sendBoardingPassRequestList, SendBoardingPassAllRequest.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.sendBoardingPassRequestList);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show in
     * this request.
     */
    public SendBoardingPassAllRequest(List<SendBoardingPassRequest> sendBoardingPassRequestList) {
        this.sendBoardingPassRequestList = sendBoardingPassRequestList;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
