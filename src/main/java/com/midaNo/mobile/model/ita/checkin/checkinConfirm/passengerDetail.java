/*
 * Holds a passenger's names, a type string and a FrequentFlyer record from the searchByPnr
 * package. completeName is stored on its own, apart from firstNane and lastName; no getter builds
 * or splits it. Values are parceled as completeName, type, lastName, firstNane, frequentFlyer, and
 * the Parcel constructor reads them in that order.
 */
package com.midaNo.mobile.model.ita.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;
import com.midaNo.mobile.model.ita.checkin.searchByPnr.FrequentFlyer;

public class passengerDetail extends ItaBOBaseBean {
    private String lastName;
    private String type;
    private FrequentFlyer frequentFlyer;
    private String completeName;
    private String firstNane;

    public String getCompleteName() {
        return completeName;
    }

    public String getFirstNane() {
        return firstNane;
    }

    public FrequentFlyer getFrequentFlyer() {
        return frequentFlyer;
    }

    public String getLastName() {
        return lastName;
    }

    public String getType() {
        return type;
    }

    public void setCompleteName(String completeName) {
        this.completeName = completeName;
    }

    public void setFirstNane(String firstNane) {
        this.firstNane = firstNane;
    }

    public void setFrequentFlyer(FrequentFlyer frequentFlyer) {
        this.frequentFlyer = frequentFlyer;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.completeName);
        out.writeString(this.type);
        out.writeString(this.lastName);
        out.writeString(this.firstNane);
        // The frequent flyer record goes with its class name, so a null record reads back as null.
        out.writeParcelable(this.frequentFlyer, flags);
    }

    public passengerDetail() {
    }

    protected passengerDetail(Parcel in) {
        this.completeName = in.readString();
        this.type = in.readString();
        this.lastName = in.readString();
        this.firstNane = in.readString();
        // FrequentFlyer's class loader lets readParcelable find that class's CREATOR.
        this.frequentFlyer = in.readParcelable(FrequentFlyer.class.getClassLoader());
    }

    /**
     * Passenger's readParcelable reaches this field through the class name stored in the parcel.
     */
    public static final Parcelable.Creator<passengerDetail> CREATOR = new Parcelable.Creator<passengerDetail>() {
        @Override
        public passengerDetail createFromParcel(Parcel source) {
            return new passengerDetail(source);
        }

        @Override
        public passengerDetail[] newArray(int size) {
            return new passengerDetail[size];
        }
    };
}
