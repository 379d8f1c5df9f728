/*
 * Holds the outcome of a payment authorization as read from JSON: approval and supplier
 * references, two remark strings, a payment reference, and a nested insurance payment. It parcels
 * the seven strings in declaration order and then the nested object, and the Parcel constructor
 * reads them back in the same order.
 */
package com.midaNo.mobile.model.ita.ancillary.responses.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthorizationResult implements Parcelable {

    @JsonProperty("ApprovalCode")
    public String approvalCode;
    @JsonProperty("SupplierID")
    public String supplierID;
    @JsonProperty("SupplierTransID")
    public String supplierTransID;
    @JsonProperty("SupplierReferenceID")
    public String supplierReferenceID;
    @JsonProperty("AuthRemarks1")
    public String authRemarks1;
    @JsonProperty("AuthRemarks2")
    public String authRemarks2;
    @JsonProperty("PaymentRef")
    public String paymentRef;
    @JsonProperty("InsurancePayment")
    public InsurancePayment insurancePayment;

    public static final Creator<AuthorizationResult> CREATOR = new Creator<AuthorizationResult>() {
        @Override
        public AuthorizationResult createFromParcel(Parcel in) {
            return new AuthorizationResult(in);
        }

        @Override
        public AuthorizationResult[] newArray(int size) {
            return new AuthorizationResult[size];
        }
    };

    public AuthorizationResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(approvalCode);
        dest.writeString(supplierID);
        dest.writeString(supplierTransID);
        dest.writeString(supplierReferenceID);
        dest.writeString(authRemarks1);
        dest.writeString(authRemarks2);
        dest.writeString(paymentRef);
        // writeParcelable writes the object's class name before its contents, or a null marker
        // when it is null, and passes flags on to the nested writeToParcel.
        dest.writeParcelable(insurancePayment, flags);
    }

    /**
     * Constructor that sets every field for building a result in code; it stores the arguments as
     * given, null included, without checks.
     */
    public AuthorizationResult(String approvalCode, String supplierID, String supplierTransID, String supplierReferenceID, String authRemarks1, String authRemarks2, String paymentRef, InsurancePayment insurancePayment) {
        this.approvalCode = approvalCode;
        this.supplierID = supplierID;
        this.supplierTransID = supplierTransID;
        this.supplierReferenceID = supplierReferenceID;
        this.authRemarks1 = authRemarks1;
        this.authRemarks2 = authRemarks2;
        this.paymentRef = paymentRef;
        this.insurancePayment = insurancePayment;
    }

    protected AuthorizationResult(Parcel in) {
        approvalCode = in.readString();
        supplierID = in.readString();
        supplierTransID = in.readString();
        supplierReferenceID = in.readString();
        authRemarks1 = in.readString();
        authRemarks2 = in.readString();
        paymentRef = in.readString();
        // The class loader is used to find the class name written by writeParcelable; a null
        // marker yields null.
        insurancePayment = in.readParcelable(InsurancePayment.class.getClassLoader());
    }
}
