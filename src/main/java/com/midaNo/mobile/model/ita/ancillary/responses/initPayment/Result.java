/*
 * A parcelable with no fields. Writing adds nothing to the parcel and the Parcel constructor reads
 * nothing, so the two stay in step by both being empty.
 */
package com.midaNo.mobile.model.ita.ancillary.responses.initPayment;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Result block of an init-payment response. No caller reads its content yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Result implements Parcelable {

    /**
     * Jackson builds the object through this constructor. Because ignoreUnknown is set on the
     * class, any fields in the JSON block are skipped instead of failing the parse.
     */
    public Result() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected Result(Parcel in) {
    }

    public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel in) {
            return new Result(in);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };
}
