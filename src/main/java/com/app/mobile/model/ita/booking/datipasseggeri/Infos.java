/*
 * Holds the personal details of one passenger as strings: type, second name, gender, birth date
 * split into day, month and year, nationality and passport number. Besides getters and setters it
 * implements Android Parcelable. writeToParcel writes the inherited ResponseCallback state and
 * then the eight fields in a fixed order. The Parcel constructor reached through CREATOR reads
 * them back in exactly that order.
 */
package com.app.mobile.model.ita.booking.datipasseggeri;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Infos extends ResponseCallback {
	 private String Type;
     private String SecondName;
     private String Gender;
     /**
      * The birth date is kept as three independent strings, one for each part, each set by its own
      * setter.
      */
     private String BirthDay; 
     private String BirthMonth;
     private String BirthYear;
     private String Nationality;
     private String PassportNumber;
     
	/**
	 * Leaves every field null until its setter is called.
	 */
	public Infos() {
	}
	
	public String getBirthDay() {
		return BirthDay;
	}

	public String getBirthMonth() {
		return BirthMonth;
	}

	public String getBirthYear() {
		return BirthYear;
	}

	/**
	 * @return the gender
	 */
	public String getGender() {
		return Gender;
	}

	/**
	 * @return the nationality
	 */
	public String getNationality() {
		return Nationality;
	}

	/**
	 * @return the passportNumber
	 */
	public String getPassportNumber() {
		return PassportNumber;
	}

	/**
	 * @return the secondName
	 */
	public String getSecondName() {
		return SecondName;
	}

	public String getType() {
		return Type;
	}

	public void setBirthDay(String birthDay) {
		BirthDay = birthDay;
	}

	public void setBirthMonth(String birthMonth) {
		BirthMonth = birthMonth;
	}

	public void setBirthYear(String birthYear) {
		BirthYear = birthYear;
	}

	/**
	 * @param gender
	 *            the gender to set
	 */
	public void setGender(String gender) {
		Gender = gender;
	}

	/**
	 * @param nationality
	 *            the nationality to set
	 */
	public void setNationality(String nationality) {
		Nationality = nationality;
	}

	/**
	 * @param passportNumber
	 *            the passportNumber to set
	 */
	public void setPassportNumber(String passportNumber) {
		PassportNumber = passportNumber;
	}

	/**
	 * @param secondName
	 *            the secondName to set
	 */
	public void setSecondName(String secondName) {
		SecondName = secondName;
	}

	public void setType(String type) {
		Type = type;
	}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base state must go first because the Parcel constructor calls super(in) before reading
        // these fields. Any field added here needs a matching read at the same position there, or
        // every later value shifts into the wrong field.
        super.writeToParcel(dest, flags);
        dest.writeString(this.Type);
        dest.writeString(this.SecondName);
        dest.writeString(this.Gender);
        dest.writeString(this.BirthDay);
        dest.writeString(this.BirthMonth);
        dest.writeString(this.BirthYear);
        dest.writeString(this.Nationality);
        dest.writeString(this.PassportNumber);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild Infos objects, for example when
     * Passenger reads its nested Infos with readParcelable.
     */
    public static final Parcelable.Creator<Infos> CREATOR = new Parcelable.Creator<Infos>() {
        public Infos createFromParcel(Parcel in) {
            return new Infos(in);
        }

        public Infos[] newArray(int size) {
            return new Infos[size];
        }
    };

    /**
     * Reads the strings in the same order writeToParcel wrote them, after super(in) has restored
     * the inherited state.
     */
    protected Infos(Parcel in) {
        super(in);
        this.Type = in.readString();
        this.SecondName = in.readString();
        this.Gender = in.readString();
        this.BirthDay = in.readString();
        this.BirthMonth = in.readString();
        this.BirthYear = in.readString();
        this.Nationality = in.readString();
        this.PassportNumber = in.readString();
    }
}
