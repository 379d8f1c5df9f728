/*
 * Root of the cart reply: a booking reference, two price amounts kept as strings, and the flight
 * carts below them. Parceling it walks the whole tree through AZFlightCart, AZSegmentCart and
 * AZCartPassenger down to AZCartAncillary. The three strings go first and the list last, in the
 * same order on both sides.
 */
package com.midaNo.mobile.model.ita.ancillary.responses.getCart;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckinCartObj implements Parcelable {

    @JsonProperty("aZFlightCart")
    public List<AZFlightCart> aZFlightCart = null;
    @JsonProperty("Pnr")
    public String pnr;
    @JsonProperty("CartPriceToBeIssued")
    public String cartPriceToBeIssued;
    @JsonProperty("CartPriceIssued")
    public String cartPriceIssued;

    public static final Creator<CheckinCartObj> CREATOR = new Creator<CheckinCartObj>() {
        @Override
        public CheckinCartObj createFromParcel(Parcel in) {
            return new CheckinCartObj(in);
        }

        @Override
        public CheckinCartObj[] newArray(int size) {
            return new CheckinCartObj[size];
        }
    };

    public CheckinCartObj() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pnr);
        dest.writeString(cartPriceToBeIssued);
        dest.writeString(cartPriceIssued);
        // writeList writes every flight's class name with its data, so the reading side needs a
        // class loader and not a CREATOR.
        dest.writeList(aZFlightCart);
    }

    protected CheckinCartObj(Parcel in) {
        pnr = in.readString();
        cartPriceToBeIssued = in.readString();
        cartPriceIssued = in.readString();
        // Must stay the last read, to match the write order above.
        aZFlightCart = in.readArrayList(AZFlightCart.class.getClassLoader());
    }
}
