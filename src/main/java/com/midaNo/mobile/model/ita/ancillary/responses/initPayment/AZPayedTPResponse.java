/*
 * Wraps the list of passengers whose items were paid for, as read from JSON, and parcels it as one
 * typed list of AzPaxPayedTP. Unlike the cart classes, it writes elements without class names and
 * rebuilds them through the element type's CREATOR.
 */
package com.midaNo.mobile.model.ita.ancillary.responses.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AZPayedTPResponse implements Parcelable{

    @JsonProperty("AZPaxPayedTP")
    public List<AzPaxPayedTP> azPaxPayedTP = null;

    public AZPayedTPResponse() {
    }

    public static final Creator<AZPayedTPResponse> CREATOR = new Creator<AZPayedTPResponse>() {
        @Override
        public AZPayedTPResponse createFromParcel(Parcel in) {
            return new AZPayedTPResponse(in);
        }

        @Override
        public AZPayedTPResponse[] newArray(int size) {
            return new AZPayedTPResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList leaves out class names, so the reader must know the element type. A null
        // list is written as length -1, and createTypedArrayList returns null for it.
        dest.writeTypedList(azPaxPayedTP);
    }

    /**
     * Stores the given list reference as is, without copying or checking it.
     */
    public AZPayedTPResponse(List<AzPaxPayedTP> azPaxPayedTP) {
        this.azPaxPayedTP = azPaxPayedTP;
    }

    protected AZPayedTPResponse(Parcel in) {
        azPaxPayedTP = in.createTypedArrayList(AzPaxPayedTP.CREATOR);
    }
}
