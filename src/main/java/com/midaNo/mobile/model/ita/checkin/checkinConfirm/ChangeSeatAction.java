/*
 * Has no state beyond what ItaBOBaseBean holds. Writing is inherited, reading is delegated to
 * super(in), and CREATOR rebuilds the object as a ChangeSeatAction so callers can still tell it
 * apart by type.
 */
package com.midaNo.mobile.model.ita.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;
import com.dratefen.mobile.model.ita.ItaBOBaseBean;

/**
 * Change-seat action of a flight detail. No caller reads its content yet.
 */
public class ChangeSeatAction extends ItaBOBaseBean {

    public ChangeSeatAction() {
    }

    protected ChangeSeatAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ChangeSeatAction> CREATOR = new Parcelable.Creator<ChangeSeatAction>() {
        @Override
        public ChangeSeatAction createFromParcel(Parcel in) {
            return new ChangeSeatAction(in);
        }

        @Override
        public ChangeSeatAction[] newArray(int size) {
            return new ChangeSeatAction[size];
        }
    };
}
