/*
 * Describes a failure reported by the check-in service and is reused by the response classes
 * through their error field. Jackson fills it from JSON keys such as IsError and ErrorMessage. In
 * the parcel form, isError becomes a one-byte code followed by three strings, and the Parcel
 * constructor must read them back in that same order.
 */
package com.dratefen.mobile.model.ita.checkin.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Error implements Parcelable
{

    @JsonProperty("IsError")
    public Boolean isError;
    @JsonProperty("ErrorMessage")
    public String errorMessage;
    @JsonProperty("errorToDisplay")
    public String errorToDisplay = null;
    @JsonProperty("SabreStatusCode")
    public String sabreStatusCode;
    @JsonProperty("conversationID")
    public Object conversationID;
    @JsonProperty("pnr")
    public Object pnr;
    public final static Creator<Error> CREATOR = new Creator<Error>() {


        @Override
        @SuppressWarnings({
                "unchecked"
        })
        public Error createFromParcel(Parcel in) {
            return new Error(in);
        }

        @Override
        public Error[] newArray(int size) {
            return (new Error[size]);
        }

    };

    /**
     * No args constructor for use in serialization
     * 
     */
    public Error() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (isError == null ? 0 : isError ? 1 : 2));
        dest.writeString(errorMessage);
        dest.writeString(errorToDisplay);
        dest.writeString(sabreStatusCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected Error(Parcel in) {
        byte isErrorVal = in.readByte();
        // Decodes the byte written in writeToParcel. A 0 gives null, a 1 gives true, and any other
        // value, such as 2, gives false.
        this.isError = (isErrorVal == 0 ? null : isErrorVal == 1);
        // The strings are read in their write order, errorMessage, errorToDisplay and then
        // sabreStatusCode, because readString takes whatever string comes next.
        this.errorMessage = in.readString();
        this.errorToDisplay = in.readString();
        this.sabreStatusCode = in.readString();

    }

}
