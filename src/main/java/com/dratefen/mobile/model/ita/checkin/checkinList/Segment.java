/*
 * Represents one check-in segment of a passenger. It holds string values for the checked-in state,
 * flight codes, a status description, the duration and an enabled flag, plus the list of Flight
 * objects the segment covers. Passenger parcels segments as a typed list through CREATOR. Each
 * segment writes its flights with writeList, which stores every element's class name so that
 * readList can recreate Flight entries using Flight's class loader.
 */
package com.dratefen.mobile.model.ita.checkin.checkinList;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

import java.util.ArrayList;
import java.util.List;

public class Segment extends ItaBOBaseBean
{
	private String checkedIn;
	private String checkinStatusDescription;
	private String enabled;
	private String flightDuration;
	private List<Flight> flights;
	private String flightsCodes;

	public String getCheckedIn()
	{
		return checkedIn;
	}

	public String getCheckinStatusDescription()
	{
		return checkinStatusDescription;
	}

	public String getEnabled()
	{
		return enabled;
	}

	public String getFlightDuration()
	{
		return flightDuration;
	}

	public List<Flight> getFlights()
	{
		return flights;
	}

	public String getFlightsCodes()
	{
		return flightsCodes;
	}

	public void setCheckedIn(String checkedIn)
	{
		this.checkedIn = checkedIn;
	}

	public void setCheckinStatusDescription(String checkinStatusDescription)
	{
		this.checkinStatusDescription = checkinStatusDescription;
	}

	public void setEnabled(String enabled)
	{
		this.enabled = enabled;
	}

	public void setFlightDuration(String flightDuration)
	{
		this.flightDuration = flightDuration;
	}

	public void setFlights(List<Flight> flights)
	{
		this.flights = flights;
	}

	public void setFlightsCodes(String flightsCodes)
	{
		this.flightsCodes = flightsCodes;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The fields go out in this order, and Segment(Parcel) reads them in the same order.
		dest.writeString(this.checkedIn);
		dest.writeString(this.flightsCodes);
		dest.writeString(this.checkinStatusDescription);
		dest.writeString(this.flightDuration);
		dest.writeString(this.enabled);
		// writeList writes the element count and then, for each Flight, a type tag and class name
		// before the flight's own fields.
		dest.writeList(this.flights);
	}

	/**
	 * This no-argument constructor lets code build an empty segment before the setters fill it.
	 */
	public Segment()
	{
	}

	protected Segment(Parcel in)
	{
		// These must be read as checkedIn, flightsCodes, checkinStatusDescription, flightDuration,
		// enabled, flights.
		// The first five are strings, so a wrong order would silently swap values instead of failing.
		this.checkedIn = in.readString();
		this.flightsCodes = in.readString();
		this.checkinStatusDescription = in.readString();
		this.flightDuration = in.readString();
		this.enabled = in.readString();
		// The list is created here because readList only appends to an existing list. If the
		// writer's list was null, the count read back is negative, so this list stays empty and
		// flights is never null after unparceling.
		this.flights = new ArrayList<Flight>();
		in.readList(this.flights, Flight.class.getClassLoader());
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Passenger's createTypedArrayList calls createFromParcel for each segment it reads.
	 */
	public static final Parcelable.Creator<Segment> CREATOR = new Parcelable.Creator<Segment>()
	{
		@Override
		public Segment createFromParcel(Parcel source)
		{
			return new Segment(source);
		}

		@Override
		public Segment[] newArray(int size)
		{
			return new Segment[size];
		}
	};
}
