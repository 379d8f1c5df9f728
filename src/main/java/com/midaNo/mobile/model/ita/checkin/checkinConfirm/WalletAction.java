/*
 * Adds nothing to ItaBOBaseBean. The inherited writeToParcel writes the whole state, the Parcel
 * constructor reads it through super(in), and CREATOR returns the object as a WalletAction.
 */
package com.midaNo.mobile.model.ita.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;
import com.dratefen.mobile.model.ita.ItaBOBaseBean;

/**
 * Wallet action of a flight detail. No caller reads its content yet.
 */
public class WalletAction extends ItaBOBaseBean {

    public WalletAction() {
    }

    protected WalletAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<WalletAction> CREATOR = new Parcelable.Creator<WalletAction>() {
        @Override
        public WalletAction createFromParcel(Parcel in) {
            return new WalletAction(in);
        }

        @Override
        public WalletAction[] newArray(int size) {
            return new WalletAction[size];
        }
    };
}
