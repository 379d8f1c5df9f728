/*
 * Holds one document record: birth place, number, issue city and date, applicable country, plus a
 * first name, last name and type. Jackson binds it to JSON and Android parcels it. Every field
 * starts as an empty string, so a new or partly filled object holds "" rather than null until
 * something assigns null. All eight fields travel through the Parcel in one fixed order shared by
 * writeToParcel and the Parcel constructor.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AdultDocumentOther implements Parcelable {
        
    @JsonProperty("birthPlace")
    public String birthPlace = "";
    @JsonProperty("number")
    public String number = "";
    @JsonProperty("issueCity")
    public String issueCity = "";
    @JsonProperty("issueDate")
    public String issueDate = "";
    @JsonProperty("applicableCountryCode")
    public String applicableCountryCode = "";
    
    /**
     * The Java field is called name, but its JSON key is firstName. Changing the key changes what
     * Jackson reads and writes, not the Java name.
     */
    @JsonProperty("firstName")
    public String name = "";
    /**
     * Has no annotation, so Jackson binds lastName and type by their public field names.
     */
    public String lastName = "";
    
    public String type = "";

    /**
     * These eight fields travel through a Parcel, matching writeToParcel. name, lastName and
     * type are restored after unparceling as well. A null that was written replaces a field's
     * empty default with null.
     */
    protected AdultDocumentOther(Parcel in) {
        this.birthPlace = ((String) in.readValue((String.class.getClassLoader())));
        this.number = ((String) in.readValue((String.class.getClassLoader())));
        this.issueCity = ((String) in.readValue((String.class.getClassLoader())));
        this.issueDate = ((String) in.readValue((String.class.getClassLoader())));
        this.applicableCountryCode = ((String) in.readValue((String.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.lastName = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public AdultDocumentOther() {
    }

    /**
     * Leaves name, lastName and type at their "" defaults. Passing null for any argument replaces
     * that field's default with null.
     */
    public AdultDocumentOther(String birthPlace, String number, String issueCity, String issueDate, String applicableCountryCode) {
        super();
        this.birthPlace = birthPlace;
        this.number = number;
        this.issueCity = issueCity;
        this.issueDate = issueDate;
        this.applicableCountryCode = applicableCountryCode;
    }
    
    /**
     * Works like the five-argument form without birthPlace, which therefore stays "".
     */
    public AdultDocumentOther(String number, String issueCity, String issueDate, String applicableCountryCode) {
        super();
        this.number = number;
        this.issueCity = issueCity;
        this.issueDate = issueDate;
        this.applicableCountryCode = applicableCountryCode;
    }

    /**
     * This order is the contract with the Parcel constructor. Moving or adding a write without the
     * matching read shifts every later field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(birthPlace);
        dest.writeValue(number);
        dest.writeValue(issueCity);
        dest.writeValue(issueDate);
        dest.writeValue(applicableCountryCode);
        dest.writeValue(name);
        dest.writeValue(lastName);
        dest.writeValue(type);
    }

    public int describeContents() {
        return  0;
    }

    /**
     * Android locates this by the name CREATOR and rebuilds instances through the Parcel
     * constructor.
     */
    public final static Creator<AdultDocumentOther> CREATOR = new Creator<AdultDocumentOther>() {

        @SuppressWarnings({
            "unchecked"
        })
        public AdultDocumentOther createFromParcel(Parcel in) {
            return new AdultDocumentOther(in);
        }

        public AdultDocumentOther[] newArray(int size) {
            return (new AdultDocumentOther[size]);
        }

    }
    ;

}
