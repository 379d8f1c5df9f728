/*
 * Holds contact details as seven strings: an email, a phone number with its type code and
 * description, and a prefix with its type code and description. It moves between components as an
 * Android Parcel, where CREATOR calls the Parcel constructor, and that constructor reads the seven
 * strings in the same order that writeToParcel writes them.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Contact extends ResponseCallback {

    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
    private String contactEmail;
    private String phone;
    private String typePhoneCode;
    private String typePhoneDescription;
    private String prefix;
    private String typePrefixCode;
    private String typePrefixDescription;

    /**
     * This is the only constructor, so code outside this package or its subclasses gets instances
     * from CREATOR. The setters can then change any field afterwards.
     */
    protected Contact(Parcel in) {
        contactEmail = in.readString();
        phone = in.readString();
        typePhoneCode = in.readString();
        typePhoneDescription = in.readString();
        prefix = in.readString();
        typePrefixCode = in.readString();
        typePrefixDescription = in.readString();
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getTypePhoneCode() {
        return typePhoneCode;
    }

    public String getTypePhoneDescription() {
        return typePhoneDescription;
    }

    public String getTypePrefixCode() {
        return typePrefixCode;
    }

    public String getTypePrefixDescription() {
        return typePrefixDescription;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setTypePhoneCode(String typePhoneCode) {
        this.typePhoneCode = typePhoneCode;
    }

    public void setTypePhoneDescription(String typePhoneDescription) {
        this.typePhoneDescription = typePhoneDescription;
    }

    public void setTypePrefixCode(String typePrefixCode) {
        this.typePrefixCode = typePrefixCode;
    }

    public void setTypePrefixDescription(String typePrefixDescription) {
        this.typePrefixDescription = typePrefixDescription;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the parcel layout. A field added or moved here must be added or
        // moved at the same spot in the Parcel constructor, or every later field is read into the
        // wrong slot.
        dest.writeString(contactEmail);
        dest.writeString(phone);
        dest.writeString(typePhoneCode);
        dest.writeString(typePhoneDescription);
        dest.writeString(prefix);
        dest.writeString(typePrefixCode);
        dest.writeString(typePrefixDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
