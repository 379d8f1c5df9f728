/*
 * Carries the origin and destination airport codes plus language, market and conversation ID as
 * strings, and passes them through an Android Parcel. Fields are written and read back in one
 * fixed order, with no parent-class state included. The getters return stored values unchanged,
 * null included.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class EmptyDayBI extends ResponseCallback {

	private String originIATA;
	private String destinationIATA;
	private String language;
	private String market;
	private String conversationID;

	public EmptyDayBI() {
	}

	public String getConversationID() {
		return conversationID;
	}

	public String getDestinationIATA() {
		return destinationIATA;
	}

	public String getLanguage() {
		return language;
	}

	public String getMarket() {
		return market;
	}

	public String getOriginIATA() {
		return originIATA;
	}

	public void setConversationID(String conversationID) {
		this.conversationID = conversationID;
	}

	public void setDestinationIATA(String destinationIATA) {
		this.destinationIATA = destinationIATA;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public void setOriginIATA(String originIATA) {
		this.originIATA = originIATA;
	}

	@Override
	public String toString() {
		// Prints the five fields in their parcel order; a null field appears as the text null.
		return "EmptyDayBO{" +
				"originIATA=" + originIATA +
				", destinationIATA=" + destinationIATA +
				", language=" + language +
				", market=" + market +
				", conversationID=" + conversationID +
				"}";
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: originIATA, destinationIATA, language, market,
        // conversationID. The private Parcel constructor must read the same sequence.
        dest.writeString(this.originIATA);
        dest.writeString(this.destinationIATA);
        dest.writeString(this.language);
        dest.writeString(this.market);
        dest.writeString(this.conversationID);
    }

    /**
     * Private, so an instance is rebuilt from a Parcel only through CREATOR.createFromParcel.
     */
    private EmptyDayBI(Parcel in) {
        this.originIATA = in.readString();
        this.destinationIATA = in.readString();
        this.language = in.readString();
        this.market = in.readString();
        this.conversationID = in.readString();
    }

    public static final Parcelable.Creator<EmptyDayBI> CREATOR = new Parcelable.Creator<EmptyDayBI>() {
        public EmptyDayBI createFromParcel(Parcel source) {
            return new EmptyDayBI(source);
        }

        public EmptyDayBI[] newArray(int size) {
            return new EmptyDayBI[size];
        }
    };
}
