/*
 * Holds the lookup data for an exchange request: booking code (pnr), passenger first and last
 * name, and a route type string. A new instance starts with empty strings and route type
 * "outbound". The Parcel path instead restores whatever was written, parent state first.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class ExchangeMTO  extends ResponseCallback {

	private String pnr;
	private String firstName;
	private String lastName;
	/**
	 * Stored as the enum constant's name, so the default is the string "outbound"; setRouteType
	 * accepts any string without checking it against RouteTypeExchange.
	 */
	private String routeType = RouteTypeExchange.outbound.name();
	
	/**
	 * Empty strings here mean the getters return "" rather than null until a setter stores
	 * something else.
	 */
	public ExchangeMTO(){
		pnr = "";
		firstName = "";
		lastName = "";
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getPnr() {
		return pnr;
	}

	public String getRouteType() {
		return routeType;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public void setRouteType(String routeType) {
		this.routeType = routeType;
	}

	/**
	 * The constant names are themselves the route type strings: outbound, inbound, both.
	 */
	public enum RouteTypeExchange{
		outbound,
		inbound,
		both
	}
	
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parent state goes first, then four fields. The Parcel constructor calls super(in) first so
     * it reads them in the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.pnr);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.routeType);
    }

    protected ExchangeMTO(Parcel in) {
        // The routeType initializer runs after super(in) and before the reads below, then
        // readString overwrites it, so a null written in comes back as null, not "outbound".
        super(in);
        this.pnr = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.routeType = in.readString();
    }

    public static final Parcelable.Creator<ExchangeMTO> CREATOR = new Parcelable.Creator<ExchangeMTO>() {
        public ExchangeMTO createFromParcel(Parcel source) {
            return new ExchangeMTO(source);
        }

        public ExchangeMTO[] newArray(int size) {
            return new ExchangeMTO[size];
        }
    };
}
