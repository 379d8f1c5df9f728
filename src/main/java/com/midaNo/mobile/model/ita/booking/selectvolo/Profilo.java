/*
 * Stores twelve profile strings, among them the name fields, profemail, profpin, the phone type,
 * prefix and number, and profgiornonascita, profmesenascita and profannonascita as three separate
 * values. Setters fill the fields. writeToParcel flattens them in a fixed order, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that order. No field is
 * validated or converted here, and nulls pass through the parcel unchanged.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Profilo extends ResponseCallback {
    private String profannonascita;

    private String profcognome;

    private String profemail;

    /**
     * Held apart from profmesenascita and profannonascita. Nothing in this class joins or checks
     * the three, so a caller needing a single value must combine them itself.
     */
    private String profgiornonascita;

    private String profmesenascita;

    private String profnome;

    private String profphone;

    private String profphoneprefixcode;

    private String profpin;

    private String profprogrammafedeltacode;

    private String profsesso;

    private String proftypephonecode;

    /**
     * No-argument constructor for building an instance through the setters instead of from a
     * parcel.
     */
    public Profilo() {
    }

    public String getProfannonascita() {
        return this.profannonascita;
    }

    public String getProfcognome() {
        return this.profcognome;
    }

    public String getProfemail() {
        return this.profemail;
    }

    public String getProfgiornonascita() {
        return this.profgiornonascita;
    }

    public String getProfmesenascita() {
        return this.profmesenascita;
    }

    public String getProfnome() {
        return this.profnome;
    }

    public String getProfphone() {
        return this.profphone;
    }

    public String getProfphoneprefixcode() {
        return this.profphoneprefixcode;
    }

    public String getProfpin() {
        return this.profpin;
    }

    public String getProfprogrammafedeltacode() {
        return this.profprogrammafedeltacode;
    }

    public String getProfsesso() {
        return this.profsesso;
    }

    public String getProftypephonecode() {
        return this.proftypephonecode;
    }

    public void setProfannonascita(String profannonascita) {
        this.profannonascita = profannonascita;
    }

    public void setProfcognome(String profcognome) {
        this.profcognome = profcognome;
    }

    public void setProfemail(String profemail) {
        this.profemail = profemail;
    }

    public void setProfgiornonascita(String profgiornonascita) {
        this.profgiornonascita = profgiornonascita;
    }

    public void setProfmesenascita(String profmesenascita) {
        this.profmesenascita = profmesenascita;
    }

    public void setProfnome(String profnome) {
        this.profnome = profnome;
    }

    public void setProfphone(String profphone) {
        this.profphone = profphone;
    }

    public void setProfphoneprefixcode(String profphoneprefixcode) {
        this.profphoneprefixcode = profphoneprefixcode;
    }

    public void setProfpin(String profpin) {
        this.profpin = profpin;
    }

    public void setProfprogrammafedeltacode(String profprogrammafedeltacode) {
        this.profprogrammafedeltacode = profprogrammafedeltacode;
    }

    public void setProfsesso(String profsesso) {
        this.profsesso = profsesso;
    }

    public void setProftypephonecode(String proftypephonecode) {
        this.proftypephonecode = proftypephonecode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order written here, from profcognome to profsesso, is the parcel layout, and the
        // Parcel constructor reads in the same order. All twelve are plain strings, so a mismatch
        // would shift every following string into the wrong field without raising any error.
        parcel.writeString(this.profcognome);
        parcel.writeString(this.profnome);
        parcel.writeString(this.profprogrammafedeltacode);
        parcel.writeString(this.profpin);
        parcel.writeString(this.profemail);
        parcel.writeString(this.proftypephonecode);
        parcel.writeString(this.profphoneprefixcode);
        parcel.writeString(this.profphone);
        parcel.writeString(this.profgiornonascita);
        parcel.writeString(this.profmesenascita);
        parcel.writeString(this.profannonascita);
        parcel.writeString(this.profsesso);
    }

    /**
     * Reads exactly the twelve strings writeToParcel wrote. Reading fewer or more would leave the
     * parcel position wrong for whatever the enclosing object reads next, such as the fields Root
     * reads after profilo.
     */
    protected Profilo(Parcel parcel) {
        this.profcognome = parcel.readString();
        this.profnome = parcel.readString();
        this.profprogrammafedeltacode = parcel.readString();
        this.profpin = parcel.readString();
        this.profemail = parcel.readString();
        this.proftypephonecode = parcel.readString();
        this.profphoneprefixcode = parcel.readString();
        this.profphone = parcel.readString();
        this.profgiornonascita = parcel.readString();
        this.profmesenascita = parcel.readString();
        this.profannonascita = parcel.readString();
        this.profsesso = parcel.readString();
    }

    /**
     * Parcelable requires this static field to unmarshal the class. createFromParcel delegates to
     * the protected constructor, and newArray returns an array of the given length with every slot
     * null.
     */
    public static final Parcelable.Creator<Profilo> CREATOR = new Parcelable.Creator<Profilo>() {
        @Override
        public Profilo createFromParcel(Parcel parcel) {
            return new Profilo(parcel);
        }

        @Override
        public Profilo[] newArray(int i) {
            return new Profilo[i];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because none of the fields is a file descriptor.
        return 0;
    }
}
