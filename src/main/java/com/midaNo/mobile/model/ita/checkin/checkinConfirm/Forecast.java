/*
 * Holds the weather at one end of a flight: icon, icon font, temperature and unit, all strings
 * with no parsing or conversion. The temperature stays text, such as "21", and its unit is held
 * separately. Arrival and Departure each parcel one of these through writeParcelable. The Parcel
 * constructor reads the four strings in the order writeToParcel writes them.
 */
package com.midaNo.mobile.model.ita.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

public class Forecast extends ItaBOBaseBean {
    private String icon;
    private String iconFont;
    private String temperature;
    private String unit;

    public String getIcon() {
        return icon;
    }

    public String getIconFont() {
        return iconFont;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getUnit() {
        return unit;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Superclass state is written before the four strings.
        super.writeToParcel(out, flags);
        out.writeString(this.icon);
        out.writeString(this.iconFont);
        out.writeString(this.temperature);
        out.writeString(this.unit);
    }

    public Forecast() {
    }

    protected Forecast(Parcel in) {
        this.icon = in.readString();
        this.iconFont = in.readString();
        this.temperature = in.readString();
        this.unit = in.readString();
    }

    /**
     * readParcelable in Arrival and Departure reaches this field through the class name stored in
     * the parcel.
     */
    public static final Parcelable.Creator<Forecast> CREATOR = new Parcelable.Creator<Forecast>() {
        @Override
        public Forecast createFromParcel(Parcel source) {
            return new Forecast(source);
        }

        @Override
        public Forecast[] newArray(int size) {
            return new Forecast[size];
        }
    };
}
