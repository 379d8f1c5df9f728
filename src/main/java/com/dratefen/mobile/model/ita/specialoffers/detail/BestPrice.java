/*
 * Holds one dated price entry of a special-offer detail and moves it between Android components as
 * a Parcelable. writeToParcel lets the base class write first, then appends id, date, price, the
 * two selection flags and type. The Parcel constructor, reached through CREATOR, reads those six
 * fields back in that same sequence. A field added on one side must be added on the other at the
 * same position.
 */
package com.dratefen.mobile.model.ita.specialoffers.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

public class BestPrice extends ItaBOBaseBean
{

	private String id;
	private String date;
	private String price;
	private boolean isSelected;
	private boolean isSelectedByDefault;
	private int type;


	public String getDate()
	{
		return date;
	}

	public String getId()
	{
		return id;
	}

	public String getPrice()
	{
		return price;
	}

	public int getType()
	{
		return type;
	}

	public boolean isSelected()
	{
		return isSelected;
	}

	public boolean isSelectedByDefault()
	{
		return isSelectedByDefault;
	}

	public void setDate(final String date)
	{
		this.date = date;
	}

	public void setId(final String id)
	{
		this.id = id;
	}

	public void setPrice(final String price)
	{
		this.price = price;
	}

	public void setSelected(final boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	public void setSelectedByDefault(final boolean isSelectedByDefault)
	{
		this.isSelectedByDefault = isSelectedByDefault;
	}

	public void setType(final int type)
	{
		this.type = type;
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
		dest.writeString(this.id);
		dest.writeString(this.date);
		dest.writeString(this.price);
		// Each boolean travels as one byte: true becomes 1 and false becomes 0, and the reading
		// side turns any nonzero byte back into true.
		dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isSelectedByDefault ? (byte) 1 : (byte) 0);
		dest.writeInt(this.type);
	}

	public BestPrice()
	{
		super();
	}

	/**
	 * Reads the fields in the exact order writeToParcel emits them; swapping two readString calls
	 * would silently swap, for example, id and date.
	 */
	protected BestPrice(final Parcel in)
	{
		this.id = in.readString();
		this.date = in.readString();
		this.price = in.readString();
		this.isSelected = in.readByte() != 0;
		this.isSelectedByDefault = in.readByte() != 0;
		this.type = in.readInt();
	}

	public static final Parcelable.Creator<BestPrice> CREATOR = new Parcelable.Creator<BestPrice>()
	{
		@Override
		public BestPrice createFromParcel(final Parcel source)
		{
			return new BestPrice(source);
		}

		@Override
		public BestPrice[] newArray(final int size)
		{
			return new BestPrice[size];
		}
	};
}
