/*
 * Holds the data of a booking payment step as one Android Parcelable object that extends
 * ResponseCallback: Adb and Selezione objects, the total to pay, lists of Nazione, Card,
 * AwardPayment and PaymentType, loyalty texts and points, the nome, cognome and email values, 3DS
 * and PayPal term URLs, AE and amex strings, and error messages. Callers fill it through setters
 * and read it through getters. writeToParcel flattens the superclass state and then the fields in
 * a fixed order. The protected Parcel constructor, reached through CREATOR, reads the values back
 * in that same order. The class also holds constant digit counts for card numbers and CVCs.
 */
package com.app.mobile.model.ita.booking.datipasseggeri;

import android.os.Parcel;
import android.os.Parcelable;

import com.midaNo.mobile.model.ita.analytics.Adb;
import com.midaNo.mobile.model.ita.booking.cercavoli.AwardPayment;
import com.midaNo.mobile.model.ita.booking.cercavoli.Selezione;
import com.midaNo.mobile.model.ita.booking.selectvolo.Nazione;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

/**
 * Root's parcel data starts with whatever ResponseCallback writes, because both writeToParcel and
 * the Parcel constructor call the superclass first.
 */
public class Root extends ResponseCallback {

	private Adb adb;

	private Selezione selezione;

	private String totPagare;

	/**
	 * The four list fields start as empty ArrayLists, so on a new object their getters return an
	 * empty list rather than null. A setter called with null can still leave a list null.
	 */
	private List<Nazione> nazioni = new ArrayList<Nazione>();

	private String ae;

	private List<Card> creditcards = new ArrayList<Card>();

	private List<AwardPayment> awardPayments = new ArrayList<AwardPayment>();

	private List<PaymentType> paymentMethod = new ArrayList<PaymentType>();

	private String loyaltyProgramCaption;

	private String loyaltyAvailablePoints;

	private String loyaltyDiscountDescription;

	private String loyaltyDiscountCaption;

	private String nome;

	private String cognome;

	private String email;

	private String termUrl3ds;

	private String amexAvailability;

	private String amexMessage;

	private String termUrlPayPal;

	/**
	 * costanti
	 */
	public static final int NUM_CARTA_MIN_LENGTH_NOT_AE = 14;
	/**
	 * With the 14-digit minimum declared just above, a card that is not AE passes the length range
	 * with 14, 15 or 16 digits. Its CVC has 3 digits.
	 */
	public static final int NUM_CARTA_MAX_LENGTH_NOT_AE = 16;
	public static final int CVC_LENGTH_NOT_AE = 3;

	/**
	 * AE cards use one fixed number length instead of a range: 15 digits, with a 4-digit CVC.
	 */
	public static final int NUM_CARTA_LENGTH_AE = 15;
	public static final int CVC_LENGTH_AE = 4;

	/**
	 * The loyalty_ strings are parcelled as one block in declaration order, right after
	 * termUrlPayPal.
	 */
	private String loyalty_description;
	private String loyalty_total_points;
	private String loyalty_used_points;
	private String loyalty_warning_ecoupon;
	private String loyalty_warning_payment;
	private String loyalty_final_price;
	private PassengerPayment passengerPayment;

	private String error3dsTimeout;

	private String error3ds;

	private String errorPayPal;

	private String errorPayPalTimeout;

	/**
	 * Leaves every String and Parcelable field null and every list empty; the Parcel constructor
	 * is the other way to build a Root.
	 */
	public Root() {
	}

	public Adb getAdb() {
		return adb;
	}

	public String getAe() {
		return ae;
	}

	public String getAmexAvailability() {
		return amexAvailability;
	}

	public String getAmexMessage() {
		return amexMessage;
	}

	public List<AwardPayment> getAwardPayments() {
		return awardPayments;
	}

	public String getCognome() {
		return cognome;
	}

	/**
	 * List getters return the stored list itself, not a copy, so adding to or clearing the
	 * returned list changes this object.
	 */
	public List<Card> getCreditcards() {
		return creditcards;
	}

	public String getEmail() {
		return email;
	}

	public String getError3ds() {
		return error3ds;
	}

	public String getError3dsTimeout() {
		return error3dsTimeout;
	}

	public String getErrorPayPal() {
		return errorPayPal;
	}

	public String getErrorPayPalTimeout() {
		return errorPayPalTimeout;
	}

