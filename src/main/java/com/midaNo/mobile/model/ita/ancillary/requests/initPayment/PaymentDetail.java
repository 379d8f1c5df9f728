/*
 * Describes the payment part of the request: card code and number, expiry month and year, security
 * code, holder names, amount and currency, approval and transaction identifiers, approved and
 * error URLs, and a nested AzAddressPayment. Every value, including amount and expiry, is held as
 * a String, and no parsing or checking happens here. Jackson maps each public field to the key in
 * its annotation. For Android, the Parcel constructor and writeToParcel visit the thirteen strings
 * and then the address in one order, and the two must be changed together.
 */
package com.midaNo.mobile.model.ita.ancillary.requests.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentDetail implements Parcelable {

    @JsonProperty("CardCode")
    public String cardCode;

    @JsonProperty("CardNumber")
    public String cardNumber;

    @JsonProperty("ExpireMonth")
    public String expireMonth;

    @JsonProperty("ExpireYear")
    public String expireYear;

    @JsonProperty("CardSecurityCode")
    public String cardSecurityCode;

    @JsonProperty("CardHolderFirstName")
    public String cardHolderFirstName;

    @JsonProperty("CardHolderLastName")
    public String cardHolderLastName;

    /**
     * Kept as text, unlike InsurancePayment.insuranceAmount, which is an Integer. The Parcel code
     * copies it unchanged with writeString.
     */
    @JsonProperty("Amount")
    public String amount;

    /**
     * The key "currencyCode" differs in case from the neighbouring capitalised keys, so incoming
     * JSON must use exactly this spelling for Jackson to fill the field.
     */
    @JsonProperty("currencyCode")
    public String currencyCode;

    @JsonProperty("ApprovalCode")
    public String approvalCode;

    @JsonProperty("TransactionID")
    public String transactionID;

    @JsonProperty("ApprovedURL")
    public String approvedURL;

    @JsonProperty("ErrorURL")
    public String errorURL;

    @JsonProperty("AZAddressPayment")
    public AzAddressPayment azAddressPayment;

    public PaymentDetail(){



    }


    /**
     * Reads the fields in the same order writeToParcel writes them. Since all thirteen are
     * strings, a swapped pair would not fail; the values would silently land in the wrong fields.
     */
    protected PaymentDetail(Parcel in) {
        this.cardCode = in.readString();
        this.cardNumber = in.readString();
        this.expireMonth = in.readString();
        this.expireYear = in.readString();
        this.cardSecurityCode = in.readString();
        this.cardHolderFirstName = in.readString();
        this.cardHolderLastName = in.readString();
        this.amount = in.readString();
        this.currencyCode = in.readString();
        this.approvalCode = in.readString();
        this.transactionID = in.readString();
        this.approvedURL = in.readString();
        this.errorURL = in.readString();
        // The address is read last, after the strings, using AzAddressPayment's class loader so
        // the class name written by writeParcelable can be resolved. A null address comes back as
        // null.
        this.azAddressPayment = in.readParcelable(AzAddressPayment.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cardCode);
        dest.writeString(this.cardNumber);
        dest.writeString(this.expireMonth);
        dest.writeString(this.expireYear);
        dest.writeString(this.cardSecurityCode);
        dest.writeString(this.cardHolderFirstName);
        dest.writeString(this.cardHolderLastName);
        dest.writeString(this.amount);
        dest.writeString(this.currencyCode);
        dest.writeString(this.approvalCode);
        dest.writeString(this.transactionID);
        dest.writeString(this.approvedURL);
        dest.writeString(this.errorURL);
        dest.writeParcelable(this.azAddressPayment, flags);
    }

    /**
     * Assigns each argument to its field as given, with no checks, so any field may end up null.
     */
    public PaymentDetail(
            String cardCode,
            String cardNumber,
            String expireMonth,
            String expireYear,
            String cardSecurityCode,
            String cardHolderFirstName,
            String cardHolderLastName,
            String amount,
            String currencyCode,
            String approvalCode,
            String transactionID,
            String approvedURL,
            String errorURL,
            AzAddressPayment azAddressPayment
    ) {
        this.cardCode = cardCode;
        this.cardNumber = cardNumber;
        this.expireMonth = expireMonth;
        this.expireYear = expireYear;
        this.cardSecurityCode = cardSecurityCode;
        this.cardHolderFirstName = cardHolderFirstName;
        this.cardHolderLastName = cardHolderLastName;
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.approvalCode = approvalCode;
        this.transactionID = transactionID;
        this.approvedURL = approvedURL;
        this.errorURL = errorURL;
        this.azAddressPayment = azAddressPayment;
    }

    public static final Creator<PaymentDetail> CREATOR = new Creator<PaymentDetail>() {
        @Override
        public PaymentDetail createFromParcel(Parcel source) {
            return new PaymentDetail(source);
        }

        @Override
        public PaymentDetail[] newArray(int size) {
            return new PaymentDetail[size];
        }
    };
}
