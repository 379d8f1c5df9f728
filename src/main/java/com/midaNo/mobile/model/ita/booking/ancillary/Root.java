/*
 * Aggregates one response's data: an Insurance object, lists of ExtraBaggage, ExtraLounge,
 * ExtraFastTrack, VoloScalo, passenger, FlightSeatMap and OtherCost entries, and many strings, all
 * reached through plain getters and setters. Beyond holding them it adds only Android Parcel
 * support: the protected constructor and writeToParcel walk the same fields in the same order
 * after the superclass part, and CREATOR lets Android rebuild the object. The passenger list uses
 * the Passenger class from the datipasseggeri package, not the one in this package, so the two
 * cannot be swapped here.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import android.os.Parcel;
import android.os.Parcelable;

import com.midaNo.mobile.model.ita.booking.cercavoli.VoloScalo;
import com.dratefen.mobile.model.ita.booking.extraBaggage.ExtraBaggage;
import com.dratefen.mobile.model.ita.booking.extraLounge.ExtraLounge;
import com.app.mobile.model.ita.booking.fastTrack.ExtraFastTrack;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

public class Root extends ResponseCallback {
    private Insurance insurance;
    private ArrayList<ExtraBaggage> extraBaggages;
    private ArrayList<ExtraLounge> extraLounges;
    private ArrayList<ExtraFastTrack> extraFastTrack;
    private ArrayList<VoloScalo> voli;
    /**
     * Written fully qualified because this package has its own Passenger class; this list, its
     * getter, setter and CREATOR all use the other one, and importing the local Passenger instead
     * would change which type is parcelled.
     */
    private ArrayList<com.app.mobile.model.ita.booking.datipasseggeri.Passenger> passengers;
    /**
     * Declared as List, but after a trip through a Parcel it is an ArrayList or null, because
     * createTypedArrayList builds an ArrayList and returns null for a null list.
     */
    private List<FlightSeatMap> flightseatmaps;
    private ArrayList<OtherCost> otherCosts;
    /**
     * Most string fields start as empty strings so getters return "" rather than null until
     * assigned; the Parcel constructor still overwrites each with whatever was written, null
     * included.
     */
    private String extrabaggageTitle = "";
    private String extrabaggageDescription = "";
    private String loungeTitle = "";
    private String loungeDescription = "";
    private String fastTrackTitle = "";
    private String fastTrackDescription = "";
    private String ecoupon_description = "";
    private String ecoupon_loyalty_info_title = "";
    private String ecoupon_loyalty_info_body = "";
    private String ecoupon_loyalty_info_buttonOK = "";
    private String ecoupon_loyalty_info_buttonKO = "";

    private String warningPenaleBodyMTO = "";
    private String warningPenaleTitleMTO = "";
    private String warningPenaleApplicataBodyMTO = "";
    private String warningPenaleApplicataTitleMTO = "";
    private String warningPersonalizzaVoloBodyMTO = "";
    private String warningPersonalizzaVoloTitleMTO = "";
    /**
     * Unlike the other warning strings this one has no empty-string default, so its getter returns
     * null until it is set or read from a parcel.
     */
    private String warningAssicurazioneGiaAcquistataMTO;

    public String getEcoupon_description() {
        return ecoupon_description;
    }

    public String getEcoupon_loyalty_info_body() {
        return ecoupon_loyalty_info_body;
    }

    public String getEcoupon_loyalty_info_buttonKO() {
        return ecoupon_loyalty_info_buttonKO;
    }

    public String getEcoupon_loyalty_info_buttonOK() {
        return ecoupon_loyalty_info_buttonOK;
    }

    public String getEcoupon_loyalty_info_title() {
        return ecoupon_loyalty_info_title;
    }

    /**
     * Getters return the stored references directly; a list handed out is the same object held
     * here, so edits by the caller change this Root and what it later writes to a parcel.
     */
    public ArrayList<ExtraBaggage> getExtraBaggages() {
        return extraBaggages;
    }

    public ArrayList<ExtraFastTrack> getExtraFastTrack() {
        return extraFastTrack;
    }

    public ArrayList<ExtraLounge> getExtraLounges() {
        return extraLounges;
    }

    public String getExtrabaggageDescription() {
        return extrabaggageDescription;
    }

    public String getExtrabaggageTitle() {
        return extrabaggageTitle;
    }

    public String getFastTrackDescription() {
        return fastTrackDescription;
    }

    public String getFastTrackTitle() {
        return fastTrackTitle;
    }

    public List<FlightSeatMap> getFlightseatmaps() {
        return flightseatmaps;
    }

    public Insurance getInsurance() {
        return insurance;
    }

    public String getLoungeDescription() {
        return loungeDescription;
    }

    public String getLoungeTitle() {
        return loungeTitle;
    }

    public ArrayList<OtherCost> getOtherCosts() {
        return otherCosts;
    }

    public ArrayList<com.app.mobile.model.ita.booking.datipasseggeri.Passenger> getPassengers() {
        return passengers;
    }

    public ArrayList<VoloScalo> getVoli() {
        return voli;
    }

    /**
     * This getter can return null on an object whose warning was never assigned, while its sibling
     * warning getters return "" in that case.
     */
    public String getWarningAssicurazioneGiaAcquistataMTO() {
        return warningAssicurazioneGiaAcquistataMTO;
    }

    public String getWarningPenaleApplicataBodyMTO() {
        return warningPenaleApplicataBodyMTO;
    }

    public String getWarningPenaleApplicataTitleMTO() {
        return warningPenaleApplicataTitleMTO;
    }

    public String getWarningPenaleBodyMTO() {
        return warningPenaleBodyMTO;
    }

    public String getWarningPenaleTitleMTO() {
        return warningPenaleTitleMTO;
    }

    public String getWarningPersonalizzaVoloBodyMTO() {
        return warningPersonalizzaVoloBodyMTO;
    }

    public String getWarningPersonalizzaVoloTitleMTO() {
        return warningPersonalizzaVoloTitleMTO;
    }

    public void setEcoupon_description(String ecoupon_description) {
        this.ecoupon_description = ecoupon_description;
    }

    public void setEcoupon_loyalty_info_body(String ecoupon_loyalty_info_body) {
        this.ecoupon_loyalty_info_body = ecoupon_loyalty_info_body;
    }

    public void setEcoupon_loyalty_info_buttonKO(String ecoupon_loyalty_info_buttonKO) {
        this.ecoupon_loyalty_info_buttonKO = ecoupon_loyalty_info_buttonKO;
    }

    public void setEcoupon_loyalty_info_buttonOK(String ecoupon_loyalty_info_buttonOK) {
        this.ecoupon_loyalty_info_buttonOK = ecoupon_loyalty_info_buttonOK;
    }

    public void setEcoupon_loyalty_info_title(String ecoupon_loyalty_info_title) {
        this.ecoupon_loyalty_info_title = ecoupon_loyalty_info_title;
    }

    /**
     * Setters do no validation or copying and accept null; a null list or string is written to the
     * parcel as null and comes back as null.
     */
    public void setExtraBaggages(ArrayList<ExtraBaggage> extraBaggages) {
        this.extraBaggages = extraBaggages;
    }

    public void setExtraFastTrack(ArrayList<ExtraFastTrack> extraFastTrack) {
        this.extraFastTrack = extraFastTrack;
    }

    public void setExtraLounges(ArrayList<ExtraLounge> extraLounges) {
        this.extraLounges = extraLounges;
    }

    public void setExtrabaggageDescription(String extrabaggageDescription) {
        this.extrabaggageDescription = extrabaggageDescription;
    }

    public void setExtrabaggageTitle(String extrabaggageTitle) {
        this.extrabaggageTitle = extrabaggageTitle;
    }

    public void setFastTrackDescription(String fastTrackDescription) {
        this.fastTrackDescription = fastTrackDescription;
    }

    public void setFastTrackTitle(String fastTrackTitle) {
        this.fastTrackTitle = fastTrackTitle;
    }

    /**
     * Any List implementation is accepted here, but the copy rebuilt from a parcel is an
     * ArrayList, so code must not rely on the concrete type surviving a round trip.
     */
    public void setFlightseatmaps(List<FlightSeatMap> flightseatmaps) {
        this.flightseatmaps = flightseatmaps;
    }

    public void setInsurance(Insurance insurance) {
        this.insurance = insurance;
    }

    public void setLoungeDescription(String loungeDescription) {
        this.loungeDescription = loungeDescription;
    }

    public void setLoungeTitle(String loungeTitle) {
        this.loungeTitle = loungeTitle;
    }

    public void setOtherCosts(ArrayList<OtherCost> otherCosts) {
        this.otherCosts = otherCosts;
    }

    public void setPassengers(ArrayList<com.app.mobile.model.ita.booking.datipasseggeri.Passenger> passengers) {
        this.passengers = passengers;
    }

    public void setVoli(ArrayList<VoloScalo> voli) {
        this.voli = voli;
    }

    public void setWarningAssicurazioneGiaAcquistataMTO(String warningAssicurazioneGiaAcquistataMTO) {
        this.warningAssicurazioneGiaAcquistataMTO = warningAssicurazioneGiaAcquistataMTO;
    }

    public void setWarningPenaleApplicataBodyMTO(String warningPenaleApplicataBodyMTO) {
        this.warningPenaleApplicataBodyMTO = warningPenaleApplicataBodyMTO;
    }

    public void setWarningPenaleApplicataTitleMTO(String warningPenaleApplicataTitleMTO) {
        this.warningPenaleApplicataTitleMTO = warningPenaleApplicataTitleMTO;
    }

    public void setWarningPenaleBodyMTO(String warningPenaleBodyMTO) {
        this.warningPenaleBodyMTO = warningPenaleBodyMTO;
    }

    public void setWarningPenaleTitleMTO(String warningPenaleTitleMTO) {
        this.warningPenaleTitleMTO = warningPenaleTitleMTO;
    }

    public void setWarningPersonalizzaVoloBodyMTO(String warningPersonalizzaVoloBodyMTO) {
        this.warningPersonalizzaVoloBodyMTO = warningPersonalizzaVoloBodyMTO;
    }

    public void setWarningPersonalizzaVoloTitleMTO(String warningPersonalizzaVoloTitleMTO) {
        this.warningPersonalizzaVoloTitleMTO = warningPersonalizzaVoloTitleMTO;
    }

    /**
     * Reads in this sequence: superclass part, insurance, five lists, eleven strings, the seat-map
     * and cost lists, then seven warning strings; writeToParcel writes the same sequence, and any
     * mismatch shifts every later read onto the wrong data.
     */
    protected Root(Parcel in) {
        super(in);
        // writeParcelable stores the class name of insurance, and readParcelable needs a class
        // loader that can find that class; Insurance's own loader is used, and a null insurance
        // comes back null.
        insurance = in.readParcelable(Insurance.class.getClassLoader());
        // Each list is rebuilt with its element type's CREATOR; since writeTypedList stores no
        // class names, each CREATOR must belong to the type whose objects were written in the same
        // slot.
        extraBaggages = in.createTypedArrayList(ExtraBaggage.CREATOR);
        extraLounges = in.createTypedArrayList(ExtraLounge.CREATOR);
        extraFastTrack = in.createTypedArrayList(ExtraFastTrack.CREATOR);
        voli = in.createTypedArrayList(VoloScalo.CREATOR);
        passengers = in.createTypedArrayList(com.app.mobile.model.ita.booking.datipasseggeri.Passenger.CREATOR);
        extrabaggageTitle = in.readString();
        extrabaggageDescription = in.readString();
        loungeTitle = in.readString();
        loungeDescription = in.readString();
        fastTrackTitle = in.readString();
        fastTrackDescription = in.readString();
        ecoupon_description = in.readString();
        ecoupon_loyalty_info_title = in.readString();
        ecoupon_loyalty_info_body = in.readString();
        ecoupon_loyalty_info_buttonOK = in.readString();
        ecoupon_loyalty_info_buttonKO = in.readString();
        // These two lists come after the eleven strings, not beside the other lists, and must stay
        // in this slot to match writeToParcel.
        flightseatmaps = in.createTypedArrayList(FlightSeatMap.CREATOR);
        otherCosts = in.createTypedArrayList(OtherCost.CREATOR);

        // The seven warning strings are read last, in the order they are written at the end of
        // writeToParcel.
        warningPenaleBodyMTO = in.readString();
        warningPenaleTitleMTO = in.readString();
        warningPenaleApplicataBodyMTO = in.readString();
        warningPenaleApplicataTitleMTO = in.readString();
        warningPersonalizzaVoloBodyMTO = in.readString();
        warningPersonalizzaVoloTitleMTO = in.readString();
        warningAssicurazioneGiaAcquistataMTO = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first, matching super(in) in the constructor.
        super.writeToParcel(dest, flags);
        // flags is passed on so the nested Insurance is written with the same write flags as this
        // object.
        dest.writeParcelable(insurance, flags);
        dest.writeTypedList(extraBaggages);
        dest.writeTypedList(extraLounges);
        dest.writeTypedList(extraFastTrack);
        dest.writeTypedList(voli);
        // Each element is written by the datipasseggeri Passenger's own writeToParcel, which the
        // matching read relies on.
        dest.writeTypedList(passengers);
        dest.writeString(extrabaggageTitle);
        dest.writeString(extrabaggageDescription);
        dest.writeString(loungeTitle);
        dest.writeString(loungeDescription);
        dest.writeString(fastTrackTitle);
        dest.writeString(fastTrackDescription);
        dest.writeString(ecoupon_description);
        dest.writeString(ecoupon_loyalty_info_title);
        dest.writeString(ecoupon_loyalty_info_body);
        dest.writeString(ecoupon_loyalty_info_buttonOK);
        dest.writeString(ecoupon_loyalty_info_buttonKO);
        // Written after the eleven strings, matching the position the constructor reads them from.
        dest.writeTypedList(flightseatmaps);
        dest.writeTypedList(otherCosts);

        dest.writeString(warningPenaleBodyMTO);
        dest.writeString(warningPenaleTitleMTO);
        dest.writeString(warningPenaleApplicataBodyMTO);
        dest.writeString(warningPenaleApplicataTitleMTO);
        dest.writeString(warningPersonalizzaVoloBodyMTO);
        dest.writeString(warningPersonalizzaVoloTitleMTO);
        // Written last; any field appended after it must also be read after this string in the
        // constructor.
        dest.writeString(warningAssicurazioneGiaAcquistataMTO);
    }

    @Override
    public int describeContents() {
        // 0 means none of the contents are file descriptors needing special handling.
        return 0;
    }

    /**
     * Android looks this field up by name when unparcelling a Root, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<Root> CREATOR = new Parcelable.Creator<Root>() {
        @Override
        public Root createFromParcel(Parcel in) {
            return new Root(in);
        }

        @Override
        public Root[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new Root[size];
        }
    };
}
