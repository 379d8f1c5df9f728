/*
 * Groups everything one payment-initialisation call sends: booking and client strings, a nested
 * PaymentDetail and InsurancePayment, a list of FraudNetParam pairs, and language, market and
 * conversation identifiers. Jackson reads and writes it using the JSON keys in the annotations,
 * which mix cases such as "PNR", "email" and "conversationID". For Android, writeToParcel and the
 * Parcel constructor walk the twelve fields in one fixed order and hand nested objects to their
 * own Parcelable code. A field added on one side must be added at the same position on the other.
 */
package com.midaNo.mobile.model.ita.ancillary.requests.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InitPaymentRequest implements Parcelable {

    @JsonProperty("PNR")
    public String pnr;

    @JsonProperty("Client")
    public String client;

    @JsonProperty("IP_Address")
    public String iPAddress;

    @JsonProperty("PaymentStatus")
    public String paymentStatus;

    @JsonProperty("PaymentDetail")
    public PaymentDetail paymentDetail;

    @JsonProperty("InsurancePayment")
    public InsurancePayment insurancePayment;

    /**
     * Starts as null rather than an empty list. writeTypedList then writes a -1 length, and
     * createTypedArrayList reads that back as null, so null survives a Parcel round trip.
     */
    @JsonProperty("FraudNetParam")
    public List<FraudNetParam> fraudNetParam = null;

    @JsonProperty("email")
    public String email;

    @JsonProperty("Language")
    public String language;

    @JsonProperty("Market")
    public String market;

    @JsonProperty("conversationID")
    public String conversationID;
            @JsonProperty("DeviceFingerPrintId")
    public String DeviceFingerPrintId;


    public InitPaymentRequest() {
            
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pnr);
        dest.writeString(this.client);
        dest.writeString(this.iPAddress);
        dest.writeString(this.paymentStatus);
        // writeParcelable writes the class name before the object's fields. A null nested object
        // is written as a null marker, so readParcelable can return null for it.
        dest.writeParcelable(this.paymentDetail, flags);
        dest.writeParcelable(this.insurancePayment, flags);
        dest.writeTypedList(this.fraudNetParam);
        dest.writeString(this.email);
        dest.writeString(this.language);
        dest.writeString(this.market);
        dest.writeString(this.conversationID);
        dest.writeString(this.DeviceFingerPrintId);
    }

    /**
     * Stores the given references as they are, so the list and nested objects are shared with the
     * caller, not copied.
     */
    public InitPaymentRequest(
            String pnr,
            String client,
            String iPAddress,
            String paymentStatus,
            PaymentDetail paymentDetail,
            InsurancePayment insurancePayment,
            List<FraudNetParam> fraudNetParam,
            String email,
            String language,
            String market,
            String conversationID,
            String DeviceFingerPrintId
    ) {
        this.pnr = pnr;
        this.client = client;
        this.iPAddress = iPAddress;
        this.paymentStatus = paymentStatus;
        this.paymentDetail = paymentDetail;
        this.insurancePayment = insurancePayment;
        this.fraudNetParam = fraudNetParam;
        this.email = email;
        this.language = language;
        this.market = market;
        this.conversationID = conversationID;
        this.DeviceFingerPrintId = DeviceFingerPrintId;
    }

    protected InitPaymentRequest(Parcel in) {
        this.pnr = in.readString();
        this.client = in.readString();
        this.iPAddress = in.readString();
        this.paymentStatus = in.readString();
        // Passing PaymentDetail's class loader lets readParcelable resolve the class name that
        // writeParcelable stored.
        this.paymentDetail = in.readParcelable(PaymentDetail.class.getClassLoader());
        this.insurancePayment = in.readParcelable(InsurancePayment.class.getClassLoader());
        // Uses FraudNetParam.CREATOR to build each list element from the bytes that writeTypedList
        // produced.
        this.fraudNetParam = in.createTypedArrayList(FraudNetParam.CREATOR);
        this.email = in.readString();
        this.language = in.readString();
        this.market = in.readString();
        this.conversationID = in.readString();
        this.DeviceFingerPrintId = in.readString();
        }

    public static final Creator<InitPaymentRequest> CREATOR = new Creator<InitPaymentRequest>() {
        @Override
        public InitPaymentRequest createFromParcel(Parcel source) {
            return new InitPaymentRequest(source);
        }

        @Override
        public InitPaymentRequest[] newArray(int size) {
            return new InitPaymentRequest[size];
        }
    };
}
