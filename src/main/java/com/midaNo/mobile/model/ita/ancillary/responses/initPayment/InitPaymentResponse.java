/*
 * Models the reply to a payment-initialization call: server time, transaction and conversation
 * ids, two nullable integer totals, nested Result, AuthorizationResult, AZPayedTPResponse and
 * RedirectInfoFor3D objects, and an error object. Jackson populates the public fields from their
 * JSON keys and ignores unknown ones. The Parcelable code flattens the fields in a fixed order. It
 * writes a presence byte before each Integer, each sub-object as a nested Parcelable, and the
 * error with a generic value write. The Parcel constructor must consume that order exactly.
 */
package com.midaNo.mobile.model.ita.ancillary.responses.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InitPaymentResponse implements Parcelable {
    @JsonProperty("SystemDateTime")
    public String systemDateTime;
    @JsonProperty("SabreTransactionID")
    public String sabreTransactionID;
    @JsonProperty("totalPriceToBeIssued")
    public Integer totalPriceToBeIssued;
    @JsonProperty("totalPriceIssued")
    public Integer totalPriceIssued;
    @JsonProperty("Result")
    public Result result;
    @JsonProperty("AuthorizationResult")
    public AuthorizationResult authorizationResult;
    @JsonProperty("aZPayedTPResponse")
    public AZPayedTPResponse aZPayedTPResponse;
    @JsonProperty("RedirectInfoFor3D")
    public RedirectInfoFor3D redirectInfoFor3D;
    @JsonProperty("conversationID")
    public String conversationID;
    /**
     * Typed with a fully qualified name from another package. The nine-argument constructor does
     * not set it, so there it stays null unless Jackson or the parcel fills it.
     */
    @JsonProperty("error")
    public com.dratefen.mobile.model.ita.checkin.error.Error error;

    public static final Parcelable.Creator<InitPaymentResponse> CREATOR = new Parcelable.Creator<InitPaymentResponse>() {

        public InitPaymentResponse createFromParcel(Parcel in) {
            return new InitPaymentResponse(in);
        }

        public InitPaymentResponse[] newArray(int size) {
            return new InitPaymentResponse[size];
        }

    };

    /**
     * No args constructor for use in serialization
     *
     */
    public InitPaymentResponse() {
    }

    public InitPaymentResponse(String systemDateTime, String sabreTransactionID, Integer totalPriceToBeIssued, Integer totalPriceIssued, Result result, AuthorizationResult authorizationResult, AZPayedTPResponse aZPayedTPResponse, RedirectInfoFor3D redirectInfoFor3D, String conversationID) {
        this.systemDateTime = systemDateTime;
        this.sabreTransactionID = sabreTransactionID;
        this.totalPriceToBeIssued = totalPriceToBeIssued;
        this.totalPriceIssued = totalPriceIssued;
        this.result = result;
        this.authorizationResult = authorizationResult;
        this.aZPayedTPResponse = aZPayedTPResponse;
        this.redirectInfoFor3D = redirectInfoFor3D;
        this.conversationID = conversationID;
    }

    protected InitPaymentResponse(Parcel in) {
        systemDateTime = in.readString();
        sabreTransactionID = in.readString();
        // A zero presence byte means the Integer was null and no int follows. Any other byte means
        // the next int is the value; for example, a total of 150 was written as byte 1 and then
        // int 150.
        if (in.readByte() == 0) {
            totalPriceToBeIssued = null;
        } else {
            totalPriceToBeIssued = in.readInt();
        }
        if (in.readByte() == 0) {
            totalPriceIssued = null;
        } else {
            totalPriceIssued = in.readInt();
        }
        // Each nested object is read with its own class loader so the class name stored by
        // writeParcelable can be resolved. A null that was written comes back as null.
        result = in.readParcelable(Result.class.getClassLoader());
        authorizationResult = in.readParcelable(AuthorizationResult.class.getClassLoader());
        aZPayedTPResponse = in.readParcelable(AZPayedTPResponse.class.getClassLoader());
        redirectInfoFor3D = in.readParcelable(RedirectInfoFor3D.class.getClassLoader());
        conversationID = in.readString();
        // readValue reads the type tag that writeValue stored first, so the cast holds when an
        // Error or null was written.
        error = (com.dratefen.mobile.model.ita.checkin.error.Error) in.readValue(com.dratefen.mobile.model.ita.checkin.error.Error.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(systemDateTime);
        dest.writeString(sabreTransactionID);
        // Writes the flag the Parcel constructor checks. Calling writeInt on a null Integer would
        // throw while unboxing, and a plain int could not represent null.
        if (totalPriceToBeIssued == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalPriceToBeIssued);
        }
        if (totalPriceIssued == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalPriceIssued);
        }
        dest.writeParcelable(result, flags);
        dest.writeParcelable(authorizationResult, flags);
        dest.writeParcelable(aZPayedTPResponse, flags);
        dest.writeParcelable(redirectInfoFor3D, flags);
        dest.writeString(conversationID);
        // Written last with writeValue, which prefixes a type tag. This matches the readValue at
        // the end of the Parcel constructor.
        dest.writeValue(error);
    }
}
