/*
 * Runs the passenger-data step of a booking flow on Android. It builds one form row per passenger,
 * shows the selected flights and a price summary, and collects a first contact and an optional
 * second contact. Pickers report their choice back through onItemPicked or onActivityResult, using
 * a view id as the request code and the row position as the index. On continue the form is
 * validated, and may be compared with or written to the fingerprint store. It is then sent as a
 * DatiPasseggeriBI request whose JSON is also kept in the CarrelloBooking singleton.
 * onAncillarySaved later routes the user either to the ancillaries screen or straight to payment.
 */
package app.booking.summary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.midaNo.mobile.ITAApplication;
import com.norbera.mobile.booking.component.BookingDetailFragment;
import com.midaNo.mobile.model.ita.analytics.Item;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloAcquisto;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloAltriCosti;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloVolo;
import com.midaNo.mobile.model.ita.booking.acquista.SeatmapInfo;
import com.midaNo.mobile.model.ita.booking.ancillary.AncillaryBO;
import com.midaNo.mobile.model.ita.booking.ancillary.OtherCost;
import com.midaNo.mobile.model.ita.booking.cercavoli.Andata;
import com.midaNo.mobile.model.ita.booking.cercavoli.Selezione;
import com.midaNo.mobile.model.ita.booking.cercavoli.VoloScalo;
import com.app.mobile.model.ita.booking.datipasseggeri.DatiPasseggeriBI;
import com.app.mobile.model.ita.booking.datipasseggeri.Infos;
import com.midaNo.mobile.model.ita.booking.selectvolo.Passenger;
import com.midaNo.mobile.model.ita.booking.selectvolo.Prices;
import com.midaNo.mobile.model.ita.booking.selectvolo.Profilo;
import com.midaNo.mobile.model.ita.booking.selectvolo.SelectVoloBO;
import com.midaNo.mobile.model.ita.booking.selectvolo.Typephone;
import com.midaNo.mobile.model.ita.booking.selectvolo.Typephoneprefixcode;
import com.dratefen.mobile.model.ita.fingerprint.PassengerInfosObj;
import com.midaNo.mobile.utils.mylibrary.CustomEditText;
import com.midaNo.mobile.utils.mylibrary.CustomTextView;

import app.loyalty.profile.SalesforceWebService;
import app.ui.actions.ActionClickListener;
import app.booking.adapter.GenderAdapter;
import app.analytics.AdbAnalytics;
import app.analytics.BookingAnalytics;
import app.booking.view.BookingController;
import app.booking.view.BookingView;
import app.service.callbacks.AncillaryCallback;
import ui.datepicker.DatePickerCallback;
import app.booking.dialog.CartSummarySheet;
import app.booking.dialog.CustomAlertDialog;
import app.booking.dialog.FingerprintDialogFragment;
import app.ui.ErrorDialogHost;
import app.passenger.AppUtils;
import app.passenger.DateUtils;
import app.passenger.DisabledFeature;
import app.passenger.EmailValidator;
import app.passenger.FingerprintController;
import app.passenger.LocaleHelper;
import app.passenger.PassengerForms;
import app.passenger.PassengerUtils;
import app.passenger.SelectOptionMapper;
import app.passenger.SharedPrefsHelper;
import app.flight2.InputUtils;
import app.listener.DialogListener;
import app.validation.CorporateNumberValidator;
import prefs.PreferenceStore;
import app.api.action.PassengerInfoRequest;
import ui.search.ItemSelectionListener;
import ui.search.SearchItem;
import ui.search.SimpleItemListener;
import app.validation.ErrorHighlighter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import airline.mobile.R;

/**
 * The fragment implements the picker, fingerprint, booking and date-picker callbacks itself, so
 * most user actions end in one of its override methods. The host activity is cast to BookingView
 * in onAttach and to ItemSelectionListener when pickers are wired, so it has to implement both.
 */
