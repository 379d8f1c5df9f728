/*
 * Holds an e-coupon code, a version36 string and an e-coupon type as a Parcelable extending
 * ResponseCallback. writeToParcel and the Parcel constructor carry only the code and version36, in
 * that order. eCouponType keeps its field initializer on both construction paths.
 */
package com.dratefen.mobile.model.ita.booking.ecoupon.acquista;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class ECouponBI extends ResponseCallback {

	private String eCouponCode;
	private String version36;
	/**
	 * Starts as an empty string, so geteCouponType returns non-null unless a caller sets null.
	 */
	private String eCouponType = "";

	public ECouponBI() {
	}

	public String getVersion36() {
		return version36;
	}

	public void setVersion36(String version36) {
		this.version36 = version36;
	}

	public String geteCouponCode() {
		return eCouponCode;
	}

	public void seteCouponCode(String eCouponCode) {
		this.eCouponCode = eCouponCode;
	}

	public String geteCouponType() {
		return eCouponType;
	}

	public void seteCouponType(String eCouponType) {
		this.eCouponType = eCouponType;
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////
	// METODI NECESSARI PER IL PARCELABLE //
	// /////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The code is written before version36, and the Parcel constructor reads them in that same
		// order; changing one side alone swaps or misreads the values.
		dest.writeString(eCouponCode);
		dest.writeString(version36);
	}

	protected ECouponBI(Parcel in) {
		this.eCouponCode = in.readString();
		this.version36 = in.readString();
	}

	/**
	 * createFromParcel delegates to the protected Parcel constructor; newArray returns an array of
	 * null slots.
	 */
	public static final Parcelable.Creator<ECouponBI> CREATOR = new Parcelable.Creator<ECouponBI>() {
		@Override
		public ECouponBI createFromParcel(Parcel source) {
			return new ECouponBI(source);
		}

		@Override
		public ECouponBI[] newArray(int size) {
			return new ECouponBI[size];
		}
	};

}
