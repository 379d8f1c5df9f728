/*
 * Carries one frequent-flyer entry: code, description, a validation pattern string, lenght,
 * preFillChar and the member number. Jackson fills it from JSON, and it travels between Android
 * components as a Parcelable. The Parcel constructor reads the six fields back in exactly the
 * order writeToParcel writes them, because the stream is positional.
 */
package com.dratefen.mobile.model.ita.checkin.updatePassenger;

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
     * Jackson matches the key string given here, not the field name, so the two spellings can
     * differ. Integer rather than int keeps an absent value as null.
     */
    @JsonProperty("lenght")
    public Integer lenght;
    @JsonProperty("preFillChar")
    public String preFillChar;
    @JsonProperty("number")
    public String number;
    public final static Parcelable.Creator<FrequentFlyer> CREATOR = new Parcelable.Creator<FrequentFlyer>() {

        @Override
        public FrequentFlyer createFromParcel(Parcel in) {
            return new FrequentFlyer(in);
        }

        @Override
        public FrequentFlyer[] newArray(int size) {
            return (new FrequentFlyer[size]);
        }

    }
    ;

    /**
     * The read order mirrors writeToParcel: code, description, regularExpressionValidation,
     * lenght, preFillChar, number. The tagged readValue restores nulls, including a null lenght.
     */
    protected FrequentFlyer(Parcel in) {
        this.code = ((String) in.readValue((String.class.getClassLoader())));
        this.description = ((String) in.readValue((String.class.getClassLoader())));
        this.regularExpressionValidation = ((String) in.readValue((String.class.getClassLoader())));
        this.lenght = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.preFillChar = ((String) in.readValue((String.class.getClassLoader())));
        this.number = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Jackson needs this to create the object before assigning the annotated public fields.
     */
    public FrequentFlyer() {
    }

    public FrequentFlyer(String code, String description, String regularExpressionValidation, Integer lenght, String preFillChar, String number) {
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
        dest.writeValue(code);
        dest.writeValue(description);
        dest.writeValue(regularExpressionValidation);
        dest.writeValue(lenght);
        dest.writeValue(preFillChar);
        dest.writeValue(number);
    }

    /**
     * Zero, because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return  0;
    }

}
