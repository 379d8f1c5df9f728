/*
 * Declares no fields of its own, and writeToParcel and describeContents are inherited from
 * ResponseCallback. The Parcel constructor just hands the parcel to super(in), so a round trip
 * carries only the parent's state while CREATOR keeps the concrete type.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;
import ti.ResponseCallback;

/**
 * Fare-rules action of a flight selection. No caller reads its content yet.
 */
public class FareRuleAction extends ResponseCallback {

    public FareRuleAction() {
    }

    protected FareRuleAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<FareRuleAction> CREATOR = new Parcelable.Creator<FareRuleAction>() {
        @Override
        public FareRuleAction createFromParcel(Parcel in) {
            return new FareRuleAction(in);
        }

        @Override
        public FareRuleAction[] newArray(int size) {
            return new FareRuleAction[size];
        }
    };
}
