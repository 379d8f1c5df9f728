/*
 * Wraps the city chosen in a special-offers search so that it can travel inside SearchBO as a
 * Parcelable. writeToParcel writes the base data followed by the city. The Parcel constructor
 * behind CREATOR reads the city back using City's class loader, and a null city is written as null
 * and read back as null.
 */
package com.dratefen.mobile.model.ita.specialoffers.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

public class SelectedCity extends ItaBOBaseBean
{

	private City city;


	public City getCity()
	{
		return this.city;
	}

	public void setCity(final City city)
	{
		this.city = city;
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
		dest.writeParcelable(this.city, 0);
	}

	public SelectedCity()
	{
		super();
	}

	protected SelectedCity(final Parcel in)
	{
		this.city = in.readParcelable(City.class.getClassLoader());
	}

	public static final Parcelable.Creator<SelectedCity> CREATOR = new Parcelable.Creator<SelectedCity>()
	{
		@Override
		public SelectedCity createFromParcel(final Parcel source)
		{
			return new SelectedCity(source);
		}

		@Override
		public SelectedCity[] newArray(final int size)
		{
			return new SelectedCity[size];
		}
	};
}
