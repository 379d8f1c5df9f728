/*
 * Holds one brand's code, name, price strings, disable description and a nested BrandDetail, and
 * carries them through Android Parcels. writeToParcel stores the parent state first, then eight
 * strings and the detail object, and the Parcel constructor reads them back in exactly that
 * sequence. CREATOR is the entry point Android uses to rebuild instances from a parcel. Getters
 * and setters only read and replace fields, with no checks or defaults, so any field may be null.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Brand extends ResponseCallback {

    /**
     * Written last in the parcel, after all strings, and rebuilt with BrandDetail's class loader.
     */
    private BrandDetail brandDetail;
    private String selectedSolutionId;
    private String name;
    private String currency;
    private String price;
    private String code;
    private String originalPrice;
    private String originalFare;
    private String brandDisableDescription;

    public BrandDetail getBrandDetail() {
        return brandDetail;
    }

    public String getBrandDisableDescription() {
        return brandDisableDescription;
    }

    public String getCode() {
        return code;
    }

    public String getCurrency() {
        return currency;
    }

    public String getName() {
        return name;
    }

    public String getOriginalFare() {
        return originalFare;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getSelectedSolutionId() {
        return selectedSolutionId;
    }

    public void setBrandDetail(BrandDetail brandDetail) {
        this.brandDetail = brandDetail;
    }

    public void setBrandDisableDescription(String brandDisableDescription) {
        this.brandDisableDescription = brandDisableDescription;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalFare(String originalFare) {
        this.originalFare = originalFare;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSelectedSolutionId(String selectedSolutionId) {
        this.selectedSolutionId = selectedSolutionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields must come first because the Parcel constructor calls super(in) before
        // reading its own. The string order here (code, name, price, selectedSolutionId, ...)
        // differs from the field declarations, and the constructor mirrors it, so a new field has
        // to be added at the same position in both methods.
        super.writeToParcel(dest, flags);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeString(this.selectedSolutionId);
        dest.writeString(this.currency);
        dest.writeString(this.originalPrice);
        dest.writeString(this.originalFare);
        dest.writeString(this.brandDisableDescription);
        // The nested detail is always written with flags 0, whatever flags were passed in; a null
        // detail is allowed and reads back as null.
        dest.writeParcelable(this.brandDetail, 0 /*flags*/);
    }

    /**
     * No-argument constructor for filling a brand through setters; every field starts null.
     */
    public Brand() {
    }

    protected Brand(Parcel in) {
        super(in);
        this.code = in.readString();
        this.name = in.readString();
        this.price = in.readString();
        this.selectedSolutionId = in.readString();
        this.currency = in.readString();
        this.originalPrice = in.readString();
        this.originalFare = in.readString();
        this.brandDisableDescription = in.readString();
        this.brandDetail = in.readParcelable(BrandDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<Brand> CREATOR = new Parcelable.Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel source) {
            return new Brand(source);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };
}
