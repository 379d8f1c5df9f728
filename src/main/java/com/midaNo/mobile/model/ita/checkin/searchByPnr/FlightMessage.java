/*
 * Holds three texts (screenTitle, body, buttonTitle), mapped from snake_case JSON keys with
 * unknown keys ignored. They are copied through a Parcel as plain strings in one fixed order.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FlightMessage implements Parcelable {
    @JsonProperty("screen_title")
    public String screenTitle;
    @JsonProperty("body")
    public String body;
    @JsonProperty("button_title")
    public String buttonTitle;

    public FlightMessage() {
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // writeString keeps nulls. The Parcel constructor must read screenTitle, body and
        // buttonTitle in this same order, or the texts end up in the wrong fields.
        dest.writeString(screenTitle);
        dest.writeString(body);
        dest.writeString(buttonTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected FlightMessage(Parcel in) {
        screenTitle = in.readString();
        body = in.readString();
        buttonTitle = in.readString();
    }

    public static final Creator<FlightMessage> CREATOR = new Creator<FlightMessage>() {
        @Override
        public FlightMessage createFromParcel(Parcel in) {
            return new FlightMessage(in);
        }

        @Override
        public FlightMessage[] newArray(int size) {
            return new FlightMessage[size];
        }
    };
}
