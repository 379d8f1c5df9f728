/*
 * Holds the summary of a completed purchase: booking code, messages, payment details, amounts kept
 * as strings, route legs, passengers, prices and itineraries. Values arrive through setters and
 * are read back through getters; the class does no parsing or arithmetic on them. It is passed
 * between Android components as a Parcelable. writeToParcel writes the base bean's state first and
 * then each field in a fixed order, and the Parcel constructor reads them back in exactly that
 * order. Any new field must therefore be written and read at the same position in both methods.
 */
package com.midaNo.mobile.model.ita.booking.acquista;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;
import com.midaNo.mobile.model.ita.analytics.Adb;
import com.midaNo.mobile.model.ita.booking.acquista.itinerary.Itinerary;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary bean whose parcel layout extends the one written by ItaBOBaseBean, so the parent's part
 * always comes first.
 */
public class Riepilogo  extends ItaBOBaseBean implements Parcelable {

    /**
     * Analytics data that travels with the summary and is parceled as a nested Parcelable.
     */
    private Adb adb;
    private String messageticketerror;
    private String emailSended;
    private String message;
    private String caption;
    private String linkMessage;
    private String emailpagamento;
    private String pnr;
    private String suppCarburante;
    /**
     * Amounts such as this are stored as text exactly as set, together with the currency field,
     * and are never converted here.
     */
    private String totalePagato;
    private String mezzoPagamento;
    private String mezzoPagamentoID;
    private String eCoupon;
    private String tasse;
    private String currency;
    private String used_point;
    private PassengerPayment passengerPayment;
    /**
     * Leg fields are independent and any of them may be null; writeParcelable and readParcelable
     * carry a null through the parcel unchanged.
     */
    private Route andata;
    private Route ritorno;
    private Route tratta1;
    private Route tratta2;
    private Route tratta3;
    private Route tratta4;
    private String informativaBusTitolo;
    private String informativaBusMessaggio;
    /**
     * Starts as an empty list so getPassengers returns a usable list on a fresh instance, but a
     * null passed to the setter survives a parcel round trip as null.
     */
    private List<Passenger> passengers = new ArrayList<>();
    /**
     * Has no default, so it is null until set and stays null after parceling.
     */
    private List<Itinerary> itineraries;
    /**
     * Check-in availability kept as a string, defaulting to the text "false" rather than a
     * boolean.
     */
    private String ischeckinavailable = "false";
    private ArrayList<FlightPrice> flightPrices = new ArrayList<>();

    /**
     * No-argument constructor for building the summary field by field through the setters.
     */
    public Riepilogo() {
    }


