/*
 * Describes one flight in the cart: its boarding and arrival points and cities, its dates kept as
 * unparsed strings, and the segments under it. It sits between CheckinCartObj above and
 * AZSegmentCart below, and writing it to a parcel recurses into each segment. The scalar strings
 * are parceled first and the segment list last, in the same order on both sides.
 */
package com.midaNo.mobile.model.ita.ancillary.responses.getCart;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AZFlightCart implements Parcelable{

    @JsonProperty("aZSegmentCart")
    public List<AZSegmentCart> aZSegmentCart = null;
    @JsonProperty("BoardPoint")
    public String boardPoint;
    @JsonProperty("BoardPointCity")
    public String boardPointCity;
    @JsonProperty("OffPoint")
    public String offPoint;
    @JsonProperty("OffPointCity")
    public String offPointCity;
    @JsonProperty("DepartureDate")
    public String departureDate;
    @JsonProperty("ArrivalDate")
    public String arrivalDate;


    public static final Creator<AZFlightCart> CREATOR = new Creator<AZFlightCart>() {
        @Override
        public AZFlightCart createFromParcel(Parcel in) {
            return new AZFlightCart(in);
        }

        @Override
        public AZFlightCart[] newArray(int size) {
            return new AZFlightCart[size];
        }
    };

    public AZFlightCart() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(boardPoint);
        dest.writeString(boardPointCity);
        dest.writeString(offPoint);
        dest.writeString(offPointCity);
        dest.writeString(departureDate);
        dest.writeString(arrivalDate);
        // The list goes last, so the Parcel constructor must read it after all six strings.
        dest.writeList(aZSegmentCart);
    }

    protected AZFlightCart(Parcel in) {
        boardPoint = in.readString();
        boardPointCity = in.readString();
        offPoint = in.readString();
        offPointCity = in.readString();
        departureDate = in.readString();
        arrivalDate = in.readString();
        // The class loader lets the segment elements, which were written with their class names,
        // be turned back into AZSegmentCart objects.
        aZSegmentCart = in.readArrayList(AZSegmentCart.class.getClassLoader());
    }

}
