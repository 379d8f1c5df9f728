/*
 * Builds, prefills and checks the passenger-detail forms of a booking screen. fillPassengerViews
 * inflates one form per Passenger into a container, in list order. It shows only the rows whose
 * string flags parse as true, and prefills fields from marketing data, notification data or the
 * logged-in user. validatePassengers later walks the same list and reads the container child at
 * the same index, so the container must hold exactly these forms in that order. chainFocusOnEnter
 * links each form's last code field to the next form's first name, or to an email field after the
 * last form; fillProfileData copies a saved profile into one form.
 */
package app.passenger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.midaNo.mobile.ITAApplication;
import com.midaNo.mobile.model.ita.booking.selectvolo.Fidelity;
import com.midaNo.mobile.model.ita.booking.selectvolo.Passenger;
import com.midaNo.mobile.model.ita.booking.selectvolo.Profilo;
import com.midaNo.mobile.utils.mylibrary.CustomEditText;
import com.midaNo.mobile.utils.mylibrary.CustomTextInputLayout;
import com.midaNo.mobile.utils.mylibrary.CustomTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.booking.view.BookingController;
import app.flight2.InputUtils;
import app.loyalty.profile.SalesforceWebService;
import app.validation.ErrorHighlighter;
import airline.mobile.R;

/**
 * Stateless helpers: every member is static, and all state lives in the views and Passenger
 * objects passed in.
 */
public class PassengerForms {

