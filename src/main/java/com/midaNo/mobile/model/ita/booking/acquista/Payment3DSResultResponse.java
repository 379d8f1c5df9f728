/*
 * Holds a payment result as fifteen strings, from resultCode through csrfToken. Each has a plain
 * getter and setter, and none is parsed or checked. The fields have package-private access, so
 * classes in the same package can read and set them without the accessors. Parceling writes the
 * fifteen strings in declaration order, and the Parcel constructor reads them back in that order.
 * ResponseCallback's parcel methods are not called, so only these fields are carried.
 */
package com.midaNo.mobile.model.ita.booking.acquista;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Payment3DSResultResponse extends ResponseCallback {

    /**
     * Each field is set to null explicitly, which is also the default for an object field. The
     * no-argument constructor leaves all of them null.
     */
    String resultCode = null;
    String paymentRef = null;
    String responseCode = null;
    String approvalCode = null;
    String supplierID = null;
    String supplierTransID = null;
    String supplierResponseCode = null;
    String authRemarks1 = null;
    String authRemarks2 = null;
    /**
     * The accessors for cSC_ResultCode, aVS_ResultCode and aVS_Remarks keep the field's lowercase
     * first letter after get and set, as in getcSC_ResultCode.
     */
    String cSC_ResultCode = null;
    String aVS_ResultCode = null;
    String aVS_Remarks = null;
    String merchantID = null;
    String mac = null;
    String csrfToken = null;

    public String getApprovalCode() {
        return approvalCode;
    }

    public String getAuthRemarks1() {
        return authRemarks1;
    }

    public String getAuthRemarks2() {
        return authRemarks2;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public String getMac() {
        return mac;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public String getPaymentRef() {
        return paymentRef;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getSupplierID() {
        return supplierID;
    }

    public String getSupplierResponseCode() {
        return supplierResponseCode;
    }

    public String getSupplierTransID() {
        return supplierTransID;
    }

    public String getaVS_Remarks() {
        return aVS_Remarks;
    }

    public String getaVS_ResultCode() {
        return aVS_ResultCode;
    }

    public String getcSC_ResultCode() {
        return cSC_ResultCode;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public void setAuthRemarks1(String authRemarks1) {
        this.authRemarks1 = authRemarks1;
    }

    public void setAuthRemarks2(String authRemarks2) {
        this.authRemarks2 = authRemarks2;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public void setPaymentRef(String paymentRef) {
        this.paymentRef = paymentRef;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setSupplierID(String supplierID) {
        this.supplierID = supplierID;
    }

    public void setSupplierResponseCode(String supplierResponseCode) {
        this.supplierResponseCode = supplierResponseCode;
    }

    public void setSupplierTransID(String supplierTransID) {
        this.supplierTransID = supplierTransID;
    }

    public void setaVS_Remarks(String aVS_Remarks) {
        this.aVS_Remarks = aVS_Remarks;
    }

    public void setaVS_ResultCode(String aVS_ResultCode) {
        this.aVS_ResultCode = aVS_ResultCode;
    }

    public void setcSC_ResultCode(String cSC_ResultCode) {
        this.cSC_ResultCode = cSC_ResultCode;
    }


    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in declaration order, resultCode first and csrfToken last. The Parcel constructor
        // must follow this order exactly. Since every value is a string, a line out of place
        // shifts each later value into the wrong field with no error.
        dest.writeString(this.resultCode);
        dest.writeString(this.paymentRef);
        dest.writeString(this.responseCode);
        dest.writeString(this.approvalCode);
        dest.writeString(this.supplierID);
        dest.writeString(this.supplierTransID);
        dest.writeString(this.supplierResponseCode);
        dest.writeString(this.authRemarks1);
        dest.writeString(this.authRemarks2);
        dest.writeString(this.cSC_ResultCode);
        dest.writeString(this.aVS_ResultCode);
        dest.writeString(this.aVS_Remarks);
        dest.writeString(this.merchantID);
        dest.writeString(this.mac);
        dest.writeString(this.csrfToken);
    }

    public Payment3DSResultResponse() {
    }

    /**
     * Reads the fifteen strings in the order written above. A field that was null when written
     * reads back as null.
     */
    protected Payment3DSResultResponse(Parcel in) {
        this.resultCode = in.readString();
        this.paymentRef = in.readString();
        this.responseCode = in.readString();
        this.approvalCode = in.readString();
        this.supplierID = in.readString();
        this.supplierTransID = in.readString();
        this.supplierResponseCode = in.readString();
        this.authRemarks1 = in.readString();
        this.authRemarks2 = in.readString();
        this.cSC_ResultCode = in.readString();
        this.aVS_ResultCode = in.readString();
        this.aVS_Remarks = in.readString();
        this.merchantID = in.readString();
        this.mac = in.readString();
        this.csrfToken = in.readString();
    }

    /**
     * Android rebuilds instances through this creator. createFromParcel calls the protected
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<Payment3DSResultResponse> CREATOR = new Parcelable.Creator<Payment3DSResultResponse>() {
        @Override
        public Payment3DSResultResponse createFromParcel(Parcel source) {
            return new Payment3DSResultResponse(source);
        }

        @Override
        public Payment3DSResultResponse[] newArray(int size) {
            return new Payment3DSResultResponse[size];
        }
    };

}
