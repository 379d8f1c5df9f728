/*
 * Maps a passenger entry from a selected-passenger response with Jackson: two Boolean flags, a
 * flight string, and the passenger's first name, last name and ID. Unknown JSON properties are
 * ignored. The flags are boxed Booleans, so a property missing from the JSON stays null rather
 * than false. For Parcelable transport, each field goes through writeValue and readValue in the
 * fixed order notClear, selectee, flight, firstName, lastName, passengerID.
 */
package com.dratefen.mobile.model.ita.checkin.checkinSelectedPassenger.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Passenger implements Parcelable
{
	@JsonProperty("notClear")
	public Boolean notClear;
	@JsonProperty("selectee")
	public Boolean selectee;
	@JsonProperty("flight")
	public String flight;
	@JsonProperty("firstName")
	public String firstName;
	@JsonProperty("lastName")
	public String lastName;
	@JsonProperty("passengerID")
	public String passengerID;

	protected Passenger(Parcel in)
	{
		// writeValue stores a type tag before each value, so these Boolean casts match what was
		// written, and a null flag comes back as null.
		notClear = (Boolean) in.readValue(Boolean.class.getClassLoader());
		selectee = (Boolean) in.readValue(Boolean.class.getClassLoader());
		flight = (String) in.readValue(String.class.getClassLoader());
		firstName = (String) in.readValue(String.class.getClassLoader());
		lastName = (String) in.readValue(String.class.getClassLoader());
		passengerID = (String) in.readValue(String.class.getClassLoader());
	}


	@Override
	public void writeToParcel(Parcel dest, int i)
	{
		// This order must stay in step with the constructor above; a mismatch would make a cast
		// fail when a Boolean slot holds a string.
		dest.writeValue(notClear);
		dest.writeValue(selectee);
		dest.writeValue(flight);
		dest.writeValue(firstName);
		dest.writeValue(lastName);
		dest.writeValue(passengerID);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Creator<Passenger> CREATOR = new Creator<Passenger>()
	{
		@Override
		public Passenger createFromParcel(Parcel in)
		{
			return new Passenger(in);
		}

		@Override
		public Passenger[] newArray(int size)
		{
			return new Passenger[size];
		}
	};

	/**
	 * Jackson needs this no-argument constructor to create the object before it assigns the
	 * fields.
	 */
	public Passenger()
	{
	}

	/**
	 * Builds a complete response entry in code, taking its arguments in the same order as the
	 * parcel layout.
	 */
	public Passenger(Boolean notClear, Boolean selectee, String flight, String firstName, String lastName, String passengerID)
	{
		this.notClear = notClear;
		this.selectee = selectee;
		this.flight = flight;
		this.firstName = firstName;
		this.lastName = lastName;
		this.passengerID = passengerID;
	}
}
