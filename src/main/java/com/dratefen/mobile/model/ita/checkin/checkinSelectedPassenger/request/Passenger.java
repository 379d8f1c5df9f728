/*
 * Carries a selected passenger's first name, last name and passenger ID as a request body. Jackson
 * fills the public fields by their JSON names and skips unknown properties. It is also Parcelable:
 * each field is written with writeValue and read back in the same order.
 */
package com.dratefen.mobile.model.ita.checkin.checkinSelectedPassenger.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Passenger implements Parcelable
{
	@JsonProperty("firstName")
	public String firstName;
	@JsonProperty("lastName")
	public String lastName;
	@JsonProperty("passengerID")
	public String passengerID;

	protected Passenger(Parcel in)
	{
		// readValue returns Object, so each result is cast. writeValue tags each entry with its
		// type, so a null field is written as a null entry and reads back as null.
		firstName = (String) in.readValue(String.class.getClassLoader());
		lastName = (String) in.readValue(String.class.getClassLoader());
		passengerID = (String) in.readValue(String.class.getClassLoader());
	}


	@Override
	public void writeToParcel(Parcel dest, int i)
	{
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
	 * Builds a complete request entry in code, taking its arguments in the same order as the
	 * parcel layout.
	 */
	public Passenger(String firstName, String lastName, String passengerID)
	{
		this.firstName = firstName;
		this.lastName = lastName;
		this.passengerID = passengerID;
	}
}
