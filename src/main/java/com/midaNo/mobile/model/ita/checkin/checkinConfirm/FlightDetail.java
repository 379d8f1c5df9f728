/*
 * Carries the timing, status and seat data of a flight as seven strings, plus three action objects
 * for seat change, wallet and boarding pass. Three getters replace a missing value with "-" so it
 * can be shown as a placeholder; the other getters return the fields unchanged. Parceling always
 * writes the raw fields rather than the getter results, so "-" is never stored, and null or empty
 * values survive the round trip as they were. The Parcel constructor reads the seven strings, then
 * the three objects, in the order writeToParcel writes them.
 */
package com.midaNo.mobile.model.ita.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

public class FlightDetail extends ItaBOBaseBean {
    private String boardingTime;
    private String estimatedDeparture;
    private String estimatedArrival;
    private String status;
    private String duration;
    private String seatCode;
    /**
     * This string flag is stored and returned as given; nothing here checks its value.
     */
    private String changeSeatAllowed;
    private ChangeSeatAction changeSeatAction;
    private WalletAction walletAction;
    private BoardingPassAction boardingPassAction;

    public BoardingPassAction getBoardingPassAction() {
        return boardingPassAction;
    }

    public String getBoardingTime() {
        return boardingTime;
    }

    public ChangeSeatAction getChangeSeatAction() {
        return changeSeatAction;
    }

    public String getChangeSeatAllowed() {
        return changeSeatAllowed;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Both null and "" give "-". For example, "" returns "-" and "10:45" is returned as is. A
     * string of spaces is not empty, so it is returned unchanged.
     */
    public String getEstimatedArrival() {
        return estimatedArrival!=null&&!estimatedArrival.isEmpty()?estimatedArrival:"-";
    }

    /**
     * Uses the same null-or-empty rule as getEstimatedArrival.
     */
    public String getEstimatedDeparture() {
        return estimatedDeparture!=null&&!estimatedDeparture.isEmpty()?estimatedDeparture:"-";
    }

    public String getSeatCode() {
        return seatCode;
    }

    /**
     * Uses the same placeholder rule: a null or "" status is shown as "-".
     */
    public String getStatus() {
        return status!=null&&!status.isEmpty()?status:"-";
    }

    public WalletAction getWalletAction() {
        return walletAction;
    }

    public void setBoardingPassAction(BoardingPassAction boardingPassAction) {
        this.boardingPassAction = boardingPassAction;
    }

    public void setBoardingTime(String boardingTime) {
        this.boardingTime = boardingTime;
    }

    public void setChangeSeatAction(ChangeSeatAction changeSeatAction) {
        this.changeSeatAction = changeSeatAction;
    }

    public void setChangeSeatAllowed(String changeSeatAllowed) {
        this.changeSeatAllowed = changeSeatAllowed;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEstimatedArrival(String estimatedArrival) {
        this.estimatedArrival = estimatedArrival;
    }

    public void setEstimatedDeparture(String estimatedDeparture) {
        this.estimatedDeparture = estimatedDeparture;
    }

    public void setSeatCode(String seatCode) {
        this.seatCode = seatCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWalletAction(WalletAction walletAction) {
        this.walletAction = walletAction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(this.boardingTime);
        // The fields themselves are written, not the getter results.
        out.writeString(this.estimatedDeparture);
        out.writeString(this.estimatedArrival);
        out.writeString(this.status);
        out.writeString(this.duration);
        out.writeString(this.seatCode);
        out.writeString(this.changeSeatAllowed);
        // The three actions are written with their class names, so each may be null and reads back
        // as null.
        out.writeParcelable(this.changeSeatAction, flags);
        out.writeParcelable(this.walletAction, flags);
        out.writeParcelable(this.boardingPassAction, flags);
    }

    public FlightDetail() {
    }

    protected FlightDetail(Parcel in) {
        this.boardingTime = in.readString();
        this.estimatedDeparture = in.readString();
        this.estimatedArrival = in.readString();
        this.status = in.readString();
        this.duration = in.readString();
        this.seatCode = in.readString();
        this.changeSeatAllowed = in.readString();
        // Each action is read with its own class loader, in the same order the actions were
        // written.
        this.changeSeatAction = in.readParcelable(ChangeSeatAction.class.getClassLoader());
        this.walletAction = in.readParcelable(WalletAction.class.getClassLoader());
        this.boardingPassAction = in.readParcelable(BoardingPassAction.class.getClassLoader());
    }

    /**
     * Parcel finds this field by name when it rebuilds a FlightDetail.
     */
    public static final Parcelable.Creator<FlightDetail> CREATOR = new Parcelable.Creator<FlightDetail>() {
        @Override
        public FlightDetail createFromParcel(Parcel source) {
            return new FlightDetail(source);
        }

        @Override
        public FlightDetail[] newArray(int size) {
            return new FlightDetail[size];
        }
    };
}
