/*
 * Collects a shopper's choices of extra services in one mutable holder: seat, baggage, lounge and
 * fast-track preferences, an insurance flag, and account and user ids. Each list starts empty, so
 * its getter returns a usable list until a setter replaces it. Getters hand out the held list
 * itself, so adding to a returned list changes this object.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

public class CartToInitBI extends ResponseCallback {
    private List <SeatMapPassengerPreference> seatMapPassengerPreferences = new ArrayList<SeatMapPassengerPreference>();
    /**
     * Insurance is text that defaults to the string "false". Any check on it must compare strings,
     * not booleans.
     */
    private String insurance = "false";
    private List <ExtraBaggagePreference> extraBaggagePreferences= new ArrayList<ExtraBaggagePreference>();
    private List <LoungePreference> extraLoungePreferences= new ArrayList<LoungePreference>();
    private List <FastTrackPreference> extraFastTrackPreferences= new ArrayList<FastTrackPreference>();
    /**
     * Both ids are null until set.
     */
    private String AccountId;
    private String UserId;

    public String getAccountId() {
        return AccountId;
    }

    public List<ExtraBaggagePreference> getExtraBaggagePreferences() {
        return extraBaggagePreferences;
    }

    public List<FastTrackPreference> getExtraFastTrackPreferences() {
        return extraFastTrackPreferences;
    }

    public List<LoungePreference> getExtraLoungePreferences() {
        return extraLoungePreferences;
    }

    public String getInsurance() {
        return insurance;
    }

    public List<SeatMapPassengerPreference> getSeatMapPassengerPreferences() {
        return seatMapPassengerPreferences;
    }

    public String getUserId() {
        return UserId;
    }

    public void setAccountId(String accountId) {
        AccountId = accountId;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes show through here.
     * Passing null makes the getter return null. The other list setters work the same way.
     */
    public void setExtraBaggagePreferences(List<ExtraBaggagePreference> extraBaggagePreferences) {
        this.extraBaggagePreferences = extraBaggagePreferences;
    }

    public void setExtraFastTrackPreferences(List<FastTrackPreference> extraFastTrackPreferences) {
        this.extraFastTrackPreferences = extraFastTrackPreferences;
    }

    public void setExtraLoungePreferences(List<LoungePreference> extraLoungePreferences) {
        this.extraLoungePreferences = extraLoungePreferences;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public void setSeatMapPassengerPreferences(List<SeatMapPassengerPreference> seatMapPassengerPreferences) {
        this.seatMapPassengerPreferences = seatMapPassengerPreferences;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
