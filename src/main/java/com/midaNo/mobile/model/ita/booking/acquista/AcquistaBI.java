/*
 * Holds a buyer's payment form for a booking purchase as plain strings. The fields are payment
 * type, card number, CVC and expiry, name and address, device fingerprint id, version36, user and
 * account ids, AmexBonus and used points. Values are set one at a time through setters and read
 * back through getters, and none is checked or converted. writeToParcel lets ResponseCallback
 * write its own state first and then writes the eighteen strings. The Parcel constructor calls
 * super(in) and reads them back in exactly the same order, so a new field must go in the same
 * position on both sides.
 */
package com.midaNo.mobile.model.ita.booking.acquista;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class AcquistaBI extends ResponseCallback {

    private String PaymentType;
    private String CreditCardNumber;
    private String CVC;
    /**
     * Stored exactly as given, with no format or range check on month or year.
     */
    private String ExpirationMonth;
    private String ExpirationYear;
    private String Name;
    private String LastName;
    private String Email;
    private String Address;
    private String CAP;
    private String City;
    private String SelectedCountry;
    private String DeviceFingerPrintId;
    private String version36;
    private String UserId;
    private String AccountId;
    private String AmexBonus;
    /**
     * The only field with a default. It starts as "0" rather than null, so getUsed_point returns
     * "0" if the caller never sets it, and setUsed_point(null) replaces that default with null.
     */
    private String used_point = "0";

    public String getAccountId() {
        return AccountId;
    }

    public String getAddress() {
        return Address;
    }

    public String getAmexBonus() {
        return AmexBonus;
    }

    public String getCAP() {
        return CAP;
    }

    public String getCVC() {
        return CVC;
    }

    public String getCity() {
        return City;
    }

    public String getCreditCardNumber() {
        return CreditCardNumber;
    }

    public String getDeviceFingerPrintId() {
        return DeviceFingerPrintId;
    }

    public String getEmail() {
        return Email;
    }

    public String getExpirationMonth() {
        return ExpirationMonth;
    }

    public String getExpirationYear() {
        return ExpirationYear;
    }

    public String getLastName() {
        return LastName;
    }

    public String getName() {
        return Name;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public String getSelectedCountry() {
        return SelectedCountry;
    }

    public String getUsed_point() {
        return used_point;
    }

    public String getUserId() {
        return UserId;
    }

    public String getVersion36() {
        return version36;
    }

    public void setAccountId(String accountId) {
        AccountId = accountId;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAmexBonus(String amexBonus) {
        AmexBonus = amexBonus;
    }

    public void setCAP(String CAP) {
        this.CAP = CAP;
    }

    public void setCVC(String CVC) {
        this.CVC = CVC;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        CreditCardNumber = creditCardNumber;
    }

    public void setDeviceFingerPrintId(String deviceFingerPrintId) {
        DeviceFingerPrintId = deviceFingerPrintId;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setExpirationMonth(String expirationMonth) {
        ExpirationMonth = expirationMonth;
    }

    public void setExpirationYear(String expirationYear) {
        ExpirationYear = expirationYear;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public void setSelectedCountry(String selectedCountry) {
        SelectedCountry = selectedCountry;
    }

    public void setUsed_point(String used_point) {
        this.used_point = used_point;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setVersion36(String version36) {
        this.version36 = version36;
    }


    /**
     * Returns 0 because no file descriptors or other special objects are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state comes first in the stream. The Parcel constructor's super(in) reads
        // it before any of the fields below, so this call must stay first.
        super.writeToParcel(dest, flags);
        dest.writeString(this.PaymentType);
        dest.writeString(this.CreditCardNumber);
        dest.writeString(this.CVC);
        dest.writeString(this.ExpirationMonth);
        dest.writeString(this.ExpirationYear);
        dest.writeString(this.Name);
        dest.writeString(this.LastName);
        dest.writeString(this.Email);
        dest.writeString(this.Address);
        dest.writeString(this.CAP);
        dest.writeString(this.City);
        dest.writeString(this.SelectedCountry);
        dest.writeString(this.DeviceFingerPrintId);
        dest.writeString(this.version36);
        dest.writeString(this.UserId);
        dest.writeString(this.AccountId);
        dest.writeString(this.AmexBonus);
        // used_point is written last and read last. If null is written here, it reads back as
        // null, not as "0", because the Parcel constructor assigns whatever it reads.
        dest.writeString(this.used_point);
    }

    /**
     * Leaves every field null except used_point, which starts as "0".
     */
    public AcquistaBI() {
    }

    /**
     * Field initializers run after super(in) and before this body, so used_point is "0" for a
     * moment and is then replaced by the value read from the parcel.
     */
    protected AcquistaBI(Parcel in) {
        super(in);
        this.PaymentType = in.readString();
        this.CreditCardNumber = in.readString();
        this.CVC = in.readString();
        this.ExpirationMonth = in.readString();
        this.ExpirationYear = in.readString();
        this.Name = in.readString();
        this.LastName = in.readString();
        this.Email = in.readString();
        this.Address = in.readString();
        this.CAP = in.readString();
        this.City = in.readString();
        this.SelectedCountry = in.readString();
        this.DeviceFingerPrintId = in.readString();
        this.version36 = in.readString();
        this.UserId = in.readString();
        this.AccountId = in.readString();
        this.AmexBonus= in.readString();
        this.used_point= in.readString();
    }

    /**
     * Android rebuilds instances through this creator. createFromParcel calls the protected
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<AcquistaBI> CREATOR = new Parcelable.Creator<AcquistaBI>() {
        @Override
        public AcquistaBI createFromParcel(Parcel source) {
            return new AcquistaBI(source);
        }

        @Override
        public AcquistaBI[] newArray(int size) {
            return new AcquistaBI[size];
        }
    };

}
