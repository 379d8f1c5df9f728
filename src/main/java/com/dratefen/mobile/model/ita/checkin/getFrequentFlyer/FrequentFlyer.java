/*
 * Holds one entry of a frequent-flyer list: a code, a description, a validation pattern string, a
 * length, a pre-fill character and a number. Jackson maps each field by the JSON name in its
 * annotation. The class copies all six fields through an Android Parcel as type-tagged values,
 * written and read in the same order.
 */
package com.dratefen.mobile.model.ita.checkin.getFrequentFlyer;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FrequentFlyer implements Parcelable
{

    @JsonProperty("code")
    public String code;
    @JsonProperty("description")
    public String description;
    @JsonProperty("regularExpressionValidation")
    public String regularExpressionValidation;
    /**
     * The JSON key is spelled lenght too. A field rename must keep this annotation value, or
     * Jackson would stop filling the field.
     */
    @JsonProperty("lenght")
    public Integer lenght;
    @JsonProperty("preFillChar")
    public String preFillChar;
    @JsonProperty("number")
    public Object number;
    public final static Creator<FrequentFlyer> CREATOR = new Creator<FrequentFlyer>() {


        @Override
        @SuppressWarnings({
                "unchecked"
        })
        public FrequentFlyer createFromParcel(Parcel in) {
            return new FrequentFlyer(in);
        }

        @Override
        public FrequentFlyer[] newArray(int size) {
            return (new FrequentFlyer[size]);
        }

    };

    protected FrequentFlyer(Parcel in) {
        this.code = ((String) in.readValue((String.class.getClassLoader())));
        this.description = ((String) in.readValue((String.class.getClassLoader())));
        this.regularExpressionValidation = ((String) in.readValue((String.class.getClassLoader())));
        // readValue returns the Integer that writeValue boxed, or null when lenght was null, so
        // unboxing it without a null check can throw.
        this.lenght = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.preFillChar = ((String) in.readValue((String.class.getClassLoader())));
        // number can hold any value Jackson produced. A parcel can only carry types that
        // writeValue supports, such as String, Integer, Map or List, and writeValue throws a
        // RuntimeException for any other type.
        this.number = ((Object) in.readValue((Object.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public FrequentFlyer() {
    }

    /**
     * 
     * @param description
     * @param number
     * @param lenght
     * @param code
     * @param regularExpressionValidation
     * @param preFillChar
     */
    public FrequentFlyer(String code, String description, String regularExpressionValidation, Integer lenght, String preFillChar, Object number) {
        super();
        this.code = code;
        this.description = description;
        this.regularExpressionValidation = regularExpressionValidation;
        this.lenght = lenght;
        this.preFillChar = preFillChar;
        this.number = number;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These six writes must stay in the same order as the reads in the Parcel constructor,
        // since each read takes the next tagged value.
        dest.writeValue(code);
        dest.writeValue(description);
        dest.writeValue(regularExpressionValidation);
        dest.writeValue(lenght);
        dest.writeValue(preFillChar);
        dest.writeValue(number);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
