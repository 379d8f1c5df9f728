/*
 * Holds a passenger's display data as strings: the complete name, a type and a frequent flyer
 * code. Passenger holds one of these and parcels it with writeParcelable, which calls
 * writeToParcel here. The Parcel constructor reads completeName, type and frequentFlyerCode in the
 * order they were written.
 */
package com.dratefen.mobile.model.ita.checkin.checkinList;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

public class passengerDetail extends ItaBOBaseBean
{
	private String completeName;
	private String frequentFlyerCode;
	private String type;

	public String getCompleteName()
	{
		return completeName;
	}

	public String getFrequentFlyerCode()
	{
		return frequentFlyerCode;
	}

	public String getType()
	{
		return type;
	}

	public void setCompleteName(String completeName)
	{
		this.completeName = completeName;
	}

	public void setFrequentFlyerCode(String frequentFlyerCode)
	{
		this.frequentFlyerCode = frequentFlyerCode;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.completeName);
		dest.writeString(this.type);
		// All three values are strings, so a mismatch between this order and the constructor's
		// read order would mix up the values without raising any error.
		dest.writeString(this.frequentFlyerCode);
	}

	protected passengerDetail(Parcel in)
	{
		this.completeName = in.readString();
		this.type = in.readString();
		this.frequentFlyerCode = in.readString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator<passengerDetail> CREATOR = new Parcelable.Creator<passengerDetail>()
	{
		@Override
		public passengerDetail createFromParcel(Parcel source)
		{
			return new passengerDetail(source);
		}

		@Override
		public passengerDetail[] newArray(int size)
		{
			return new passengerDetail[size];
		}
	};
	/**
	 * This no-argument constructor lets code build an empty detail and fill it through the
	 * setters.
	 */
	public passengerDetail()
	{
	}
}
