/*
 * Describes one special offer in detail form and passes it through a Parcel: its action, id,
 * headline best price, departure, arrival and a list of BestPrice entries. writeToParcel writes
 * the base class data and then the six fields. The Parcel constructor, used by CREATOR, reads them
 * back in the same sequence and rebuilds the list through BestPrice.CREATOR. OfferAction comes
 * from the search package, so this class and the search Offer share that type.
 */
package com.dratefen.mobile.model.ita.specialoffers.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;
import com.dratefen.mobile.model.ita.infovoli.uniform.Arrival;
import com.dratefen.mobile.model.ita.infovoli.uniform.Departure;
import com.dratefen.mobile.model.ita.specialoffers.search.OfferAction;

import java.util.List;

public class Offer extends ItaBOBaseBean
{

	private OfferAction offerAction;
	private String id;
	private String bestPrice;
	private Departure departure;
	private Arrival arrival;
	private List<BestPrice> bestPrices;


	public Arrival getArrival()
	{
		return this.arrival;
	}

	/**
	 * Never returns null: an unset or null price yields "", so callers can display or concatenate
	 * it directly, while a stored "99" comes back as "99".
	 */
	public String getBestPrice()
	{
		return this.bestPrice == null ? "" : this.bestPrice;
	}

	public List<BestPrice> getBestPrices()
	{
		return this.bestPrices;
	}

	public Departure getDeparture()
	{
		return this.departure;
	}

	public String getId()
	{
		return this.id;
	}

	public OfferAction getOfferAction()
	{
		return this.offerAction;
	}

	public void setArrival(final Arrival arrival)
	{
		this.arrival = arrival;
	}

	public void setBestPrice(final String bestPrice)
	{
		this.bestPrice = bestPrice;
	}

	public void setBestPrices(final List<BestPrice> bestPrices)
	{
		this.bestPrices = bestPrices;
	}

	public void setDeparture(final Departure departure)
	{
		this.departure = departure;
	}

	public void setId(final String id)
	{
		this.id = id;
	}

	public void setOfferAction(final OfferAction offerAction)
	{
		this.offerAction = offerAction;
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
		dest.writeParcelable(this.offerAction, 0);
		dest.writeString(this.id);
		dest.writeString(this.bestPrice);
		dest.writeParcelable(this.departure, 0);
		dest.writeParcelable(this.arrival, 0);
		// writeTypedList stores only the elements' contents, not their class names, so the reader
		// must supply BestPrice.CREATOR. A null list is written as a null marker and read back as
		// null rather than as an empty list.
		dest.writeTypedList(this.bestPrices);
	}

	public Offer()
	{
		super();
	}

	protected Offer(final Parcel in)
	{
		this.offerAction = in.readParcelable(OfferAction.class.getClassLoader());
		this.id = in.readString();
		this.bestPrice = in.readString();
		this.departure = in.readParcelable(Departure.class.getClassLoader());
		this.arrival = in.readParcelable(Arrival.class.getClassLoader());
		this.bestPrices = in.createTypedArrayList(BestPrice.CREATOR);
	}

	public static final Parcelable.Creator<Offer> CREATOR = new Parcelable.Creator<Offer>()
	{
		@Override
		public Offer createFromParcel(final Parcel source)
		{
			return new Offer(source);
		}

		@Override
		public Offer[] newArray(final int size)
		{
			return new Offer[size];
		}
	};
}
