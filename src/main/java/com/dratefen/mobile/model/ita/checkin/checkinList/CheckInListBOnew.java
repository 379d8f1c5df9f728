/*
 * Holds the result of a check-in list request: a booking reference string, a list of passengers,
 * an operation object and an analytics object. It is Parcelable so Android can pass it between
 * components. writeToParcel sends pnr, the passenger list and the operation in that order, and the
 * Parcel constructor reads them back in the same order. The adb field is set and read only through
 * its getter and setter.
 */
package com.dratefen.mobile.model.ita.checkin.checkinList;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;
import com.midaNo.mobile.model.ita.analytics.Adb;

import java.util.List;

public class CheckInListBOnew extends ItaBOBaseBean
{
	private Adb adb;
	private Operation operation;
	private List<Passenger> passengers;
	private String pnr;

	public CheckInListBOnew()
	{

	}

	public Adb getAdb()
	{
		return adb;
	}

	public Operation getOperation()
	{
		return operation;
	}

	public List<Passenger> getPassengers()
	{
		return passengers;
	}

	public String getPnr()
	{
		return pnr;
	}

	public void setAdb(Adb adb)
	{
		this.adb = adb;
	}

	public void setOperation(Operation operation)
	{
		this.operation = operation;
	}

	public void setPassengers(List<Passenger> passengers)
	{
		this.passengers = passengers;
	}

	public void setPnr(String pnr)
	{
		this.pnr = pnr;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeString(this.pnr);
		// writeTypedList writes the list size and then each Passenger's own fields, so the
		// constructor can rebuild the list with Passenger.CREATOR; a null list is written as a
		// marker that reads back as null.
		dest.writeTypedList(this.passengers);
		dest.writeParcelable(this.operation, flags);

	}

	protected CheckInListBOnew(Parcel in)
	{
		this.pnr = in.readString();
		this.passengers = in.createTypedArrayList(Passenger.CREATOR);
		this.operation = in.readParcelable(Operation.class.getClassLoader());
	}

	@Override
	public int describeContents()
	{
		// Zero means the parcel holds no file descriptors or other special objects.
		return 0;
	}

	/**
	 * Android finds this static CREATOR field by name to rebuild instances. createFromParcel hands
	 * the Parcel to the protected constructor, and newArray supplies arrays of the right type.
	 */
	public static final Parcelable.Creator<CheckInListBOnew> CREATOR = new Parcelable.Creator<CheckInListBOnew>()
	{
		@Override
		public CheckInListBOnew createFromParcel(Parcel source)
		{
			return new CheckInListBOnew(source);
		}

		@Override
		public CheckInListBOnew[] newArray(int size)
		{
			return new CheckInListBOnew[size];
		}
	};
}
