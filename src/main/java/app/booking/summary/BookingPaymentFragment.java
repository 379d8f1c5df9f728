/*
 * Runs the checkout payment step of a booking: it loads the stored passenger booking object,
 * builds the payment form, and lets the user pay by card or PayPal, optionally with a loyalty
 * points discount or an e-coupon, then validates and sends a purchase request. Results return
 * through the purchase, e-coupon, item-picker and fingerprint callbacks, and a 3-D Secure page
 * runs in a separate activity whose outcome comes back through onActivityResult. Fields such as
 * cardTypeKey, cardNumber, loyaltyActive and zeroPayment carry state between the form, the submit
 * paths and those callbacks. onCreate must load passengerBO before onCreateView binds the views
 * the other methods look up.
 */
package app.booking.summary;

import app.service.callbacks.AcquistaCallback;
import app.service.callbacks.ECouponCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import app.flight2.InputUtils;

import com.dynatrace.android.callback.Callback;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.midaNo.mobile.ITAApplication;
import com.dratefen.mobile.booking.activity.Payment3DSBookingActivity;
import com.midaNo.mobile.model.ita.booking.acquista.AcquistaBI;
import com.midaNo.mobile.model.ita.booking.acquista.AcquistaBO;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking;
import com.midaNo.mobile.model.ita.booking.acquista.Payment3DSResultResponse;
import com.midaNo.mobile.model.ita.booking.acquista.Route;
import com.midaNo.mobile.model.ita.booking.cercavoli.Ritorno;
import com.midaNo.mobile.model.ita.booking.cercavoli.Selezione;
import com.app.mobile.model.ita.booking.datipasseggeri.Card;
import com.app.mobile.model.ita.booking.datipasseggeri.DatiPasseggeriBO;
import com.app.mobile.model.ita.booking.datipasseggeri.PassengerPayment;
import com.app.mobile.model.ita.booking.datipasseggeri.PaymentType;
import com.dratefen.mobile.model.ita.booking.ecoupon.acquista.ECouponBI;
import com.dratefen.mobile.model.ita.booking.ecoupon.acquista.ECouponBO;
import com.dratefen.mobile.model.ita.fingerprint.PassengerInfosObj;
import com.midaNo.mobile.utils.mylibrary.CustomEditText;
import com.midaNo.mobile.utils.mylibrary.CustomMaskedEditText;
import com.midaNo.mobile.utils.mylibrary.CustomTextInputLayout;
import com.midaNo.mobile.utils.mylibrary.CustomTextView;

import app.analytics.BookingAnalytics;
import app.analytics.AdbAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.booking.view.BookingView;

import app.passenger.DisabledFeature;
import app.passenger.EmailValidator;
import app.passenger.PreferenceStore;
import app.passenger.FingerprintController;
import app.passenger.SharedPrefsHelper;
import app.passenger.SelectOptionMapper;
import app.passenger.LocaleHelper;
import app.passenger.PassengerUtils;
import app.passenger.AppUtils;

import app.booking.dialog.MonthYearPickerDialog;

import app.loyalty.profile.SalesforceWebService;

import app.club.TierResolver.ClubTier;

import app.api.action.Action3dsPaymentRequest;
import app.api.action.PaymentInitRequest;
import app.api.action.ECouponRequest;
import app.api.action.ApiAction;

import app.search.launcher.SearchLauncherClickListener;

import ui.search.DoneClickListener;
import ui.search.ItemSelectionListener;
import ui.search.SearchItem;
import ui.search.SimpleItemListener;

import analytics2.AnalyticsManager;
import analytics2.AnalyticsEvent;

import tracking.Analytics2;

import app.security.CardCrypto;

import app.validation.ErrorHighlighter;

import airline.mobile.R;

/**
 * Implements four callback interfaces so the purchase, e-coupon, list selection and fingerprint
 * flows all report back to the instance that owns the form views and state fields.
 */
public class BookingPaymentFragment extends BaseFragment implements AcquistaCallback, SimpleItemListener, FingerprintController.FingerprintListener, ECouponCallback {
    /**
     * Read only in onCreateView: when true and stored infos exist, fingerprint authentication runs
     * before a stored card is filled in; when false, saved passenger data is filled directly.
     * setFingerprintAdvert must therefore be called before the view is created.
     */
    private boolean showFingerprintAdvert = false;
    /**
     * Cleared in onCreateView when the cart holds an insurance purchase; the PayPal row is only
     * shown while this stays true.
     */
    private boolean paypalAvailable = true;
    public static final String FRAGMENT_TAG = BookingPaymentFragment.class.getName();
    protected BookingView listener;
    protected View rootView;
    private DatiPasseggeriBO passengerBO;
    private CustomEditText amexBonusInput;
    private LinearLayout amexBonusContainer;
    /**
     * Hidden view holding the numeric payment type code (for example 1, 2, 4 or 32) that
     * submitCardPayment parses; cardTypeView shows the readable card name next to it.
     */
    private TextView cardTypeKey;
    private TextView countryKey;
    private CustomTextView cardTypeView;
    private CustomMaskedEditText cardNumberInput;
    private CustomEditText cvcInput;
    private CustomTextView monthView;
    private CustomTextView yearView;
    private CustomEditText nameInput;
    private CustomEditText lastNameInput;
    private CustomEditText emailInput;
    private CustomEditText addressInput;
    private CustomEditText capInput;
    private CustomEditText cityInput;
    private FingerprintController dialogManager = null;
    private PassengerInfosObj savedPassengerInfo = null;
    /**
     * Card number used for submission. After fillSavedCard it holds the full decrypted number
     * while the input only shows a masked copy; it is cleared when decryption fails or a
     * fingerprint dialog is cancelled.
     */
    private String cardNumber = "";
    private LinearLayout cardBlockLayout;
    private Locale locale;
    /**
     * True only while the loyalty points card is shown; submitCardPayment then sends the displayed
     * used points instead of 0.
     */
    private boolean loyaltyActive = false;
    /**
     * Guards the success tracking in onAcquistaUpdated so a payment result is tracked once even if
     * the callback runs more than once.
     */
    private boolean paymentSent = false;
    /**
     * Set when a 3-D Secure page is launched; onPaymentError uses it to decide whether card
     * payments get the 3-D Secure error text or the generic one.
     */
    private boolean threeDsRequested = false;
    /**
     * Set when the total or an applied e-coupon price is zero; onContinueClick then sends the
     * card-free request instead of a card payment.
     */
    private boolean zeroPayment = false;

    /**
     * Splits a price on its comma into whole and cents parts for two views. For 123,45 the views
     * show 123 and 45; for 123 they show 123 and 00. Parts after a second comma are ignored, and
     * an empty string shows an empty whole part with 00 cents.
     */
    private void showPrice(String priceString) {
        TextView priceEuro = (TextView) this.rootView.findViewById(R.id.id_prezzo_euro);
        TextView priceCents = (TextView) this.rootView.findViewById(R.id.id_prezzo_centesimi);
        ArrayList<String> priceParts = new ArrayList();
        if (priceString.contains(",")) {
            List<String> parts = Arrays.asList(priceString.split(","));
            priceParts.add(parts.get(0));
            priceParts.add(parts.get(1));
        } else {
            priceParts.add(priceString);
            priceParts.add("00");
        }
        priceEuro.setText(priceParts.get(0));
        priceCents.setText(priceParts.get(1));
    }

