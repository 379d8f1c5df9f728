/*
 * Holds the insurance part of a payment response: whether insurance is bought, an integer amount
 * and a policy number. Jackson fills the fields from capitalized keys. The Parcelable code stores
 * them as a tri-state byte, a flagged int and a string, in that order.
 */
package com.midaNo.mobile.model.ita.ancillary.responses.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InsurancePayment implements Parcelable {
    @JsonProperty("BuyInsurance")
    public Boolean buyInsurance;
    @JsonProperty("InsuranceAmount")
    public Integer insuranceAmount;
    @JsonProperty("PolicyNumber")
    public String policyNumber;

    public static final Parcelable.Creator<InsurancePayment> CREATOR = new Parcelable.Creator<InsurancePayment>() {

        public InsurancePayment createFromParcel(Parcel in) {
            return new InsurancePayment(in);
        }

        public InsurancePayment[] newArray(int size) {
            return new InsurancePayment[size];
        }

    };

    /**
     * No args constructor for use in serialization
     *
     */
    public InsurancePayment() {
    }

    public InsurancePayment(Boolean buyInsurance, Integer insuranceAmount, String policyNumber) {
        this.buyInsurance = buyInsurance;
        this.insuranceAmount = insuranceAmount;
        this.policyNumber = policyNumber;
    }

    protected InsurancePayment(Parcel in) {
        byte tmpBuyInsurance = in.readByte();
        // Decodes the tri-state byte: 0 gives null, 1 gives true, and 2 or any other value gives
        // false.
        buyInsurance = tmpBuyInsurance == 0 ? null : tmpBuyInsurance == 1;
        if (in.readByte() == 0) {
            insuranceAmount = null;
        } else {
            insuranceAmount = in.readInt();
        }
        policyNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the nullable Boolean in one byte: 0 for null, 1 for true and 2 for false. This
        // keeps false distinct from null; for example, false writes 2, which the reader maps back
        // to false.
        dest.writeByte((byte) (buyInsurance == null ? 0 : buyInsurance ? 1 : 2));
        if (insuranceAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(insuranceAmount);
        }
        dest.writeString(policyNumber);
    }
}
