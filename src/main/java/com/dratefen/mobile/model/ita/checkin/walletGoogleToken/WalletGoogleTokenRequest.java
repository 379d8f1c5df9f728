/*
 * Carries the fields of a wallet token request. These are the booking reference pnr, email and
 * phone number, origin, destination and departure date, the traveller's names, a withInfant flag
 * with a list of Infant entries, and language, market, conversationID and caller. Jackson reads
 * and writes them by the annotated keys. writeToParcel and the Parcel constructor copy the
 * fourteen values in one shared order. Scalars go through writeValue and readValue, and the infant
 * list through writeList and readList, so every value carries its own type tag.
 */
package com.dratefen.mobile.model.ita.checkin.walletGoogleToken;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WalletGoogleTokenRequest implements Parcelable
{

    /**
     * The keys here start with a capital (Pnr, Email and so on), while infant, conversationID and
     * caller are lower case. Jackson uses these exact strings, so the field names do not decide
     * the JSON keys.
     */
    @JsonProperty("Pnr")
    public String pnr;
    @JsonProperty("Email")
    public String email;
    @JsonProperty("PhoneNumber")
    public String phoneNumber;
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
    /**
     * Boxed, so an absent value stays null. It is held apart from the infant list, and no code
     * here derives one from the other.
     */
    @JsonProperty("WithInfant")
    public Boolean withInfant;
    /**
     * Null unless it is set. After a parcel round trip it is always a list, because the Parcel
     * constructor allocates one before readList.
     */
    @JsonProperty("infant")
    public List<Infant> infant = null;
    @JsonProperty("Language")
    public String language;
    @JsonProperty("Market")
    public String market;
    @JsonProperty("conversationID")
    public String conversationID;
    @JsonProperty("caller")
    public String caller;
    public final static Parcelable.Creator<WalletGoogleTokenRequest> CREATOR = new Parcelable.Creator<WalletGoogleTokenRequest>() {

        @Override
        public WalletGoogleTokenRequest createFromParcel(Parcel in) {
            return new WalletGoogleTokenRequest(in);
        }

        @Override
        public WalletGoogleTokenRequest[] newArray(int size) {
            return (new WalletGoogleTokenRequest[size]);
        }

    }
    ;

    /**
     * Reads the fourteen values in writeToParcel's order. withInfant comes before the list and
     * language after it, so moving the list shifts every later field.
     */
    protected WalletGoogleTokenRequest(Parcel in) {
        this.pnr = ((String) in.readValue((String.class.getClassLoader())));
        this.email = ((String) in.readValue((String.class.getClassLoader())));
        this.phoneNumber = ((String) in.readValue((String.class.getClassLoader())));
        this.origin = ((String) in.readValue((String.class.getClassLoader())));
        this.destination = ((String) in.readValue((String.class.getClassLoader())));
        this.departureDate = ((String) in.readValue((String.class.getClassLoader())));
        this.firstName = ((String) in.readValue((String.class.getClassLoader())));
        this.lastName = ((String) in.readValue((String.class.getClassLoader())));
        this.withInfant = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        // readList fills an existing list, so one must be there before reading
        this.infant = new ArrayList<Infant>();
        // Each element was written by writeValue together with Infant's class name. This class
        // loader is what lets the reader find Infant and its CREATOR.
        in.readList(this.infant, (Infant.class.getClassLoader()));
        this.language = ((String) in.readValue((String.class.getClassLoader())));
        this.market = ((String) in.readValue((String.class.getClassLoader())));
        this.conversationID = ((String) in.readValue((String.class.getClassLoader())));
        this.caller = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Jackson uses this before it sets the annotated fields.
     */
    public WalletGoogleTokenRequest() {
    }

    public WalletGoogleTokenRequest(String pnr, String email, String phoneNumber, String origin, String destination, String departureDate, String firstName, String lastName, Boolean withInfant, List<Infant> infant, String language, String market, String conversationID, String caller) {
        super();
        this.pnr = pnr;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.origin = origin;
        this.destination = destination;
        this.departureDate = departureDate;
        this.firstName = firstName;
        this.lastName = lastName;
        this.withInfant = withInfant;
        this.infant = infant;
        this.language = language;
        this.market = market;
        this.conversationID = conversationID;
        this.caller = caller;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pnr);
        dest.writeValue(email);
        dest.writeValue(phoneNumber);
        dest.writeValue(origin);
        dest.writeValue(destination);
        dest.writeValue(departureDate);
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        dest.writeValue(withInfant);
        // writeList writes the size, then each element with its type tag. A null list writes a
        // size of -1, which readList treats as no elements, so it comes back as an empty list.
        dest.writeList(infant);
        dest.writeValue(language);
        dest.writeValue(market);
        dest.writeValue(conversationID);
        dest.writeValue(caller);
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
