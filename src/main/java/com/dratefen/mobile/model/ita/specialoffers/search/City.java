/*
 * Holds a departure city's code and description as a parcelable bean, so it can be passed between
 * Android components. The parcel form has the base bean's state first, then code, then
 * description, and the Parcel constructor reads them back in that same order.
 */
package com.dratefen.mobile.model.ita.specialoffers.search;

import android.os.Parcel;
import android.os.Parcelable;
import com.dratefen.mobile.model.ita.ItaBOBaseBean;

/**
 * A departure city of the special offers: code and name.
 */
public class City extends ItaBOBaseBean {
    private String code;
    private String description;

    public City() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base state goes first because the Parcel constructor calls super(in) before reading
        // code. Moving this call would shift both strings.
        super.writeToParcel(dest, flags);
        dest.writeString(this.code);
        dest.writeString(this.description);
    }

    protected City(Parcel in) {
        super(in);
        this.code = in.readString();
        this.description = in.readString();
    }

    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
