/*
 * Describes the insurance offer for a pnr: whether it is buyable or already bought, its currency,
 * three integer amounts and an error description. Jackson fills the fields from JSON and skips
 * unknown keys. writeToParcel and the Parcel constructor copy all eight fields through an Android
 * Parcel as tagged values in one shared order. Nothing here checks how discountedPrice, discount
 * and totalInsuranceCost relate to one another.
 */
package com.dratefen.mobile.model.ita.checkin.getInsurance;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InsurancePolicy implements Parcelable
{

    @JsonProperty("pnr")
    public String pnr;
    /**
     * These are Boolean rather than boolean, so a missing JSON key leaves null. writeValue and
     * readValue carry that null through a parcel.
     */
    @JsonProperty("buyable")
    public Boolean buyable;
    @JsonProperty("bought")
    public Boolean bought;
    @JsonProperty("currency")
    public String currency;
    /**
     * The amounts are Integer objects, so each can be null when the JSON omits it. Callers must
     * check for null before doing arithmetic.
     */
    @JsonProperty("discountedPrice")
    public Integer discountedPrice;
    @JsonProperty("discount")
    public Integer discount;
    @JsonProperty("totalInsuranceCost")
    public Integer totalInsuranceCost;
    @JsonProperty("errorDescription")
    public String errorDescription;
    public final static Creator<InsurancePolicy> CREATOR = new Creator<InsurancePolicy>() {


        @Override
        @SuppressWarnings({
                "unchecked"
        })
        public InsurancePolicy createFromParcel(Parcel in) {
            return new InsurancePolicy(in);
        }

        @Override
        public InsurancePolicy[] newArray(int size) {
            return (new InsurancePolicy[size]);
        }

    };

    protected InsurancePolicy(Parcel in) {
        this.pnr = ((String) in.readValue((String.class.getClassLoader())));
        // writeValue tags a Boolean and readValue rebuilds a Boolean from that tag, so this cast
        // holds as long as the write order matches.
        this.buyable = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.bought = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.currency = ((String) in.readValue((String.class.getClassLoader())));
        // The same pairing holds for the three Integer amounts, read in the order discountedPrice,
        // discount, totalInsuranceCost.
        this.discountedPrice = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.discount = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.totalInsuranceCost = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.errorDescription = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public InsurancePolicy() {
    }

    /**
     * 
     * @param bought
     * @param discount
     * @param buyable
     * @param currency
     * @param discountedPrice
     * @param totalInsuranceCost
     * @param pnr
     * @param errorDescription
     */
    public InsurancePolicy(String pnr, Boolean buyable, Boolean bought, String currency, Integer discountedPrice, Integer discount, Integer totalInsuranceCost, String errorDescription) {
        super();
        this.pnr = pnr;
        this.buyable = buyable;
        this.bought = bought;
        this.currency = currency;
        this.discountedPrice = discountedPrice;
        this.discount = discount;
        this.totalInsuranceCost = totalInsuranceCost;
        this.errorDescription = errorDescription;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters here. If discount and discountedPrice were swapped in this method but not
        // in the constructor, both casts would still succeed because both are Integers, and a
        // discount of 10 with a discounted price of 90 would come back as 90 and 10.
        dest.writeValue(pnr);
        dest.writeValue(buyable);
        dest.writeValue(bought);
        dest.writeValue(currency);
        dest.writeValue(discountedPrice);
        dest.writeValue(discount);
        dest.writeValue(totalInsuranceCost);
        dest.writeValue(errorDescription);
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no file descriptors.
        return 0;
    }

}
