/*
 * Carries the seven weekday values and the season bounds of a route as plain strings, filled
 * through the setters and moved between Android components as a Parcel. writeToParcel lets
 * ResponseCallback write its own state first, then appends the nine strings: Monday through
 * Sunday, then start and end. The Parcel constructor reads them back in exactly that order after
 * super(in), so the two lists must always change together. Any field may be null, and a null
 * string comes back from the parcel as null.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;
import ti.ResponseCallback;

/**
 * Outbound weekday availability of a route ("true" on the days it flies) and the season's start and end.
 */
public class AvailabilityBO extends ResponseCallback {
    /**
     * No field is parsed or validated in this class; each one holds the string exactly as it was
     * set.
     */
    private String mondaySummer;
    private String tuesdaySummer;
    private String wednesdaySummer;
    private String thursdaySummer;
    private String fridaySummer;
    private String saturdaySummer;
    private String sundaySummer;
    /**
     * The season bounds stay unparsed strings, so their format is whatever the setter was given.
     */
    private String startSummer;
    private String endSummer;

    public AvailabilityBO() {
    }

    public String getMondaySummer() {
        return mondaySummer;
    }

    public void setMondaySummer(String mondaySummer) {
        this.mondaySummer = mondaySummer;
    }

    public String getTuesdaySummer() {
        return tuesdaySummer;
    }

    public void setTuesdaySummer(String tuesdaySummer) {
        this.tuesdaySummer = tuesdaySummer;
    }

    public String getWednesdaySummer() {
        return wednesdaySummer;
    }

    public void setWednesdaySummer(String wednesdaySummer) {
        this.wednesdaySummer = wednesdaySummer;
    }

    public String getThursdaySummer() {
        return thursdaySummer;
    }

    public void setThursdaySummer(String thursdaySummer) {
        this.thursdaySummer = thursdaySummer;
    }

    public String getFridaySummer() {
        return fridaySummer;
    }

    public void setFridaySummer(String fridaySummer) {
        this.fridaySummer = fridaySummer;
    }

    public String getSaturdaySummer() {
        return saturdaySummer;
    }

    public void setSaturdaySummer(String saturdaySummer) {
        this.saturdaySummer = saturdaySummer;
    }

    public String getSundaySummer() {
        return sundaySummer;
    }

    public void setSundaySummer(String sundaySummer) {
        this.sundaySummer = sundaySummer;
    }

    public String getStartSummer() {
        return startSummer;
    }

    public void setStartSummer(String startSummer) {
        this.startSummer = startSummer;
    }

    public String getEndSummer() {
        return endSummer;
    }

    public void setEndSummer(String endSummer) {
        this.endSummer = endSummer;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent state goes first because the Parcel constructor calls super(in) before its own
        // reads and expects that state at the start.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mondaySummer);
        dest.writeString(this.tuesdaySummer);
        dest.writeString(this.wednesdaySummer);
        dest.writeString(this.thursdaySummer);
        dest.writeString(this.fridaySummer);
        dest.writeString(this.saturdaySummer);
        dest.writeString(this.sundaySummer);
        dest.writeString(this.startSummer);
        dest.writeString(this.endSummer);
    }

    /**
     * Reads super(in) first, then the nine strings in the order writeToParcel wrote them. A
     * mismatch would shift every later value into the wrong field; for example, Monday's value
     * would land in tuesdaySummer.
     */
    protected AvailabilityBO(Parcel in) {
        super(in);
        this.mondaySummer = in.readString();
        this.tuesdaySummer = in.readString();
        this.wednesdaySummer = in.readString();
        this.thursdaySummer = in.readString();
        this.fridaySummer = in.readString();
        this.saturdaySummer = in.readString();
        this.sundaySummer = in.readString();
        this.startSummer = in.readString();
        this.endSummer = in.readString();
    }

    /**
     * The Parcelable mechanism looks up CREATOR by name to rebuild instances. newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<AvailabilityBO> CREATOR = new Parcelable.Creator<AvailabilityBO>() {
        @Override
        public AvailabilityBO createFromParcel(Parcel in) {
            return new AvailabilityBO(in);
        }

        @Override
        public AvailabilityBO[] newArray(int size) {
            return new AvailabilityBO[size];
        }
    };
}
