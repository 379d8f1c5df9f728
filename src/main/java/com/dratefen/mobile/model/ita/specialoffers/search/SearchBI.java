/*
 * Holds the inputs of a special-offers search and serializes them through a Parcel: a position as
 * latitude and longitude strings, a city code and a maximum count. writeToParcel writes the base
 * data and then the four strings. The Parcel constructor, reached through CREATOR, reads the same
 * four strings in the same sequence.
 */
package com.dratefen.mobile.model.ita.specialoffers.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

/**
 * BI for a special offers search
 */
public class SearchBI extends ItaBOBaseBean
{

	/**
	 * Latitude and Longitude start with capitals but are ordinary instance fields, assigned by
	 * setLatitude and setLongitude. The coordinates and maxCount are all kept as strings, so no
	 * numeric parsing or range check happens in this class.
	 */
	private String Latitude;
	private String Longitude;
	private String cityCode;
	private String maxCount;


	public String getCityCode()
	{
		return this.cityCode;
	}

	public String getLatitude()
	{
		return this.Latitude;
	}

	public String getLongitude()
	{
		return this.Longitude;
	}

	public String getMaxCount()
	{
		return this.maxCount;
	}

	public void setCityCode(final String cityCode)
	{
		this.cityCode = cityCode;
	}

	public void setLatitude(final String latitude)
	{
		this.Latitude = latitude;
	}

	public void setLongitude(final String longitude)
	{
		this.Longitude = longitude;
	}

	public void setMaxCount(final String maxCount)
	{
		this.maxCount = maxCount;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeString(this.Latitude);
		dest.writeString(this.Longitude);
		dest.writeString(this.cityCode);
		dest.writeString(this.maxCount);
	}

	public SearchBI()
	{
		super();
	}

	protected SearchBI(final Parcel in)
	{
		this.Latitude = in.readString();
		this.Longitude = in.readString();
		this.cityCode = in.readString();
		this.maxCount = in.readString();
	}

	public static final Parcelable.Creator<SearchBI> CREATOR = new Parcelable.Creator<SearchBI>()
	{
		@Override
		public SearchBI createFromParcel(final Parcel source)
		{
			return new SearchBI(source);
		}

		@Override
		public SearchBI[] newArray(final int size)
		{
			return new SearchBI[size];
		}
	};
}
