/*
 * Wraps a single detail Offer so that a special-offer detail response can be passed along as a
 * Parcelable. writeToParcel writes the base class data and then the nested offer, and the Parcel
 * constructor used by CREATOR rebuilds that offer.
 */
package com.dratefen.mobile.model.ita.specialoffers.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

public class DetailBO extends ItaBOBaseBean
{

	private Offer offer;


	public Offer getOffer()
	{
		return offer;
	}

	public void setOffer(final Offer offer)
	{
		this.offer = offer;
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
		dest.writeParcelable(this.offer, 0);
	}

	public DetailBO()
	{
		super();
	}

	protected DetailBO(final Parcel in)
	{
		// The nested offer is recreated with Offer's class loader, which lets Parcel load the
		// class recorded in the parcel and find its CREATOR; a null offer comes back as null.
		this.offer = in.readParcelable(Offer.class.getClassLoader());
	}

	public static final Parcelable.Creator<DetailBO> CREATOR = new Parcelable.Creator<DetailBO>()
	{
		@Override
		public DetailBO createFromParcel(final Parcel source)
		{
			return new DetailBO(source);
		}

		@Override
		public DetailBO[] newArray(final int size)
		{
			return new DetailBO[size];
		}
	};
}
