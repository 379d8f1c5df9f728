/*
 * Holds a code, a detail status and free text, each defaulting to an empty string. Jackson fills
 * it from JSON, ignoring unknown keys. Android parcels it with the three fields in one fixed order
 * shared by writeToParcel and the Parcel constructor.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentRequired implements Parcelable {
    

    /**
     * Defaults to "", so a JSON body without this key leaves it empty instead of null. An explicit
     * JSON null still sets null.
     */
    @JsonProperty("code")
    public String code = "";
    @JsonProperty("detailStatus")
    public String detailStatus = "";
    @JsonProperty("freeText")
    public String freeText = "";

    /**
     * Overwrites all three defaults. A null that was written reads back as null, not as "".
     */
    protected DocumentRequired(Parcel in) {
        this.code = ((String) in.readValue((String.class.getClassLoader())));
        this.detailStatus = ((String) in.readValue((String.class.getClassLoader())));
        this.freeText = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public DocumentRequired() {
    }

    /**
     * A null argument replaces that field's "" default with null.
     */
    public DocumentRequired(String code, String detailStatus, String freeText) {
        super();
        this.code = code;
        this.detailStatus = detailStatus;
        this.freeText = freeText;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(detailStatus);
        dest.writeValue(freeText);
    }

    public int describeContents() {
        return  0;
    }

    /**
     * Android finds this by the name CREATOR and rebuilds instances through the Parcel
     * constructor.
     */
    public final static Creator<DocumentRequired> CREATOR = new Creator<DocumentRequired>() {

        @SuppressWarnings({
            "unchecked"
        })
        public DocumentRequired createFromParcel(Parcel in) {
            return new DocumentRequired(in);
        }

        public DocumentRequired[] newArray(int size) {
            return (new DocumentRequired[size]);
        }

    }
    ;

}
