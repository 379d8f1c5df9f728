/*
 * Holds a name/value string pair that InitPaymentRequest sends as a list under "FraudNetParam". It
 * maps to the JSON keys "name" and "value" and is copied through a Parcel in that order.
 */
package com.midaNo.mobile.model.ita.ancillary.requests.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FraudNetParam implements Parcelable {
    @JsonProperty("name")
    public String name;

    @JsonProperty("value")
    public String value;





    public FraudNetParam(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    public FraudNetParam(
            String name,
            String value
    ) {
        this.name = name;
        this.value = value;
    }
    /**
     * Reads name before value to mirror writeToParcel. Swapping either side would exchange the two
     * strings after a round trip.
     */
    protected FraudNetParam(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    /**
     * createTypedArrayList in InitPaymentRequest uses this CREATOR to rebuild each list element.
     */
    public static final Creator<FraudNetParam> CREATOR = new Creator<FraudNetParam>() {
        @Override
        public FraudNetParam createFromParcel(Parcel source) {
            return new FraudNetParam(source);
        }

        @Override
        public FraudNetParam[] newArray(int size) {
            return new FraudNetParam[size];
        }
    };
}
