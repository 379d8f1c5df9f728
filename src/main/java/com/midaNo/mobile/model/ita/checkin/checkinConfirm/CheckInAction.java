/*
 * Subclass of ItaBOBaseBean with no fields. A parcel round trip relies entirely on the parent's
 * write and read, and CREATOR only makes sure the rebuilt instance is a CheckInAction.
 */
package com.midaNo.mobile.model.ita.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;
import com.dratefen.mobile.model.ita.ItaBOBaseBean;

/**
 * Check-in action of a flight. No caller reads its content yet.
 */
public class CheckInAction extends ItaBOBaseBean {

    public CheckInAction() {
    }

    protected CheckInAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CheckInAction> CREATOR = new Parcelable.Creator<CheckInAction>() {
        @Override
        public CheckInAction createFromParcel(Parcel in) {
            return new CheckInAction(in);
        }

        @Override
        public CheckInAction[] newArray(int size) {
            return new CheckInAction[size];
        }
    };
}
