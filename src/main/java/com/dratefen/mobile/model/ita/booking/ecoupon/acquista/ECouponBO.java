/*
 * Holds sconto, first and last name and final price as a Parcelable extending ItaBOBaseBean.
 * Values are set and read through plain accessors. Its parcel form carries only sconto, which the
 * Parcel constructor reads back.
 */
package com.dratefen.mobile.model.ita.booking.ecoupon.acquista;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

public class ECouponBO extends ItaBOBaseBean {

	private String sconto;
	private String firstName;
	private String lastName;
	private String finalPrice;

	public ECouponBO() {
	}
	
	public String getFinalPrice() {
		return finalPrice;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getSconto() {
		return sconto;
	}
	
	public void setFinalPrice(String finalPrice) {
		this.finalPrice = finalPrice;
	}
	
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	
	public void setSconto(String sconto) {
		this.sconto = sconto;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes a single string, and ECouponBO(Parcel) reads exactly one. Adding a write here
		// needs a matching read at the same position there.
		dest.writeString(this.sconto);
	}

	protected ECouponBO(Parcel in) {
		this.sconto = in.readString();
	}

	/**
	 * Android rebuilds ECouponBO objects through this static CREATOR, which calls the protected
	 * constructor.
	 */
	public static final Parcelable.Creator<ECouponBO> CREATOR = new Parcelable.Creator<ECouponBO>() {
		@Override
		public ECouponBO createFromParcel(Parcel source) {
			return new ECouponBO(source);
		}

		@Override
		public ECouponBO[] newArray(int size) {
			return new ECouponBO[size];
		}
	};

}