	public String getLoyaltyAvailablePoints() {
		return loyaltyAvailablePoints;
	}

	public String getLoyaltyDiscountCaption() {
		return loyaltyDiscountCaption;
	}

	public String getLoyaltyDiscountDescription() {
		return loyaltyDiscountDescription;
	}

	public String getLoyaltyProgramCaption() {
		return loyaltyProgramCaption;
	}

	public String getLoyalty_description() {
		return loyalty_description;
	}

	public String getLoyalty_final_price() {
		return loyalty_final_price;
	}

	public String getLoyalty_total_points() {
		return loyalty_total_points;
	}

	public String getLoyalty_used_points() {
		return loyalty_used_points;
	}

	public String getLoyalty_warning_ecoupon() {
		return loyalty_warning_ecoupon;
	}

	public String getLoyalty_warning_payment() {
		return loyalty_warning_payment;
	}

	public List<Nazione> getNazioni() {
		return nazioni;
	}

	public String getNome() {
		return nome;
	}

	public PassengerPayment getPassengerPayment() {
		return passengerPayment;
	}

	public List<PaymentType> getPaymentMethod() {
		return paymentMethod;
	}

	public Selezione getSelezione() {
		return selezione;
	}

	public String getTermUrl3ds() {
		return termUrl3ds;
	}

	public String getTermUrlPayPal() {
		return termUrlPayPal;
	}

	public String getTotPagare() {
		return totPagare;
	}

	public void setAdb(Adb adb) {
		this.adb = adb;
	}

	public void setAe(String ae) {
		this.ae = ae;
	}

	public void setAmexAvailability(String amexAvailability) {
		this.amexAvailability = amexAvailability;
	}

	public void setAmexMessage(String amexMessage) {
		this.amexMessage = amexMessage;
	}

	public void setAwardPayments(List<AwardPayment> awardPayments) {
		this.awardPayments = awardPayments;
	}

	public void setCognome(String cognome) {
		this.cognome = cognome;
	}

