/*
 * Represents one passenger in a check-in list: status values held as strings, a passengerDetail
 * with name, type and frequent flyer code, and the segments the passenger flies. CheckInListBOnew
 * parcels a typed list of these through CREATOR. Each Passenger in turn parcels its detail and its
 * segments, so the whole tree travels in one Parcel. The write order must match the read order in
 * the Parcel constructor: invalidVCR, hasInfant, passengerDetail, segments,
 * childCheckinNotAllowed.
 */
package com.dratefen.mobile.model.ita.checkin.checkinList;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

import java.util.List;

public class Passenger extends ItaBOBaseBean
{
	private String childCheckinNotAllowed;
	private String hasInfant;
	private String invalidVCR;
	private passengerDetail passengerDetail;
	private List<Segment> segments;

	public String getChildCheckinNotAllowed()
	{
		return childCheckinNotAllowed;
	}

	public String getHasInfant()
	{
		return hasInfant;
	}

	public String getInvalidVCR()
	{
		return invalidVCR;
	}

	public passengerDetail getPassengerDetail()
	{
		return passengerDetail;
	}

	public List<Segment> getSegments()
	{
		return segments;
	}

	public void setChildCheckinNotAllowed(String childCheckinNotAllowed)
	{
		this.childCheckinNotAllowed = childCheckinNotAllowed;
	}

	public void setHasInfant(String hasInfant)
	{
		this.hasInfant = hasInfant;
	}

	public void setInvalidVCR(String invalidVCR)
	{
		this.invalidVCR = invalidVCR;
	}

	public void setSegments(List<Segment> segments)
	{
		this.segments = segments;
	}

	/**
	 * The setter for passengerDetail is named setdetails rather than setPassengerDetail, so
	 * callers must use this name.
	 */
	public void setdetails(passengerDetail detail)
	{
		this.passengerDetail = detail;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeString(this.invalidVCR);
		dest.writeString(this.hasInfant);
		dest.writeParcelable(this.passengerDetail, flags);
		// Segments go out as a typed list, so the constructor rebuilds them with Segment.CREATOR
		// and no class names are stored per element.
		dest.writeTypedList(this.segments);
		dest.writeString(this.childCheckinNotAllowed);
	}

	protected Passenger(Parcel in)
	{
		this.invalidVCR = in.readString();
		this.hasInfant = in.readString();
		this.passengerDetail = in.readParcelable(passengerDetail.class.getClassLoader());
		this.segments = in.createTypedArrayList(Segment.CREATOR);
		this.childCheckinNotAllowed = in.readString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator<Passenger> CREATOR = new Parcelable.Creator<Passenger>()
	{
		@Override
		public Passenger createFromParcel(Parcel source)
		{
			return new Passenger(source);
		}

		@Override
		public Passenger[] newArray(int size)
		{
			return new Passenger[size];
		}
	};
	/**
	 * This no-argument constructor lets code build an empty passenger and fill it through the
	 * setters.
	 */
	public Passenger()
	{
	}
}
