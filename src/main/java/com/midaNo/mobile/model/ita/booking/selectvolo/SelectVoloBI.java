/*
 * Holds a selected solution id, currency, original price and fare, a route type and a version36
 * value, all as plain strings behind getters and setters. It extends ResponseCallback and
 * overrides describeContents and writeToParcel from it, so it flattens into a Parcel, and the
 * Parcel constructor and CREATOR restore the six fields in the same order they are written.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class SelectVoloBI extends ResponseCallback {

    public static final String ANDATA = "A";
    public static final String RITORNO = "R";

    /**
     * The fields keep capitalised names, and the setters assign them without this. because the
     * lower-case parameters do not shadow them.
     */
    private String SelectedSolutionId;
    private String Currency;
    private String OriginalPrice;
    private String OriginalFare;
    private String TypeRouteApp;
    private String version36;

    public SelectVoloBI() {
    }

    public String getCurrency() {
        return Currency;
    }

    public String getOriginalFare() {
        return OriginalFare;
    }

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public String getSelectedSolutionId() {
        return SelectedSolutionId;
    }

    public String getTypeRouteApp() {
        return TypeRouteApp;
    }

    public String getVersion36() {
        return version36;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public void setOriginalFare(String originalFare) {
        OriginalFare = originalFare;
    }

    public void setOriginalPrice(String originalPrice) {
        OriginalPrice = originalPrice;
    }

    public void setSelectedSolutionId(String selectedSolutionId) {
        SelectedSolutionId = selectedSolutionId;
    }

    public void setTypeRouteApp(String typeRouteApp) {
        TypeRouteApp = typeRouteApp;
    }

    public void setVersion36(String version36) {
        this.version36 = version36;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and writes a marker that readString turns back into null, so
        // unset fields survive the round trip.
        dest.writeString(this.SelectedSolutionId);
        dest.writeString(this.Currency);
        dest.writeString(this.OriginalPrice);
        dest.writeString(this.OriginalFare);
        dest.writeString(this.TypeRouteApp);
        dest.writeString(this.version36);
    }

    /**
     * These six reads must follow the write order exactly, because any mismatch puts each value
     * into the wrong field without raising an error.
     */
    protected SelectVoloBI(Parcel in) {
        this.SelectedSolutionId = in.readString();
        this.Currency = in.readString();
        this.OriginalPrice = in.readString();
        this.OriginalFare = in.readString();
        this.TypeRouteApp = in.readString();
        this.version36 = in.readString();
    }

    public static final Parcelable.Creator<SelectVoloBI> CREATOR = new Parcelable.Creator<SelectVoloBI>() {
        @Override
        public SelectVoloBI createFromParcel(Parcel source) {
            return new SelectVoloBI(source);
        }

        @Override
        public SelectVoloBI[] newArray(int size) {
            return new SelectVoloBI[size];
        }
    };
}