	/**
	 * List setters store the given reference as is. If it is null, writeTypedList writes a null
	 * marker and createTypedArrayList reads it back as null, not as an empty list.
	 */
	public void setCreditcards(List<Card> creditcards) {
		this.creditcards = creditcards;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setError3ds(String error3ds) {
		this.error3ds = error3ds;
	}

	public void setError3dsTimeout(String error3dsTimeout) {
		this.error3dsTimeout = error3dsTimeout;
	}

	public void setErrorPayPal(String errorPayPal) {
		this.errorPayPal = errorPayPal;
	}

	public void setErrorPayPalTimeout(String errorPayPalTimeout) {
		this.errorPayPalTimeout = errorPayPalTimeout;
	}

	public void setLoyaltyAvailablePoints(String loyaltyAvailablePoints) {
		this.loyaltyAvailablePoints = loyaltyAvailablePoints;
	}

	public void setLoyaltyDiscountCaption(String loyaltyDiscountCaption) {
		this.loyaltyDiscountCaption = loyaltyDiscountCaption;
	}

	public void setLoyaltyDiscountDescription(String loyaltyDiscountDescription) {
		this.loyaltyDiscountDescription = loyaltyDiscountDescription;
	}

	public void setLoyaltyProgramCaption(String loyaltyProgramCaption) {
		this.loyaltyProgramCaption = loyaltyProgramCaption;
	}

	public void setLoyalty_description(String loyalty_description) {
		this.loyalty_description = loyalty_description;
	}

	public void setLoyalty_final_price(String loyalty_final_price) {
		this.loyalty_final_price = loyalty_final_price;
	}

	public void setLoyalty_total_points(String loyalty_total_points) {
		this.loyalty_total_points = loyalty_total_points;
	}

	public void setLoyalty_used_points(String loyalty_used_points) {
		this.loyalty_used_points = loyalty_used_points;
	}

	public void setLoyalty_warning_ecoupon(String loyalty_warning_ecoupon) {
		this.loyalty_warning_ecoupon = loyalty_warning_ecoupon;
	}

	public void setLoyalty_warning_payment(String loyalty_warning_payment) {
		this.loyalty_warning_payment = loyalty_warning_payment;
	}

	public void setNazioni(List<Nazione> nazioni) {
		this.nazioni = nazioni;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setPassengerPayment(PassengerPayment passengerPayment) {
		this.passengerPayment = passengerPayment;
	}

	public void setPaymentMethod(List<PaymentType> paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public void setSelezione(Selezione selezione) {
		this.selezione = selezione;
	}

	public void setTermUrl3ds(String termUrl3ds) {
		this.termUrl3ds = termUrl3ds;
	}

	public void setTermUrlPayPal(String termUrlPayPal) {
		this.termUrlPayPal = termUrlPayPal;
	}

	public void setTotPagare(String totPagare) {
		this.totPagare = totPagare;
	}

	/**
	 * Zero means the flattened form carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writing the superclass first keeps the parcel aligned with Root(Parcel), which calls
		// super(in) before its own reads.
		super.writeToParcel(dest, flags);
		// A Parcel stores no field names, so every write here must match a read in Root(Parcel)
		// one for one and in the same position. Adding, removing or moving a write on only one
		// side shifts every later value. For example, swapping the totPagare and ae writes would
		// load ae's text into totPagare.
		dest.writeParcelable(this.adb, flags);
		dest.writeParcelable(this.selezione, flags);
		dest.writeString(this.totPagare);
		// writeTypedList writes the element count and then each element. createTypedArrayList
		// reads this back with the element type's CREATOR.
		dest.writeTypedList(this.nazioni);
		dest.writeString(this.ae);
		dest.writeTypedList(this.creditcards);
		dest.writeTypedList(this.awardPayments);
		dest.writeTypedList(this.paymentMethod);
		dest.writeString(this.loyaltyProgramCaption);
		dest.writeString(this.loyaltyAvailablePoints);
		dest.writeString(this.loyaltyDiscountDescription);
		dest.writeString(this.loyaltyDiscountCaption);
		dest.writeString(this.nome);
		dest.writeString(this.cognome);
		dest.writeString(this.email);
		dest.writeString(this.termUrl3ds);
		dest.writeString(this.amexAvailability);
		dest.writeString(this.amexMessage);
		dest.writeString(this.termUrlPayPal);
		dest.writeString(this.loyalty_description);
		dest.writeString(this.loyalty_total_points);
		dest.writeString(this.loyalty_used_points);
		dest.writeString(this.loyalty_warning_ecoupon);
		dest.writeString(this.loyalty_warning_payment);
		dest.writeString(this.loyalty_final_price);
		// passengerPayment is written last, so its read must also stay last in the constructor.
		dest.writeParcelable(this.passengerPayment, flags);
	}

	/**
	 * Rebuilds an object from a parcel made by writeToParcel. It is protected, so outside code
	 * gets instances through CREATOR.
	 */
	protected Root(Parcel in) {
		super(in);
		// readParcelable needs a class loader that can find the stored concrete class, so the
		// loader of the field's declared type is passed.
		this.adb = in.readParcelable(Adb.class.getClassLoader());
		this.selezione = in.readParcelable(Selezione.class.getClassLoader());
		this.totPagare = in.readString();
		// createTypedArrayList builds a fresh ArrayList that replaces the initializer's empty
		// list. It returns null when a null list was written.
		this.nazioni = in.createTypedArrayList(Nazione.CREATOR);
		this.ae = in.readString();
		this.creditcards = in.createTypedArrayList(Card.CREATOR);
		this.awardPayments = in.createTypedArrayList(AwardPayment.CREATOR);
		this.paymentMethod = in.createTypedArrayList(PaymentType.CREATOR);
		this.loyaltyProgramCaption = in.readString();
		this.loyaltyAvailablePoints = in.readString();
		this.loyaltyDiscountDescription = in.readString();
		this.loyaltyDiscountCaption = in.readString();
		this.nome = in.readString();
		this.cognome = in.readString();
		this.email = in.readString();
		this.termUrl3ds = in.readString();
		this.amexAvailability = in.readString();
		this.amexMessage = in.readString();
		this.termUrlPayPal = in.readString();
		this.loyalty_description = in.readString();
		this.loyalty_total_points = in.readString();
		this.loyalty_used_points = in.readString();
		this.loyalty_warning_ecoupon = in.readString();
		this.loyalty_warning_payment = in.readString();
		this.loyalty_final_price = in.readString();
		this.passengerPayment = in.readParcelable(PassengerPayment.class.getClassLoader());
	}

	/**
	 * Android looks up this static CREATOR to rebuild Root objects. createFromParcel delegates to
	 * the protected constructor, and newArray returns an array whose slots are all null.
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

}