public class PassengerFragment extends BaseFragment implements AncillaryCallback, SimpleItemListener, FingerprintController.FingerprintListener, BookingController,
                                                               DatePickerCallback {
    public static final String TAG = PassengerFragment.class.getName();
    /**
     * Shared by the fingerprint dialog, onFinished and onActivityResult, so all three
     * recognise the same authentication round.
     */
    private static final int REQUEST_AUTHENTICATE = 1;
    /**
     * Inflated once in onCreateView. Every later lookup of contact, terms, cost and flight views
     * goes through it, so the private helpers only work after onCreateView has run.
     */
    protected View rootView;
    protected View totalCostLine;

    /**
     * Holds the host activity when the BookingView cast in onAttach succeeds, and stays null when
     * it fails. It is also handed to every ActionClickListener as the target that receives picker
     * results.
     */
    protected BookingView listener;
    private Button continueButton;
    /**
     * Assigned only in newInstance and never placed in the arguments Bundle, so the fragment has
     * to be created through newInstance. Nearly every method reads the booking root object from
     * it.
     */
    private SelectVoloBO selection;
    private Prices prices;
    private View termsLine;
    /**
     * Kept in the same order as the rows of passengersList. postPassengerData reads
     * passengers.get(i) for row i, so the list must have at least as many entries as there are
     * rows.
     */
    private ArrayList<Passenger> passengers;
    /**
     * Built in onCreateView from the host activity. It marks fields valid or invalid, both during
     * full validation and when the terms switch is turned on.
     */
    private ErrorHighlighter validator;

    private CustomEditText email;
    private CustomEditText phoneNumber;
    private LinearLayout passengersList;
    private CustomTextView phonePrefix;
    private CustomTextView contactType;

    private TextView phonePrefixKey;
    private TextView contactTypeKey;
    private SwitchCompat termsSwitch;
    /**
     * One entry per passenger row, added by setupPassengerViews in row order.
     * onPassengerDateClicked indexes it with the number shown in the row's index_pass view, so
     * that number has to match the row position.
     */
    private ArrayList<CustomTextView> birthDateViews;

    private RadioGroup sexGroup;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;

    private ArrayList<SearchItem> nationalities;
    private CustomTextView nationality;
    private TextView nationalityKey;

    private CustomEditText secondName;
    private CustomTextView birthDate;
    private Spinner genderSpinner;

    /**
     * Holds "false" when the root has no secure-flight block, otherwise that block's raw value.
     * collectPassengerInfo reads the second-name field only when this equals "true", ignoring
     * case.
     */
    private String secureFlightValue;

    /**
     * The last passenger data that was decrypted or collected for the fingerprint store.
     * onContinueClicked compares it with the form, onAncillarySaved checks its credit card number,
     * and postPassengerData stores it as JSON in the cart.
     */
    private PassengerInfosObj passengerInfo;
    private FingerprintController fingerprintController;
    /**
     * True when the fingerprint dialog was opened to store data and false when it was opened to
     * read data. onResume uses it to reopen the right kind of dialog after the fragment is
     * recreated.
     */
    private boolean fingerprintRequested = false;

    //For dual contact
    private LinearLayout secondContactLayout;
    private ConstraintLayout addContactButtonLayout;
    private TextView addContactButton;
    private CustomEditText secondEmail;
    private CustomEditText secondPhoneNumber;
    private CustomTextView secondPhonePrefix;
    private TextView secondPhonePrefixKey;
    private CustomTextView secondContactType;
    private TextView secondContactTypeKey;
    /**
     * Decides whether postPassengerData sends the second-contact fields. Hiding the section clears
     * only this flag; the text typed into those views stays in place.
     */
    private Boolean secondContactEnabled = false;
    private TextView hideSecondContactButton;

    //For frequent flyer program
    private ArrayList<SearchItem> frequentFlyerPrograms;

    /**
     * The birth-date view of the row whose date was tapped last. It is handed to
     * DateUtils.fillDateRange together with this fragment as the date callback.
     */
    private CustomTextView selectedDateField;
    private VoloScalo outboundFlight;
    private VoloScalo returnFlight;
    /**
     * Filled in onCreateView with every stored leg found under the preference keys numbered 1 to
     * 4, in key order.
     */
    private ArrayList<VoloScalo> stopoverFlights = new ArrayList<>();

    /**
     * Shows a message the user cannot cancel by tapping outside. Both buttons only dismiss it; the
     * labels come from the accept and not_accept strings.
     */
    private void showErrorDialog(final String msg) {
        CustomAlertDialog myErrorDialog = new CustomAlertDialog(hostActivity, "error-message", "dialog_mode_single_ok", "", msg,
                new DialogListener() {
                    @Override
                    public void onOkClicked(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClicked(Dialog dialog) {
                        dialog.dismiss();
                    }
                });

        myErrorDialog.setCancelable(false);
        myErrorDialog.setOkTextRes(R.string.accept);
        myErrorDialog.setCancelTextRes(R.string.not_accept);
        myErrorDialog.setCancelTextRes(R.string.not_accept);
        myErrorDialog.setLeftAligned();
        myErrorDialog.setMaxLines(15);
        myErrorDialog.setButtonTextSize(12);
        myErrorDialog.show();
    }

    /**
     * Looks up and configures the second-contact views each time it is called, then fills them
     * with the default phone type and prefix. In marketing mode it overwrites those defaults with
     * the booking's second contact, at index 1 of getContacts().
     */
    private void showSecondContact() {
        secondContactEnabled = true;
        secondContactLayout.setVisibility(View.VISIBLE);
        addContactButtonLayout.setVisibility(View.GONE);

        // The second-contact fields are bound here and not in onCreateView. secondEmail and the
        // other second-contact fields stay null until this method has run at least once, and
        // postPassengerData reads them only while secondContactEnabled is true.
        secondEmail = rootView.findViewById(R.id.email_second_contact);
        secondEmail.setTextInputLayout(rootView.findViewById(R.id.inputLayoutEmailSecondContact));
        secondEmail.setSingleLine(true);
        secondEmail.setEmailMode(secondContactEnabled);

        secondContactTypeKey = rootView.findViewById(R.id.tel_type_key_second_contact);
        secondContactTypeKey.setSingleLine(true);
        secondContactType = rootView.findViewById(R.id.tel_type_second_contact);
        secondContactType.setSingleLine(true);
        secondPhonePrefixKey = rootView.findViewById(R.id.phone_prefix_key_second_contact);
        secondPhonePrefixKey.setSingleLine(true);
        secondPhonePrefix = rootView.findViewById(R.id.phone_prefix_second_contact);
        secondPhonePrefix.setTextInputLayout(rootView.findViewById(R.id.ctil_phone_prefix_second_contact));
        secondPhonePrefix.setSingleLine(true);
        secondPhonePrefix.setTextColor(getResources().getColor(R.color.gray));

        secondPhoneNumber = rootView.findViewById(R.id.num_second_contact);
        secondPhoneNumber.setTextInputLayout(rootView.findViewById(R.id.ctil_num_second_contact));
        secondPhoneNumber.setTransformationMethod(null);

        // The same defaults are applied as for the first contact in onCreateView, so a freshly
        // opened second contact starts out identical to an untouched first one.
        Typephoneprefixcode phonePrefixItem = Typephoneprefixcode.createDefaultTypephoneprefix();
        secondPhonePrefixKey.setText(phonePrefixItem.getCode());
        secondPhonePrefix.setText(phonePrefixItem.getDescrizione());
        Typephone typePhoneItem = Typephone.createDefaultTypePhone(requireContext());
        secondContactTypeKey.setText(typePhoneItem.getCode());
        secondContactType.setText(typePhoneItem.getDescrizione());

        // The phone-type picker reports under the request code lin_tel_type_second_contact.
        // onItemPicked writes that result into the second contact's key and description views.
        View telTypeView = rootView.findViewById(R.id.lin_tel_type_second_contact);
        if(telTypeView!= null && telTypeView.getVisibility()==View.VISIBLE) {
            String label = getActivity().getResources().getString(R.string.recapito_telefonico);
            telTypeView.setOnClickListener(new ActionClickListener((ItemSelectionListener) listener,
                    SelectOptionMapper.phoneTypeOptions(selection.getRoot().getPhone().getTypephones()),
                    R.id.lin_tel_type_second_contact, 0, label));
        }
        // The prefix picker is attached only when the phone-type row is visible, the same
        // condition used for the first contact in setupPassengerViews. It reports under the
        // request code phone_prefix_second_contact.
        if(telTypeView!= null && telTypeView.getVisibility()==View.VISIBLE) {
            String label = requireActivity().getResources().getString(R.string.prefisso);
            if (phonePrefix == null) {
                phonePrefix = rootView.findViewById(R.id.phone_prefix_second_contact);
            }
            secondPhonePrefix.setOnClickListener(new ActionClickListener((ItemSelectionListener) listener,
                    SelectOptionMapper.phonePrefixOptions(selection.getRoot().getPhoneprefixcode().getTypephoneprefixcodes()),
                    R.id.phone_prefix_second_contact, 0, ActionClickListener.getTypeFirst(), label));
        }

        // The booking's prefix is shown as its description followed by "(+" and the prefix number
        // and ")". The marketing branch of onCreateView builds the first contact in the same way.
        if (ITAApplication.getApplication().getMarketingEnabled()) {
            secondPhonePrefixKey.setText(selection.getRoot().getContacts().get(1).getTypePrefixCode());
            secondPhonePrefix.setText(selection.getRoot().getContacts().get(1).getTypePrefixDescription() + "(+" +
                    selection.getRoot().getContacts().get(1).getPrefix() + ")");
            secondPhoneNumber.setText(selection.getRoot().getContacts().get(1).getPhone());
            secondContactType.setText(selection.getRoot().getContacts().get(1).getTypePhoneDescription());
            secondContactTypeKey.setText(selection.getRoot().getContacts().get(1).getTypePhoneCode());
            secondEmail.setText(selection.getRoot().getContacts().get(1).getContactEmail());
        }


    }

    /**
     * Only hides the section and shows the add button again. The entered values stay in their
     * views but are no longer submitted.
     */
    private void hideSecondContact() {
        secondContactEnabled = false;
        secondContactLayout.setVisibility(View.GONE);
        addContactButtonLayout.setVisibility(View.VISIBLE);
    }

    private void finishActivity() {
        if(getActivity()!=null) {
            getActivity().finish();
        }
    }

    /**
     * Binds the name, birth-date, gender and frequent-flyer fields from the whole view.
     * findViewById returns the first match in the hierarchy, so with several passenger rows these
     * fields refer to the first row. buildPassengerMap, collectPassengerInfo and
     * fillPassengerFields rely on that.
     */
    private void bindViews(View view) {
        secondName = view.findViewById(R.id.secondo_nome);
        secondName.setSingleLine(true);
        birthDate = view.findViewById(R.id.data_nascita);
        birthDate.setSingleLine(true);
        birthDate.setFocusable(false);
        birthDate.setFocusableInTouchMode(false);
        sexGroup = view.findViewById(R.id.lin_sesso);
        maleRadio = view.findViewById(R.id.radio_maschio);
        femaleRadio = view.findViewById(R.id.radio_femmina);
        EditText ffCodeInput = view.findViewById(R.id.ff_code);
        ffCodeInput.setSingleLine(true);

        // The tags "male" and "female" are what later code reads as the gender value:
        // buildPassengerMap and postPassengerData send them, and collectPassengerInfo maps them to
        // locale words.
        maleRadio.setTag("male");
        femaleRadio.setTag("female");

        // Initialize the Gender Spinner
        genderSpinner = view.findViewById(R.id.spinner);
        // Fills the gender spinner with the gender_value string array through GenderAdapter.
        GenderAdapter genderAdapter = new GenderAdapter(getContext(), getContext().getResources().getStringArray(R.array.gender_value));
        genderSpinner.setAdapter(genderAdapter);
    }

    /**
     * Checks every passenger row and then the contact block, and records only the first invalid
     * view as the focus target. The order of the checks sets the priority: passenger rows, email,
     * phone type, prefix, phone number, terms, code_blubiz. Any exception, including a null email
     * text caught by requireNonNull, returns false without moving the focus. The method returns
     * true only when no check found an error.
     */
    private boolean validateForm() {
        View focusTarget = null;
        try {
            // PassengerForms marks invalid rows itself and returns the first invalid view, or null
            // when all rows pass. Every check below replaces the target only while it is still
            // null.
            focusTarget = PassengerForms.validatePassengers(passengersList, validator, passengers);
            Editable txt = email.getText();
            Objects.requireNonNull(txt);
            String emailvalue = txt.toString();
            // Email fails when it is empty or rejected by EmailValidator. The error flag is
            // cleared on success, so a corrected field loses its earlier error mark.
            if (emailvalue == null || emailvalue.length() == 0 || !EmailValidator.isValidEmail(emailvalue)) {
                email.setTextError(true);
                if (focusTarget == null) {
                    focusTarget = email;
                }
            } else {
                email.setTextError(false);
            }

            // The hidden key view holds the picked phone-type code. An empty key marks the visible
            // contactType view invalid, but focus goes to the key view.
            String contactsTypeKeyValue = contactTypeKey.getText().toString();
            if (contactsTypeKeyValue.isEmpty()) {
                validator.setFieldValid(contactType, false);
                if (focusTarget == null) {
                    focusTarget = contactTypeKey;
                }
            } else {
                validator.setFieldValid(contactType, true);
            }

            String op = phonePrefixKey.getText().toString();
            // Prefix fails when no code is stored or when the visible text still equals the
            // prefisso placeholder string, meaning nothing was picked.
            if (op.isEmpty() || phonePrefix.getText().equals(getResources().getString(R.string.prefisso))) {
                phonePrefix.setTextError(true);
                validator.setFieldValid(phonePrefix, false);
                if (focusTarget == null) {
                    focusTarget = phonePrefixKey;
                }

            } else {
                phonePrefix.setTextError(false);
            }

            txt = phoneNumber.getText();
            Objects.requireNonNull(txt);
            String phoneNumberValuetxt = txt.toString();
            // The number must be non-empty and accepted by CorporateNumberValidator. An empty
            // number takes the error branch.
            if (!phoneNumberValuetxt.isEmpty() && CorporateNumberValidator.isValid(phoneNumberValuetxt)) {
                phoneNumber.setTextError(false);
            } else {
                phoneNumber.setTextError(true);
                if (focusTarget == null) {
                    focusTarget = phoneNumber;
                }
            }
            // The terms label is marked, but focus goes to termsLine, the line below the switch.
            if (!termsSwitch.isChecked()) {
                TextView t = rootView.findViewById(R.id.label_cgs);
                validator.setFieldValid(t, false);
                if (focusTarget == null) {
                    focusTarget = termsLine;
                }
            } else {
                TextView t = rootView.findViewById(R.id.label_cgs);
                validator.setFieldValid(t, true);
            }

            TextView blubizCode = rootView.findViewById(R.id.code_blubiz);
            String blubiz = blubizCode.getText().toString();
            // code_blubiz is optional. It passes when empty or exactly 6 characters long, so for
            // example 5 characters fail. postPassengerData sends it only at length 6.
            if (blubiz.length() > 0 && blubiz.length() != 6) {
                validator.setFieldValid(rootView.findViewById(R.id.code_blubiz), false);
                if (focusTarget == null) {
                    focusTarget = blubizCode;
                }
            } else {
                validator.setFieldValid(rootView.findViewById(R.id.code_blubiz), true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        // Every passenger row is expanded before focusing, so a collapsed row that holds the error
        // becomes visible.
        if (focusTarget != null) {
            PassengerForms.expandAllPassengers(passengersList);
        }
        ErrorHighlighter.focusOnError(focusTarget);
        if (focusTarget != null) {
            // requestChildFocus travels up through the parents, which lets a scrolling ancestor
            // bring the invalid field into view.
            ViewParent parent = focusTarget.getParent();
            parent.requestChildFocus(focusTarget, focusTarget);
        }
        return focusTarget == null;
    }

    /**
     * Switching the terms on clears their error mark at once. Switching them off marks nothing;
     * the next validateForm call does that.
     */
    private void onTermsChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            TextView textView = rootView.findViewById(R.id.label_cgs);
            validator.setFieldValid(textView, true);
        }
    }

    /**
     * Marketing mode or a logged-in account submits at once. Otherwise, with fingerprint hardware
     * available, the fingerprint dialog is shown to store the entered data. Submission then
     * happens from onFinished, onActivityResult or onEncryptionSuccess. Without
     * fingerprint hardware the form is submitted directly.
     */
    private void onContinueClicked(View view) {
        boolean valid = this.validateForm();
        if (valid) {
            // Marketing mode, or a signed-in account reported by getUserInfoIfInitialized,
            // bypasses the fingerprint store entirely.
            if (ITAApplication.getApplication().getMarketingEnabled() ||
                    SalesforceWebService.Companion.getInstance().getUserInfoIfInitialized() != null) {
                submitPassengers();
            } else if (PassengerUtils.isFingerprintAvailable(getActivity())) {
                // A stored "infos" entry means data was saved earlier. passengerInfo is then
                // non-null only if onAuthenticated filled it in during this session.
                if (SharedPrefsHelper.getPassengerInfo(getActivity(), "infos") != null) {
                    //Comparison among passengerInfo (the old one) and the infos collected with this form
                    if(passengerInfo!=null){
                        // The form is reduced to the same key map as buildPassengerMap produces.
                        // PassengerUtils.hasChanges decides whether re-storing is needed; with no
                        // changes the form is submitted directly.
                        Map<String,String> formMap = buildPassengerMap();
                        if(PassengerUtils.hasChanges(passengerInfo, formMap)){
                            if (getActivity()!=null) {
                                // Marks this dialog as a store operation, so onResume re-encrypts
                                // instead of authenticating if the fragment is recreated while it
                                // is open.
                                fingerprintRequested = true;
                                fingerprintController.showDialogInManager(REQUEST_AUTHENTICATE, 0,
                                        getActivity().getResources().getString(R.string.fingerprint_advert_decrypt),hostActivity.getSupportFragmentManager());
                                // The old record is merged with the edited map through
                                // PassengerUtils.fillPassenger before storing, so fields missing
                                // from the map come from the earlier data.
                                fingerprintController.encryptAndStore(PassengerUtils.fillPassenger(passengerInfo, formMap));
                            }
                        }else{
                            submitPassengers();
                        }
                    }else{
                        // collectPassengerInfo returns a fresh object and also resets the field.
                        // Assigning its result here keeps the field equal to what is being
                        // encrypted.
                        passengerInfo = collectPassengerInfo();
                        if(getActivity()!=null) {
                            fingerprintRequested = true;
                            fingerprintController.showDialogInManager(REQUEST_AUTHENTICATE, 0,
                                    getActivity().getResources().getString(R.string.fingerprint_advert_decrypt),hostActivity.getSupportFragmentManager());
                            fingerprintController.encryptAndStore(passengerInfo);
                        }
                    }
                } else {
                    passengerInfo = collectPassengerInfo();
                    if(getActivity()!=null) {
                        fingerprintRequested = true;
                        fingerprintController.showDialogInManager(REQUEST_AUTHENTICATE, 0,
                                getActivity().getResources().getString(R.string.fingerprint_advert_decrypt),hostActivity.getSupportFragmentManager());
                        fingerprintController.encryptAndStore(passengerInfo);
                    }
                }
            } else {
                submitPassengers();
            }
        }
    }


    /**
     * Reads the first passenger row and the contact fields into the key map that PassengerUtils
     * compares against stored data. Empty second-name and birth-date values become null. The
     * gender is the checked radio's tag, or null when nothing is checked. The last three map
     * values are always null.
     */
    private Map<String, String> buildPassengerMap() {
        // findViewById on the list returns the first row's views, so only the first passenger is
        // compared with the stored record.
        EditText adultLayout = passengersList.findViewById(R.id.nome);
        adultLayout.setSingleLine(true);
        EditText surNameLayout = passengersList.findViewById(R.id.cognome);
        surNameLayout.setSingleLine(true);
        EditText pssPortLayout = passengersList.findViewById(R.id.passaporto);
        pssPortLayout.setSingleLine(true);

        String nameValue = adultLayout.getText().toString();
        String surNameValue = surNameLayout.getText().toString();
        String phoneNumberValue = phoneNumber.getText().toString();
        String emailValue = email.getText().toString();
        String passportValue = pssPortLayout.getText().toString();
        String nazionalitaValue = ((TextView) nationality).getText().toString();
        String nazionalitaKeyValue = ((TextView) nationalityKey).getText().toString();

        String secondNameValue = null;
            if (secondName != null) { // Ensure secondName is not null
                secondNameValue = secondName.getText().toString();
            }
        String birthDateValue = null;
            if (birthDate != null) { // Ensure birthDate is not null
                birthDateValue = birthDate.getText().toString();
            }

        int selectedId = 0;
        if (sexGroup != null) {
            selectedId = sexGroup.getCheckedRadioButtonId();
        }

        // An empty string and a missing view both end as null. For example, "" becomes null, while
        // "Anna" stays as it is.
        secondNameValue = (secondNameValue != null ? secondNameValue.length() : 0) == 0 ? null : secondNameValue;
        birthDateValue = (birthDateValue != null ? birthDateValue.length() : 0) == 0 ? null : birthDateValue;

        String radiobuttonSexTag = null;
        // getCheckedRadioButtonId returns -1 when no button is checked, and the tag is then left
        // as null.
        if (sexGroup != null && selectedId != -1) {
            RadioButton radioSexButton = sexGroup.findViewById(selectedId);
            radiobuttonSexTag = radioSexButton.getTag().toString();
        }

        // The arguments are positional. Their order must match what
        // PassengerUtils.buildPassengerMap expects, since all of them are strings.
        return PassengerUtils.buildPassengerMap(
                nameValue,
                secondNameValue,
                surNameValue,
                emailValue,
                phoneNumberValue,
                birthDateValue,
                sexGroup != null ? radiobuttonSexTag : null,
                passportValue,
                nazionalitaValue,
                nazionalitaKeyValue,
                null,
                null,
                null
        );
    }

    /**
     * Builds the record the fingerprint store keeps for the first passenger and the contact: name
     * fields, phone, email, prefix, nationality, document, birth date and gender. As a side effect
     * it replaces the passengerInfo field with an empty object; the caller is expected to assign
     * the returned one.
     */
    private PassengerInfosObj collectPassengerInfo() {
        PassengerInfosObj newPassengerInfo = new PassengerInfosObj();
        // This empty object is what stays in the field when the result is not assigned, as with
        // the call in onResume.
        passengerInfo = new PassengerInfosObj();
        EditText adultLayout = passengersList.findViewById(R.id.nome);
        adultLayout.setSingleLine(true);
        EditText surNameLayout = passengersList.findViewById(R.id.cognome);
        surNameLayout.setSingleLine(true);
        EditText pssPortLayout = passengersList.findViewById(R.id.passaporto);
        String nameValue = adultLayout.getText().toString();
        String surNameValue = surNameLayout.getText().toString();
        String phoneNumberValue = phoneNumber.getText().toString();
        String emailValue = email.getText().toString();
        String passportValue = pssPortLayout.getText().toString();
        String phonePrefixValue = phonePrefix.getText().toString();
        String phonePrefixKeyValue = phonePrefixKey.getText().toString();
        String nazionalitaValue = nationality.getText().toString();
        String nazionalitaKeyValue = ((TextView) nationalityKey).getText().toString();
        newPassengerInfo.setNazionalitaKey(nazionalitaKeyValue);
        newPassengerInfo.setNazionalita(nazionalitaValue);
        newPassengerInfo.setPrefixKey(phonePrefixKeyValue);
        newPassengerInfo.setPrefix(phonePrefixValue);
        newPassengerInfo.setName(nameValue);
        newPassengerInfo.setSurname(surNameValue);
        newPassengerInfo.setPhone(phoneNumberValue);
        newPassengerInfo.setEmail(emailValue);
        // The second name is kept only when secure flight is on; otherwise it is stored as null.
        String secondNameValue = secureFlightValue.equalsIgnoreCase("true") ? ((EditText) secondName).getText().toString() : null;
        String dataNascitaValue = ((TextView) birthDate).getText().toString();
        int selectedId = sexGroup.getCheckedRadioButtonId();
        newPassengerInfo.setSecondName(secondNameValue);
        newPassengerInfo.setDataNasc(dataNascitaValue);
        newPassengerInfo.setDocument(passportValue);
        // With no gender checked, the tag is not set at all. fillPassengerFields then leaves both
        // radio buttons as they are.
        if (selectedId != -1) {
            RadioButton radioSexButton = (RadioButton) sexGroup.findViewById(selectedId);
            LocaleHelper localeHelper = LocaleHelper.INSTANCE;
            // The tag is turned into a word in the current locale: Italian gives MASCHIO or
            // FEMMINA, English gives MALE or FEMALE, and any other locale keeps the raw "male" or
            // "female". fillPassengerFields accepts all of these, ignoring case.
            if (localeHelper.getLocale(getContext()).equals(Locale.ITALIAN)) {
                if (radioSexButton.getTag().toString().equalsIgnoreCase("male")) {
                    newPassengerInfo.setRadiobuttonSexTag("MASCHIO");
                } else {
                    newPassengerInfo.setRadiobuttonSexTag("FEMMINA");
                }
            } else if (localeHelper.getLocale(getContext()).equals(Locale.ENGLISH)) {
                if (radioSexButton.getTag().toString().equalsIgnoreCase("female")) {
                    newPassengerInfo.setRadiobuttonSexTag("FEMALE");
                } else {
                    newPassengerInfo.setRadiobuttonSexTag("MALE");
                }
            } else {
                newPassengerInfo.setRadiobuttonSexTag(radioSexButton.getTag().toString());
            }
        }

        return newPassengerInfo;
    }

    /**
     * Opens the link string regole_condizione_booking_link with an ACTION_VIEW intent, so
     * whichever app handles that URI shows it.
     */
    private void openBookingRules(View view) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.getString(R.string.regole_condizione_booking_link)));
        startActivity(intent);
    }

    /**
     * Same as openBookingRules, but for the bus-conditions link. The view that triggers it is
     * visible only when the selection flags a bus.
     */
    private void openBusConditions(View view) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.getString(R.string.app_booking_infopassenger_busconditions)));
        startActivity(intent);
    }

    /**
     * Passes the secure-flight info text from the booking root to the host. The layout that calls
     * this is shown only when that block's value parses as true.
     */
    private void showSecureFlightInfo(View v) {
        listener.showSecureFlightDialog(selection.getRoot().getSecureflight().getInfotext());
    }

    private void showEstaInfo(View v) {
        listener.showEstaDialog(selection.getRoot().getEsta().getInfotext());
    }

    private void showEtaInfo(View v) {
        listener.showEtaDialog(selection.getRoot().getEta().getInfotext());
    }

    /**
     * Bound to the cancel action in the action bar by onResume. It ends the whole host activity,
     * not just this step.
     */
    private void onCloseClicked(View view) {
        hostActivity.finish();
    }

    /**
     * Finds which passenger row was tapped and opens a date range suited to that passenger's type.
     * Any failure, such as a missing tag or a bad index, is printed and the tap does nothing.
     */
    private void onPassengerDateClicked(View view) {
        InputUtils.hideKeyboard(hostActivity);
        // The tapped view sits four levels below the row that holds index_pass. A change to the
        // row layout's nesting changes the number of getParent calls needed.
        TextView btn = ((View) view.getParent().getParent().getParent().getParent())
                .findViewById(R.id.index_pass);
        String indexString = btn.getText().toString();
        try {

            // The row's passenger type is stored as an Integer tag under the key
            // R.string.TIPO_PASSEGGERO. The same type later arrives in onDateSelected and chooses
            // the age rule.
            int passType = (Integer) view.getTag(R.string.TIPO_PASSEGGERO);
            // index_pass must show the zero-based row position, because it indexes birthDateViews
            // directly.
            selectedDateField = birthDateViews.get(Integer.valueOf(indexString));
            DateUtils.fillDateRange(passType, getContext(), selectedDateField, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the adb section and its items to analytics only when section and items are all
     * present. Otherwise it records a custom key and a log line in Firebase Crashlytics instead.
     */
    private void trackAdbItems() {
        if (selection.getRoot().getAdb() != null && selection.getRoot().getAdb().getItems() != null && selection.getRoot().getAdb().getSection() != null) {

            List<Item> items = selection.getRoot().getAdb().getItems();
            AdbAnalytics.trackSection(selection.getRoot().getAdb().getSection(), AdbAnalytics.buildItemsData(items));
        } else {

            FirebaseCrashlytics m = FirebaseCrashlytics.getInstance();
            m.setCustomKey("tag", "DatiPasseggeri_Analitycs getAdb.getItems() is null ");
            m.log("DatiPasseggeriFragment_Analitycs getAdb.getItems() is null ");
        }
    }

    /**
     * Every submit path goes through here. The actual work, including a second validation, happens
     * in postPassengerData.
     */
    private void submitPassengers() {
        postPassengerData();
    }

    /**
     * Validates again, then builds one passenger object per row and attaches the contact data to
     * the first one. It sends the request and stores its JSON plus the fingerprint record in the
     * cart. Invalid data only writes a debug log.
     */
    private void postPassengerData() {
        boolean valid = this.validateForm();
        if (valid) {

            hideKeyboardSafe();
            DatiPasseggeriBI datiPassInformation = new DatiPasseggeriBI();
            final ArrayList<com.app.mobile.model.ita.booking.datipasseggeri.Passenger> listPassenger = new ArrayList<>();
            com.app.mobile.model.ita.booking.datipasseggeri.Passenger passengerObj = null;
            // Rows are read directly from their views. The model list contributes only the type,
            // index and infos type, for the same position i.
            for (int i = 0; i < passengersList.getChildCount(); i++) {
                View child = passengersList.getChildAt(i);
                passengerObj = new com.app.mobile.model.ita.booking.datipasseggeri.Passenger();

                Infos infos = new Infos();
                passengerObj.setInfos(infos);
                TextView text = child.findViewById(R.id.nome);
                passengerObj.setName(text.getText().toString());
                text = child.findViewById(R.id.cognome);
                passengerObj.setLastName(text.getText().toString());
                // Requires passengers to have an entry for every row. A shorter list throws here,
                // and nothing in this method catches it.
                Passenger currentPassenger = passengers.get(i);
                passengerObj.setType(currentPassenger.getType());
                passengerObj.setIndex(currentPassenger.getIndex());
                infos.setType(currentPassenger.getInfostype());


                text = child.findViewById(R.id.secondo_nome);
                text.setSingleLine(true);
                // The second name and the passport number count only when their views are visible
                // and non-empty. Hidden fields are left unset rather than sent as empty strings.
                if (text.getVisibility() == View.VISIBLE) {
                    String value = text.getText().toString();
                    if (value.length() > 0) {
                        infos.setSecondName(text.getText().toString());
                    }
                }

                // Nationality is sent as the hidden key code, not the visible description.
                text = child.findViewById(R.id.nazionalita_key);
                String value = text.getText().toString();
                if (value.length() > 0) {
                    infos.setNationality(text.getText().toString());
                }
                text = child.findViewById(R.id.passaporto);
                text.setSingleLine(true);
                if (text.getVisibility() == View.VISIBLE) {
                    value = text.getText().toString();
                    if (value.length() > 0) {
                        infos.setPassportNumber(text.getText().toString());
                    }
                }
                // The birth date is sent only when its row is visible, not empty and not "--".
                // Every other case sends "0" for day, month and year.
                View dateOfBirth = child.findViewById(R.id.lin_data_nascita);
                if (dateOfBirth.getVisibility() == View.VISIBLE
                        && (value = ((TextView) child.findViewById(R.id.data_nascita)).getText().toString()).length() > 0
                        && !value.equals("--")) {
                    // The text is expected as three space-separated parts: day, abbreviated month
                    // name, year. With a single part nothing is set. With two parts the year
                    // lookup throws, and the catch below stores zeros.
                    String[] dateParts = value.split(" ");
                    if (dateParts.length > 1) {
                        try {
                            Locale currentAppLocale = null;

                            // The month name is parsed in the language saved under "language" in
                            // user_pref, falling back to the device language. Only "it" selects
                            // Italian; every other value parses as English.
                            if (PreferenceStore.getString(requireContext(), "user_pref", "language",
                                    getResources().getConfiguration().locale.getLanguage()).equals("it")) {
                                currentAppLocale = Locale.ITALIAN;
                            } else {
                                currentAppLocale = Locale.ENGLISH;
                            }
                            // Only the month part is parsed. The day and year are sent exactly as
                            // typed.
                            Date date = new SimpleDateFormat("MMM", currentAppLocale).parse(dateParts[1]);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            infos.setBirthDay(dateParts[0]);
                            // Calendar.MONTH is zero-based, so 1 is added. The third month parses
                            // to 2 and is sent as "3".
                            infos.setBirthMonth("" + (calendar.get(Calendar.MONTH) + 1));
                            infos.setBirthYear(dateParts[2]);
                        } catch (Exception e) {
                            //Errore durante la lettura della data di nascita
                            infos.setBirthDay("0");
                            infos.setBirthMonth("0");
                            infos.setBirthYear("0");
                        }
                    }
                } else {
                    infos.setBirthDay("0");
                    infos.setBirthMonth("0");
                    infos.setBirthYear("0");
                }
                RadioGroup radioSex = child.findViewById(R.id.lin_sesso);
                // The gender is the tag of the checked radio button, "male" or "female". It is
                // skipped when the group is hidden or nothing is checked.
                if (radioSex.getVisibility() == View.VISIBLE) {
                    if (child.findViewById(radioSex.getCheckedRadioButtonId()) != null) {
                        infos.setGender(child.findViewById(radioSex.getCheckedRadioButtonId()).getTag().toString());
                    }
                }
                // prog_fede_key holds the programme label that onItemPicked wrote, and ff_code
                // holds the member number. Either one is sent only when non-empty.
                text = child.findViewById(R.id.prog_fede_key);
                value = text.getText().toString();
                if (value.length() > 0) {
                    passengerObj.setFrequentFlyerType(text.getText().toString());
                }
                text = child.findViewById(R.id.ff_code);
                value = text.getText().toString();
                if (value.length() > 0) {
                    passengerObj.setFrequentFlyerCode(text.getText().toString());
                }
                text = child.findViewById(R.id.code_blubiz);
                value = text.getText().toString();
                // Only an exactly 6-character code is attached, matching the rule checked in
                // validateForm.
                if (value.length() > 0 && value.length() == 6) {
                    passengerObj.setBlueBizCode(text.getText().toString());
                }

                listPassenger.add(passengerObj);
            }

            // The contact data goes on the first passenger
            passengerObj = listPassenger.get(0);
            passengerObj.setContactEmail(email.getText().toString());
            passengerObj.setContactType(contactTypeKey.getText().toString());
            passengerObj.setPhonePrefixCode(phonePrefixKey.getText().toString());
            passengerObj.setPhoneNumber(phoneNumber.getText().toString());
            // The second-contact views are read only while the section is open. When it is closed,
            // these values are not sent even if they were typed.
            if (secondContactEnabled) {
                passengerObj.setSecondContactEmail(secondEmail.getText().toString());
                passengerObj.setSecondContactType(secondContactTypeKey.getText().toString());
                passengerObj.setSecondPhonePrefixCode(secondPhonePrefixKey.getText().toString());
                passengerObj.setSecondPhoneNumber(secondPhoneNumber.getText().toString());
            }
            datiPassInformation.setPassengers(listPassenger);
            // The terms field is always sent with the fixed value "andata-ritorno", whatever legs
            // were chosen.
            datiPassInformation.setTermAndConditionsRadio("andata-ritorno");
            // The version flag is sent as the string "true" or "false", taken from
            // DisabledFeature.isEnabled().
            datiPassInformation.setVersion36(DisabledFeature.isEnabled() ? "true" : "false");

            // This fragment is passed as the request's callback target, and the host activity as
            // its context.
            PassengerInfoRequest passengerInfoReq = new PassengerInfoRequest(hostActivity, this, null);
            passengerInfoReq.execute(datiPassInformation);
            Gson g = new Gson();
            String passJson = g.toJson(datiPassInformation);
            // The cart keeps the same request JSON as was sent, and also the fingerprint record.
            // With passengerInfo null, Gson writes the text "null".
            CarrelloBooking.INSTANCE.setPREFERENCES_PASSENGERS_REQUEST(passJson);
            CarrelloBooking.INSTANCE.setPREFERENCES_PASSENGERS_OBJ_GLOBAL(g.toJson(passengerInfo));

        } else {
            Log.d("appdebug", "Passenger Data not valid...");
        }
    }

    /**
     * Puts decrypted fingerprint data back into the first passenger row and the contact fields. A
     * null record changes nothing.
     */
    private void fillPassengerFields(PassengerInfosObj info) {
        if (info == null) return;
        String nome = info.getName();
        String cognome = info.getSurname();
        String telefono = info.getPhone();
        String email = info.getEmail();
        String documento = info.getDocument();
        String prefisso = info.getPrefix();
        String prefisoKey = info.getPrefixKey();
        String nazionalita = info.getNazionalita();
        String nazionalitaKey = info.getNazionalitaKey();

        // The prefix and nationality are restored both as visible text and as hidden key, so
        // validateForm and postPassengerData see them as picked.
        this.phonePrefix.setText(prefisso);
        this.phonePrefixKey.setText(prefisoKey);
        this.nationality.setText(nazionalita);
        this.nationalityKey.setText(nazionalitaKey);

        EditText adultLayout = passengersList.findViewById(R.id.nome);
        adultLayout.setSingleLine(true);
        EditText surNameLayout = passengersList.findViewById(R.id.cognome);
        surNameLayout.setSingleLine(true);
        EditText pssPortLayout = passengersList.findViewById(R.id.passaporto);
        pssPortLayout.setSingleLine(true);

        adultLayout.setText(nome);
        surNameLayout.setText(cognome);
        if (documento != null) {
            pssPortLayout.setText(documento);
        }
        // An empty stored phone is replaced by the phone number AppUtils reads from the device.
        if(telefono.length()==0) {
            telefono = AppUtils.getPhoneNumber(getContext());
        }
        this.phoneNumber.setText(telefono);
        this.email.setText(email);

        String markeCloudeSecondNameValue = info.getSecondName() == null ? "" : info.getSecondName();
        String markeCloudeBirthValue = info.getDataNasc() == null ? "" : info.getDataNasc();
        String radiobuttonSexTag = info.getRadiobuttonSexTag();
        // Accepts the English and Italian words that collectPassengerInfo produces, in any case.
        // An unknown value leaves the radio buttons unchanged.
        if (radiobuttonSexTag != null) {
            switch (radiobuttonSexTag.toLowerCase()) {
                case "male":
                case "maschio":
                    this.maleRadio.setChecked(true);
                    break;
                case "female":
                case "femmina":
                    this.femaleRadio.setChecked(true);
                    break;
            }
        }

        // A missing second name or birth date is written as an empty string, which clears whatever
        // the field showed before.
        this.secondName.setText(markeCloudeSecondNameValue);
        this.birthDate.setText(markeCloudeBirthValue);
    }

    /**
     * Fills the outbound, coupon and return price rows of the summary. Each row is set to GONE as
     * it is filled, so its labels are ready but not shown.
     */
    private void fillPriceSummary() {
        // The outbound row is filled only when the outbound price text is non-empty.
        if (selection.getRoot().getPrices().getAndataPrice().getPrice().length() > 0) {
            View ls = rootView.findViewById(R.id.riep_costo_andata);
            ls.setVisibility(View.GONE);
            TextView t = (TextView) ls.findViewById(R.id.id_label);
            TextView s = (TextView) ls.findViewById(R.id.id_eur);
            TextView c = (TextView) ls.findViewById(R.id.id_cents);

            t.setText(this.getString(R.string.booking_infopassenger_outboundprice));
            s.setText(selection.getRoot().getPrices().getAndataPrice().getPrice());
            c.setText("");
        }

        // The coupon row always shows "-" with no cents.
        View ls = rootView.findViewById(R.id.riep_costo_coupon);
        ls.setVisibility(View.GONE);
        TextView t = (TextView) ls.findViewById(R.id.id_label);
        TextView s = (TextView) ls.findViewById(R.id.id_eur);
        TextView c = (TextView) ls.findViewById(R.id.id_cents);

        t.setText(this.getString(R.string.app_booking_infopassenger_ecoupon));
        s.setText("-");
        c.setText("");

        if (selection.getRoot().getPrices().getRitornoPrice() != null &&
        selection.getRoot().getPrices().getRitornoPrice().getPrice().length() > 0) {

            View ls2 = rootView.findViewById(R.id.riep_costo_ritorno);
            ls2.setVisibility(View.GONE);
            TextView t2 = (TextView) ls2.findViewById(R.id.id_label);
            TextView s2 = (TextView) ls2.findViewById(R.id.id_eur);
            TextView c2 = (TextView) ls2.findViewById(R.id.id_cents);

            t2.setText(this.getString(R.string.booking_infopassenger_inboundprice));
            s2.setText(selection.getRoot().getPrices().getRitornoPrice().getPrice());
            c2.setText("");
        }
    }

    /**
     * Wires the pickers for each passenger row and records its birth date view. The option lists
     * are built once and shared by all rows. nationality and nationalityKey are only ever taken
     * from row 0.
     */
    private void setupPassengerViews(LinearLayout list) {

        // Rebuilt on every call, so it always matches the current rows one to one.
        birthDateViews = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);

            CustomTextView rowNationality = child.findViewById(R.id.nazionalita);
            // nationality is taken from row 0 even when that view is null or hidden.
            // nationalityKey is taken only when row 0's nationality is visible.
            if (i == 0) {
                nationality = rowNationality;
            }
            if (rowNationality != null && rowNationality.getVisibility() == View.VISIBLE) {
                if (i == 0) {
                    nationalityKey = child.findViewById(R.id.nazionalita_key);
                }
                // The nation list is built the first time a visible nationality view is found and
                // then reused. Each row's listener carries its own index i, so the picker result
                // goes back to the right row.
                if (nationalities == null) {
                    nationalities = SelectOptionMapper.nationOptions(selection.getRoot().getNazioni());
                }
                String s = "";
                if (getActivity() != null) {
                    s = getActivity().getResources().getString(R.string.nazionalita);
                }
                rowNationality.setOnClickListener(new ActionClickListener((ItemSelectionListener) listener,
                        nationalities, R.id.lin_nazionalita, i, ActionClickListener.getTypeSecond(), s));
            }

            View nationalityK = child.findViewById(R.id.lin_prog_fede);
            if (null != nationalityK) {
                CustomTextView txt = nationalityK.findViewById(R.id.prog_fede);
                if (nationalityK.getVisibility() == View.VISIBLE) {
                    // The programme list comes from the passenger at the index of the first row
                    // whose frequent-flyer block is visible, and is reused for all later rows.
                    if (frequentFlyerPrograms == null) {
                        frequentFlyerPrograms = SelectOptionMapper.fidelityOptions(selection.getRoot().getPassengers().get(i).getProgrammafedelta().getFidelities());
                    }
                    String s = this.requireActivity().getResources().getString(R.string.programma_fedelta);
                    txt.setOnClickListener(new ActionClickListener((ItemSelectionListener) listener, frequentFlyerPrograms,
                            R.id.lin_prog_fede, i, s));
                }
            }

            // Every row must contain lin_data_nascita with a data_nascita view inside it, because
            // the lookup is chained with no null check.
            CustomTextView birthDateCtv = child.findViewById(R.id.lin_data_nascita)
                    .findViewById(R.id.data_nascita);
            birthDateViews.add(birthDateCtv);
            birthDateCtv.setOnClickListener(PassengerFragment.this::onPassengerDateClicked);
        }

        // The phone-type picker reports under the lin_tel_type request code. The listener is
        // attached only when the row exists and is visible.
        View telType = rootView.findViewById(R.id.lin_tel_type);
        if(telType!= null && telType.getVisibility()==View.VISIBLE) {
            String s = getActivity().getResources().getString(R.string.recapito_telefonico);
            telType.setOnClickListener(new ActionClickListener((ItemSelectionListener) listener,
                    SelectOptionMapper.phoneTypeOptions(selection.getRoot().getPhone().getTypephones()),
                    R.id.lin_tel_type, 0, s));
        }
        // The prefix picker follows the same visibility condition as the phone type and reports
        // under the phone_prefix request code.
        if (telType != null && telType.getVisibility() == View.VISIBLE) {
            String l = requireActivity().getResources().getString(R.string.prefisso);
            if (phonePrefix == null) {
                phonePrefix = rootView.findViewById(R.id.phone_prefix);
            }
            phonePrefix.setOnClickListener(new ActionClickListener((ItemSelectionListener) listener,
                    SelectOptionMapper.phonePrefixOptions(selection.getRoot().getPhoneprefixcode().getTypephoneprefixcodes()), R.id.phone_prefix, 0, ActionClickListener.getTypeFirst(), l));

        }
    }

    /**
     * Shows the adult, child and infant counts and splits the total price into euros and cents for
     * the summary box. A count of exactly "0" hides its view.
     */
    private void fillCostSummary() {
        View ls = rootView.findViewById(R.id.riep_costi);
        TextView npI = ls.findViewById(R.id.num_passeggeri);
        TextView nbI = ls.findViewById(R.id.num_bambini);
        TextView nnI = ls.findViewById(R.id.num_neonati);

        if (!selection.getRoot().getSelezione().getNumAdulti().equals("0")) {
            npI.setText(selection.getRoot().getSelezione().getNumAdulti());
        } else {
            npI.setVisibility(View.GONE);
        }
        if (!selection.getRoot().getSelezione().getNumBambini().equals("0")) {
            nbI.setText(selection.getRoot().getSelezione().getNumBambini());
        } else {
            nbI.setVisibility(View.GONE);
        }
        if (!selection.getRoot().getSelezione().getNumInfanti().equals("0")) {
            nnI.setText(selection.getRoot().getSelezione().getNumInfanti());
        } else {
            nnI.setVisibility(View.GONE);
        }

        // The split happens at the first comma. "123,45" gives "123" and "45", "123" gives "123"
        // and "00", and an empty price leaves both parts empty.
        String priceEur = prices.getTotale().getPrice();
        String priceCents = "";
        if (priceEur.length() > 0) {
            int separator = priceEur.indexOf(",");
            if (separator != -1) {
                String bestStr = priceEur.substring(0, separator);
                priceCents = priceEur.substring(separator + 1);
                priceEur = bestStr;
            } else {
                priceCents = "00";
            }
        } else {
            priceEur = "";
        }

        View ls2 = ls.findViewById(R.id.id_prezzo_lista_voli_verde);
        TextView eur = ls2.findViewById(R.id.costo);
        TextView cents = ls2.findViewById(R.id.cents);
        eur.setText(priceEur);
        cents.setText(priceCents);
    }

    /**
     * Shows one flight leg in the container lay using BookingDetailFragment. isAndata chooses the
     * andata or ritorno label, together with tipoVoloCode A or R. Any failure is printed and the
     * container stays empty.
     */
    private void addFlightFragment(final VoloScalo selectedVoloScalo, boolean isAndata, int lay,
                                   boolean isNextTratta) {
        try {

            // Starts as A and switches to R only on the non-andata branch.
            String voloCode = CarrelloVolo.tipoVoloCode.A.name();

            String jsonStr = new Gson().toJson(selectedVoloScalo);
            String direction = null;
            if (isAndata) {
                direction = getString(R.string.andata);
            } else {
                direction = getString(R.string.ritorno);
                voloCode = CarrelloVolo.tipoVoloCode.R.name();
            }
            if (jsonStr != null && !jsonStr.isEmpty()) {
                BookingDetailFragment fragment = BookingDetailFragment.newInstance(jsonStr, direction,
                        isNextTratta ? "true" : "false",
                        1, voloCode, false);

                // replace puts this leg's fragment in place of any fragment already in that
                // container.
                getParentFragmentManager().beginTransaction().replace(lay, fragment).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /************************ Overridden methods *******************************/
    @Override
    public void onAttach(Activity activity) {
        // After a failed cast the exception is logged and listener stays null. Later calls through
        // listener then fail.
        super.onAttach(activity);
        try {
            listener = (BookingView) activity;
        } catch (ClassCastException castEx) {
            ITAApplication.logException(castEx);
        }
    }

    /**
     * Creates the fragment and shares the selection with SeatmapInfo. When notifications are
     * disabled, it also adds a flight purchase holding the total price to the cart list.
     */
    public static PassengerFragment newInstance(SelectVoloBO selVoliBO) {
        PassengerFragment fragment = new PassengerFragment();
        fragment.selection = selVoliBO;
        // SeatmapInfo keeps the same selection object, so later screens read the data this
        // fragment was built from.
        SeatmapInfo.INSTANCE.setMSelVoliBO(selVoliBO);

        // Each call adds one more purchase entry. Creating the fragment twice puts the flight into
        // getListaAcquisti twice.
        if (!ITAApplication.getApplication().getNotificationsEnabled()) {
            String totalPriceStr = selVoliBO.getRoot().getPrices().getTotale().getPrice();
            // The total is split at commas. "123,45" gives euro 123 and cents 45, "123,5" gives
            // cents 50, and "123" gives cents 0. The integer part must contain digits only, because
            // Integer.parseInt throws otherwise and nothing here catches it.
            String[] splittedPrice = totalPriceStr.split(",");
            CarrelloAcquisto newAcquisto = new CarrelloAcquisto();
            newAcquisto.setEuro(Integer.parseInt(splittedPrice[0]));
            newAcquisto.setCents(splittedPrice.length > 1 ? Integer.parseInt(splittedPrice[1].length() == 1 ? splittedPrice[1] + "0" : splittedPrice[1]) : 0);
            newAcquisto.setTipoAcquisto(CarrelloBooking.INSTANCE.getAcquisto_volo());
            CarrelloBooking.INSTANCE.getListaAcquisti().add(newAcquisto);
        }


        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller needs both the fragment and its activity, so it is built here after
        // attachment and before onCreateView starts the fingerprint dialog.
        fingerprintController = new FingerprintController(this, getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // Resets the application's cookie-consent flag to false whenever this view is built.
            ITAApplication.getApplication().setCookieConsentGiven(false);
            rootView = inflater.inflate(R.layout.n_dati_passeggeri, container, false);
            int hint = getResources().getColor(R.color.gray);
            // Reading selection and prices here requires selection and its root to be present; the
            // null checks further down come later. Any exception thrown in this method finishes
            // the activity through the final catch.
            Selezione selezione = selection.getRoot().getSelezione();
            this.prices = selection.getRoot().getPrices();
            fillPriceSummary();
            fillCostSummary();

            if (selection == null) {
                finishActivity();
            } else if (selection.getRoot() == null) {
                finishActivity();
            } else {
                // The cast requires getPassengers() to return an ArrayList.
                this.passengers = (ArrayList<Passenger>) selection.getRoot().getPassengers();
                validator = new ErrorHighlighter(hostActivity);
                // Absent secure-flight data becomes the string "false", so later comparisons never
                // see a null from this branch.
                secureFlightValue = selection.getRoot().getSecureflight() == null ? "false" :
                        selection.getRoot().getSecureflight().getValue();
                trackAdbItems();

                // Retrieve the saved flights from the preferences
                SharedPreferences prefs = null;
                if (getActivity() != null) {
                    // Activity preferences are private to the host activity, so the stored legs
                    // are read from the screens of the same activity.
                    prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
                }
                if (prefs != null) {
                    Gson g = new Gson();

                    // A stored first leg makes the code walk the keys PREFERENCES_VOLO_TRATTA_1 to
                    // _4. Each found leg is shown with its own detail fragment, and the plain
                    // outbound and return components are hidden.
                    if (prefs.getString("PREFERENCES_VOLO_TRATTA_1", null) != null) // Check if there is a first stopover flight
                    {
                        // Handle stopover flights
                        for (int i = 0; i < 4; i++) {
                            // A missing key gives a null string, and Gson returns null for it, so
                            // that leg is skipped.
                            VoloScalo stopoverFlight = g.fromJson(prefs.getString("PREFERENCES_VOLO_TRATTA_" + (i + 1), null), VoloScalo.class);
                            if (stopoverFlight != null) // If stopoverFlight is not null, add it to stopoverFlights
                            {
                                stopoverFlights.add(stopoverFlight);

                                // Checks if stopoverFlight has a next stopover flight ( if the next preference string is not null )
                                boolean anotherTrattaisAvailable = false;
                                try {
                                    // The next key's presence tells the leg's fragment whether
                                    // another leg follows it. For the fourth leg, key 5 is
                                    // checked.
                                    if ( prefs.getString("PREFERENCES_VOLO_TRATTA_" + (i + 2), null)  != null)
                                    {
                                        anotherTrattaisAvailable = true;
                                    }
                                } catch (Exception ex) {
                                    anotherTrattaisAvailable = false;
                                }

                                // Add the stopover Fragment
                                String voloCode = CarrelloBooking.INSTANCE.getListaVoli().get(i).getVoloCode();
                                // The leg code comes from CarrelloBooking's flight list at the
                                // same position, so the cart must hold at least as many flights as
                                // stored legs.
                                addStopoverFragment(stopoverFlight, anotherTrattaisAvailable, voloCode);
                            }
                        }
                        rootView.findViewById(R.id.multitratta_comp_to_hide).setVisibility(View.GONE);
                    } else { // Otherwise show the outbound and return components
                        outboundFlight = g.fromJson(prefs.getString("PREFERENCES_VOLO_TRATTA_1", null), VoloScalo.class);
                        if (outboundFlight != null) {
                            addFlightFragment(outboundFlight, true, R.id.dati_passeggeri_andata_component, true);
                        }
                        returnFlight = g.fromJson(prefs.getString("PREFERENCES_VOLO_TRATTA_2", null), VoloScalo.class);
                        if (returnFlight != null) {
                            addFlightFragment(returnFlight, false, R.id.dati_passeggeri_ritorno_component, false);
                        } else {
                            // With no return leg, both the separator and the return container are
                            // removed from the layout.
                            rootView.findViewById(R.id.flights_separator).setVisibility(View.GONE);
                            rootView.findViewById(R.id.dati_passeggeri_ritorno_component).setVisibility(View.GONE);
                        }
                    }
                }
            }

            this.passengersList = rootView.findViewById(R.id.lista_pass);
            // PassengerForms inflates one row per passenger into lista_pass. The row views must
            // exist before setupPassengerViews, bindViews and the profile fill run.
            PassengerForms.fillPassengerViews(this, passengersList, inflater, passengers, hostActivity);

            // Second contact
            addContactButtonLayout = rootView.findViewById(R.id.add_contact_button_layout);
            secondContactLayout = rootView.findViewById(R.id.add_contact_info_layout);
            addContactButton = rootView.findViewById(R.id.add_contact_button);
            addContactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSecondContact();
                }
            });
            hideSecondContactButton = rootView.findViewById(R.id.hide_second_contact);
            hideSecondContactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSecondContact();
                }
            });

            // In marketing mode contacts come from the booking, so the user cannot add a second
            // contact by hand.
            if (ITAApplication.getApplication().getMarketingEnabled()) {
               addContactButton.setEnabled(false);
               addContactButton.setEnabled(false);
            }

            // Runs after the rows exist and after phonePrefix may still be null.
            // setupPassengerViews looks phonePrefix up itself when needed.
            setupPassengerViews(passengersList);

            totalCostLine = rootView.findViewById(R.id.linea_costo_totale);
            TextView costP = totalCostLine.findViewById(R.id.costo_totale);
            // The total is shown as the euro sign, a space and the raw price text, without the
            // euro/cent split used in fillCostSummary.
            costP.setText("€ " + prices.getTotale().getPrice());

            this.email = rootView.findViewById(R.id.email);
            this.email.setTextInputLayout(rootView.findViewById(R.id.inputLayoutEmail));
            this.email.setSingleLine(true);
            this.email.setEmailMode(true);
            this.contactTypeKey = rootView.findViewById(R.id.tel_type_key);
            this.contactTypeKey.setSingleLine(true);
            this.contactType = rootView.findViewById(R.id.tel_type);
            this.contactType.setSingleLine(true);
            this.phonePrefixKey = rootView.findViewById(R.id.phone_prefix_key);
            this.phonePrefixKey.setSingleLine(true);
            this.phonePrefix = rootView.findViewById(R.id.phone_prefix);
            this.phonePrefix.setTextInputLayout(rootView.findViewById(R.id.ctil_phone_prefix));
            this.phonePrefix.setSingleLine(true);
            this.phonePrefix.setTextColor(getResources().getColor(R.color.gray));
            this.phoneNumber = rootView.findViewById(R.id.num);
            this.phoneNumber.setTextInputLayout(rootView.findViewById(R.id.ctil_num));
            this.phoneNumber.setTransformationMethod(null);
            InputUtils.setTextColorAllCaps(this.phoneNumber, hint);
            termsSwitch = rootView.findViewById(R.id.term_and_cond);
            termsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onTermsChecked(buttonView, isChecked));
            termsLine = rootView.findViewById(R.id.line_after_term_and_cond);

            // These defaults are written first. The profile, signed-in account or marketing
            // branches below may overwrite them.
            Typephoneprefixcode phonePrefixItem = Typephoneprefixcode.createDefaultTypephoneprefix();
            phonePrefixKey.setText(phonePrefixItem.getCode());
            this.phonePrefix.setText(phonePrefixItem.getDescrizione());
            Typephone typePhoneItem = Typephone.createDefaultTypePhone(requireContext());
            contactTypeKey.setText(typePhoneItem.getCode());
            contactType.setText(typePhoneItem.getDescrizione());

            // Inserta el email y el numero de telefono si el usuario esta registrado
            if (!ITAApplication.getApplication().getNotificationsEnabled()) {
                // A booking profile fills the first row through PassengerForms.fillProfileData and
                // the contact block from the profile's own fields.
                Profilo profilo = selection.getRoot().getProfilo();
                if (profilo != null) {
                    PassengerForms.fillProfileData(passengersList.getChildAt(0),
                            profilo, selection.getRoot().getPassengers().get(0)
                                    .getProgrammafedelta().getFidelities());
                    this.email.setText(profilo.getProfemail());

                    Typephone typephone = new Typephone();
                    // The profile's phone-type code chooses its description from the root's phone
                    // types. When nothing matches, the key is set but the description keeps the
                    // default.
                    if (profilo.getProftypephonecode() != null && profilo.getProftypephonecode().length() > 0) {
                        typephone.setCode(profilo.getProftypephonecode());
                        contactTypeKey.setText(typephone.getCode());
                        for (Typephone item : selection.getRoot().getPhone().getTypephones()) {
                            if (typephone.getCode().equals(item.getCode())) {
                                contactType.setText(item.getDescrizione());
                                break;
                            }
                        }
                    } else {
                        Typephone defaultTypePhone = Typephone.createDefaultTypePhone();
                        contactTypeKey.setText(defaultTypePhone.getCode());
                        contactType.setText(defaultTypePhone.getDescrizione());
                    }

                    phonePrefixKey.setText(profilo.getProfphoneprefixcode());
                    Typephoneprefixcode ppref = null;
                    // indexOf relies on Typephoneprefixcode.equals comparing with the reused
                    // default item after setCode. Without a match, or without a profile prefix,
                    // the default prefix is shown.
                    if (profilo.getProfphoneprefixcode() != null && profilo.getProfphoneprefixcode().length() > 0) {
                        phonePrefixItem.setCode(profilo.getProfphoneprefixcode());
                        int pos = selection.getRoot().getPhoneprefixcode().getTypephoneprefixcodes().indexOf(phonePrefixItem);
                        if (pos > -1) {
                            ppref = selection.getRoot().getPhoneprefixcode().getTypephoneprefixcodes().get(pos);
                        } else {
                            ppref = Typephoneprefixcode.createDefaultTypephoneprefix();
                        }
                    } else {
                        ppref = Typephoneprefixcode.createDefaultTypephoneprefix();
                    }
                    phonePrefixKey.setText(ppref.getCode());
                    this.phonePrefix.setText(ppref.getDescrizione());

                    String userPhone = profilo.getProfphone();
                    this.phoneNumber.setText(userPhone);
                } else if (!ITAApplication.getApplication().getMarketingEnabled()) {

                    // If the user is logged in, fill the contact fields
                    if (SalesforceWebService.Companion.getInstance().getUserInfoIfInitialized() != null) {
                        // The account email is used only when it has more than one character.
                        String md = SalesforceWebService.Companion.getInstance().getUserInfoIfInitialized().getUserEmail();
                        if (md != null && md.length() > 1) {
                            this.email.setText(md);
                        }
                        String userPhone = SalesforceWebService.Companion.getInstance().getUserInfoIfInitialized().getUserPhone();
                        String userPhonePrefix = SalesforceWebService.Companion.getInstance().getUserInfoIfInitialized().getUserPhonePrefix();
                        // The stored account phone begins with its prefix, so the prefix length is
                        // cut off. For example, prefix "12" and phone "12345678" leave "345678".
                        if (userPhonePrefix != null && userPhone != null &&
                                userPhone.length() > 0 && userPhonePrefix.length() > 0) {
                            this.phoneNumber.setText(userPhone.substring(userPhonePrefix.length()));
                            for (Typephoneprefixcode item : selection.getRoot().getPhoneprefixcode().getTypephoneprefixcodes()) {
                                // The prefix entry is found by its description containing the
                                // prefix in parentheses, such as "(12)". The first match wins.
                                if (item.getDescrizione().contains("(" + userPhonePrefix + ")")) {
                                    this.phonePrefixKey.setText(item.getCode());
                                    this.phonePrefix.setText(item.getDescrizione());
                                    break;
                                }
                            }
                        }

                        // With a membership number on the account tier, the first row is preset to
                        // the programme labelled "AZ" and filled with that number.
                        if (!ITAApplication.getApplication().getMarketingEnabled() &&
                                SalesforceWebService.Companion.getInstance().getTierInfoValue() != null &&
                                SalesforceWebService.Companion.getInstance().getTierInfoValue().getMembershipNumber() != null) {
                            frequentFlyerPrograms = SelectOptionMapper.fidelityOptions(selection.getRoot().getPassengers().get(0).getProgrammafedelta().getFidelities());

                            TextView frequentFlyerKey = rootView.findViewById((R.id.prog_fede));
                            TextView frequentFlyer = rootView.findViewById((R.id.prog_fede_key));
                            TextView freqFlyerNumberInput = rootView.findViewById((R.id.ff_code));
                            // prog_fede gets the detail and prog_fede_key gets the label, the same
                            // layout onItemPicked writes, so postPassengerData sends the label as
                            // the programme type.
                            for (SearchItem item : frequentFlyerPrograms) {
                                if (item.getLabel().equals("AZ")) {
                                    frequentFlyerKey.setText(item.getDetail());
                                    frequentFlyer.setText(item.getLabel());
                                    freqFlyerNumberInput.setText(SalesforceWebService.Companion.getInstance().getTierInfoValue().getMembershipNumber());
                                }
                            }
                        }
                    }else{
                        // Without a profile or a signed-in account, and outside marketing mode,
                        // the phone number is taken from the device.
                        String defaultNumber =  AppUtils.getPhoneNumber(getContext());
                        this.phoneNumber.setText(defaultNumber);
                    }
                }
            }
            this.continueButton = rootView.findViewById(R.id.btn_continua);
            // The continue button has no keyboard action, and the phone field's action is Done, so
            // the keyboard closes at the last contact field.
            this.continueButton.setImeOptions(EditorInfo.IME_ACTION_NONE);
            this.phoneNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
            this.continueButton.setText(R.string.booking_infopassenger_buttoncontinue);
            this.continueButton.setOnClickListener(this::onContinueClicked);

            this.rootView.findViewById(R.id.lin_cgs).setOnClickListener(this::openBookingRules);

            // The bus-conditions row is shown only when getBus() equals "True", ignoring case. Its
            // click listener is attached either way.
            if (selezione.getBus() != null && !selezione.getBus().equalsIgnoreCase("") &&
                    selezione.getBus().equalsIgnoreCase("True")) {
                this.rootView.findViewById(R.id.passenger_bus_condition).setVisibility(View.VISIBLE);
            } else {
                this.rootView.findViewById(R.id.passenger_bus_condition).setVisibility(View.GONE);
            }
            this.rootView.findViewById(R.id.passenger_bus_condition).setOnClickListener(this::openBusConditions);

            LinearLayout secureFlightLayout = this.rootView.findViewById(R.id.lin_secure_flight);
            // Boolean.parseBoolean gives true only for "true" in any case, so any other value
            // keeps the secure-flight row hidden. The ESTA and ETA rows below follow the same
            // rule.
            if (secureFlightLayout != null && selection.getRoot().getSecureflight() != null &&
                    Boolean.parseBoolean(selection.getRoot().getSecureflight().getValue())) {
                secureFlightLayout.setVisibility(View.VISIBLE);
                secureFlightLayout.setOnClickListener(this::showSecureFlightInfo);
            }

            LinearLayout estaLayout = this.rootView.findViewById(R.id.lin_esta);
            if (estaLayout != null && selection.getRoot().getEsta() != null
                    && Boolean.parseBoolean(selection.getRoot().getEsta().getValue())) {
                estaLayout.setVisibility(View.VISIBLE);
                estaLayout.setOnClickListener(this::showEstaInfo);
            }

            LinearLayout etaLayout = this.rootView.findViewById(R.id.lin_eta);
            if (etaLayout != null && selection.getRoot().getEta() != null
                    && Boolean.parseBoolean(selection.getRoot().getEta().getValue())) {
                etaLayout.setVisibility(View.VISIBLE);
                etaLayout.setOnClickListener(this::showEtaInfo);
            }
            
            // Stored data is offered for reading only to users who are neither in marketing mode
            // nor signed in, on devices with fingerprint hardware and a saved "infos" entry.
            if (!ITAApplication.getApplication().getMarketingEnabled() &&
                    SalesforceWebService.Companion.getInstance().getUserInfoIfInitialized() == null &&
                    PassengerUtils.isFingerprintAvailable(getActivity()) &&
                    SharedPrefsHelper.getPassengerInfo(getActivity(), "infos") != null &&
                    getActivity() != null) {
                // Marks the dialog as a read operation, so onResume restarts authentication
                // instead of storing if the fragment is recreated.
                fingerprintRequested = false;

                fingerprintController.showDialogInManager(REQUEST_AUTHENTICATE, 0,
                        getActivity().getResources().getString(R.string.fingerprint_advert_decrypt), hostActivity.getSupportFragmentManager());
                fingerprintController.authenticate();
            }

            // bindViews runs after the rows are inflated, and before onAuthenticated can arrive
            // and call fillPassengerFields, which needs these views.
            bindViews(rootView);
            LinearLayout containerDetailToPay = (LinearLayout) rootView.findViewById(R.id.container_detail_to_pay);

            String loyaltyError = selection.getRoot().getLoyaltyMessage();
            // A non-empty loyalty message from the booking root is shown at once in the
            // non-cancelable error dialog.
            if (loyaltyError != null && loyaltyError.length() > 0) {
                showErrorDialog(loyaltyError);
            }

            // Fill the contact fields from the booking contacts
            if (ITAApplication.getApplication().getMarketingEnabled()) {
                // In marketing mode the contact is read-only and comes from the booking's first
                // contact.
                this.phonePrefixKey.setEnabled(false);
                this.phonePrefix.setEnabled(false);
                this.phoneNumber.setEnabled(false);
                this.contactTypeKey.setEnabled(false);
                this.contactType.setEnabled(false);
                this.email.setEnabled(false);

                // The prefix is replaced only when the booking gives a non-empty prefix code, so
                // an empty code keeps the default.
                if (selection.getRoot().getContacts().get(0).getTypePrefixCode().length() > 0) {
                    this.phonePrefixKey.setText(selection.getRoot().getContacts().get(0).getTypePrefixCode());
                    this.phonePrefix.setText(selection.getRoot().getContacts().get(0).getTypePrefixDescription() + "(+" +
                            selection.getRoot().getContacts().get(0).getPrefix() + ")");
                }
                this.phoneNumber.setText(selection.getRoot().getContacts().get(0).getPhone());
                this.contactType.setText(selection.getRoot().getContacts().get(0).getTypePhoneDescription());
                this.contactTypeKey.setText(selection.getRoot().getContacts().get(0).getTypePhoneCode());
                this.email.setText(selection.getRoot().getContacts().get(0).getContactEmail());

                if (selection.getRoot().getContacts().size() > 1) { // If the return contains two contacts we show them
                    // Hiding the close button keeps the booking's second contact visible and
                    // therefore always submitted.
                    hideSecondContactButton.setVisibility(View.GONE);
                    showSecondContact();
                }

            }

            // Opens the cart summary sheet
            View morDetImg=rootView.findViewById(R.id.imgAccordionFloatCarrello);


            morDetImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A new cart summary sheet is created on each tap and can be dismissed by the
                    // user.
                    CartSummarySheet m=new CartSummarySheet();
                    m.setCancelable(true);
                    m.show(getFragmentManager(), "TAG_BOTTOM_SHEET_RIEPILOGO_CARRELLO");

                }
            });
        } catch (Exception e) {
            // Any exception while building the screen finishes the host activity. rootView is
            // still returned, and it may be null if inflation itself failed.
            finishActivity();

            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Appends one more leg below the earlier ones. Each call adds a new child layout to
     * multitratta_components_container and puts a BookingDetailFragment into it.
     */
    private void addStopoverFragment(final VoloScalo selectedVoloScalo, boolean anotherTrattaisAvailable, String voloCode) {
        try {
            String jsonStr = new Gson().toJson(selectedVoloScalo);
            String tratta = getString(R.string.andata);
            if (jsonStr != null && !jsonStr.isEmpty()) {
                LinearLayout container = rootView.findViewById(R.id.multitratta_components_container);
                // Every leg is labelled with the andata string and gets the leg code from the
                // cart.
                BookingDetailFragment fragment = BookingDetailFragment.newInstance(jsonStr, tratta, anotherTrattaisAvailable ? "true" : "false", 1, voloCode, false);
                LinearLayout childContainer = new LinearLayout(requireContext());
                // A generated id gives each leg its own container. commit only schedules the
                // transaction, so adding the container right after still happens before the
                // fragment is placed.
                childContainer.setId(View.generateViewId());

                // Add the fragment to the child LinearLayout
                getParentFragmentManager().beginTransaction().replace(childContainer.getId(), fragment).commit();

                // Add the child LinearLayout to the container
                container.addView(childContainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**********************
     * Methods from Fingerprint
     **************************/
    @Override
    public void onAuthenticated(PassengerInfosObj passengerGot) {
        // The decrypted data fills the form first and is then kept as the baseline that
        // onContinueClicked compares edits against.
        fillPassengerFields(passengerGot);
        this.passengerInfo = passengerGot;
        BookingAnalytics.getInstance().trackTouchId(getContext(),"booking", null, null);
    }

    @Override
    public void onFinished(int requestCode) {
        // Only the fingerprint round started with REQUEST_AUTHENTICATE leads to a submit.
        if (requestCode == REQUEST_AUTHENTICATE) {
            submitPassengers();
        }
    }

    @Override
    public void onEncryptionSuccess() {
        // A successful store submits the form, then records a touch-id analytics event for
        // booking.
        submitPassengers();
        BookingAnalytics.getInstance().trackTouchId(getContext(),null, "booking", null);
    }

    /************************** Ancillary callback *****************************/
    @Override
    public void onAncillaryLoaded(AncillaryBO newBo) {
        // Hides the progress indicator and shows the message from the result's error block through
        // the host activity's error dialog.
        hideProgress();
        ErrorDialogHost errorDialog = hostActivity;
        String errorMsg = newBo.getError().getMessage();
        errorDialog.showErrorDialog(errorDialog, errorMsg);
    }

    @Override
    public void onAncillarySaved(AncillaryBO newBo) {
        // Stores the ancillary result and any extra costs in the cart, then opens payment or the
        // ancillaries screen. A null root does nothing beyond hiding the progress indicator.
        hideProgress();
        if (newBo.getRoot() != null) {
            boolean useFidelity = false;
            // useFidelity is true only when the fingerprint record holds a non-empty credit card
            // number.
            if (this.passengerInfo != null && this.passengerInfo.getCreditCardNumber() != null && this.passengerInfo.getCreditCardNumber().length() > 0) {
                useFidelity = true;
            }

            // The cart keeps the whole result, so later screens read it from CarrelloBooking.
            CarrelloBooking.INSTANCE.setAncillary(newBo);

            // The insurance warning is copied to the cart only in marketing mode and only when
            // non-empty.
            if(ITAApplication.getApplication().getMarketingEnabled() && newBo.getRoot().getWarningAssicurazioneGiaAcquistataMTO()!=null &&
             newBo.getRoot().getWarningAssicurazioneGiaAcquistataMTO().length()>0){
              CarrelloBooking.INSTANCE.setInfoAssicurazioneMTO(newBo.getRoot().getWarningAssicurazioneGiaAcquistataMTO());
            }

            // Each OtherCost becomes a CarrelloAltriCosti with the same description, price and
            // info. The cart list is replaced only when at least one cost exists.
            if(newBo.getRoot().getOtherCosts()!=null && newBo.getRoot().getOtherCosts().size()>0) {
                ArrayList<CarrelloAltriCosti> listAltriCarrelloAltriCosti = new ArrayList<>();
                for(OtherCost otherCost : newBo.getRoot().getOtherCosts()) {
                  CarrelloAltriCosti altriCosti = new CarrelloAltriCosti();
                  altriCosti.setDescrizione(otherCost.getDescription());
                  altriCosti.setPrezzo(otherCost.getPrice());
                  altriCosti.setInfo(otherCost.getInfo());
                  listAltriCarrelloAltriCosti.add(altriCosti);
                }

                CarrelloBooking.INSTANCE.setListaAltriCosti(listAltriCarrelloAltriCosti);
            }

            boolean hasAncillaries = false;
            boolean hasInsurances = false;
            if (newBo.getRoot() != null) {
                // Any seat map counts as an ancillary. An insurance block counts only with a
                // non-empty policy number.
                hasAncillaries = (newBo.getRoot().getFlightseatmaps() != null && newBo.getRoot().getFlightseatmaps().size() > 0);
                hasInsurances = (newBo.getRoot().getInsurance() != null && newBo.getRoot().getInsurance().getPolicynumber().length() > 0);
            }
            // With no seat maps and no insurance policy number the flow goes on to payment, through
            // the cart whose Payment/CartToInit gives the payment screen its data.
            // Otherwise the ancillaries screen comes next.
            if (!hasAncillaries && !hasInsurances) {
                listener.openPayment(true, newBo, useFidelity);
            } else {
                listener.showAncillary(true, newBo, useFidelity);
            }
        }
    }

    /**
     * The request code is the view id given to ActionClickListener, and index is the passenger
     * row. Each case writes the picked label into the hidden key view and the detail into the
     * visible view, then usually moves focus to the next field to type in.
     */
    @Override
    public void onItemPicked(int requestCode, int index, SearchItem item) {
        View child = null;
        switch (requestCode) {
            case R.id.lin_adult_referent:
                child = passengersList.getChildAt(index);
                TextView b = child.findViewById(R.id.adult_referent_key);
                b.setText(item.getLabel());
                CustomTextView t = child.findViewById(R.id.adult_referent);
                t.setText(item.getDetail());

                // After choosing an adult referent, focus moves to the next row's nome field, if
                // such a row exists.
                if (passengersList.getChildCount() > (index + 1)) {
                    CustomEditText f = passengersList.getChildAt(index + 1).findViewById(R.id.nome);
                    f.requestFocus();
                    InputUtils.toggleKeyboard(hostActivity, f);
                }

                break;
            case R.id.lin_nazionalita:
                child = passengersList.getChildAt(index);
                b = child.findViewById(R.id.nazionalita_key);
                b.setText(item.getLabel());
                t = child.findViewById(R.id.nazionalita);
                t.setText(item.getDetail());

                // After a nationality, focus goes to the same row's passaporto field with the
                // keyboard toggled.
                CustomEditText f = child.findViewById(R.id.passaporto);
                f.requestFocus();
                InputUtils.toggleKeyboard(hostActivity, f);

                break;
            case R.id.lin_prog_fede:
                child = passengersList.getChildAt(index);
                b = child.findViewById(R.id.prog_fede_key);
                b.setText(item.getLabel());
                t = child.findViewById(R.id.prog_fede);
                t.setText(item.getDetail());
                CustomEditText freqFlyer = child.findViewById(R.id.ff_code);
                InputUtils.toggleKeyboard(hostActivity, freqFlyer);
                // The "--" entry means no programme. It clears the key, the description and the
                // number, and disables the number field.
                if (item.getLabel().equals("--")) {
                    freqFlyer.setEnabled(false);
                    b = child.findViewById(R.id.prog_fede_key);
                    b.setText("");
                    t = child.findViewById(R.id.prog_fede);
                    t.setText("");
                    freqFlyer.setText("");
                } else {
                    freqFlyer.setEnabled(true);
                    freqFlyer.requestFocus();
                }

                break;
            // The contact-type cases only set text and do not move focus.
            case R.id.lin_tel_type:
                b = rootView.findViewById(R.id.tel_type_key);
                b.setText(item.getLabel());
                t = rootView.findViewById(R.id.tel_type);
                t.setText(item.getDetail());
                break;
            case R.id.lin_tel_type_second_contact:
                b = rootView.findViewById(R.id.tel_type_key_second_contact);
                b.setText(item.getLabel());
                t = rootView.findViewById(R.id.tel_type_second_contact);
                t.setText(item.getDetail());
                break;
            // After a prefix, focus moves to the matching phone-number field, either the first or
            // the second contact.
            case R.id.phone_prefix:
                b = rootView.findViewById(R.id.phone_prefix_key);
                b.setText(item.getLabel());
                t = rootView.findViewById(R.id.phone_prefix);
                t.setText(item.getDetail());
                f = rootView.findViewById(R.id.num);
                f.requestFocus();
                InputUtils.toggleKeyboard(hostActivity, f);
                break;
            case R.id.phone_prefix_second_contact:
                b = rootView.findViewById(R.id.phone_prefix_key_second_contact);
                b.setText(item.getLabel());
                t = rootView.findViewById(R.id.phone_prefix_second_contact);
                t.setText(item.getDetail());
                f = rootView.findViewById(R.id.num_second_contact);
                f.requestFocus();
                InputUtils.toggleKeyboard(hostActivity, f);
                break;
        }
    }

    public void onIgnoredResult(int requestCode, int resultCode, int otherResultCode) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_AUTHENTICATE comes back from the fingerprint dialog. 800 carries a nationality
        // picked on a separate screen, with the row index in the extras.
        switch (requestCode) {

            case REQUEST_AUTHENTICATE:
                // A resultCode of 0, which is Activity.RESULT_CANCELED, closes the fingerprint
                // round and submits the form anyway.
                if (resultCode == 0) {
                    int dialogType = data != null ? data.getIntExtra("dialogType", -1) : -1;
                    // Passes the dialogType extra to the controller, or -1 when no Intent came
                    // back.
                    fingerprintController.finish(dialogType);
                    submitPassengers();
                }
                break;
            case 800:
                // Make sure the request was successful
                // resultCode values are defined in Activity class
                if (resultCode == Activity.RESULT_OK) {
                    Bundle b = data.getExtras();

                    if (b != null) {
                        int index = b.getInt("index");
                        SearchItem item = (SearchItem) b.getParcelable("selected_key_value");

                        // The row is updated only for a non-negative index and a non-null item.
                        // The key view gets the label and the visible view gets the detail, as in
                        // onItemPicked.
                        if (index >= 0 && item != null) {
                            View child = passengersList.getChildAt(index);
                            TextView key = child.findViewById(R.id.nazionalita_key);
                            key.setText(item.getLabel());
                            TextView s = child.findViewById(R.id.nazionalita);
                            s.setText(item.getDetail());

                            // Focus moves to the passport field only when that row's passport
                            // block is visible.
                            if (child.findViewById(R.id.lin_passaporto).getVisibility() == View.VISIBLE) {
                                View doc = child.findViewById(R.id.passaporto);
                                doc.requestFocus();
                                InputUtils.toggleKeyboard(hostActivity, doc);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the action bar to the section title with a cancel action that ends the activity.
        hostActivity.showActionBarWithRightIcon(getActivity().getResources().getString(R.string.app_booking_infopassenger_sectiontitle), null,
                getActivity().getResources().getString(R.string.annulla), "", false,
                (View v) -> onCloseClicked(v), null, 0, false);
        // After recreation, an open fingerprint dialog found by the tag "dialog_fingerprint" is
        // rebound to the controller. Only mode 0 is restarted.
        if (!ITAApplication.getApplication().getMarketingEnabled()) {
            FingerprintDialogFragment dialog = (FingerprintDialogFragment) getFragmentManager().findFragmentByTag("dialog_fingerprint");
            if (dialog != null && dialog.isAdded()) {
                fingerprintController.restoreState();
                if (dialog.getDialogMode() == 0) {
                    // fingerprintRequested chooses between storing fresh form data and reading
                    // stored data again.
                    if (fingerprintRequested) {
                        fingerprintController.showDialogInManager(REQUEST_AUTHENTICATE, 0,
                                getActivity().getResources().getString(R.string.fingerprint_advert_decrypt), hostActivity.getSupportFragmentManager());
                        fingerprintController.encryptAndStore(collectPassengerInfo());
                    } else {
                        fingerprintController.showDialogInManager(REQUEST_AUTHENTICATE, 0,
                                getActivity().getResources().getString(R.string.fingerprint_advert_decrypt), hostActivity.getSupportFragmentManager());
                        fingerprintController.authenticate();
                    }
                }
            }
        }
    }

    /**
     * Checks a birth date against one leg's departure. Type 2 must be born no earlier than twelve
     * years before departure and type 3 no earlier than two years before. Any other type always
     * passes. A null leg returns isAndata.
     */
    private boolean validateBirthDate(Andata tratta, Calendar date,
                                      int type, boolean isAndata) {
        boolean valid = true;
        if (tratta == null) {
            return isAndata;
        }
        Calendar minDate = null;
        String dep = tratta.getDepartureDate();
        if (dep != null) {
            // The departure is split at "-" into year, month and day. The month is reduced by one
            // for Calendar's zero-based months. A parse failure leaves minDate null and the date
            // passes.
            String[] depDateSplit = dep.split("-");
            try {
                int depYear = Integer.parseInt(depDateSplit[0]);
                int depMonth = Integer.parseInt(depDateSplit[1]) - 1;
                int depDay = Integer.parseInt(depDateSplit[2]);
                minDate = Calendar.getInstance();
                minDate.set(depYear, depMonth, depDay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (minDate != null) {
            String err = "";
            // 2 = child, 3 = infant
            switch (type) {
                case 2:
                    // The limit moves back twelve years from the departure day. A birth date
                    // before that limit means the passenger is older than the child type allows.
                    minDate.add(Calendar.YEAR, -12);
                    err = getString(R.string.s_alert_compleanno_bambino);
                    break;
                case 3:
                    minDate.add(Calendar.YEAR, -2);
                    err = getString(R.string.s_alert_compleanno_neonato);
                    break;
            }
            // An empty err, meaning a type without an age rule, skips the check entirely.
            if (!err.isEmpty() && date.getTimeInMillis() < minDate.getTimeInMillis()) {
                // The continue button stays disabled until onDateSelected runs again, because
                // onDateSelected re-enables it first.
                continueButton.setEnabled(false);
                CustomAlertDialog myErrorDialog = new CustomAlertDialog(getActivity(), "error-message", "dialog_mode_single_ok", "", err, new DialogListener() {
                    @Override
                    public void onOkClicked(Dialog dialog) {
                    }

                    @Override
                    public void onCancelClicked(Dialog dialog) {
                        dialog.dismiss();
                    }
                });

                myErrorDialog.setCancelable(false);
                myErrorDialog.show();
                valid = false;
            }
        }
        return valid;
    }

    @Override
    public void onDateSelected(int type, int dayOfMonth, int monthOfYear, int year) {
        // monthOfYear is passed straight to Calendar.set, so it is taken as zero-based.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(year, monthOfYear, dayOfMonth);

        // Clears a disable left by an earlier failed check, before the new date is tested.
        continueButton.setEnabled(true);

        // The andata leg is checked first. The four later legs are checked only when this first
        // result passes, and each shows its own dialog on failure.
        boolean validDate = this.validateBirthDate(selection.getRoot().getSelezione().getAndata(), selectedDate, type, true);

        if (validDate) {
            this.validateBirthDate(selection.getRoot().getSelezione().getTratta1(), selectedDate, type, false);
        }
        if (validDate) {
            this.validateBirthDate(selection.getRoot().getSelezione().getTratta2(), selectedDate, type, false);
        }
        if (validDate) {
            this.validateBirthDate(selection.getRoot().getSelezione().getTratta3(), selectedDate, type, false);
        }
        if (validDate) {
            this.validateBirthDate(selection.getRoot().getSelezione().getTratta4(), selectedDate, type, false);
        }

    }

}