    public String getPnr() {
        return pnr;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public String getEmailSended() {
        return emailSended;
    }

    public void setEmailSended(String emailSended) {
        this.emailSended = emailSended;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getLinkMessage() {
        return linkMessage;
    }

    public void setLinkMessage(String linkMessage) {
        this.linkMessage = linkMessage;
    }

    public List<Passenger> getPassengers() {
        // Returns the stored list itself, so changes made by the caller affect this object and
        // what is later parceled.
        return passengers;
    }

    public void setPassengers(List<Passenger> passengers) {
        this.passengers = passengers;
    }

    /**
     * @return The tratta1
     */
    public Route getTratta1() {
        return tratta1;
    }

    /**
     * @param tratta1 The tratta1
     */
    public void setTratta1(Route tratta1) {
        this.tratta1 = tratta1;
    }

    /**
     * @return The tratta2
     */
    public Route getTratta2() {
        return tratta2;
    }

    /**
     * @param tratta2 The tratta2
     */
    public void setTratta2(Route tratta2) {
        this.tratta2 = tratta2;
    }

    /**
     * @return The tratta3
     */
    public Route getTratta3() {
        return tratta3;
    }

    /**
     * @param tratta3 The tratta3
     */
    public void setTratta3(Route tratta3) {
        this.tratta3 = tratta3;
    }

    /**
     * @return The tratta4
     */
    public Route getTratta4() {
        return tratta4;
    }

    /**
     * @param tratta4 The tratta4
     */
    public void setTratta4(Route tratta4) {
        this.tratta4 = tratta4;
    }

    /**
     * @return The andata
     */
    public Route getAndata() {
        return andata;
    }

    /**
     * @param andata The andata
     */
    public void setAndata(Route andata) {
        this.andata = andata;
    }

    /**
     * @return The ritorno
     */
    public Route getRitorno() {
        return ritorno;
    }

    /**
     * @param ritorno The ritorno
     */
    public void setRitorno(Route ritorno) {
        this.ritorno = ritorno;
    }

    /**
     * @return The itineraries
     */
    public List<Itinerary> getItineraries() {
        return itineraries;
    }

    /**
     * @param itineraries The itineraries
     */
    public void setItineraries(List<Itinerary> itineraries) {
        this.itineraries = itineraries;
    }

    public String getMessageticketerror() {
        return messageticketerror;
    }

    public void setMessageticketerror(String messageticketerror) {
        this.messageticketerror = messageticketerror;
    }

    public ArrayList<FlightPrice> getFlightPrices() {
        // Like getPassengers, this hands out the live list rather than a copy.
        return flightPrices;
    }

    public void setFlightPrices(ArrayList<FlightPrice> flightPrices) {
        this.flightPrices = flightPrices;
    }

    public PassengerPayment getPassengerPayment() {
        return passengerPayment;
    }

    public void setPassengerPayment(PassengerPayment passengerPayment) {
        this.passengerPayment = passengerPayment;
    }

    public String getEmailpagamento() {
        return emailpagamento;
    }

    public void setEmailpagamento(String emailpagamento) {
        this.emailpagamento = emailpagamento;
    }

    public String getTasse() {
        return tasse;
    }

    public void setTasse(String tasse) {
        this.tasse = tasse;
    }

    public String getSuppCarburante() {
        return suppCarburante;
    }

    public void setSuppCarburante(String suppCarburante) {
        this.suppCarburante = suppCarburante;
    }

    public String getMezzoPagamento() {
        return mezzoPagamento;
    }

    public void setMezzoPagamento(String mezzoPagamento) {
        this.mezzoPagamento = mezzoPagamento;
    }

    public String getTotalePagato() {
        return totalePagato;
    }

    public void setTotalePagato(String totalePagato) {
        this.totalePagato = totalePagato;
    }

    public String getUsed_point() {
        return used_point;
    }

    public void setUsed_point(String used_point) {
        this.used_point = used_point;
    }

    public String geteCoupon() {
        return eCoupon;
    }

    public void seteCoupon(String eCoupon) {
        this.eCoupon = eCoupon;
    }

    public String getIscheckinavailable() {
        return ischeckinavailable;
    }

    public void setIscheckinavailable(String ischeckinavailable) {
        this.ischeckinavailable = ischeckinavailable;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getMezzoPagamentoID() {
        return mezzoPagamentoID;
    }

    public void setMezzoPagamentoID(String mezzoPagamentoID) {
        this.mezzoPagamentoID = mezzoPagamentoID;
    }

    public String getInformativaBusTitolo() {
        return informativaBusTitolo;
    }

    public void setInformativaBusTitolo(String informativaBusTitolo) {
        this.informativaBusTitolo = informativaBusTitolo;
    }

    public String getInformativaBusMessaggio() {
        return informativaBusMessaggio;
    }

    public void setInformativaBusMessaggio(String informativaBusMessaggio) {
        this.informativaBusMessaggio = informativaBusMessaggio;
    }

    public Adb getAdb() {
        return adb;
    }

    public void setAdb(Adb adb) {
        this.adb = adb;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first because the Parcel constructor calls super(in) before reading any field
        // of this class.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.adb,flags);
        dest.writeString(this.messageticketerror);
        dest.writeString(this.pnr);
        dest.writeString(this.emailSended);
        dest.writeString(this.message);
        dest.writeString(this.caption);
        dest.writeString(this.linkMessage);
        dest.writeString(this.emailpagamento);
        // writeTypedList writes the element count and then each element's contents; a null list is
        // written as -1 and comes back as null.
        dest.writeTypedList(this.passengers);
        dest.writeTypedList(this.flightPrices);
        // writeParcelable stores the class name before the contents, which lets the reader rebuild
        // the exact Route type.
        dest.writeParcelable(this.andata, flags);
        dest.writeParcelable(this.ritorno, flags);
        dest.writeParcelable(this.tratta1, flags);
        dest.writeParcelable(this.tratta2, flags);
        dest.writeParcelable(this.tratta3, flags);
        dest.writeParcelable(this.tratta4, flags);
        dest.writeParcelable(this.passengerPayment,flags);
        dest.writeString(this.tasse);
        dest.writeString(this.eCoupon);
        dest.writeString(this.suppCarburante);
        dest.writeString(this.mezzoPagamento);
        dest.writeString(this.mezzoPagamentoID);
        dest.writeString(this.totalePagato);
        dest.writeString(this.currency);
        dest.writeString(this.used_point);
        // Itineraries default to null, so this often writes the null marker for the list.
        dest.writeTypedList(this.itineraries);
        dest.writeString(this.ischeckinavailable);
        dest.writeString(this.informativaBusTitolo);
        dest.writeString(this.informativaBusMessaggio);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; swapping two reads of the same
     * type would silently put values in the wrong fields.
     */
    protected Riepilogo(Parcel in) {
        super(in);
        this.adb = in.readParcelable(Adb.class.getClassLoader());
        this.messageticketerror = in.readString();
        this.pnr = in.readString();
        this.emailSended = in.readString();
        this.message = in.readString();
        this.caption = in.readString();
        this.linkMessage = in.readString();
        this.emailpagamento = in.readString();
        // Uses Passenger.CREATOR to rebuild each element, matching writeTypedList on the write
        // side.
        this.passengers = in.createTypedArrayList(Passenger.CREATOR);
        this.flightPrices = in.createTypedArrayList(FlightPrice.CREATOR);
        // The class loader is needed so Android can resolve the Route class name stored by
        // writeParcelable.
        this.andata = in.readParcelable(Route.class.getClassLoader());
        this.ritorno = in.readParcelable(Route.class.getClassLoader());
        this.tratta1 = in.readParcelable(Route.class.getClassLoader());
        this.tratta2 = in.readParcelable(Route.class.getClassLoader());
        this.tratta3 = in.readParcelable(Route.class.getClassLoader());
        this.tratta4 = in.readParcelable(Route.class.getClassLoader());
        this.passengerPayment = in.readParcelable(PassengerPayment.class.getClassLoader());
        this.tasse = in.readString();
        this.eCoupon = in.readString();
        this.suppCarburante = in.readString();
        this.mezzoPagamento = in.readString();
        this.mezzoPagamentoID = in.readString();
        this.totalePagato = in.readString();
        this.currency = in.readString();
        this.used_point = in.readString();
        this.itineraries = in.createTypedArrayList(Itinerary.CREATOR);
        // The parceled value replaces the "false" default and can be null if null was written.
        this.ischeckinavailable = in.readString();
        this.informativaBusTitolo = in.readString();
        this.informativaBusMessaggio = in.readString();
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }


    /**
     * Android looks up this public static field to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<Riepilogo> CREATOR = new Parcelable.Creator<Riepilogo>() {
        @Override
        public Riepilogo createFromParcel(Parcel source) {
            return new Riepilogo(source);
        }

        @Override
        public Riepilogo[] newArray(int size) {
            // Lets Android allocate a typed array when a parcel holds several summaries.
            return new Riepilogo[size];
        }
    };
}
