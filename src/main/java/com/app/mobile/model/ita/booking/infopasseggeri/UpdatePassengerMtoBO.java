/*
 * Holds two strings, esito and message, on top of ItaBOBaseBean, and moves them through an Android
 * Parcel. writeToParcel writes the superclass state, then esito, then message, and the Parcel
 * constructor reads them in that same order.
 */
package com.app.mobile.model.ita.booking.infopasseggeri;

import android.os.Parcel;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

public class UpdatePassengerMtoBO extends ItaBOBaseBean {
    /**
     * Both fields stay null until a setter runs or a Parcel restores them.
     */
    private String esito;
    private String message;

    public String getEsito() {
        return esito;
    }

    public String getMessage() {
        return message;
    }

    public void setEsito(String esito) {
        this.esito = esito;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.esito);
        dest.writeString(this.message);
    }

    /**
     * Public, unlike the other Parcel constructors in this package, so callers can rebuild the
     * object from a Parcel directly as well as through CREATOR.
     */
    public UpdatePassengerMtoBO(Parcel in) {
        super(in);
        this.esito = in.readString();
        this.message = in.readString();
    }

    public UpdatePassengerMtoBO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when unmarshalling; newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<UpdatePassengerMtoBO> CREATOR = new Creator<UpdatePassengerMtoBO>() {
        @Override
        public UpdatePassengerMtoBO createFromParcel(Parcel source) {
            return new UpdatePassengerMtoBO(source);
        }

        @Override
        public UpdatePassengerMtoBO[] newArray(int size) {
            return new UpdatePassengerMtoBO[size];
        }
    };
}
