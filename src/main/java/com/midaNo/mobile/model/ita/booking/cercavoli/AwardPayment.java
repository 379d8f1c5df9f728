/*
 * Holds three string values of a loyalty payment step and carries them across a Parcel.
 * writeToParcel writes the ResponseCallback state, then used points, total points and final price.
 * The Parcel constructor reads them back in that same order after super(in), so adding or
 * reordering a field means changing both places together.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;
import ti.ResponseCallback;

/**
 * One step of the miles payment slider: points used, points left and the price still to pay.
 */
public class AwardPayment extends ResponseCallback {
    /**
     * The field names keep their underscores as they stand. All three stay unparsed strings, so no
     * number or currency handling happens in this class.
     */
    private String loyalty_used_points;
    private String loyalty_total_points;
    private String loyalty_final_price;

    public AwardPayment() {
    }

    public String getLoyalty_used_points() {
        return loyalty_used_points;
    }

    public void setLoyalty_used_points(String loyalty_used_points) {
        this.loyalty_used_points = loyalty_used_points;
    }

    public String getLoyalty_total_points() {
        return loyalty_total_points;
    }

    public void setLoyalty_total_points(String loyalty_total_points) {
        this.loyalty_total_points = loyalty_total_points;
    }

    public String getLoyalty_final_price() {
        return loyalty_final_price;
    }

    public void setLoyalty_final_price(String loyalty_final_price) {
        this.loyalty_final_price = loyalty_final_price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.loyalty_used_points);
        dest.writeString(this.loyalty_total_points);
        dest.writeString(this.loyalty_final_price);
    }

    protected AwardPayment(Parcel in) {
        super(in);
        this.loyalty_used_points = in.readString();
        this.loyalty_total_points = in.readString();
        this.loyalty_final_price = in.readString();
    }

    /**
     * CREATOR rebuilds an instance through the protected Parcel constructor; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<AwardPayment> CREATOR = new Parcelable.Creator<AwardPayment>() {
        @Override
        public AwardPayment createFromParcel(Parcel in) {
            return new AwardPayment(in);
        }

        @Override
        public AwardPayment[] newArray(int size) {
            return new AwardPayment[size];
        }
    };
}