    /**
     * Opens every form in the container by showing its inner id_container_passeggero block and
     * switching its chevron to the up icon. Each child is cast to LinearLayout, so the container
     * must hold only the inflated passenger forms.
     */
    public static void expandAllPassengers(LinearLayout passengendsersFormsContainer) {
        int parentChildCount = passengendsersFormsContainer.getChildCount();
        for (int i = 0; i < parentChildCount; i++) {
            LinearLayout child = (LinearLayout)passengendsersFormsContainer.getChildAt(i);
                View formContainer = child.findViewById(R.id.id_container_passeggero);
                formContainer.setVisibility(View.VISIBLE);
                child.findViewById(R.id.id_icona_close_accordion_passeggero).setBackgroundResource(R.drawable.chev_up_grigio_ic);
        }

    }
    /**
     * Checks every passenger form against its Passenger and returns the first invalid view, or
     * null when all pass or either argument is null. Fields are checked per passenger in the order
     * first name, second name, last name, birth date, gender. So with passenger 0 valid and
     * passenger 1 missing both names, the result is passenger 1's first-name field. Every checked
     * field gets its error state set or cleared, not only the first failing one.
     */
    @SuppressLint("ResourceAsColor")
    public static View validatePassengers(LinearLayout passengendsersFormsContainer, ErrorHighlighter errorHighlighter, ArrayList<Passenger> passengersDetailsList) {

        View  viewRequestingFocus = null;
        if(passengendsersFormsContainer!=null && passengersDetailsList!=null){
            // Any exception, such as a missing view or a malformed date, leaves the loop early.
            // The remaining passengers keep their old error state, and the focus view found so far
            // is returned.
            try{

                for(int i = 0 ; i < passengersDetailsList.size();i++ ){

                    Passenger passenger = passengersDetailsList.get(i);

                    // Form i is taken to belong to passenger i, matching the order in which
                    // fillPassengerViews added them.
                    View passengerFormContainer = passengendsersFormsContainer.getChildAt(i);

                    CustomEditText textViewName = (CustomEditText)passengerFormContainer.findViewById(R.id.nome);

                    View inputLayoutNome = passengerFormContainer.findViewById(R.id.inputLayoutNome);
                    textViewName.setTextInputLayout((CustomTextInputLayout) inputLayoutNome);
                    textViewName.setSingleLine(true);

                    final String nomeUtente = textViewName.getText().toString();
                    // First name is required: empty text or a failing name pattern marks it in
                    // error. The length check matters because isValidName alone accepts an empty
                    // string.
                    if(nomeUtente== null || nomeUtente.length() == 0 || !isValidName(nomeUtente)){
                        textViewName.setTextError(true);
                        // Only the first failure is kept, so focus goes to the earliest bad field.
                        if(viewRequestingFocus==null){
                            viewRequestingFocus = textViewName;
                        }

                    }else{
                        textViewName.setTextError(false);
                    }

                    CustomEditText textViewSecondName = (CustomEditText)passengerFormContainer.findViewById(R.id.secondo_nome);

                    View inputLayoutSecondo_nome = passengerFormContainer.findViewById(R.id.inputLayoutSecondo_nome);
                    textViewSecondName.setTextInputLayout((CustomTextInputLayout) inputLayoutSecondo_nome);
                    textViewSecondName.setSingleLine(true);


                    final String secondoNome = textViewSecondName.getText().toString();
                    // Second name is optional: an empty value is cleared of error, and only
                    // non-empty text goes through isValidName.
                    if(secondoNome != null && secondoNome.length()>0 && !isValidName(secondoNome)){
                        textViewSecondName.setTextError(true);
                        if(viewRequestingFocus==null){
                            viewRequestingFocus = textViewSecondName;
                        }
                    }else{
                        textViewSecondName.setTextError(false);
                    }

                    CustomEditText textViewLastName = (CustomEditText)passengerFormContainer.findViewById(R.id.cognome);
                    View inputLayoutCognome = passengerFormContainer.findViewById(R.id.inputLayoutCognome);

                    textViewLastName.setTextInputLayout((CustomTextInputLayout) inputLayoutCognome);
                    textViewLastName.setSingleLine(true);
                    final String cognomeUtente = textViewLastName.getText().toString();
                    // Last name follows the same required rule as first name.
                    if(cognomeUtente== null || cognomeUtente.length() == 0 || !isValidName(cognomeUtente)){
                        textViewLastName.setTextError(true);
                        if(viewRequestingFocus==null){
                            viewRequestingFocus = textViewLastName;
                        }
                    }else{
                        textViewLastName.setTextError(false);
                    }

                    //CONTROLLO DATA DI NASCITA
                    if(((LinearLayout) passengerFormContainer.findViewById(R.id.lin_data_nascita)).getVisibility()==View.VISIBLE){
                        // Birth date is checked only when its row is visible and the mandatory
                        // flag parses to true. Boolean.parseBoolean gives false for null or any
                        // text other than true in any case, so an unexpected flag value skips the
                        // check.
                        if(Boolean.parseBoolean(passenger.getDatanascita_mandatory())) {

                            CustomTextView textViewBirthDate = (CustomTextView) passengerFormContainer.findViewById(R.id.data_nascita);
                            View inputLayoutDataNascita = passengerFormContainer.findViewById(R.id.inputLayoutDataNascita);

                            textViewBirthDate.setTextInputLayout((CustomTextInputLayout) inputLayoutDataNascita);
                            textViewBirthDate.setSingleLine(true);
                            final String dataNascitaPassegero = textViewBirthDate.getText().toString();


                            // The placeholder text "--" counts as empty, as does an empty string.
                            if (dataNascitaPassegero == null || dataNascitaPassegero.equals("--")|| dataNascitaPassegero.equals("")|| (dataNascitaPassegero.length() == 0)) {
                                textViewBirthDate.setTextError(true);
                                errorHighlighter.setFieldValid(textViewBirthDate, false);
                                if (viewRequestingFocus == null) {
                                    viewRequestingFocus = textViewBirthDate;
                                }

                            } else {
                                // The date is read as day-month-year separated by hyphens, the
                                // format fillProfileData writes. For 07-03-1990, YEAR (field 1)
                                // becomes 1990, MONTH (field 2) becomes 2 because Calendar months
                                // start at zero, and DAY_OF_MONTH (field 5) becomes 7. The time of
                                // day stays at the current time. Fewer than three parts or
                                // non-numeric parts throw and end validation through the outer
                                // catch.
                                String[] split = dataNascitaPassegero.split("-");
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(1, Integer.parseInt(split[2]));
                                calendar.set(2, Integer.parseInt(split[1])-1);
                                calendar.set(5, Integer.parseInt(split[0]));
                                // Any non-empty date is recolored light green before the age
                                // check, whether it then passes or fails.
                                textViewBirthDate.setTextColor(textViewBirthDate.getContext().getResources().getColor(R.color.light_green));
                                // The age rule depends on passenger type. A date outside it is
                                // marked invalid both on the field and through the error
                                // highlighter.
                                if (DateUtils.isPassengerAgeValid(calendar, passenger.getType())) {
                                    textViewBirthDate.setTextError(false);
                                    errorHighlighter.setFieldValid(textViewBirthDate, true);
                                } else{
                                    textViewBirthDate.setTextError(true);
                                    errorHighlighter.setFieldValid(textViewBirthDate, false);
                                    if(viewRequestingFocus==null) {
                                        viewRequestingFocus = textViewBirthDate;
                                    }
                                }
                            }
                        }
                    }

                    //CONTROLLO SESSO
                    RadioGroup radioGroup = (RadioGroup) passengerFormContainer.findViewById(R.id.lin_sesso);
                    RadioButton maschio = (RadioButton) passengerFormContainer.findViewById(R.id.radio_maschio);
                    RadioButton femmina = (RadioButton) passengerFormContainer.findViewById(R.id.radio_femmina);
                    // Gender is required only when the group is visible and its mandatory flag
                    // parses to true. In every other case both buttons are reset to valid, so an
                    // earlier error highlight is removed.
                    if(radioGroup.getVisibility()==View.VISIBLE && Boolean.parseBoolean(passenger.getSesso_mandatory()) ){
                        // getCheckedRadioButtonId returns -1 when no button is selected; both
                        // buttons are then highlighted as invalid and the group becomes the focus
                        // candidate.
                        if(radioGroup.getCheckedRadioButtonId()==-1) {
                            errorHighlighter.highlightRadioButton(maschio, false);
                            errorHighlighter.highlightRadioButton(femmina, false);
                            if(viewRequestingFocus==null) {
                                viewRequestingFocus = radioGroup;
                            }
                        } else {
                            errorHighlighter.highlightRadioButton(maschio, true);
                            errorHighlighter.highlightRadioButton(femmina, true);
                        }
                    } else {
                        errorHighlighter.highlightRadioButton(maschio, true);
                        errorHighlighter.highlightRadioButton(femmina, true);
                    }
                }

            }catch(Exception e){
                e.printStackTrace();
            }
        }
        // Callers can request focus on this view; null means nothing failed or nothing was
        // checked.
        return viewRequestingFocus;

    }