    /**
     * Fills card type, masked number, expiry and billing address from stored passenger data. Each
     * part sits in its own try block, so a failure in one, such as a decryption error, leaves the
     * others filled. A null argument changes nothing.
     */
    private void fillSavedCard(PassengerInfosObj passengerInfosObj) {
        if (passengerInfosObj != null) {
            // The same initialised CardCrypto instance decrypts both the card number and the
            // expiry below.
            CardCrypto cardCrypto = new CardCrypto();
            cardCrypto.init();
            try {
                Iterator it = this.passengerBO.getRoot().getCreditcards().iterator();
                while (it.hasNext()) {
                    Card card = (Card) it.next();
                    // The saved type is compared with each card description ignoring case; every
                    // matching card updates the hidden code, the label and the icon.
                    if (card.getDescription().equalsIgnoreCase(passengerInfosObj.getCreditCardType())) {
                        this.cardTypeKey.setText(card.getType());
                        ((TextView) this.rootView.findViewById(R.id.tipo_carta)).setText(card.getDescription());
                        if (card.getType().equals("4")) {
                            this.cardTypeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.carta_visa), null, null, null);
                        }
                        if (card.getType().equals("2")) {
                            this.cardTypeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.carta_mastercard), null, null, null);
                        }
                        // Code 1 is the one trackPaymentResult names American Express; its CVC
                        // field is capped at four characters here.
                        if (card.getType().equals("1")) {
                            InputFilter[] fArray = new InputFilter[1];
                            fArray[0] = new InputFilter.LengthFilter(4);
                            this.cvcInput.setFilters(fArray);
                            this.cardTypeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.carta_american), null, null, null);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Plus signs are removed from the decrypted number before masking, and cardNumber
                // keeps the full value that submitCardPayment later sends.
                StringBuilder stringBuilder = new StringBuilder(cardCrypto.getCipher().decrypt(passengerInfosObj.getCreditCardNumber()));
                this.cardNumber = stringBuilder.toString().replace("+", "");
                // mask every digit but the last four
                stringBuilder = new StringBuilder(this.cardNumber.substring(this.cardNumber.length() - 4));
                // The pad length is the number length minus four, so a 16-digit number shows
                // twelve asterisks before its last four digits. A decrypted value shorter than
                // four characters makes substring throw, and the catch resets cardNumber to empty.
                char[] buf = new char[(this.cardNumber.length() - stringBuilder.length())];
                Arrays.fill(buf, '*');
                stringBuilder.insert(0, buf);
                this.cardNumberInput.setText(stringBuilder.toString());
            } catch (Exception e2) {
                this.cardNumber = "";
                Log.e("TAG", e2.getMessage());
            }
            try {
                // The decrypted expiry is split on a slash, first part month and second part year;
                // a value without a slash throws on the second index and leaves both views
                // unchanged.
                String[] dateParts = cardCrypto.getCipher().decrypt(passengerInfosObj.getCreditCardDate()).split("/");
                String month = dateParts[0];
                String year = dateParts[1];
                this.monthView.setText(month);
                this.yearView.setText(year);
            } catch (Exception e22) {
                e22.printStackTrace();
            }
            this.addressInput.setText(passengerInfosObj.getCardAddress());
            this.capInput.setText(passengerInfosObj.getCardZipcode());
            this.cityInput.setText(passengerInfosObj.getCardCity());
            // Reveals the continue button once stored data has been applied, so the form can be
            // submitted without picking a type again.
            this.rootView.findViewById(R.id.id_layout_btn_continua).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Validates the form unless PayPal is chosen, builds the purchase request from the inputs and
     * sends it. cardTypeKey must already hold a numeric code, otherwise parseInt throws.
     */
    private void submitCardPayment() {
        InputUtils.hideKeyboard(this.hostActivity);
        int paymentType = Integer.parseInt(this.cardTypeKey.getText().toString());
        // PayPal (32) skips the card form validation
        boolean validCard = paymentType == 32 || validatePayment();
        if (validCard) {
            // The payment code is kept through setLaunchCount; trackPaymentResult and
            // onPaymentError read it back to name the method and pick an error text.
            ITAApplication.getInstance().setLaunchCount(paymentType);
            AcquistaBI acquistaBI = new AcquistaBI();
            acquistaBI.setPaymentType(this.cardTypeKey.getText().toString());
            if (loyaltyActive) {
                // With loyalty active, the used points come from the displayed counter with dots
                // removed, so a shown 12.500 is sent as 12500.
                String usedPoints = ((TextView) ((ConstraintLayout) rootView.findViewById(R.id.id_layout_loyalty_card)).findViewById(R.id.id_punti_utilizzati)).getText().toString();
                usedPoints = usedPoints.replace(".", "");
                acquistaBI.setUsed_point(usedPoints);
            } else {
                acquistaBI.setUsed_point("0");
            }
            acquistaBI.setPaymentType("" + paymentType);
            // Card and billing fields are added only for non-PayPal payments; a PayPal request
            // carries type, points, device fingerprint id, feature flag and loyalty ids.
            if (paymentType != 32) {
                // A raw value starting with an asterisk is the masked saved card, so cardNumber
                // keeps the decrypted number from fillSavedCard; any typed number replaces it.
                // Spaces are stripped before sending.
                if (this.cardNumberInput.getRawText().charAt(0) != '*') {
                    this.cardNumber = this.cardNumberInput.getRawText();
                }
                acquistaBI.setCreditCardNumber(this.cardNumber.replace(" ", ""));
                acquistaBI.setCVC(this.cvcInput.getText().toString());
                acquistaBI.setExpirationMonth(this.monthView.getText().toString());
                acquistaBI.setExpirationYear(this.yearView.getText().toString());
                acquistaBI.setName(this.nameInput.getText().toString());
                acquistaBI.setLastName(this.lastNameInput.getText().toString());
                acquistaBI.setSelectedCountry(this.countryKey.getText().toString());
                acquistaBI.setEmail(this.emailInput.getText().toString());
                acquistaBI.setAmexBonus(this.amexBonusInput.getText().toString());
                acquistaBI.setAddress(this.addressInput.getText().toString());
                acquistaBI.setCAP(this.capInput.getText().toString());
                acquistaBI.setCity(this.cityInput.getText().toString());
            }
            acquistaBI.setDeviceFingerPrintId(ITAApplication.getInstance().getDeviceInsightId());
            acquistaBI.setVersion36(DisabledFeature.isEnabled() ? "true" : "false");
            // User and account ids come from the loyalty preferences file and are sent as empty
            // strings when absent.
            SharedPreferences sp = requireContext().getSharedPreferences("loyalty_preferences", Context.MODE_PRIVATE);
            String userId = sp.getString("user_id", "");
            String accountId = sp.getString("account_id", "");
            acquistaBI.setUserId(userId);
            acquistaBI.setAccountId(accountId);
            // validateCardFields styles a city that is long enough but fails isValid as an error
            // without giving it focus, so it can still return true; this second check stops the
            // request in that case for card payments.
            if (!this.cityInput.isValid() && paymentType != 32) {
                this.cityInput.setTextError(true);
            } else {
                // Progress is shown before the request; the purchase callbacks, onPaymentCancelled
                // or onPaymentError hide it again.
                showProgress();
                PaymentInitRequest paymentInitRequest = new PaymentInitRequest(getContext(), this, null);
                paymentInitRequest.execute(acquistaBI);
            }
        }
    }

    /**
     * Sends a purchase request with payment type 4194304 carrying only holder name, surname,
     * email, feature flag and loyalty ids, with no card data. onContinueClick uses it when the
     * booking has no card list or the amount is zero.
     */
    private void submitWithoutCard() {
        showProgress();
        AcquistaBI acquistaBI = new AcquistaBI();
        acquistaBI.setPaymentType("4194304");
        acquistaBI.setName(this.nameInput.getText().toString());
        acquistaBI.setLastName(this.lastNameInput.getText().toString());
        acquistaBI.setEmail(this.emailInput.getText().toString());
        acquistaBI.setVersion36(DisabledFeature.isEnabled() ? "true" : "false");
        SharedPreferences sp = requireContext().getSharedPreferences("loyalty_preferences", Context.MODE_PRIVATE);
        String userId = sp.getString("user_id", "");
        String accountId = sp.getString("account_id", "");
        acquistaBI.setUserId(userId);
        acquistaBI.setAccountId(accountId);
        PaymentInitRequest paymentInitRequest = new PaymentInitRequest(this.hostActivity, this, null);
        paymentInitRequest.execute(acquistaBI);
    }

    /**
     * Chooses which discount area to show. With notifications or marketing enabled nothing is
     * shown; with no loyalty user info, zero used points or no award payments the e-coupon area
     * appears; otherwise the three-option discount chooser is shown. It also binds countryKey,
     * which validation and submission read.
     */
    private void configureLoyaltySection() {
        boolean userInfoAvailable;
        ViewGroup layout_volare;
        ViewGroup layout_coupon;
        ViewGroup layout_container_volare;
        ViewGroup viewGroup;


        if (SalesforceWebService.Companion.getInstance().getUserInfoIfInitialized() != null) {
            userInfoAvailable = true;
        } else {
            userInfoAvailable = false;
        }
        // Used points must be non-null; only the exact text 0 counts as no points.
        boolean noPoints = this.passengerBO.getRoot().getLoyalty_used_points().equals("0");
        boolean newsletter = ITAApplication.getInstance().getNotificationsEnabled();
        boolean marketing = ITAApplication.getInstance().getMarketingEnabled();
        this.countryKey = (TextView) this.rootView.findViewById(R.id.paese_tito_carta_key);
        if (marketing || newsletter) {
            // no loyalty section shown
        } else {
            if (userInfoAvailable) {
                if (noPoints) {
                    showEcouponSection(true);
                } else {
                    layout_container_volare = (ConstraintLayout) this.rootView.findViewById(R.id.id_container_acquisto_include);
                    layout_volare = (ConstraintLayout) this.rootView.findViewById(R.id.id_layout_scelta_sconto);
                    layout_coupon = (ConstraintLayout) this.rootView.findViewById(R.id.id_layout_programma_volare);
                    viewGroup = (ConstraintLayout) this.rootView.findViewById(R.id.id_layout_scelta_sconto);

                    // Award payments feed the points slider in showLoyaltyCard, so the chooser is
                    // offered only when at least one exists.
                    if (this.passengerBO.getRoot().getAwardPayments() != null && this.passengerBO.getRoot().getAwardPayments().size() > 0) {
                        layout_container_volare.setVisibility(View.VISIBLE);
                        layout_coupon.setVisibility(View.VISIBLE);
                        viewGroup.setVisibility(View.VISIBLE);
                        ((TextView) this.rootView.findViewById(R.id.id_text_titolo_punti_warning)).setText(this.passengerBO.getRoot().getLoyaltyDiscountDescription());
                        // The options carry labels 0, 1 and 2, which onItemPicked maps to full
                        // price, points card and e-coupon; the first option is shown as the
                        // starting mode. The string array must hold at least three entries.
                        String[] payMethods = getResources().getStringArray(R.array.spinner_volare);
                        ArrayList<SearchItem> itemsList = new ArrayList();
                        itemsList.add(new SearchItem("0", payMethods[0]));
                        itemsList.add(new SearchItem("1", payMethods[1]));
                        itemsList.add(new SearchItem("2", payMethods[2]));
                        // The chooser is tagged with id_layout_scelta_sconto, the id onItemPicked
                        // checks to tell a discount pick from a card type pick.
                        layout_volare.setOnClickListener(new DoneClickListener(getActivity(), (ItemSelectionListener) this.listener, itemsList, R.id.id_layout_scelta_sconto, 0));
                        ((CustomTextView) this.rootView.findViewById(R.id.id_modalita_sconto)).setText(itemsList.get(0).getDetail());
                    } else {
                        showEcouponSection(true);
                    }
                }
            } else {
                showEcouponSection(true);
            }
        }
    }

    /**
     * Creates the fragment without arguments; its data comes from stored preferences read in
     * onCreate.
     */
    public static BookingPaymentFragment newInstance() {
        return new BookingPaymentFragment();
    }

    /**
     * Maps the tier name from the loyalty service to a ClubTier by exact, case-sensitive match;
     * any other name, such as Club Plus written in different case, yields SMART.
     */
    private ClubTier getLoyaltyTier() {
        ClubTier tier = ClubTier.SMART;
        String tierName = SalesforceWebService.Companion.getInstance().getTierInfoValue().getTierName();
        switch (tierName) {
            case "Club Plus":
                tier = ClubTier.PLUS;
                break;
            case "Club Executive":
                tier = ClubTier.EXECUTIVE;
                break;
            case "Limitless":
                tier = ClubTier.LIMITLESS;
                break;
            case "Club Premium":
                tier = ClubTier.PREMIUM;
                break;
            case "Executive Per sempre":
                tier = ClubTier.EXECUTIVE_PERSEMPRE;
                break;
        }
        return tier;
    }

    /**
     * Opens the month/year dialog with only the requested picker enabled; the lambda passes the
     * same flags to onDateSet so only the matching view is updated.
     */
    private void showMonthYearPicker(boolean month, boolean year) {
        MonthYearPickerDialog mMonthYearDialog = new MonthYearPickerDialog();
        mMonthYearDialog.setPickerFlags(month, year);
        mMonthYearDialog.setOnDateSetListener((datePicker, yy, mm, dd) ->
                BookingPaymentFragment.this.onDateSet(month, year, datePicker, yy, mm, dd)
        );
        mMonthYearDialog.show(requireActivity().getFragmentManager(), "MonthYearPickerDialog");
    }

    /**
     * With no credit card list only name, surname and email are checked; otherwise every card and
     * billing field is validated.
     */
    private boolean validatePayment() {
        if (this.passengerBO.getRoot().getCreditcards() == null || this.passengerBO.getRoot().getCreditcards().size() == 0) {
            return validateBasicInfo();
        } else {
            return validateCardFields();
        }
    }


    /**
     * Checks name, surname and email in that order; each invalid field is flagged and the first
     * one gets focus. Returns true only when none failed.
     */
    private boolean validateBasicInfo() {
        CustomEditText customEditText = (CustomEditText) this.rootView.findViewById(R.id.nome_tito_carta);
        customEditText.setTextInputLayout((CustomTextInputLayout) this.rootView.findViewById(R.id.float_nome_tito_carta));
        CustomEditText customEditText2 = (CustomEditText) this.rootView.findViewById(R.id.cognome_tito_carta);
        customEditText2.setTextInputLayout((CustomTextInputLayout) this.rootView.findViewById(R.id.float_cognome_tito_carta));
        CustomEditText customEditText3 = (CustomEditText) this.rootView.findViewById(R.id.email_tito_carta);
        customEditText3.setTextInputLayout((CustomTextInputLayout) this.rootView.findViewById(R.id.float_email_tito_carta));
        customEditText3.setEmailMode(Boolean.valueOf(true));
        View viewToGiveFocus = null;
        boolean result = true;

        if (customEditText.getText().toString().length() == 0) {
            customEditText.setTextError(true);
            if (viewToGiveFocus == null) {
                viewToGiveFocus = customEditText;
            }
        } else {
            customEditText.setTextError(false);
        }
        if (customEditText2.getText().toString().length() == 0) {
            customEditText2.setTextError(true);
            if (viewToGiveFocus == null) {
                viewToGiveFocus = customEditText2;
            }
        } else {
            customEditText2.setTextError(false);
        }
        String emailString = customEditText3.getText().toString();
        // An empty email and one rejected by EmailValidator are handled the same way.
        if (emailString.length() == 0 || !EmailValidator.isValidEmail(emailString)) {
            customEditText3.setTextError(true);
            if (viewToGiveFocus == null) {
                viewToGiveFocus = customEditText3;
            }
        } else {
            customEditText3.setTextError(false);
        }
        ErrorHighlighter.focusOnError(viewToGiveFocus);
        if (viewToGiveFocus != null) {
            result = false;
        }
        return result;
    }

    /**
     * Flags every invalid card and billing field and keeps the first one in form order as
     * focusView. Any exception, for example a non-numeric year, returns false before focus moves.
     * Returns true only when no field set focusView.
     */
    private boolean validateCardFields() {
        ErrorHighlighter errorHighlighter = new ErrorHighlighter(this.hostActivity);
        View focusView = null;
        boolean result = false;
        try {
            // currentTime becomes day 1 of this month at midnight: Calendar fields 11 to 14 are
            // hour of day, minute, second and millisecond, and 5 is day of month.
            Calendar currentTime = Calendar.getInstance();
            currentTime.set(11, 0);
            currentTime.set(12, 0);
            currentTime.set(13, 0);
            currentTime.set(14, 0);
            currentTime.set(5, 1);
            if (this.cardTypeKey.getText().toString().length() == 0) {
                errorHighlighter.setFieldValid(this.cardTypeView, false);
                focusView = this.cardTypeView;
            } else {
                errorHighlighter.setFieldValid(this.cardTypeView, true);
            }
            String cardNumber = this.cardNumberInput.getRawText();
            clearMaskedFocus(this.cardNumberInput);
            // Minimum number lengths are 15 for the code returned by getAe and 14 for any other
            // type; the CVC check below uses 4 and 3 the same way.
            int numberLength = 15;
            if (!this.cardTypeKey.getText().toString().equals(this.passengerBO.getRoot().getAe())) {
                numberLength = 14;
            }
            if (cardNumber == null || cardNumber.length() < numberLength) {
                this.cardNumberInput.setTextError(true);
                if (focusView == null) {
                    focusView = this.cardNumberInput;
                }
            } else {
                this.cardNumberInput.setTextError(false);
            }
            String cvc = this.cvcInput.getText().toString();
            clearEditFocus(this.cvcInput);
            int cvcLength = 4;
            if (!this.cardTypeKey.getText().toString().equals(this.passengerBO.getRoot().getAe())) {
                cvcLength = 3;
            }
            if (cvc.length() < cvcLength) {
                this.cvcInput.setTextError(true);
                if (focusView == null) {
                    focusView = this.cvcInput;
                }
            } else {
                this.cvcInput.setTextError(false);
            }
            if (this.monthView.getText().toString().length() == 0) {
                errorHighlighter.setFieldValid(this.monthView, false);
                if (focusView == null) {
                    focusView = this.monthView;
                }
            } else {
                errorHighlighter.setFieldValid(this.monthView, true);
            }
            // monthDD holds the year text; a year below the current one fails, and non-numeric
            // text throws into the catch.
            String monthDD = this.yearView.getText().toString();
            if (monthDD.length() == 0 || currentTime.get(1) > Integer.parseInt(monthDD)) {
                errorHighlighter.setFieldValid(this.yearView, false);
                if (focusView == null) {
                    focusView = this.yearView;
                }
            } else {
                errorHighlighter.setFieldValid(this.yearView, true);
            }
            // Skipped only when both are empty. If just one is filled, parseInt on the empty one
            // throws and the method returns false. Otherwise the expiry is day 1 of the chosen
            // month: in month m of year Y a card dated m/Y passes, while (m-1)/Y is before
            // currentTime and fails.
            if (!(this.monthView.getText().toString().isEmpty() && this.yearView.getText().toString().isEmpty())) {
                Calendar dateField = Calendar.getInstance();
                dateField.set(11, 0);
                dateField.set(12, 0);
                dateField.set(13, 0);
                dateField.set(14, 0);
                dateField.set(5, 1);
                // Calendar months are zero-based, so month text 03 becomes index 2; field 2 is
                // month and field 1 is year.
                dateField.set(2, Integer.parseInt(this.monthView.getText().toString()) - 1);
                dateField.set(1, Integer.parseInt(this.yearView.getText().toString()));
                if (dateField.before(currentTime)) {
                    this.monthView.setTextError(true);
                    this.yearView.setTextError(true);
                    if (focusView == null) {
                        focusView = this.yearView;
                    }
                }
            }
            String name = this.nameInput.getText().toString();
            clearEditFocus(this.nameInput);
            if (this.nameInput.isFocused()) {
                this.nameInput.clearFocus();
            }
            if (name.length() == 0) {
                this.nameInput.setTextError(true);
                if (focusView == null) {
                    focusView = this.nameInput;
                }
            } else {
                this.nameInput.setTextError(false);
            }
            String lastName = this.lastNameInput.getText().toString();
            if (lastName.length() == 0) {
                clearEditFocus(this.lastNameInput);
                this.lastNameInput.setTextError(true);
                if (focusView == null) {
                    focusView = this.lastNameInput;
                }
            } else {
                this.lastNameInput.setTextError(false);
            }
            String country = this.countryKey.getText().toString();
            if (this.countryKey.isFocused()) {
                this.countryKey.clearFocus();
            }
            // An empty country takes focus but gets no error styling, unlike the other fields.
            if (country.length() == 0) {
                if (focusView == null) {
                    focusView = this.countryKey;
                }
            } else {
                errorHighlighter.setFieldValid(this.countryKey, true);
            }
            String address = this.addressInput.getText().toString();
            if (address.length() == 0) {
                clearEditFocus(this.addressInput);
                this.addressInput.setTextError(true);
                if (focusView == null) {
                    focusView = this.addressInput;
                }
            } else {
                this.addressInput.setTextError(false);
            }
            String cap = this.capInput.getText().toString();
            clearEditFocus(this.capInput);
            if (cap.length() == 0) {
                this.capInput.setTextError(true);
                if (focusView == null) {
                    focusView = this.capInput;
                }
            } else {
                this.capInput.setTextError(false);
            }
            String city = this.cityInput.getText().toString();
            clearEditFocus(this.cityInput);
            // A city shorter than getMinChar fails and takes focus; one long enough but rejected
            // by isValid is styled as an error without taking focus, which submitCardPayment
            // checks again.
            if (city.length() < this.cityInput.getMinChar()) {
                this.cityInput.setTextError(true);
                if (focusView == null) {
                    focusView = this.cityInput;
                }
            } else if (cityInput.isValid()) {
                this.cityInput.setTextError(false);
            } else {
                this.cityInput.setTextError(true);
                this.cityInput.setErrorStrokeLight(true);
            }
            String email = this.emailInput.getText().toString();
            clearEditFocus(this.emailInput);
            if (email.length() == 0 || !EmailValidator.isValidEmail(email)) {
                this.emailInput.setTextError(true);
                if (focusView == null) {
                    focusView = this.emailInput;
                }
            } else {
                this.emailInput.setTextError(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        ErrorHighlighter.focusOnError(focusView);
        // When every field passed and some view still has focus, the soft keyboard is hidden
        // through the input method service.
        if (!(focusView != null || getActivity() == null || getActivity().getCurrentFocus() == null)) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
        if (focusView == null) {
            result = true;
        }
        return result;
    }

    /**
     * The month is written as two digits, so 3 becomes 03; the year is written as given. The day
     * value is unused.
     */
    private void onDateSet(boolean month, boolean year, DatePicker datePicker, int yy, int mm, int dd) {
        if (month) {
            this.monthView.setText(String.format(Locale.getDefault(), "%02d", new Object[]{Integer.valueOf(mm)}));
        }
        if (year) {
            this.yearView.setText("" + yy);
        }
    }

    private void onMonthClick(View view) {
        // Focus is cleared from the whole form before the dialog opens so no input keeps it.
        this.rootView.clearFocus();
        showMonthYearPicker(true, false);
    }

    private void onYearClick(View view) {
        // Same as the month click, with only the year picker enabled.
        this.rootView.clearFocus();
        showMonthYearPicker(false, true);
    }

    private void onContinueClick(View view) {
        // No card list or a zero amount sends the card-free request; everything else goes through
        // submitCardPayment, which validates first.
        if (this.passengerBO.getRoot().getCreditcards() == null || this.passengerBO.getRoot().getCreditcards().size() == 0 || this.zeroPayment) {
            submitWithoutCard();
        } else {
            submitCardPayment();
        }
    }

    private void onBackClick(View view) {
        // Back finishes the host activity and so leaves the payment step.
        this.hostActivity.finish();
    }

    /**
     * Shows the programme and e-coupon areas and turns loyalty off. With hideMoreInfo the
     * programme description is hidden; otherwise the discount chooser stays visible so the user
     * can switch mode again. The verify button sends the entered code only when it is non-empty.
     */
    private void showEcouponSection(boolean hideMoreInfo) {
        ViewGroup programmaLayout = (ViewGroup) this.rootView.findViewById(R.id.id_layout_programma_volare);
        ViewGroup options_layout = (ViewGroup) this.rootView.findViewById(R.id.id_layout_scelta_sconto);
        ViewGroup eCouponLayout = (ViewGroup) this.rootView.findViewById(R.id.id_layout_e_coupon);
        Button verificaECouponBtn = (Button) this.rootView.findViewById(R.id.id_bt_verifica_ecoupon);
        programmaLayout.setVisibility(View.VISIBLE);
        eCouponLayout.setVisibility(View.VISIBLE);
        this.loyaltyActive = false;
        if (hideMoreInfo) {
            ((TextView) programmaLayout.findViewById(R.id.text_descrizione_programma_volare)).setVisibility(View.GONE);
        } else {
            options_layout.setVisibility(View.VISIBLE);
        }
        verificaECouponBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_ENTER(view);
                try {
                    String couponString = ((CustomEditText) rootView.findViewById(R.id.id_ed_insert_ecoupon)).getText().toString();
                    if (couponString != null && couponString.length() > 0) {
                        InputUtils.hideKeyboard(hostActivity);
                        verifyEcoupon(couponString);
                    }
                } finally {
                    Callback.onClick_EXIT();
                }
            }
        });
    }

    /**
     * Fills the points card from the first award payment: available, used and new total points,
     * price, tier name and holder name, then sets loyaltyActive. Needs at least one award payment
     * and initialised loyalty user info.
     */
    private void showLoyaltyCard() {
        ViewGroup programmaLayout = (ViewGroup) this.rootView.findViewById(R.id.id_layout_programma_volare);
        ViewGroup cardLoyalty = (ViewGroup) this.rootView.findViewById(R.id.id_layout_loyalty_card);
        programmaLayout.setVisibility(View.VISIBLE);
        TextView appInfo = (TextView) cardLoyalty.findViewById(R.id.id_text_titolo_punti_warning);
        appInfo.setText(this.passengerBO.getRoot().getLoyalty_warning_payment());
        appInfo.setTextColor(getResources().getColor(R.color.dark_gray));
        ((TextView) cardLoyalty.findViewById(R.id.id_loyalty_program_caption)).setText(this.passengerBO.getRoot().getLoyaltyProgramCaption());
        TextView usedPoints = (TextView) cardLoyalty.findViewById(R.id.id_punti_utilizzati);
        TextView newPointsTot = (TextView) cardLoyalty.findViewById(R.id.id_nuovo_saldo_punti);
        TextView availablePoints = (TextView) cardLoyalty.findViewById(R.id.id_punti_disponibili);
        TextView loyaltyTier = (TextView) cardLoyalty.findViewById(R.id.id_loyalty_card_name);
        TextView loyaltyName = (TextView) cardLoyalty.findViewById(R.id.id_loyalty_full_user);
        cardLoyalty.setVisibility(View.VISIBLE);
        availablePoints.setText(AppUtils.formatThousands(this.passengerBO.getRoot().getLoyaltyAvailablePoints()));
        usedPoints.setText(AppUtils.formatThousands(this.passengerBO.getRoot().getAwardPayments().get(0).getLoyalty_used_points()));
        newPointsTot.setText(AppUtils.formatThousands(this.passengerBO.getRoot().getAwardPayments().get(0).getLoyalty_total_points()));
        showPrice(this.passengerBO.getRoot().getAwardPayments().get(0).getLoyalty_final_price());
        loyaltyTier.setText(SalesforceWebService.Companion.getInstance().getTierInfoValue().getTierName());
        loyaltyName.setText(SalesforceWebService.Companion.getInstance().getUserInfoIfInitialized().getUserFullName());
        ImageView cardImage = (ImageView) cardLoyalty.findViewById(R.id.id_image_card_loyalty);
        this.loyaltyActive = true;
        // Card artwork follows the tier; both executive tiers share one image and any unmatched
        // tier gets the smart image.
        ClubTier clubTier = getLoyaltyTier();
        if (clubTier.name().equals(ClubTier.PLUS.name())) {
            cardImage.setImageResource(R.drawable.bg_card_volareplus);
        } else if (clubTier.name().equals(ClubTier.PREMIUM.name())) {
            cardImage.setImageResource(R.drawable.bg_card_volarepremium);
        } else if (clubTier.name().equals(ClubTier.EXECUTIVE.name())) {
            cardImage.setImageResource(R.drawable.bg_card_volareexecutive);
        } else if (clubTier.name().equals(ClubTier.EXECUTIVE_PERSEMPRE.name())) {
            cardImage.setImageResource(R.drawable.bg_card_volareexecutive);
        } else if (clubTier.name().equals(ClubTier.LIMITLESS.name())) {
            cardImage.setImageResource(R.drawable.bg_card_volarelimitless);
        } else {
            cardImage.setImageResource(R.drawable.bg_card_volaresmart);
        }
        // Slider positions index the award payments: with three options the range is 0 to 2, and
        // each move shows that option's used points, new total and final price.
        SeekBar slider = (SeekBar) this.rootView.findViewById(R.id.id_seek_punti);
        slider.setMax(this.passengerBO.getRoot().getAwardPayments().size() - 1);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                usedPoints.setText(AppUtils.formatThousands(passengerBO.getRoot().getAwardPayments().get(i).getLoyalty_used_points()));
                newPointsTot.setText(AppUtils.formatThousands(passengerBO.getRoot().getAwardPayments().get(i).getLoyalty_total_points()));
                showPrice(passengerBO.getRoot().getAwardPayments().get(i).getLoyalty_final_price());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Clears focus only when this field holds it; a separate twin exists for the masked input
     * type.
     */
    private void clearEditFocus(CustomEditText customEditText) {
        if (customEditText.isFocused()) {
            customEditText.clearFocus();
        }
    }

    private void clearMaskedFocus(CustomMaskedEditText customEditText) {
        if (customEditText.isFocused()) {
            customEditText.clearFocus();
        }
    }

    /**
     * Sends the code with an empty coupon type; onECouponApplied or onECouponRemoved hides the
     * progress shown here.
     */
    private void verifyEcoupon(String eCouponCode) {
        showProgress();
        ApiAction eCouponRequest = new ECouponRequest(getContext(), this, null);
        ECouponBI eCouponBI = new ECouponBI();
        eCouponBI.seteCouponCode(eCouponCode);
        eCouponBI.setVersion36(DisabledFeature.isEnabled() ? "true" : "false");
        eCouponBI.seteCouponType("");
        eCouponRequest.execute(eCouponBI);
    }

    // ---- ECouponCallback ----

    @Override
    public void onECouponApplied(ECouponBO result) {
        // On a valid coupon, shows the discount and new price, hides the code input and verify
        // button, and disables the discount chooser. The entered code is copied into the label
        // before the input is cleared, so that order must stay.
        hideProgress();
        ViewGroup eCouponDetails = (ViewGroup) this.rootView.findViewById(R.id.id_layout_e_coupon_details);
        eCouponDetails.setVisibility(View.VISIBLE);
        ((TextView) eCouponDetails.findViewById(R.id.id_sconto_ecoupon_prezzo)).setText("€ - " + result.getSconto());
        Button verificaECouponBtn = (Button) this.rootView.findViewById(R.id.id_bt_verifica_ecoupon);
        CustomEditText insertECouponEditText = (CustomEditText) this.rootView.findViewById(R.id.id_ed_insert_ecoupon);
        verificaECouponBtn.setVisibility(View.GONE);
        insertECouponEditText.setVisibility(View.GONE);
        showPrice(result.getFinalPrice());
        ((ConstraintLayout) this.rootView.findViewById(R.id.id_layout_scelta_sconto)).setEnabled(false);
        String stringECoupon = insertECouponEditText.getText().toString();
        ((TextView) this.rootView.findViewById(R.id.id_ecoupon_label)).setText(stringECoupon);
        // Only the exact texts 0,00 and 0 count as a zero price; then the card area is hidden and
        // continue sends the card-free request.
        if (result.getFinalPrice().equals("0,00") || result.getFinalPrice().equals("0")) {
            this.rootView.findViewById(R.id.id_layout_btn_continua).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.linear_container).setVisibility(View.GONE);
            this.zeroPayment = true;
        }
        insertECouponEditText.setText("");
    }

    @Override
    public void onECouponRemoved(ECouponBO result) {
        // On a rejected coupon, hides the details, re-enables and clears the input, and shows the
        // response's error message, so the response must carry an error.
        hideProgress();
        ((ViewGroup) this.rootView.findViewById(R.id.id_layout_e_coupon_details)).setVisibility(View.GONE);
        CustomEditText insertECouponEditText = (CustomEditText) this.rootView.findViewById(R.id.id_ed_insert_ecoupon);
        insertECouponEditText.setEnabled(true);
        insertECouponEditText.setText("");
        this.hostActivity.showErrorDialog(this.hostActivity, result.getError().getMessage());
    }

    // ---- end ECouponCallback ----

    private void trackPageView() {
        // Sends the add-to-cart event. The total swaps its comma for a dot, so 123,45 becomes
        // 123.45. A multi-leg cart uses the first leg for origin, destination and currency;
        // otherwise the outbound leg is used when present, else they stay empty.
        DatiPasseggeriBO datiPasseggeriBO = this.passengerBO;
        Selezione selezione = datiPasseggeriBO.getRoot().getSelezione();
        String totalPrice = datiPasseggeriBO.getRoot().getTotPagare().trim().replace(",", ".");
        String destination = "";
        String origin = "";
        String currency = "";
        if (CarrelloBooking.INSTANCE.isMultitratta()) {
            origin = selezione.getTratta1().getDeparture().getCityCode();
            destination = selezione.getTratta1().getArrival().getCityCode();
            currency = selezione.getTratta1().getCurrency();
        } else if (selezione.getAndata() != null) {
            origin = selezione.getAndata().getDeparture().getCityCode();
            destination = selezione.getAndata().getArrival().getCityCode();
            currency = selezione.getAndata().getCurrency();
        }
        String inf_num = selezione.getNumInfanti();
        String chd_num = selezione.getNumBambini();
        String adt_num = selezione.getNumAdulti();
        String isFlight = this.listener.isFlightSelected() ? "oneway" : "roundtrip";
        // Origin and destination are joined by a dash and the trip kind follows without a
        // separator, for example AAA-BBBoneway.
        String item_id = (origin + "-" + destination) + isFlight;
        BookingAnalytics.getInstance().trackAddToCart(getContext(), null, item_id, isFlight, currency, totalPrice, inf_num, chd_num, adt_num);
    }

    private void sendAdbAnalytics() {
        // Tracks the section only when the adb block, its items and its section are all present,
        // then returns. In every other case, including a null booking object or a caught runtime
        // exception, which is recorded, it writes a note and key to Crashlytics.
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        DatiPasseggeriBO mRoot = this.passengerBO;
        if (mRoot != null) {
            try {
                if (mRoot.getRoot().getAdb() != null && this.passengerBO.getRoot().getAdb().getItems() != null
                        && this.passengerBO.getRoot().getAdb().getSection() != null) {
                    AdbAnalytics.trackSection(this.passengerBO.getRoot().getAdb().getSection(), AdbAnalytics.buildItemsData(this.passengerBO.getRoot().getAdb().getItems()));
                    return;
                }
            } catch (RuntimeException e) {
                crashlytics.recordException(e);
            }
        }
        crashlytics.setCustomKey("tag", "AcquistaFragment_Analitycs getAdb.getItems() is null ");
        crashlytics.log("AcquistaFragment_Analitycs getAdb.getItems() is null ");
    }

    /**
     * Builds the add-flight event from the purchase summary, using the first leg for multi-leg
     * carts and the outbound leg otherwise.
     */
    private void trackAddFlight(AcquistaBO acquistaBO) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pnr", acquistaBO.getRiepilogo().getPnr());
        params.put("passengers", acquistaBO.getRiepilogo().getPassengers().size());
        Route tratta;
        if (CarrelloBooking.INSTANCE.isMultitratta()) {
            tratta = acquistaBO.getRiepilogo().getTratta1();
        } else {
            tratta = acquistaBO.getRiepilogo().getAndata();
        }
        int cleanScali = 0;

        // With a stop list, origin is the first entry's departure and destination the last entry's
        // arrival; without one the leg's own codes are used.
        if (tratta.getListascali() != null && tratta.getListascali().size() > 0) {
            cleanScali = tratta.getListascali().size();
            params.put("origin", tratta.getListascali().get(0).getFromiata());
            params.put("destination", tratta.getListascali().get((cleanScali - 1)).getToiata());
        } else {
            params.put("origin", tratta.getFromiata());
            params.put("destination", tratta.getToiata());
        }
        // withStop is true only with two or more stop entries: two gives 1 > 0, one gives 0 and an
        // empty list gives -1.
        params.put("withStop", (cleanScali - 1) > 0 ? "true" : "false");
        AnalyticsManager.getInstance().trackActivityEvent(this.hostActivity, AnalyticsEvent.ACTION_BOOKING_ADD_MY_FLIGHT.getValue(), params);
    }

    private void trackPurchase(String ppParam) {
        // Sends the begin-checkout event with the payment name chosen in trackPaymentResult.
        // Unlike trackPageView, it prefers the outbound leg and falls back to the first leg.
        DatiPasseggeriBO datiPasseggeriBO = this.passengerBO;
        Selezione selezione = datiPasseggeriBO.getRoot().getSelezione();
        String totalPrice = datiPasseggeriBO.getRoot().getTotPagare().trim().replace(",", ".");
        String origin = "";
        String destination = "";
        String currency = "";
        if (selezione.getAndata() != null) {
            origin = selezione.getAndata().getDeparture().getCityCode();
            destination = selezione.getAndata().getArrival().getCityCode();
            currency = selezione.getAndata().getCurrency();
        } else if (selezione.getTratta1() != null) {
            origin = selezione.getTratta1().getDeparture().getCityCode();
            destination = selezione.getTratta1().getArrival().getCityCode();
            currency = selezione.getTratta1().getCurrency();
        }
        String inf_num = selezione.getNumInfanti();
        String chd_num = selezione.getNumBambini();
        String adt_num = selezione.getNumAdulti();
        String isFlight = this.listener.isFlightSelected() ? "oneway" : "roundtrip";
        String item_id = (origin + "-" + destination) + isFlight;
        // Passenger count adds adults and children and leaves infants out, so 2 and 1 give 3; a
        // missing count on either side gives -1, and non-numeric text throws.
        int paxCount = adt_num != null && chd_num != null ? Integer.parseInt(adt_num) + Integer.parseInt(chd_num) : -1;
        BookingAnalytics.getInstance().trackBeginCheckout(getContext(), currency, totalPrice, paxCount, isFlight, item_id, inf_num, chd_num, adt_num, ppParam);
    }

    private void trackPaymentResult(boolean isSuccess, String errorMessage) {
        // The code saved by submitCardPayment maps to a method name for codes 1, 2, 4 and 32; any
        // other code leaves the name empty.
        int paymentTypeNumber = ITAApplication.getInstance().getLaunchCount();
        String paymentTypeStr = "";
        switch (paymentTypeNumber) {
            case 1:
                paymentTypeStr = "American Express";
                break;
            case 2:
                paymentTypeStr = "Mastercard";
                break;
            case 4:
                paymentTypeStr = "Visa";
                break;
            case 32:
                paymentTypeStr = "PayPal";
                break;
        }
        // On success the purchase event is sent first and the begin-checkout event right after it.
        if (isSuccess) {
            // get params
            DatiPasseggeriBO datiPasseggeriBO = this.passengerBO;
            Selezione selezione = datiPasseggeriBO.getRoot().getSelezione();
            String totalPrice = datiPasseggeriBO.getRoot().getTotPagare().trim().replace(",", ".");
            String origin = "";
            String destination = "";
            String currency = "";
            if (selezione.getAndata() != null) {
                origin = selezione.getAndata().getDeparture().getCityCode();
                destination = selezione.getAndata().getArrival().getCityCode();
                currency = selezione.getAndata().getCurrency();
            } else if (selezione.getTratta1() != null) {
                origin = selezione.getTratta1().getDeparture().getCityCode();
                destination = selezione.getTratta1().getArrival().getCityCode();
                currency = selezione.getTratta1().getCurrency();
            }
            String inf_num = selezione.getNumInfanti();
            String chd_num = selezione.getNumBambini();
            String adt_num = selezione.getNumAdulti();
            String card_type = this.cardTypeView.getText().toString();
            String isFlight = this.listener.isFlightSelected() ? "oneway" : "roundtrip";
            String departureToday = "";
            long diffInDays = -1;
            String reservation_expired_date = ITAApplication.getInstance().getDeviceToken() != null ? ITAApplication.getInstance().getDeviceToken() : "";
            try {
                // The text is parsed as day-month-year in the screen's locale.
                Date dateVal1 = new SimpleDateFormat("dd-MM-yyyy", this.locale).parse(reservation_expired_date);
                assert dateVal1 != null;
                // Dividing milliseconds by 86,400,000 truncates toward zero, so 2.5 days ahead
                // gives 2 and half a day gives 0. A parse failure, or a result of exactly -1,
                // leaves departureToday empty.
                diffInDays = (dateVal1.getTime() - System.currentTimeMillis()) / 86400000L;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (diffInDays != -1) {
                departureToday = String.valueOf(diffInDays);
            }
            // do tracking
            String item_id = (origin + "-" + destination) + isFlight;
            BookingAnalytics.getInstance().trackPurchase(getContext(), totalPrice, currency, true, item_id, isFlight,
                    null, inf_num, chd_num, adt_num, card_type, null, departureToday, paymentTypeStr);

            trackPurchase(paymentTypeStr);
        } else {
            if (errorMessage != null && errorMessage.length() > 90) {
                errorMessage = errorMessage.substring(0, 90);
                BookingAnalytics.getInstance().trackPurchase(getContext(), null, null, false, null, null,
                        null, null, null, null, null, errorMessage, null, paymentTypeStr);

            }
        }
    }

    /**
     * Empty until the first card type pick; configureCardFields reads it to decide whether entered
     * card data must be cleared.
     */
    private String previousCardType = "";

    private void configureCardFields(boolean isAmex) {
        // Card data is cleared when a type was picked before or the new type is the getAe one, so
        // a first pick of another type keeps data filled by fillSavedCard.
        if (this.previousCardType.length() > 0 || isAmex) {
            this.yearView.setText("");
            this.monthView.setText("");
            this.cvcInput.setText("");
            this.cardNumberInput.setText("");
            this.yearView.hideDrawables();
            this.monthView.hideDrawables();
            this.cvcInput.clearLeftIcon();
        }
        // Stored after the check above, so the next pick sees this one as the previous type.
        this.previousCardType = this.cardTypeView.getText().toString();
        if (isAmex) {
            // The getAe type allows a 4-character CVC and 18 number characters, other types 3 and
            // 19. A raw number longer than 20 is cut to its first 20 characters.
            InputFilter[] cvcFilters = new InputFilter[1];
            cvcFilters[0] = new InputFilter.LengthFilter(4);
            this.cvcInput.setFilters(cvcFilters);
            InputFilter[] cardNumberFilters = new InputFilter[1];
            cardNumberFilters[0] = new InputFilter.LengthFilter(18);
            this.cardNumberInput.setFilters(cardNumberFilters);
            if (this.cardNumberInput.getRawText().length() > 20) {
                CustomMaskedEditText customMaskedEditText = this.cardNumberInput;
                customMaskedEditText.setText(customMaskedEditText.getRawText().substring(0, 20));
            }
        } else {
            InputFilter[] cvcFilters = new InputFilter[1];
            cvcFilters[0] = new InputFilter.LengthFilter(3);
            this.cvcInput.setFilters(cvcFilters);
            InputFilter[] cardNumberFilters = new InputFilter[1];
            cardNumberFilters[0] = new InputFilter.LengthFilter(19);
            this.cardNumberInput.setFilters(cardNumberFilters);
        }
        ((CustomTextInputLayout) this.rootView.findViewById(R.id.float_ind_tito_carta)).setHint(getString(R.string.booking_payment_address));
        ((CustomTextInputLayout) this.rootView.findViewById(R.id.float_cap_tito_carta)).setHint(getString(R.string.booking_payment_cap));
        ((CustomTextInputLayout) this.rootView.findViewById(R.id.float_citta_carta)).setHint(getString(R.string.booking_payment_city));
        ((CustomTextInputLayout) this.rootView.findViewById(R.id.float_paese_tito_carta)).setHint(getString(R.string.app_payment_country));
    }


    // ---- AcquistaCallback ----

    @Override
    public void onAcquistaSuccess(AcquistaBO acquistaBO) {
        // Despite its name, this path reports the response's error: it tracks a booking error and
        // a failed payment, then shows the message. The response must carry a non-null error.
        hideProgress();
        BookingAnalytics.getInstance().trackBookingError(this.getContext(), "page_acquista", acquistaBO.getError().getMessage());
        this.trackPaymentResult(false, acquistaBO.getError().getMessage());
        this.hostActivity.showErrorDialog(this.hostActivity, acquistaBO.getError().getMessage());
    }

    @Override
    public void onAcquistaMessage(String s) {
        // The message is the 3-D Secure page HTML, passed under HTML3DSKey; its result comes back
        // with request code 10012 in onActivityResult.
        this.threeDsRequested = true;
        Intent intent = new Intent(this.getActivity(), Payment3DSBookingActivity.class);
        intent.putExtra("HTML3DSKey", s);
        startActivityForResult(intent, 10012);
    }

    // ---- end AcquistaCallback ----

    // ---- SimpleItemListener ----
    @Override
    public void onItemPicked(int view_parent, int layout_position, SearchItem result) {
        // A card type pick stores the code in cardTypeKey and the name in the type view, sets the
        // icon, toggles the bonus field, resets card fields and reveals the card block and
        // continue button.
        if (view_parent == R.id.lin_tipo_carta) {
            this.cardTypeKey.setText(result.getLabel());
            ((TextView) this.rootView.findViewById(R.id.tipo_carta)).setText(result.getDetail());
            // Visa and Mastercard codes hide the bonus field and clear any bonus so none is sent
            // with the request.
            if (result.getLabel().equals("4")) {
                this.cardTypeView.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), R.drawable.carta_visa, requireContext().getTheme()), null, null, null);
                this.amexBonusContainer.setVisibility(View.GONE);
                this.amexBonusInput.setText("");
            }
            if (result.getLabel().equals("2")) {
                this.cardTypeView.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), R.drawable.carta_mastercard, requireContext().getTheme()), null, null, null);
                this.amexBonusContainer.setVisibility(View.GONE);
                this.amexBonusInput.setText("");
            }
            if (result.getLabel().equals("1")) {
                this.cardTypeView.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), R.drawable.carta_american, requireContext().getTheme()), null, null, null);
                // The bonus field appears only when availability is exactly the text True; the
                // message view is shown only for a non-empty message.
                if (this.passengerBO.getRoot().getAmexAvailability().equals("True")) {
                    String amex_message = this.passengerBO.getRoot().getAmexMessage();
                    TextView amexMessageView = (TextView) this.rootView.findViewById(R.id.id_amex_message);
                    if (amex_message == null || amex_message.length() <= 0) {
                        amexMessageView.setVisibility(View.GONE);
                    } else {
                        amexMessageView.setVisibility(View.VISIBLE);
                        amexMessageView.setText(amex_message);
                    }
                    this.amexBonusContainer.setVisibility(View.VISIBLE);
                }
            }
            // isAmex comes from comparing with getAe, not from the code 1 checked above.
            configureCardFields(result.getLabel().equals(this.passengerBO.getRoot().getAe()));
            this.cardBlockLayout.setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.id_layout_btn_continua).setVisibility(View.VISIBLE);
        } else if (view_parent == R.id.id_layout_scelta_sconto) {
            ((CustomTextView) this.rootView.findViewById(R.id.id_modalita_sconto)).setText(result.getDetail());
            ViewGroup eCouponLayout = (ViewGroup) this.rootView.findViewById(R.id.id_layout_e_coupon);
            ViewGroup loyaltyCardLayout = (ViewGroup) this.rootView.findViewById(R.id.id_layout_loyalty_card);
            eCouponLayout.setVisibility(View.GONE);
            loyaltyCardLayout.setVisibility(View.GONE);
            // Label 0 restores the full total without loyalty, 1 shows the points card, and 2
            // restores the full total and opens the e-coupon area with the chooser still visible.
            if (result.getLabel().equals("0")) {
                this.loyaltyActive = false;
                showPrice(this.passengerBO.getRoot().getTotPagare());
                ((TextView) this.rootView.findViewById(R.id.id_text_titolo_punti_warning)).setText(this.passengerBO.getRoot().getLoyaltyDiscountDescription());
            } else if (result.getLabel().equals("1")) {
                showLoyaltyCard();
            } else if (result.getLabel().equals("2")) {
                showPrice(this.passengerBO.getRoot().getTotPagare());
                this.loyaltyActive = false;
                showEcouponSection(false);
            }
        }
    }

    // ---- end SimpleItemListener ----

    //**************** FRAGMENT LIFECYCLE METHODS ****************

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent payload) {
        // Request 10012 is the 3-D Secure page: success continues with the returned payment
        // reference, cancel only hides progress, and any other code shows an error. Other requests
        // bring either a picked country with RESULT_OK or a fingerprint dialog outcome with
        // RESULT_CANCELED.
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        int fingerDialogType;
        if (requestCode == 10012) {
            if (resultCode == Payment3DSBookingActivity.Result.SUCCESS.getCode()) {
                onThreeDsSuccess((Payment3DSResultResponse) payload.getParcelableExtra("PaymentRef"));
            } else {
                if (resultCode == Payment3DSBookingActivity.Result.CANCELLED.getCode()) {
                    onPaymentCancelled();
                } else {
                    onPaymentError();
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            Bundle extras = payload.getExtras();
            if (extras != null) {
                // The country code goes to the hidden key view that validation and submission
                // read, and the readable name to the visible field.
                SearchItem resultCountry = extras.getParcelable("selected_key_value");
                TextView countryKeyText = (TextView) this.rootView.findViewById(R.id.paese_tito_carta_key);
                assert resultCountry != null;
                countryKeyText.setText(resultCountry.getLabel());
                CustomTextView countryText = (CustomTextView) this.rootView.findViewById(R.id.paese_tito_carta);
                countryText.setTextInputLayout((CustomTextInputLayout) this.rootView.findViewById(R.id.float_paese_tito_carta));
                countryText.setText(resultCountry.getDetail());
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (payload != null) {
                // A cancelled fingerprint dialog is finished by type and cardNumber is cleared.
                // Without the dialogType extra only a Crashlytics key and log line are written.
                if (payload.hasExtra("dialogType")) {
                    fingerDialogType = payload.getIntExtra("dialogType", -1);
                    this.dialogManager.finish(fingerDialogType);
                    this.cardNumber = "";
                    return;
                }
                Object fragmentName= getClass().getCanonicalName();
                assert fragmentName != null;
                crashlytics.setCustomKey("crash_fragment", (String) fragmentName);
                crashlytics.log("non è presente l'extra tag dialogType!!");
                return;
            }
            crashlytics.log("non è presente l'extra tag dialogType!!");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host does not implement BookingView, the cast failure is logged and listener
            // stays null.
            this.listener = (BookingView) activity;
        } catch (ClassCastException e) {
            ITAApplication.logException(e);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Loads the booking object saved under passengerBO; if it is missing, the fragment pops
        // the back stack, yet sendAdbAnalytics still runs and copes with a null object.
        AppUtils.keepScreenOn(this.hostActivity);
        super.onCreate(bundle);
        this.passengerBO = (DatiPasseggeriBO) PreferenceStore.loadObjectByKey(this.requireActivity(), DatiPasseggeriBO.class, "passengerBO");
        // State, action and initiated-checkout events are sent on every creation.
        Analytics2.trackState("Booking/Acquista", null);
        Analytics2.trackAction("Booking/Acquista", null);
        AppEventsLogger.newLogger(this.getActivity()).logEvent("fb_mobile_initiated_checkout");
        this.locale = LocaleHelper.INSTANCE.getLocale(this.hostActivity);
        if (this.passengerBO == null) {
            this.getParentFragmentManager().popBackStack();
        }
        this.sendAdbAnalytics();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured by the click lambdas, which pass it to the static wrappers below.
        BookingPaymentFragment fragment = this;
        this.rootView = inflater.inflate(R.layout.n_acquista, container, false);
        // Binds every view the other methods use and decides which payment paths to show.
        // passengerBO must be set; the catch below only covers the two reads inside it.
        this.dialogManager = new FingerprintController(this, this.getActivity(), this);
        Selezione selezione = null;
        PassengerPayment passengerPayment = null;
        try {
            selezione = this.passengerBO.getRoot().getSelezione();
            passengerPayment = this.passengerBO.getRoot().getPassengerPayment();
        } catch (NullPointerException e) {
            this.getParentFragmentManager().popBackStack();
        }
        if (getActivity() != null) {
            // Saved passenger data is parsed from the cart's global JSON string; a null string
            // makes Gson return null.
            SharedPreferences preferences = getActivity().getPreferences(0);
            Gson g = new Gson();
            if (preferences != null) {
                savedPassengerInfo = g.fromJson(CarrelloBooking.INSTANCE.getPREFERENCES_PASSENGERS_OBJ_GLOBAL(), PassengerInfosObj.class);
            }
        }
        // PayPal is not offered when the cart contains an insurance purchase
        for (int i = 0; i < CarrelloBooking.INSTANCE.getListaAcquisti().size(); i++) {

            // One insurance purchase in the cart hides the PayPal row and ends the scan.
            if (CarrelloBooking.INSTANCE.getListaAcquisti().get(i).getTipoAcquisto() == CarrelloBooking.INSTANCE.getAcquisto_assicurazione()) {
                this.rootView.findViewById(R.id.lin_tipo_carta_paypal).setVisibility(View.GONE);
                this.paypalAvailable = false;
                break;
            }
        }
        if (selezione.getRitorno() != null) {
            Ritorno ritorno = selezione.getRitorno();
            View ll2 = this.rootView.findViewById(R.id.riep_volo_ritorno);
            if (ritorno == null) {
                ll2.setVisibility(View.GONE);
            }
        }
        this.cardTypeView = (CustomTextView) this.rootView.findViewById(R.id.tipo_carta);
        this.cardTypeView.setTextInputLayout((CustomTextInputLayout) this.rootView.findViewById(R.id.float_tipo_carta));
        this.cardNumberInput = (CustomMaskedEditText) this.rootView.findViewById(R.id.num_carta);
        this.cardNumberInput.setTextInputLayout((CustomTextInputLayout) this.rootView.findViewById(R.id.float_num_carta));
        this.cardNumberInput.setTransformationMethod(null);
        this.cvcInput = (CustomEditText) this.rootView.findViewById(R.id.cvc);
        this.cvcInput.setTextInputLayout((CustomTextInputLayout) this.rootView.findViewById(R.id.input_layout_cvc));
        this.cvcInput.setTransformationMethod(null);
        this.monthView = (CustomTextView) this.rootView.findViewById(R.id.mm);
        this.monthView.setTextInputLayout((CustomTextInputLayout) this.rootView.findViewById(R.id.float_mm));
        // Clicks go through static wrappers that bracket the handler with the instrumentation
        // enter and exit calls.
        this.monthView.setOnClickListener(view -> onMonthClickStatic(fragment, view));
        this.monthView.setLongClickable(false);
        this.yearView = (CustomTextView) this.rootView.findViewById(R.id.aaaa);
        this.yearView.setTextInputLayout((CustomTextInputLayout) this.rootView.findViewById(R.id.float_aaaa));
        this.yearView.setOnClickListener(view -> onYearClickStatic(fragment, view));
        this.yearView.setLongClickable(false);
        this.nameInput = (CustomEditText) this.rootView.findViewById(R.id.nome_tito_carta);
        this.nameInput.setTextInputLayout((CustomTextInputLayout) this.rootView.findViewById(R.id.float_nome_tito_carta));
        // Holder name, surname and email prefer the saved payment data, then the booking's own
        // non-empty values.
        if (passengerPayment != null) {
            this.nameInput.setText(passengerPayment.getName());
        } else if (this.passengerBO.getRoot().getNome() != null && this.passengerBO.getRoot().getNome().length() > 0) {
            this.nameInput.setText(this.passengerBO.getRoot().getNome());
        }
        this.cardNumberInput.setFocusForward(this.cvcInput);
        this.lastNameInput = (CustomEditText) this.rootView.findViewById(R.id.cognome_tito_carta);
        this.lastNameInput.setTextInputLayout((CustomTextInputLayout) this.rootView.findViewById(R.id.float_cognome_tito_carta));
        if (passengerPayment != null) {
            this.lastNameInput.setText(passengerPayment.getLastname());
        } else if (this.passengerBO.getRoot().getCognome() != null && this.passengerBO.getRoot().getCognome().length() > 0) {
            this.lastNameInput.setText(this.passengerBO.getRoot().getCognome());
        }
        this.addressInput = (CustomEditText) this.rootView.findViewById(R.id.ind_tito_carta);
        this.addressInput.setTextInputLayout((CustomTextInputLayout) this.rootView.findViewById(R.id.float_ind_tito_carta));
        this.capInput = (CustomEditText) this.rootView.findViewById(R.id.cap_tito_carta);
        this.capInput.setTextInputLayout((CustomTextInputLayout) this.rootView.findViewById(R.id.float_cap_tito_carta));
        this.cityInput = (CustomEditText) this.rootView.findViewById(R.id.citta_carta);
        this.cityInput.setTextInputLayout((CustomTextInputLayout) this.rootView.findViewById(R.id.float_citta_carta));
        this.emailInput = (CustomEditText) this.rootView.findViewById(R.id.email_tito_carta);
        this.emailInput.setTextInputLayout((CustomTextInputLayout) this.rootView.findViewById(R.id.float_email_tito_carta));
        this.emailInput.setEmailMode(Boolean.valueOf(true));
        if (passengerPayment != null) {
            this.emailInput.setText(passengerPayment.getEmail());
        } else if (this.passengerBO.getRoot().getEmail() != null && this.passengerBO.getRoot().getEmail().length() > 0) {
            this.emailInput.setText(this.passengerBO.getRoot().getEmail());
        }
        this.amexBonusInput = (CustomEditText) this.rootView.findViewById(R.id.amex_bonus);
        this.amexBonusContainer = (LinearLayout) this.rootView.findViewById(R.id.container_amex_bonus);
        this.cardTypeKey = (TextView) this.rootView.findViewById(R.id.tipo_carta_key);
        this.cardTypeView = (CustomTextView) this.rootView.findViewById(R.id.tipo_carta);
        this.cardTypeView.setTextInputLayout((CustomTextInputLayout) this.rootView.findViewById(R.id.float_tipo_carta));
        LinearLayout tipoCarta = (LinearLayout) this.rootView.findViewById(R.id.lin_tipo_carta);
        // Card options come from the booking's credit card list and are tagged with lin_tipo_carta
        // for onItemPicked.
        ArrayList<SearchItem> items = SelectOptionMapper.cardOptions(this.passengerBO.getRoot().getCreditcards());
        tipoCarta.setOnClickListener(new DoneClickListener(this.getActivity(), (ItemSelectionListener) this.listener, items, R.id.lin_tipo_carta, 0));
        ((TextView) this.rootView.findViewById(R.id.text_descrizione_programma_volare)).setText(this.passengerBO.getRoot().getLoyaltyDiscountCaption());
        LinearLayout paese = (LinearLayout) this.rootView.findViewById(R.id.lin_paese);
        // Country options come from the booking's nation list.
        ArrayList<SearchItem> nations = SelectOptionMapper.nationOptions(this.passengerBO.getRoot().getNazioni());
        paese.setOnClickListener(new SearchLauncherClickListener(this, nations, 0, 0));
        configureLoyaltySection();
        Button confirm = (Button) this.rootView.findViewById(R.id.btn_continua);
        confirm.setText(getString(R.string.booking_payment_buttonpay).toUpperCase());
        confirm.setOnClickListener(view -> onContinueClickStatic(fragment, view));
        // Stored card data is offered only when marketing is off, no loyalty user is signed in and
        // fingerprints are available. With the advert flag and stored infos, the fingerprint
        // dialog runs and onAuthenticated fills the form; without the flag, saved data, if any, is
        // filled immediately.
        if (!ITAApplication.getInstance().getMarketingEnabled()
                && SalesforceWebService.Companion.getInstance().getUserInfoIfInitialized() == null
                && PassengerUtils.isFingerprintAvailable(this.getActivity())) {
            if (this.showFingerprintAdvert) {
                if (SharedPrefsHelper.getPassengerInfo(this.getActivity(), "infos") != null) {
                    this.dialogManager.showDialogInFragment(1, 0, this.getActivity().getResources().getString(R.string.fingerprint_advert_decrypt));
                    this.dialogManager.authenticate();
                }
            } else {
                if (this.savedPassengerInfo != null) {
                    this.fillSavedCard(this.savedPassengerInfo);
                }
            }
        }
        // Shows the full total before any loyalty or coupon change.
        this.showPrice(this.passengerBO.getRoot().getTotPagare());
        this.cardBlockLayout = (LinearLayout) this.rootView.findViewById(R.id.lin_blocco_carta);
        // With no card list the card inputs are hidden and the button gets the zero-payment label;
        // onContinueClick then sends the card-free request.
        if (this.passengerBO.getRoot().getCreditcards() == null || this.passengerBO.getRoot().getCreditcards().size() == 0) {
            tipoCarta.setVisibility(View.GONE);
            this.cardBlockLayout.setVisibility(View.GONE);
            this.rootView.findViewById(R.id.lin_dati_carta).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.lin_num_carta).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.lin_paese).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.ll_container_label_modalita_pagamento).setVisibility(View.INVISIBLE);
            confirm.setText(requireActivity().getString(R.string.label_button_acquista_zero_payment));
        } else {
            List<PaymentType> payMethods = this.passengerBO.getRoot().getPaymentMethod();
            // When payment methods are listed, the card block stays hidden until a type is picked
            // in onItemPicked.
            if (payMethods != null && payMethods.size() > 0) {
                this.cardBlockLayout.setVisibility(View.GONE);
                for (PaymentType mPayType : payMethods) {
                    final int paymentTypeCode = Integer.parseInt(mPayType.getType());
                    // Code 32 shows the PayPal row only when the cart has no insurance; a tap sets
                    // the key to 32 and submits at once, which skips form validation.
                    if (paymentTypeCode == 32 && this.paypalAvailable) {
                        this.rootView.findViewById(R.id.lin_tipo_carta_paypal).setVisibility(View.VISIBLE);
                        (this.rootView.findViewById(R.id.tipo_carta_paypal)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Callback.onClick_ENTER(view);
                                try {
                                    cardBlockLayout.setVisibility(View.GONE);
                                    rootView.findViewById(R.id.id_layout_btn_continua).setVisibility(View.GONE);
                                    cardTypeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_carta_credito_ph_ic), null, null, null);
                                    cardTypeKey.setText("" + paymentTypeCode);
                                    submitCardPayment();
                                } finally {
                                    Callback.onClick_EXIT();
                                }
                            }
                        });
                    }
                }
            }
        }
        // A zero total, as the exact text 0,00 or 0, hides the card area and sets zeroPayment.
        if (this.passengerBO.getRoot().getTotPagare().equals("0,00") || this.passengerBO.getRoot().getTotPagare().equals("0")) {
            this.rootView.findViewById(R.id.id_layout_btn_continua).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.linear_container).setVisibility(View.GONE);
            this.zeroPayment = true;
        }
        // Page view tracking runs last, once the form is set up.
        this.trackPageView();
        return this.rootView;
    }

    @Override
    public void onEncryptionSuccess() {

    }

    @Override
    public void onFinished(int dialogType) {

    }

    @Override
    public void onAuthenticated(PassengerInfosObj passengerInfosObj) {
        // Fills the form with authenticated data under the same marketing and signed-out condition
        // that onCreateView uses to offer stored cards.
        if (!ITAApplication.getInstance().getMarketingEnabled() && SalesforceWebService.Companion.getInstance().getUserInfoIfInitialized() == null) {
            this.fillSavedCard(passengerInfosObj);
        }
    }

    public void setFingerprintAdvert(boolean set) {
        // Must be called before onCreateView to change which stored-card flow runs.
        this.showFingerprintAdvert = set;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the action bar on each resume, with a back action that finishes the host.
        this.hostActivity.showActionBarWithRightIcon(this.getResources().getString(R.string.app_booking_payment_sectiontitle),
                null, this.getResources().getString(R.string.back_label),
                "", Boolean.valueOf(false), view -> onBackClickStatic(this, view), null, 0, Boolean.valueOf(false));

    }

    @Override
    public void onAcquistaUpdated(AcquistaBO acquistaBO) {
        // Final success of a purchase: saves the result, tracks the payment once, tracks the added
        // flight every time and hands the result to the host.
        PreferenceStore.saveObject(this.requireActivity(), acquistaBO);
        hideProgress();
        if (!paymentSent) {
            trackPaymentResult(true, null);
            paymentSent = true;
        }
        trackAddFlight(acquistaBO);
        this.listener.showPurchase(false, acquistaBO);
    }

    // 3Ds
    public void onPaymentCancelled() {
        // A cancelled 3-D Secure page only hides progress, leaving the form ready for another
        // attempt.
        hideProgress();
    }

    public void onPaymentError() {
        hideProgress();
        // Error text depends on the saved code: 1, 2 and 4 use the 3-D Secure text only after a
        // 3-D Secure page was launched, 32 uses the PayPal text, and any other code keeps the
        // generic message.
        String error = getString(R.string.app_common_app_genericerror);
        int paymentType = ITAApplication.getInstance().getLaunchCount();
        switch (paymentType) {
            case 1:
            case 2:
            case 4:
                if (threeDsRequested) {
                    error = passengerBO.getRoot().getError3ds();
                }
                break;
            case 32:
                error = passengerBO.getRoot().getErrorPayPal();
                break;
        }
        hostActivity.showErrorDialog(hostActivity, error);
    }

    public void onThreeDsSuccess(Payment3DSResultResponse response) {
        // Swaps the fragment progress for the host's progress, then confirms the 3-D Secure
        // result; the reply comes back through the purchase callbacks.
        hideProgress();
        hostActivity.showProgress();
        new Action3dsPaymentRequest(getContext(), this, null).execute(response);
    }

    /**
     * Enter and exit instrumentation calls bracket the handler, and finally makes exit run even if
     * the handler throws; the other three wrappers follow the same pattern.
     */
    private static void onMonthClickStatic(BookingPaymentFragment fragment, View view) {
        Callback.onClick_ENTER(view);
        try {
            fragment.onMonthClick(view);
        } finally {
            Callback.onClick_EXIT();
        }
    }

    private static void onBackClickStatic(BookingPaymentFragment fragment, View view) {
        Callback.onClick_ENTER(view);
        try {
            fragment.onBackClick(view);
        } finally {
            Callback.onClick_EXIT();
        }
    }

    private static void onYearClickStatic(BookingPaymentFragment fragment, View view) {
        Callback.onClick_ENTER(view);
        try {
            fragment.onYearClick(view);
        } finally {
            Callback.onClick_EXIT();
        }
    }

    private static void onContinueClickStatic(BookingPaymentFragment fragment, View view) {
        Callback.onClick_ENTER(view);
        try {
            fragment.onContinueClick(view);
        } finally {
            Callback.onClick_EXIT();
        }
    }

}
