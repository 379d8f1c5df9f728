/*
 * Holds whether insurance is bought, its amount and a policy number, mapped to the JSON keys
 * "buyInsurance", "InsuranceAmount" and "PolicyNumber". The first two are boxed and may be null,
 * so the Parcel code writes a marker byte ahead of each one to tell null apart from a real value.
 */
package com.midaNo.mobile.model.ita.ancillary.requests.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InsurancePayment implements Parcelable {
    @JsonProperty("buyInsurance")
    public Boolean buyInsurance;

    @JsonProperty("InsuranceAmount")
    public Integer insuranceAmount;

    @JsonProperty("PolicyNumber")
    public String policyNumber;





    public InsurancePayment(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the Boolean in one byte: 0 for null, 1 for true, 2 for false.
        dest.writeByte(this.buyInsurance == null ? (byte) 0 : this.buyInsurance ? (byte) 1 : (byte) 2);
        // A single 0 byte means no amount. Otherwise a 1 byte is followed by the int; for example,
        // 50 is written as 1 then 50.
        if (this.insuranceAmount == null)
            dest.writeByte((byte) 0);
        else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.insuranceAmount);
        }
        dest.writeString(this.policyNumber);
    }

    public InsurancePayment(
            Boolean buyInsurance,
            Integer insuranceAmount,
            String policyNumber
    ) {
        this.buyInsurance = buyInsurance;
        this.insuranceAmount = insuranceAmount;
        this.policyNumber = policyNumber;
    }
    protected InsurancePayment(Parcel in) {
        byte tmpBuyInsurance = in.readByte();
        // Any byte other than 0 or 1 decodes as false, so 2 becomes false, while null and true
        // round-trip unchanged.
        this.buyInsurance = tmpBuyInsurance == 0 ? null : tmpBuyInsurance == 1;
        if (in.readByte() == 0) {
            this.insuranceAmount = null;
        } else {
            this.insuranceAmount = in.readInt();
        }
        this.policyNumber = in.readString();
    }

    public static final Creator<InsurancePayment> CREATOR = new Creator<InsurancePayment>() {
        @Override
        public InsurancePayment createFromParcel(Parcel source) {
            return new InsurancePayment(source);
        }

        @Override
        public InsurancePayment[] newArray(int size) {
            return new InsurancePayment[size];
        }
    };
}
