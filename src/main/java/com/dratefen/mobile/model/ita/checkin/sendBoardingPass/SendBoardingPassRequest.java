/*
 * Holds the fields of a boarding-pass send request: pnr, email, phone number, an optional nested
 * Infant with a WithInfant flag, origin, destination, departure date, passenger name, language,
 * market and conversationID. Jackson maps each public field to the JSON key in its annotation,
 * with the capitalization exactly as written, and drops unknown keys. The same object can be
 * parceled: writeToParcel and the Parcel constructor walk the fields in one fixed order, so they
 * must stay in step when a field is added or moved.
 */
package com.dratefen.mobile.model.ita.checkin.sendBoardingPass;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SendBoardingPassRequest implements Parcelable {

    @JsonProperty("Pnr")
    public String pnr;
    @JsonProperty("Email")
    public String email;
    @JsonProperty("PhoneNumber")
    public String phoneNumber;
    @JsonProperty("infant")
    public Infant infant;
    @JsonProperty("WithInfant")
    public Boolean withInfant;
    @JsonProperty("Origin")
    public String origin;
    @JsonProperty("Destination")
    public String destination;
    @JsonProperty("DepartureDate")
    public String departureDate;
    @JsonProperty("FirstName")
    public String firstName;
    @JsonProperty("LastName")
    public String lastName;
    @JsonProperty("language")
    public String language;
    @JsonProperty("market")
    public String market;
    @JsonProperty("conversationID")
    public String conversationID;

    public static final Creator<SendBoardingPassRequest> CREATOR = new Creator<SendBoardingPassRequest>() {
        @Override
        public SendBoardingPassRequest createFromParcel(Parcel in) {
            return new SendBoardingPassRequest(in);
        }

        @Override
        public SendBoardingPassRequest[] newArray(int size) {
            return new SendBoardingPassRequest[size];
        }
    };

    public SendBoardingPassRequest() {
    }

    protected SendBoardingPassRequest(Parcel in) {
        pnr = in.readString();
        email = in.readString();
        phoneNumber = in.readString();
        // The nested Infant is rebuilt through its own CREATOR, found with Infant's class loader;
        // a null infant written by writeParcelable comes back as null.
        infant = in.readParcelable(Infant.class.getClassLoader());
        // The nullable Boolean travels as one byte: 0 for null, 1 for true, 2 for false, so a byte
        // of 2 gives false and not null.
        byte tmpWithInfant = in.readByte();
        withInfant = tmpWithInfant == 0 ? null : tmpWithInfant == 1;
        origin = in.readString();
        destination = in.readString();
        departureDate = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        language = in.readString();
        market = in.readString();
        conversationID = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pnr);
        dest.writeString(this.email);
        dest.writeString(this.phoneNumber);
        dest.writeParcelable(this.infant, flags);
        // Encodes withInfant with the same 0/1/2 byte scheme the constructor decodes; writing a
        // plain boolean here would lose the null case.
        dest.writeByte((byte) (this.withInfant == null ? 0 : this.withInfant ? 1 : 2));
        dest.writeString(this.origin);
        dest.writeString(this.destination);
        dest.writeString(this.departureDate);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.language);
        dest.writeString(this.market);
        dest.writeString(this.conversationID);
    }

    /**
     * Sets every field directly with no checks, so null is allowed for each, including infant and
     * withInfant.
     */
    public SendBoardingPassRequest(String pnr, String email, String phoneNumber, Infant infant, Boolean withInfant, String origin, String destination, String departureDate, String firstName, String lastName, String language, String market, String conversationID) {
        this.pnr = pnr;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.infant = infant;
        this.withInfant = withInfant;
        this.origin = origin;
        this.destination = destination;
        this.departureDate = departureDate;
        this.firstName = firstName;
        this.lastName = lastName;
        this.language = language;
        this.market = market;
        this.conversationID = conversationID;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
