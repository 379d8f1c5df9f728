/*
 * Describes one passenger of a booking: name, last name, type, a nested Infos with personal
 * details, seat, up to two contacts, frequent flyer data, an index and an adult referent. Each
 * contact has an email, a type, a phone prefix and a number. Four public constants hold one-letter
 * codes for the phone contact type. The class implements Android Parcelable. writeToParcel writes
 * the inherited state and then every field, embedding Infos as a nested Parcelable. The Parcel
 * constructor reached through CREATOR reads them back in the same order.
 */
package com.app.mobile.model.ita.booking.datipasseggeri;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Passenger extends ResponseCallback {
	// possibili valori di tipoTelefono
	public static final String HOTEL_TYPE = "A";
	public static final String UFFICIO_TYPE = "B";
	public static final String CASA_TYPE = "H";
	public static final String CELLULARE_TYPE = "M";

    /**
     * The order of these declarations is not the parcel order. The parcel order is fixed only by
     * writeToParcel and the Parcel constructor, which must agree with each other.
     */
    private String Name;
    private String LastName;
    private String Type;
    /**
     * This field shares its type's name, and where an expression could read the simple name Infos
     * either way, Java picks the field. The Parcel constructor therefore spells out the fully
     * qualified class to reach the class loader.
     */
    private Infos Infos;
    // posto 
    private String posto;
    
    
    // qui inizia contatto
    // contatto 1
	private String ContactEmail;
    private String ContactType;
    private String PhonePrefixCode;
    private String PhoneNumber;
    // contatto 2
    private String SecondContactEmail;
    private String SecondContactType;
    private String SecondPhonePrefixCode;
    private String SecondPhoneNumber;

    
    private String FrequentFlyerType;
    private String FrequentFlyerCode;
    private String BlueBizCode;
    private String Index;
    private String AdultReferent;

	/**
	 * Leaves every field null, including Infos, so callers need to check getInfos before reading
	 * personal details from it.
	 */
	public Passenger() {
	}

	public String getAdultReferent() {
		return AdultReferent;
	}

	public String getBlueBizCode() {
		return BlueBizCode;
	}

	public String getContactEmail() {
		return ContactEmail;
	}

	public String getContactType() {
		return ContactType;
	}

	public String getFrequentFlyerCode() {
		return FrequentFlyerCode;
	}

	public String getFrequentFlyerType() {
		return FrequentFlyerType;
	}

	/**
	 * @return the index
	 */
	public String getIndex() {
		return Index;
	}

	public Infos getInfos() {
		return Infos;
	}

	public String getLastName() {
		return LastName;
	}

	public String getName() {
		return Name;
	}

	public String getPhoneNumber() {
		return PhoneNumber;
	}

	public String getPhonePrefixCode() {
		return PhonePrefixCode;
	}

	/**
	 * @return the posto
	 */
	public String getPosto() {
		return posto;
	}

	public String getSecondContactEmail() {
		return SecondContactEmail;
	}

	public String getSecondContactType() {
		return SecondContactType;
	}

	public String getSecondPhoneNumber() {
		return SecondPhoneNumber;
	}

	public String getSecondPhonePrefixCode() {
		return SecondPhonePrefixCode;
	}

	public String getType() {
		return Type;
	}

	public void setAdultReferent(String adultReferent) {
		AdultReferent = adultReferent;
	}

	public void setBlueBizCode(String blueBizCode) {
		BlueBizCode = blueBizCode;
	}

	public void setContactEmail(String contactEmail) {
		ContactEmail = contactEmail;
	}

	public void setContactType(String contactType) {
		ContactType = contactType;
	}

	public void setFrequentFlyerCode(String frequentFlyerCode) {
		FrequentFlyerCode = frequentFlyerCode;
	}

	public void setFrequentFlyerType(String frequentFlyerType) {
		FrequentFlyerType = frequentFlyerType;
	}

	/**
	 * @param index
	 *            the index to set
	 */
	public void setIndex(String index) {
		Index = index;
	}

	public void setInfos(Infos infos) {
		Infos = infos;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}

	public void setPhonePrefixCode(String phonePrefixCode) {
		PhonePrefixCode = phonePrefixCode;
	}

	/**
	 * @param posto
	 *            the posto to set
	 */
	public void setPosto(String posto) {
		this.posto = posto;
	}

	public void setSecondContactEmail(String secondContactEmail) {
		SecondContactEmail = secondContactEmail;
	}

	public void setSecondContactType(String secondContactType) {
		SecondContactType = secondContactType;
	}

	public void setSecondPhoneNumber(String secondPhoneNumber) {
		SecondPhoneNumber = secondPhoneNumber;
	}

	public void setSecondPhonePrefixCode(String secondPhonePrefixCode) {
		SecondPhonePrefixCode = secondPhonePrefixCode;
	}

	public void setType(String type) {
		Type = type;
	}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base state goes first to match super(in) in the Parcel constructor. Each later write
        // pairs with the read at the same position, so reordering or adding a field on only one
        // side shifts every value that follows.
        super.writeToParcel(dest, flags);
        dest.writeString(this.Name);
        dest.writeString(this.LastName);
        dest.writeString(this.FrequentFlyerType);
        dest.writeString(this.FrequentFlyerCode);
        dest.writeString(this.BlueBizCode);
        dest.writeString(this.Index);
        dest.writeString(this.Type);
        // Infos is nested through its own writeToParcel; writeParcelable also accepts a null
        // Infos, which reads back as null.
        dest.writeParcelable(this.Infos, flags);
        dest.writeString(this.posto);
        dest.writeString(this.ContactEmail);
        dest.writeString(this.ContactType);
        dest.writeString(this.PhonePrefixCode);
        dest.writeString(this.PhoneNumber);
        dest.writeString(this.SecondContactEmail);
        dest.writeString(this.SecondContactType);
        dest.writeString(this.SecondPhonePrefixCode);
        dest.writeString(this.SecondPhoneNumber);
        dest.writeString(this.AdultReferent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild Passenger objects from a Parcel.
     */
    public static final Parcelable.Creator<Passenger> CREATOR = new Parcelable.Creator<Passenger>() {
        public Passenger createFromParcel(Parcel in) {
            return new Passenger(in);
        }

        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };

    protected Passenger(Parcel in) {
        super(in);
        this.Name = in.readString();
        this.LastName = in.readString();
        this.FrequentFlyerType = in.readString();
        this.FrequentFlyerCode = in.readString();
        this.BlueBizCode = in.readString();
        this.Index = in.readString();
        this.Type = in.readString();
        // Reads Infos with the Infos class loader so the nested object can be instantiated. The
        // full package name picks the class rather than the same-named field.
        this.Infos = in.readParcelable(com.app.mobile.model.ita.booking.datipasseggeri.Infos.class.getClassLoader());
        this.posto = in.readString();
        this.ContactEmail = in.readString();
        this.ContactType = in.readString();
        this.PhonePrefixCode = in.readString();
        this.PhoneNumber = in.readString();
        this.SecondContactEmail = in.readString();
        this.SecondContactType = in.readString();
        this.SecondPhonePrefixCode = in.readString();
        this.SecondPhoneNumber = in.readString();
        this.AdultReferent = in.readString();
    }
}
