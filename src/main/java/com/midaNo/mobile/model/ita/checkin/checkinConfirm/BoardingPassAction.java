/*
 * Adds no fields to ItaBOBaseBean and overrides no write method, so parceling carries only the
 * parent's state. The Parcel constructor delegates wholly to super(in), and CREATOR wraps it so
 * the rebuilt object keeps this concrete type.
 */
package com.midaNo.mobile.model.ita.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;
import com.dratefen.mobile.model.ita.ItaBOBaseBean;

/**
 * Boarding-pass action of a flight detail. No caller reads its content yet.
 */
public class BoardingPassAction extends ItaBOBaseBean {

    public BoardingPassAction() {
    }

    protected BoardingPassAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<BoardingPassAction> CREATOR = new Parcelable.Creator<BoardingPassAction>() {
        @Override
        public BoardingPassAction createFromParcel(Parcel in) {
            return new BoardingPassAction(in);
        }

        @Override
        public BoardingPassAction[] newArray(int size) {
            return new BoardingPassAction[size];
        }
    };
}
