/*
 * Describes one flight within a check-in segment: arrival and departure objects, a check-in action
 * object, and a checked-in value kept as a string. It is Parcelable because Segment places flights
 * in a parcel as list elements. writeToParcel and the Parcel constructor must use the same order:
 * checkedIn, checkinAction, departure, arrival. A nested object written as null comes back as
 * null.
 */
package com.dratefen.mobile.model.ita.checkin.checkinList;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;
import com.midaNo.mobile.model.ita.checkin.checkinConfirm.Arrival;
import com.midaNo.mobile.model.ita.checkin.checkinConfirm.CheckInAction;
import com.midaNo.mobile.model.ita.checkin.checkinConfirm.Departure;

public class Flight extends ItaBOBaseBean
{
	private Arrival arrival;
	private String checkedIn;
	private CheckInAction checkinAction;
	private Departure departure;

	public Arrival getArrival()
	{
		return arrival;
	}

	public String getCheckedIn()
	{
		return checkedIn;
	}

	public CheckInAction getCheckinAction()
	{
		return checkinAction;
	}

	public Departure getDeparture()
	{
		return departure;
	}

	public void setArrival(Arrival arrival)
	{
		this.arrival = arrival;
	}

	public void setCheckedIn(String checkedIn)
	{
		this.checkedIn = checkedIn;
	}

	public void setCheckinAction(CheckInAction checkinAction)
	{
		this.checkinAction = checkinAction;
	}

	public void setDeparture(Departure departure)
	{
		this.departure = departure;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// If this order changes, the constructor must change with it; otherwise each
		// readParcelable call would try to rebuild the wrong class from the stream.
		dest.writeString(this.checkedIn);
		dest.writeParcelable(this.checkinAction, flags);
		dest.writeParcelable(this.departure, flags);
		dest.writeParcelable(this.arrival, flags);
	}

	protected Flight(Parcel in)
	{
		this.checkedIn = in.readString();
		// Each readParcelable is given the loader of its own class, so nested objects from the
		// checkinConfirm package can be found when they are rebuilt.
		this.checkinAction = in.readParcelable(CheckInAction.class.getClassLoader());
		this.departure = in.readParcelable(Departure.class.getClassLoader());
		this.arrival = in.readParcelable(Arrival.class.getClassLoader());
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator<Flight> CREATOR = new Parcelable.Creator<Flight>()
	{
		@Override
		public Flight createFromParcel(Parcel source)
		{
			return new Flight(source);
		}

		@Override
		public Flight[] newArray(int size)
		{
			return new Flight[size];
		}
	};
}
