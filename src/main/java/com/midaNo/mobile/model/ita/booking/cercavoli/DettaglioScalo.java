/*
 * Holds partenza and arrivo objects plus the strings durata, operatoDa, additionalInfo,
 * traveldayScalo, covidFree, isBus, scopriDiPiu, weekDayLiteral, dayOfMonth and monthLiteral.
 * Every string except covidFree starts empty, and covidFree starts as the text "false", so a
 * freshly built object returns non-null strings. writeToParcel writes partenza, arrivo and then
 * seven strings, and the private Parcel constructor, which only CREATOR invokes, reads that same
 * sequence.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class DettaglioScalo extends ResponseCallback {

    private Partenza partenza;
    private Arrivo arrivo;
    private String durata= "";
    private String operatoDa="";
    private String additionalInfo="";
    private String traveldayScalo="";
    /**
     * Kept as the text "false" rather than a boolean. Unlike the other fields it is protected, so
     * subclasses can read it directly.
     */
    protected String covidFree = "false";
    /**
     * Also a string flag, but it starts empty rather than as "false".
     */
    private String isBus="";
    private String scopriDiPiu="";
    private String weekDayLiteral = "";
    private String dayOfMonth = "";
    private String monthLiteral = "";

    public void setDayOfMonth(String dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public void setMonthLiteral(String monthLiteral) {
        this.monthLiteral = monthLiteral;
    }

    public void setWeekDayLiteral(String weekDayLiteral) {
        this.weekDayLiteral = weekDayLiteral;
    }

    public String getWeekDayLiteral() {
        return weekDayLiteral;
    }

    public String getDayOfMonth() {
        return dayOfMonth;
    }

    public String getMonthLiteral() {
        return monthLiteral;
    }

    public String getScopriDiPiu() {
        return scopriDiPiu;
    }

    public void setScopriDiPiu(String scopriDiPiu) {
        this.scopriDiPiu = scopriDiPiu;
    }

    public String getIsBus() {
        return isBus;
    }

    public void setIsBus(String isBus) {
        this.isBus = isBus;
    }


    public String getCovidFree() {
        return covidFree;
    }

    public void setCovidFree(String covidFree) {
        this.covidFree = covidFree;
    }

    public String getTraveldayScalo() {
        return traveldayScalo;
    }

    public void setTraveldayScalo(String traveldayScalo) {
        this.traveldayScalo = traveldayScalo;
    }

    public String getDurata() {
      // Only this getter maps null to an empty string, so a null from setDurata or from a parcel
      // still reads as "" here, where the other getters would return null.
      return  durata==null ? "" : durata;
    }

    public void setDurata(String durata) {
        this.durata = durata;
    }

    public String getOperatoDa() {
        return operatoDa;
    }

    public void setOperatoDa(String operatoDa) {
        this.operatoDa = operatoDa;
    }

    public Partenza getPartenza() {
        return partenza;
    }

    public void setPartenza(Partenza partenza) {
        this.partenza = partenza;
    }

    public Arrivo getArrivo() {
        return arrivo;
    }

    public void setArrivo(Arrivo arrivo) {
        this.arrivo = arrivo;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * Alias of getTraveldayScalo; both getter and setter pairs read and write the same
     * traveldayScalo field.
     */
    public String getTravelDayScalo() {
        return traveldayScalo;
    }

    public void setTravelDayScalo(String traveldayScalo) {
        this.traveldayScalo = traveldayScalo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested objects are written with flags 0, and either one may be null.
        dest.writeParcelable(this.partenza, 0);
        dest.writeParcelable(this.arrivo, 0);
        dest.writeString(this.durata );
        dest.writeString(this.operatoDa);
        dest.writeString(this.additionalInfo);
        dest.writeString(this.traveldayScalo);
        dest.writeString(this.covidFree);
        dest.writeString(this.isBus);
        dest.writeString(this.scopriDiPiu);
    }

    public DettaglioScalo() {
    }

    /**
     * Private, so only CREATOR builds instances from a parcel; fields not read here keep their
     * initializer values.
     */
    private DettaglioScalo(Parcel in) {
        this.partenza = in.readParcelable(Partenza.class.getClassLoader());
        this.arrivo = in.readParcelable(Arrivo.class.getClassLoader());
        this.durata = in.readString();
        this.operatoDa = in.readString();
        this.additionalInfo = in.readString();
        this.traveldayScalo = in.readString();
        this.covidFree = in.readString();
        this.isBus = in.readString();
        this.scopriDiPiu = in.readString();
         }

    public static final Parcelable.Creator<DettaglioScalo> CREATOR = new Parcelable.Creator<DettaglioScalo>() {
        @Override
        public DettaglioScalo createFromParcel(Parcel source) {
            return new DettaglioScalo(source);
        }

        @Override
        public DettaglioScalo[] newArray(int size) {
            return new DettaglioScalo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
