/*
 * Gathers passengers, nazioni, contacts, profilo, prices, phone data, Secureflight, Esta and Eta
 * objects, a fare rule action, a Selezione and an Adb into one object that can pass through a
 * Parcel. writeToParcel writes the base class state first and then each field in a fixed order,
 * and the protected Parcel constructor reads them back in that same order. Nested objects use
 * writeParcelable, lists use writeTypedList and strings use writeString, so every field may be
 * null after a round trip.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import com.midaNo.mobile.model.ita.analytics.Adb;
import com.midaNo.mobile.model.ita.booking.cercavoli.Selezione;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

public class Root extends ResponseCallback {

    private Eta eta;

    private String loyaltyMessage;

    /**
     * Empty by default. The Parcel constructor replaces it with the list read back, which is null
     * when a null list was written.
     */
    private List<Nazione> nazioni = new ArrayList<>();

    private String operatoDa;

    private List<Passenger> passengers = new ArrayList<>();

    private String ShowEcoupon;

    private FareRuleAction fareRuleAction;

    private Selezione selezione;

    /**
     * Unlike nazioni and passengers, it has no initial list, so getContacts returns null until
     * setContacts runs or a parcel supplies a list.
     */
    private ArrayList<Contact> contacts;

    private Profilo profilo;

    private Prices prices;

    private String contactEmail;

    private Phone phone;

    private Phoneprefixcode phoneprefixcode;

    private Secureflight secureflight;

    private Esta esta;

    private String additionalInfo;

    private Adb adb;

    public Root() {

    }

    public Adb getAdb() {
        return adb;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public ArrayList<Contact> getContacts() {
        return contacts;
    }

    public Esta getEsta() {
        return esta;
    }

    public Eta getEta() {
        return eta;
    }

    /**
     * The accessors are named FareRulesAction while the field is fareRuleAction.
     */
    public FareRuleAction getFareRulesAction() {
        return fareRuleAction;
    }

    public String getLoyaltyMessage() {
        return loyaltyMessage;
    }

    public List<Nazione> getNazioni() {
        return nazioni;
    }

    public String getOperatoDa() {
        return operatoDa;
    }

    public List<Passenger> getPassengers() {
        return passengers;
    }

    public Phone getPhone() {
        return phone;
    }

    public Phoneprefixcode getPhoneprefixcode() {
        return phoneprefixcode;
    }

    public Prices getPrices() {
        return prices;
    }

    public Profilo getProfilo() {
        return profilo;
    }

    public Secureflight getSecureflight() {
        return secureflight;
    }

    public Selezione getSelezione() {
        return selezione;
    }

    public String getShowEcoupon() {
        return ShowEcoupon;
    }

    public void setAdb(Adb adb) {
        this.adb = adb;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setContacts(ArrayList<Contact> contacts) {
        this.contacts = contacts;
    }

    public void setEsta(Esta esta) {
        this.esta = esta;
    }

    public void setEta(Eta eta) {
        this.eta = eta;
    }

    public void setFareRulesAction(FareRuleAction fareRuleAction) {
        this.fareRuleAction = fareRuleAction;
    }

    public void setLoyaltyMessage(String loyaltyMessage) {
        this.loyaltyMessage = loyaltyMessage;
    }

    public void setNazioni(List<Nazione> nazioni) {
        this.nazioni = nazioni;
    }

    public void setOperatoDa(String operatoDa) {
        this.operatoDa = operatoDa;
    }

    public void setPassengers(List<Passenger> passengers) {
        this.passengers = passengers;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }

    public void setPhoneprefixcode(Phoneprefixcode phoneprefixcode) {
        this.phoneprefixcode = phoneprefixcode;
    }

    public void setPrices(Prices prices) {
        this.prices = prices;
    }

    public void setProfilo(Profilo profilo) {
        this.profilo = profilo;
    }

    public void setSecureflight(Secureflight secureflight) {
        this.secureflight = secureflight;
    }

    public void setSelezione(Selezione selezione) {
        this.selezione = selezione;
    }

    public void setShowEcoupon(String showEcoupon) {
        ShowEcoupon = showEcoupon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes its state first, and the constructor's super(in) consumes that
        // state first, which keeps both sides in step.
        super.writeToParcel(dest, flags);
        // writeParcelable records the class name before the object, or a null marker, so null
        // parts round-trip. The 0 flag passes no write options.
        dest.writeParcelable(this.adb, 0);
        dest.writeString(this.ShowEcoupon);
        dest.writeParcelable(this.fareRuleAction, 0);
        dest.writeParcelable(this.selezione, 0);
        // writeTypedList writes a length, -1 for null, and then each element without its class
        // name. createTypedArrayList must therefore use the element CREATOR, and an element of a
        // subclass would come back as the declared type.
        dest.writeTypedList(this.nazioni);
        dest.writeTypedList(this.contacts);
        dest.writeParcelable(this.profilo, 0);
        dest.writeTypedList(this.passengers);
        dest.writeParcelable(this.prices, 0);
        dest.writeString(this.contactEmail);
        dest.writeParcelable(this.phone, 0);
        dest.writeParcelable(this.phoneprefixcode, 0);
        dest.writeParcelable(this.secureflight, 0);
        dest.writeParcelable(this.esta, 0);
        dest.writeParcelable(this.eta, 0);
        dest.writeString(this.loyaltyMessage);
        dest.writeString(this.operatoDa);
        dest.writeString(this.additionalInfo);
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them. Moving one write without the
     * matching read shifts every later field.
     */
    protected Root(Parcel in) {
        super(in);
        this.adb = in.readParcelable(Adb.class.getClassLoader());
        this.ShowEcoupon = in.readString();
        this.fareRuleAction = in.readParcelable(FareRuleAction.class.getClassLoader());
        this.selezione = in.readParcelable(Selezione.class.getClassLoader());
        // Returns null when the writer saw a null list, so nazioni, contacts and passengers can
        // each be null after unmarshalling.
        this.nazioni = in.createTypedArrayList(Nazione.CREATOR);
        this.contacts = in.createTypedArrayList(Contact.CREATOR);
        this.profilo = in.readParcelable(Profilo.class.getClassLoader());
        this.passengers = in.createTypedArrayList(Passenger.CREATOR);
        this.prices = in.readParcelable(Prices.class.getClassLoader());
        this.contactEmail = in.readString();
        this.phone = in.readParcelable(Phone.class.getClassLoader());
        this.phoneprefixcode = in.readParcelable(Phoneprefixcode.class.getClassLoader());
        this.secureflight = in.readParcelable(Secureflight.class.getClassLoader());
        this.esta = in.readParcelable(Esta.class.getClassLoader());
        this.eta = in.readParcelable(Eta.class.getClassLoader());
        this.loyaltyMessage = in.readString();
        this.operatoDa = in.readString();
        this.additionalInfo = in.readString();
    }

    /**
     * Parcelable hook that rebuilds a Root through the protected constructor. newArray returns an
     * all-null array of the requested size.
     */
    public static final Parcelable.Creator<Root> CREATOR = new Parcelable.Creator<Root>() {
        @Override
        public Root createFromParcel(Parcel source) {
            return new Root(source);
        }

        @Override
        public Root[] newArray(int size) {
            return new Root[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