    /**
     * Accepts 0 to 27 characters, none of which is a digit or one of the listed punctuation and
     * symbol characters. ASCII letters and spaces pass, so Anna Maria matches. Jean-Luc fails
     * because the hyphen is excluded, and a 28-letter name fails on length. An empty string
     * matches, which is why callers check length for required fields.
     */
    private static boolean isValidName(String nome){
        String ESPRESSIONE_REGOLARE_NOME = "^[^\\¶\\\"\\\"\\!\\#\\$\\%\\&\\£\\(\\)\\*\\+\\,\\-\\.\\/\\:\\;\\<\\=\\>\\?\\@\\[\\\\\\]\\^\\_\\`\\{\\|\\}\\~\\¦\\ø\\¿\\¬\\½\\¼\\«\\»\\¦\\+\\-\\¤\\ð\\¯\\þ\\Þ\\¯\\´\\¬\\±\\=\\¾\\÷\\¸\\¨\\•1234567890€]{0,27}$";
        Pattern nomePattern = Pattern.compile(ESPRESSIONE_REGOLARE_NOME);
        Matcher matchNome = nomePattern.matcher(nome);
        return matchNome.matches();
    }

    /**
     * Inflates one form per passenger, in list order, and appends it to the container, so
     * validatePassengers can later match child i to passenger i; the container is expected to
     * start empty. context must be an Activity because it is cast for keyboard handling in the
     * BlueBiz listener. In marketing mode, shown fields are filled from the passenger's marketing
     * data and disabled, except that notification data takes precedence for the last name.
     */
    public static void fillPassengerViews(BookingController bookingController, LinearLayout passengendsersFormsContainer, LayoutInflater inflater,ArrayList<Passenger> passengerDetailsList, Context context){
        Activity activity = (Activity) context;
        String numerator = context.getString(R.string.numerator);

        // Holds the latest code field created so far (frequent-flyer or BlueBiz). It is not reset
        // per passenger, and each chainFocusOnEnter call wires it to jump into the form that
        // follows it.
        EditText ff_code = null;
        // The same gray is passed to every all-caps text helper and to the gender color listener.
        int color = context.getResources().getColor(R.color.gray);

        for (int i = 0; i < passengerDetailsList.size(); i++) {
            final Passenger passenger = (Passenger) passengerDetailsList.get(i);
            // attachToRoot is false, so the container supplies layout params while the view is
            // added explicitly at the end of the iteration, once fully set up.
            final View passengerForm = inflater.inflate(R.layout.n_comp_passeggero, passengendsersFormsContainer, false);
            final LinearLayout passengerFormContainer = (LinearLayout) passengerForm.findViewById(R.id.id_container_passeggero);
            ImageView iconaCloseAccordion = ((ImageView)passengerForm.findViewById(R.id.id_icona_close_accordion_passeggero));
            LinearLayout iconaOpenCloseAccordion = ((LinearLayout)passengerForm.findViewById(R.id.id_open_close_accordion_passeggero));
            // Every form after the first starts with the down chevron; expandAllPassengers later
            // switches all of them to up.
            if(i>0) {
                iconaCloseAccordion.setBackgroundResource(R.drawable.chev_down_grigio_ic);
            }
            // Setting a click listener also makes the row clickable, so taps on the accordion
            // header are consumed without toggling anything.
            iconaOpenCloseAccordion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // nessuna azione al click
                    }
                });


            ((TextView) passengerForm.findViewById(R.id.index_pass)).setText("" + i);
            TextView passengerType = (TextView) passengerForm.findViewById(R.id.pass_type);

            TextView passengerPosition = (TextView) passengerForm.findViewById(R.id.passenger_number);
            ImageView tipo_passeggero = (ImageView) passengerForm.findViewById(R.id.id_immagine_tipo_passeggero);

            // index_pass holds the zero-based index that chainFocusOnEnter reads to find the next
            // form, while passenger_number shows the one-based position; the first passenger gets
            // 0 and 1.
            passengerPosition.setText("" + (i+1));



            // Type matching ignores case. Adult and Applicant share tag 1, Child gets 2, Infant 3
            // and Young 4, stored on the icon under the TIPO_PASSEGGERO key. Any other type leaves
            // the label, icon and tag unset.
            if ((passenger.getType().equalsIgnoreCase("Adult")) || (passenger.getType().equalsIgnoreCase("Applicant"))) {

                passengerType.setText(context.getString(R.string.booking_infopassenger_passengeradult).toUpperCase());
                tipo_passeggero.setBackgroundResource(R.drawable.ic_24_menu_profile_blu);
                tipo_passeggero.setTag(R.string.TIPO_PASSEGGERO, 1);
            } else if (passenger.getType().equalsIgnoreCase("Child")) {
                passengerType.setText(context.getString(R.string.booking_infopassenger_passengerchild).toUpperCase());
                tipo_passeggero.setBackgroundResource(R.drawable.ic_24_menu_profile_blu);
                tipo_passeggero.setTag(R.string.TIPO_PASSEGGERO, 2);
            } else if (passenger.getType().equalsIgnoreCase("Infant")) {
                passengerType.setText(context.getString(R.string.booking_infopassenger_passengerinfant).toUpperCase());
                tipo_passeggero.setBackgroundResource(R.drawable.ic_24_menu_profile_blu);
                tipo_passeggero.setTag(R.string.TIPO_PASSEGGERO, 3);

            } else if (passenger.getType().equalsIgnoreCase("Young")) {
                passengerType.setText(context.getString(R.string.booking_infopassenger_passengeryoung).toUpperCase());
                tipo_passeggero.setBackgroundResource(R.drawable.ic_24_menu_profile_blu);
                tipo_passeggero.setTag(R.string.TIPO_PASSEGGERO, 4);
            }

            CustomEditText textViewName = (CustomEditText)passengerForm.findViewById(R.id.nome);

            View inputLayoutNome = passengerForm.findViewById(R.id.inputLayoutNome);
            textViewName.setTextInputLayout((CustomTextInputLayout) inputLayoutNome);
            textViewName.setSingleLine(true);

            // First-name source, first match wins: marketing data (field disabled), then
            // notification data when non-empty (field disabled). Otherwise the logged-in user's
            // first name is used, for the first passenger only, trimmed and left editable.
            if (ITAApplication.getApplication().getMarketingEnabled()) {
                //marketing
                textViewName.setEnabled(false);
                textViewName.setText(passenger.getPassengerValueMTO().getNome());
            }else if (ITAApplication.getApplication().getNotificationsEnabled()) {

                if(passenger.getNome().length() > 0) {
                    textViewName.setText(passenger.getNome());
                    textViewName.setEnabled(false);
                }
            }
            else {
                //check se ho i dati utente da popolare
                if(i==0 && SalesforceWebService.Companion.getInstance().getUserInfoIfInitialized()!=null) {//popolo i parametri del primo passeggero se utente loggato
                    String userFirstName = SalesforceWebService.Companion.getInstance().getUserInfoIfInitialized().getUserFirstName();
                    if (userFirstName != null && userFirstName.length() > 0) {
                        textViewName.setText(userFirstName.trim());
                    }
                }
            }
            //IMPOSTO IL COLORE del TESTO come tutto upperCase
            InputUtils.setTextColorAllCaps(textViewName, color);
            //collego il focus tra le caselle di testo
            chainFocusOnEnter(ff_code);

            //SE ESISTE IL CAMPO SECONDO NOME LO LEGGO
            if(!Boolean.parseBoolean(passenger.getSecondname())) {

                // With no second-name row, IME Next on the first name jumps straight to the last
                // name, skipping the hidden field. Returning true stops the default focus search.
                passengerForm.findViewById(R.id.lin_second_name).setVisibility(View.GONE);

                textViewName.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        boolean handled = false;

                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            passengerForm.findViewById(R.id.cognome).requestFocus();
                            handled = true;
                        }
                        return handled;
                    }
                });


            }else{
                // Second name has no notification branch. It comes from marketing data or, for the
                // first passenger of a logged-in user, from the middle name, which is not trimmed.
                CustomEditText textViewSecondName = (CustomEditText)passengerForm.findViewById(R.id.secondo_nome);

                View inputLayoutNome2 = passengerForm.findViewById(R.id.inputLayoutSecondo_nome);
                textViewSecondName.setTextInputLayout((CustomTextInputLayout) inputLayoutNome2);
                textViewSecondName.setSingleLine(true);

                InputUtils.setTextColorAllCaps(textViewSecondName, color);
                if (ITAApplication.getApplication().getMarketingEnabled()) {
                    //marketing
                    textViewSecondName.setEnabled(false);
                    textViewSecondName.setText(passenger.getPassengerValueMTO().getSecondname());
                }else {
                    //check se ho i dati utente da popolare
                    if(i==0 && SalesforceWebService.Companion.getInstance().getUserInfoIfInitialized()!=null) {//popolo i parametri del primo passeggero se utente loggato
                        String userFirstName = SalesforceWebService.Companion.getInstance().getUserInfoIfInitialized().getUserMiddleName();
                        if(userFirstName!=null &&userFirstName.length()>0) {
                            textViewSecondName.setText(userFirstName);
                        }
                    }
                }
            }
            CustomEditText textViewLastName = (CustomEditText)passengerForm.findViewById(R.id.cognome);
            View inputLayoutCognome = passengerForm.findViewById(R.id.inputLayoutCognome);

            textViewLastName.setTextInputLayout((CustomTextInputLayout) inputLayoutCognome);
            textViewLastName.setSingleLine(true);

            // Last-name sources are checked in a different order from first name: notification
            // data first, then marketing data, then the logged-in user's last name for passenger
            // 0.
            if(ITAApplication.getApplication().getNotificationsEnabled()) {
                if(passenger.getCognome().length() > 0) {
                    textViewLastName.setText(passenger.getCognome());
                    textViewLastName.setEnabled(false);
                }
            } else if (ITAApplication.getApplication().getMarketingEnabled()) {
                //marketing
                textViewLastName.setEnabled(false);
                textViewLastName.setText(passenger.getPassengerValueMTO().getCognome());
            } else {
                //check se ho i dati utente da popolare
                if (i == 0 && SalesforceWebService.Companion.getInstance().getUserInfoIfInitialized() != null) {//popolo i parametri del primo passeggero se utente loggato
                    String userLastName = SalesforceWebService.Companion.getInstance().getUserInfoIfInitialized().getUserLastName();
                    if (userLastName != null && userLastName.length() > 0) {
                        textViewLastName.setText(userLastName.trim());
                    }
                }
            }
            //IMPOSTO IL COLORE del TESTO come tutto upperCase
            InputUtils.setTextColorAllCaps(textViewLastName, color);


            // When the birth date row is hidden, Child and Infant forms clear the date text;
            // matching here is case-sensitive, unlike the type label above.
            if(!Boolean.parseBoolean(passenger.getDatanascita())) {
                passengerForm.findViewById(R.id.lin_data_nascita).setVisibility(View.GONE);
                if(passenger.getType().equals("Child")) {
                    ((CustomTextView) passengerForm.findViewById(R.id.data_nascita)).setText("");
                }else if(passenger.getType().equals("Infant")) {
                    ((CustomTextView) passengerForm.findViewById(R.id.data_nascita)).setText("");
                }
            }else{
                // A mandatory date gets its label with an asterisk appended.
                if(Boolean.parseBoolean(passenger.getDatanascita_mandatory()))
                {
                    ((TextView) passengerForm.findViewById(R.id.data_nasc_label)).setText(context.getString(R.string.booking_infopassenger_datebirth_mandatory) + " *");
                }

                CustomTextView data_nascita = (CustomTextView) passengerForm.findViewById(R.id.data_nascita);
                View inputLayoutDataNascita = passengerForm.findViewById(R.id.inputLayoutDataNascita);

                data_nascita.setTextInputLayout((CustomTextInputLayout) inputLayoutDataNascita);

                // The date field carries the same type tags as the icon, but with case-sensitive
                // matching and 1 for any other type, including Adult and Applicant.
                if(passenger.getType().equals("Child")) {
                    data_nascita.setTag(R.string.TIPO_PASSEGGERO, 2);
                } else if(passenger.getType().equals("Infant")) {
                    data_nascita.setTag(R.string.TIPO_PASSEGGERO, 3);
                } else if(passenger.getType().equals("Young")) {
                    data_nascita.setTag(R.string.TIPO_PASSEGGERO, 4);
                } else {
                    data_nascita.setTag(R.string.TIPO_PASSEGGERO, 1);
                }

                if (ITAApplication.getApplication().getMarketingEnabled()) {
                    //marketing
                    data_nascita.setEnabled(false);
                    data_nascita.setText(passenger.getPassengerValueMTO().getDatanascita());
                }

                data_nascita.setSingleLine(true);
                //IMPOSTO IL COLORE del TESTO come tutto upperCase
                InputUtils.setTextColorAllCaps(data_nascita, color);
            }

            // The gender row is hidden unless its flag parses to true. When shown,
            // RadioGroupColorListener is attached with the gray color, and optional gender uses
            // the plain s_male and s_female labels.
            if(!Boolean.parseBoolean(passenger.getSesso())) {

                passengerForm.findViewById(R.id.lin_sesso).setVisibility(View.GONE);
            }else{
                RadioGroup radioGroup = (RadioGroup) passengerForm.findViewById(R.id.lin_sesso);
                radioGroup.setOnCheckedChangeListener(new RadioGroupColorListener(radioGroup,color));
                if(!Boolean.parseBoolean(passenger.getSesso_mandatory()))
                {
                    ((TextView) passengerForm.findViewById(R.id.radio_maschio)).setText(R.string.s_male);
                    ((TextView) passengerForm.findViewById(R.id.radio_femmina)).setText(R.string.s_female);
                }
                if (ITAApplication.getApplication().getMarketingEnabled()) {
                    //marketing
                    passengerForm.findViewById(R.id.radio_maschio).setEnabled(false);
                    passengerForm.findViewById(R.id.radio_femmina).setEnabled(false);
                    // Marketing gender is compared in upper case, so male and Male both check the
                    // male button; any other value checks neither. The selected button is tagged
                    // with male or female.
                    if(passenger.getPassengerValueMTO().getSesso().toUpperCase(Locale.getDefault()).equals("MALE")) {
                        ((RadioButton) passengerForm.findViewById(R.id.radio_maschio)).setChecked(true);
                        passengerForm.findViewById(R.id.radio_maschio).setTag("male");
                    } else if (passenger.getPassengerValueMTO().getSesso().toUpperCase(Locale.getDefault()).equals("FEMALE")) {
                        ((RadioButton) passengerForm.findViewById(R.id.radio_femmina)).setChecked(true);
                        passengerForm.findViewById(R.id.radio_femmina).setTag("female");
                    }
                }
            }

            // Loyalty program, nationality and passport rows follow one pattern: hidden unless the
            // flag parses to true, and in marketing mode filled from marketing data and disabled.
            // For loyalty and nationality the flag is read through getValue on the returned
            // object.
            if(!Boolean.parseBoolean(passenger.getProgrammafedelta().getValue())) {

                passengerForm.findViewById(R.id.lin_prog_fede).setVisibility(View.GONE);
            } else {
                if (ITAApplication.getApplication().getMarketingEnabled()) {
                    //marketing
                    CustomTextView prog_fede = (CustomTextView) passengerForm.findViewById(R.id.prog_fede);
                    prog_fede.setEnabled(false);
                    prog_fede.setText(passenger.getPassengerValueMTO().getProgrammaFedelta());
                    TextView prog_fede_key = (TextView) passengerForm.findViewById(R.id.prog_fede_key);
                    prog_fede_key.setEnabled(false);
                    prog_fede_key.setText(passenger.getPassengerValueMTO().getChiaveProgrammaFedelta());
                    // In marketing mode the loyalty branch also fills and disables ff_code, which
                    // the code row below fills again when that row is shown.
                    TextView ffCodeView = (TextView) passengerForm.findViewById(R.id.ff_code);
                    ffCodeView.setEnabled(false);
                    ffCodeView.setText(passenger.getPassengerValueMTO().getCodiceProgrammaFedelta());
                }
            }

            if(!Boolean.parseBoolean( passenger.getNazionalita().getValue())) {
                passengerForm.findViewById(R.id.lin_nazionalita).setVisibility(View.GONE);
            }else {
                if (ITAApplication.getApplication().getMarketingEnabled()) {
                    //marketing
                    CustomTextView nazionalita = (CustomTextView) passengerForm.findViewById(R.id.nazionalita);
                    nazionalita.setEnabled(false);
                    nazionalita.setText(passenger.getPassengerValueMTO().getNazionalita());
                }
            }

            if(!Boolean.parseBoolean(passenger.getNumeropassaporto())) {
                passengerForm.findViewById(R.id.lin_passaporto).setVisibility(View.GONE);
            } else {
                // Passport input is forced to capitals whether or not marketing data is present.
                CustomEditText passaporto = (CustomEditText) passengerForm.findViewById(R.id.passaporto);
                View passaportoLayout = passengerForm.findViewById(R.id.passaporto_layout);
                passaporto.setTextInputLayout((CustomTextInputLayout)passaportoLayout);
                passaporto.setSingleLine(true);
                InputUtils.setAllCaps(passaporto);

                if (ITAApplication.getApplication().getMarketingEnabled()) {
                    //marketing
                    passaporto.setEnabled(false);
                    passaporto.setText(passenger.getPassengerValueMTO().getNumeropassaporto());
                }

            }

            if(!Boolean.parseBoolean(passenger.getCodice())) {
                passengerForm.findViewById(R.id.lin_code).setVisibility(View.GONE);
            } else {
                // A shown frequent-flyer code field becomes the current focus-chain target.
                ff_code = (CustomEditText) passengerForm.findViewById(R.id.ff_code);

                if (ITAApplication.getApplication().getMarketingEnabled()) {
                    //marketing
                    ff_code.setEnabled(false);
                    ff_code.setText(passenger.getPassengerValueMTO().getCodiceProgrammaFedelta());
                }

            }
            // BlueBiz is hidden when its flag is not true or the passenger is a child or infant,
            // ignoring case. Otherwise this field replaces ff_code as the focus-chain target, so
            // the chain starts from BlueBiz when both rows are shown.
            if(!Boolean.parseBoolean(passenger.getBlueBizCode()) || passenger.getType().equalsIgnoreCase("Child") || passenger.getType().equalsIgnoreCase(Passenger.getInfantTypeName())) {

                passengerForm.findViewById(R.id.lin_code_blubiz).setVisibility(View.GONE);
            } else {
                final CustomEditText blu_code = (CustomEditText) passengerForm.findViewById(R.id.code_blubiz);
                ff_code = blu_code;

                blu_code.setTransformationMethod(null);// serve per rendere visibili i caratteri quando sono password

                // IME Next on BlueBiz goes to onBlueBizEditorAction. A TextView keeps one editor
                // action listener, so the chainFocusOnEnter call made for the next passenger, or
                // after the loop, replaces this one on the same field.
                blu_code
                        .setOnEditorActionListener((v, actionId, event) -> onBlueBizEditorAction(passengerForm, activity, v, actionId, event));

                if (ITAApplication.getApplication().getMarketingEnabled()) {
                    //marketing
                    blu_code.setEnabled(false);
                    blu_code.setText(passenger.getPassengerValueMTO().getBlueBizCode());
                }
            }

            // The adult-referent row is always hidden here, so onBlueBizEditorAction finds it not
            // visible.
            passengerForm.findViewById(R.id.lin_adult_referent).setVisibility(View.GONE);

            // The form is added only after all rows are set, keeping child order equal to list
            // order. After the loop, the last code field is chained; with no form after it, its
            // Next goes to the email field.
            passengendsersFormsContainer.addView(passengerForm);

        }

        //collego il focus tra le caselle di testo
        chainFocusOnEnter(ff_code);

    }

    /**
     * Handles IME Next on a BlueBiz field: if the adult-referent row is visible, it hides the
     * keyboard and clicks that row. Next is always reported handled, so the keyboard never moves
     * focus on its own; other actions return false.
     */
    private static boolean onBlueBizEditorAction(View passengerForm, Activity activity, TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_NEXT) {

            if (passengerForm.findViewById(R.id.lin_adult_referent).getVisibility() == View.VISIBLE) {
                InputUtils.hideKeyboard(activity);
                passengerForm.findViewById(R.id.lin_adult_referent).performClick();
            }
            handled = true;
        }

        return handled;
    }

    /**
     * Alla pressione del pulsante INVIO sposto il focus sulla casella nome <br>
     * del passeggero successivo, o sull'email se non ce ne sono altri
     * @param ff_code
     */
    private static void chainFocusOnEnter(View ff_code) {
        // Nothing is wired while no code field exists yet, as for the first passenger before any
        // code row is built.
        if (ff_code != null) {
            ((TextView) ff_code)
                    .setOnEditorActionListener(new TextView.OnEditorActionListener() {


                        @Override
                        public boolean onEditorAction(
                                TextView v, int actionId, KeyEvent event) {

                            boolean handled = false;

                            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                                try {
                                    // The field must sit exactly two levels below its form root,
                                    // and that root must be a direct child of the passenger
                                    // container. Any other nesting throws and is caught, leaving
                                    // the action unhandled.
                                    View passeggero = (View) v.getParent().getParent();

                                    // Reads the zero-based index written by fillPassengerViews and
                                    // targets the next form. For three passengers and a field in
                                    // form 1, position 2 exists and its first name gets focus.
                                    // From form 2, position 3 is not below the child count of 3,
                                    // so focus falls back to the email field found through the
                                    // container's parent.
                                    int position = Integer.parseInt(((TextView) passeggero.findViewById(R.id.index_pass)).getText().toString());
                                    position += 1;
                                    LinearLayout allPassengers = ((LinearLayout) passeggero.getParent());
                                    View nextPass = null;
                                    if(allPassengers.getChildCount() > position) {

                                        nextPass = allPassengers.getChildAt(position).findViewById(R.id.nome);
                                    }
                                    if(nextPass == null) {
                                        nextPass = ((View) allPassengers.getParent()).findViewById(R.id.email);
                                    }
                                    // If no email field exists, nextPass is null and this call
                                    // throws into the catch, returning false.
                                    nextPass.requestFocus();
                                    handled = true;

                                } catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                            return handled;
                        }
                    });
        }
    }
    /**
     * Copies a saved profile into one passenger form. A null profile leaves the form untouched,
     * and each null profile value leaves its field as it is.
     */
    public static void fillProfileData(View passeggero,Profilo currentProfile,List<Fidelity>  fidelityList){
        if(currentProfile==null)return;

        if (currentProfile.getProfnome() != null) {
            ((TextView) passeggero.findViewById(R.id.nome)).setText(currentProfile.getProfnome());
        }
        if (currentProfile.getProfcognome() != null) {
            ((TextView) passeggero.findViewById(R.id.cognome)).setText(currentProfile.getProfcognome());
        }
        if (currentProfile.getProfprogrammafedeltacode() != null) {
            ((TextView) passeggero.findViewById(R.id.prog_fede_key)).setText(currentProfile.getProfprogrammafedeltacode());

            // Looks up the program description by code. When several entries share the code, the
            // last one wins; no match leaves the description unchanged.
            for(Fidelity fedelta: fidelityList){
                if(fedelta.getCode().equals(currentProfile.getProfprogrammafedeltacode())){
                    ((CustomTextView) passeggero.findViewById(R.id.prog_fede)).setText(fedelta.getDescrizione());
                }
            }

        }
        if (currentProfile.getProfpin() != null) {
            String code = currentProfile.getProfpin();
            // For the AZ program the PIN is parsed as an integer to drop leading zeros, so 000123
            // becomes 123. A non-numeric PIN throws NumberFormatException, which is not caught
            // here.
            if(currentProfile.getProfprogrammafedeltacode().equals("AZ")){
                code = "" + Integer.parseInt(code);
            }
            ((CustomEditText) passeggero.findViewById(R.id.ff_code)).setText(code);
        }

        // A day of 0 means no birth date. The parts are joined as day-month-year with hyphens, the
        // format validatePassengers splits; 7, 3 and 1990 give 7-3-1990.
        if (currentProfile.getProfannonascita() != null && !currentProfile.getProfgiornonascita().equals("0")) {
            String dataNascita = currentProfile.getProfgiornonascita() + "-" + currentProfile.getProfmesenascita() + "-" + currentProfile.getProfannonascita();

            (( CustomTextView) passeggero.findViewById(R.id.data_nascita)).setText(dataNascita);
        }

        // Gender matching is exact and case-sensitive; any other value leaves both buttons as they
        // were.
        if(currentProfile.getProfsesso()!=null && currentProfile.getProfsesso().equals("Male")){
            ((RadioButton) passeggero.findViewById(R.id.radio_maschio)).setChecked(true);
        }else if(currentProfile.getProfsesso()!=null && currentProfile.getProfsesso().equals("Female")){
            ((RadioButton) passeggero.findViewById(R.id.radio_femmina)).setChecked(true);
        }

    }


}
