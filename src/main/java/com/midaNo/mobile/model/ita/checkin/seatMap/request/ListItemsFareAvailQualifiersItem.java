/*
 * Carries a person's surname and given name as one entry of SeatMapRequest's
 * listItemsFareAvailQualifiers, mapped to the JSON properties surname and givenName, with unknown
 * properties ignored on read. It parcels the two names as strings, surname first, and the Parcel
 * constructor reads them back in that order.
 */
package com.midaNo.mobile.model.ita.checkin.seatMap.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ListItemsFareAvailQualifiersItem implements Parcelable {

	@JsonProperty("surname")
	private String surname;

	@JsonProperty("givenName")
	private String givenName;

	public String getGivenName() {
		return givenName;
	}

	public String getSurname() {
		return surname;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	/**
	 * Prints surname before givenName; SeatMapRequest.toString includes this text for every item
	 * in its list.
	 */
	@Override
	public String toString() {
		return
				"ListItemsFareAvailQualifiersItem{" +
						"surname = '" + surname + '\'' +
						",givenName = '" + givenName + '\'' +
						"}";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.surname);
		dest.writeString(this.givenName);
	}

	public ListItemsFareAvailQualifiersItem() {
	}

	protected ListItemsFareAvailQualifiersItem(Parcel in) {
		this.surname = in.readString();
		this.givenName = in.readString();
	}

	public static final Creator<ListItemsFareAvailQualifiersItem> CREATOR = new Creator<ListItemsFareAvailQualifiersItem>() {
		@Override
		public ListItemsFareAvailQualifiersItem createFromParcel(Parcel source) {
			return new ListItemsFareAvailQualifiersItem(source);
		}

		@Override
		public ListItemsFareAvailQualifiersItem[] newArray(int size) {
			return new ListItemsFareAvailQualifiersItem[size];
		}
	};

	/**
	 * Takes givenName before surname, the reverse of the field and parcel order, so callers must
	 * pass the given name first.
	 */
	public ListItemsFareAvailQualifiersItem(String givenName, String surname) {
		this.surname = surname;
		this.givenName = givenName;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
