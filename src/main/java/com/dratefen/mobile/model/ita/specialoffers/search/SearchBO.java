/*
 * Holds the result of a special-offers search and passes it between components as a Parcelable. It
 * carries the available cities, the domestic and international offers, the selected city, a
 * conditions URL, the offer themes and a placeholder text. writeToParcel writes the base data and
 * then these seven fields, and the Parcel constructor used by CREATOR reads them back in that
 * order. The City and Offer lists are rebuilt with their CREATORs, and the selected city is
 * rebuilt through its class loader.
 */
package com.dratefen.mobile.model.ita.specialoffers.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

import java.util.List;

public class SearchBO extends ItaBOBaseBean
{

	private List<City> cities;
	private List<Offer> domesticoffers;
	private List<Offer> internationalOffers;
	private SelectedCity selectedcity;
	private String specialoffersconditionsurl;
	private List<Theme> specialOffersThemes;
	private String myFlightsPlaceholderText;


	public List<City> getCities()
	{
		return this.cities;
	}

	public List<Offer> getDomesticOffers()
	{
		return this.domesticoffers;
	}

	public List<Offer> getInternationalOffers()
	{
		return this.internationalOffers;
	}

	public String getMyFlightsPlaceholderText()
	{
		return this.myFlightsPlaceholderText;
	}

	public SelectedCity getSelectedcity()
	{
		return this.selectedcity;
	}

	public List<Theme> getSpecialOffersThemes()
	{
		return this.specialOffersThemes;
	}

	public String getSpecialoffersconditionsurl()
	{
		return this.specialoffersconditionsurl;
	}

	public void setCities(final List<City> cities)
	{
		this.cities = cities;
	}

	public void setDomesticOffers(final List<Offer> offers)
	{
		this.domesticoffers = offers;
	}

	public void setInternationalOffers(final List<Offer> internationalOffers)
	{
		this.internationalOffers = internationalOffers;
	}

	public void setSelectedcity(final SelectedCity selectedcity)
	{
		this.selectedcity = selectedcity;
	}

	public void setSpecialOffersThemes(final List<Theme> specialOffersThemes)
	{
		this.specialOffersThemes = specialOffersThemes;
	}

	public void setSpecialoffersconditionsurl(final String specialoffersconditionsurl)
	{
		this.specialoffersconditionsurl = specialoffersconditionsurl;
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
		dest.writeTypedList(this.cities);
		dest.writeTypedList(this.domesticoffers);
		dest.writeTypedList(this.internationalOffers);
		dest.writeParcelable(this.selectedcity, 0);
		dest.writeString(this.specialoffersconditionsurl);
		// Themes go through writeList, which writes each element along with its type. The reader
		// therefore passes Theme's class loader to readArrayList, whereas the typed lists above
		// need a CREATOR on the reading side.
		dest.writeList(this.specialOffersThemes);
		dest.writeString(this.myFlightsPlaceholderText);
	}

	public SearchBO()
	{
		super();
	}

	protected SearchBO(final Parcel in)
	{
		this.cities = in.createTypedArrayList(City.CREATOR);
		// Both offer lists use the search Offer's CREATOR, so each element is rebuilt through its
		// Parcel constructor, including its super(in) step. A list written as null by
		// writeTypedList comes back null, not empty.
		this.domesticoffers = in.createTypedArrayList(Offer.CREATOR);
		this.internationalOffers = in.createTypedArrayList(Offer.CREATOR);
		this.selectedcity = in.readParcelable(SelectedCity.class.getClassLoader());
		this.specialoffersconditionsurl = in.readString();
		this.specialOffersThemes = in.readArrayList(Theme.class.getClassLoader());
		this.myFlightsPlaceholderText = in.readString();
	}

	public static final Parcelable.Creator<SearchBO> CREATOR = new Parcelable.Creator<SearchBO>()
	{
		@Override
		public SearchBO createFromParcel(final Parcel source)
		{
			return new SearchBO(source);
		}

		@Override
		public SearchBO[] newArray(final int size)
		{
			return new SearchBO[size];
		}
	};
}
