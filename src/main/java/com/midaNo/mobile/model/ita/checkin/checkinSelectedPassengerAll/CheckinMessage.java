/*
 * Carries a title, body and link string that Jackson binds from JSON by their field names and that
 * can be flattened into an Android Parcel and rebuilt from it.
 */
package com.midaNo.mobile.model.ita.checkin.checkinSelectedPassengerAll;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckinMessage implements Parcelable {

    public String Title = "";
    public String Body = "";
    public String Link = "";

    public CheckinMessage() {
    }

    /**
     * Reads Title, Body and Link in the same order writeToParcel writes them; a field written as
     * null comes back null, replacing the empty-string default.
     */
    protected CheckinMessage(Parcel in) {
        Title = in.readString();
        Body = in.readString();
        Link = in.readString();
    }

    public static final Creator<CheckinMessage> CREATOR = new Creator<CheckinMessage>() {
        @Override
        public CheckinMessage createFromParcel(Parcel in) {
            return new CheckinMessage(in);
        }

        @Override
        public CheckinMessage[] newArray(int size) {
            return new CheckinMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Title);
        dest.writeString(Body);
        dest.writeString(Link);
    }
}
