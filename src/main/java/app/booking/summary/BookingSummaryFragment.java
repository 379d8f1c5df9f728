/*
 * Builds the screen shown after a booking is paid, from the booking's Riepilogo: the PNR, the
 * receipt header, passenger rows, per-route detail fragments and price rows, the payment method,
 * the informativa bus block and a check-in or manage-flights action. onCreate reads the booking
 * from PreferenceStore, collects its routes into the routes field and sends analytics events.
 * onCreateView then fills the inflated layout, schedules check-in notifications through
 * FlightNotificationManager and wires the buttons. The fields rootView, riepilogo, routes and
 * paymentLinkClicked are shared between the lifecycle methods and the click listeners, so onCreate
 * has to run before onCreateView, and the private helpers work only once rootView and riepilogo
 * are set.
 */
package app.booking.summary;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import analytics2.AnalyticsEvent;

import analytics2.AnalyticsManager;

import app.analytics.AdbAnalytics;

import app.analytics.BookingAnalytics;

import app.booking.view.BookingView;

import app.checkin.CheckinSearchFragment;

import com.facebook.appevents.AppEventsLogger;

import app.flight5.NavigationController;

import app.passenger.AppUtils;


import app.passenger.LocaleHelper;

import app.passenger.PreferenceStore;

import app.push.FlightNotificationManager;

import tracking.Analytics2;

import app.ui.ErrorDialogHost;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.midaNo.mobile.ITAApplication;
import com.norbera.mobile.booking.component.BookingDetailFragment;
import com.app.mobile.home.HomeActivity;
import com.midaNo.mobile.model.ita.booking.acquista.AcquistaBO;
import com.midaNo.mobile.model.ita.booking.acquista.Biglietto;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloVolo;
import com.midaNo.mobile.model.ita.booking.acquista.Passenger;
import com.midaNo.mobile.model.ita.booking.acquista.Riepilogo;
import com.midaNo.mobile.model.ita.booking.acquista.Route;
import com.midaNo.mobile.model.ita.booking.acquista.itinerary.Flight;
import com.midaNo.mobile.model.ita.booking.acquista.itinerary.Itinerary;
import com.midaNo.mobile.model.ita.booking.acquista.itinerary.RangeDate;
import com.midaNo.mobile.model.ita.reminder.ReminderParameters;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import midaNo.mobile.R;

public class BookingSummaryFragment extends BaseFragment {
    public static final String TAG = BookingSummaryFragment.class.getName();

    /**
     * Set in onAttach when the host activity implements BookingView; the payment details row calls
     * showSummary on it.
     */
    protected BookingView listener;
    protected View rootView;
    private AcquistaBO booking;
    private Button continueButton;
    private LinearLayout passengerList;
    private ConstraintLayout paymentDetailsLayout;
    private Riepilogo riepilogo;
    private LinearLayout infoLayout;
    private Locale locale;
    /**
     * Filled once in onCreate in display order and read in onCreateView, where a route's index
     * also picks its stored booking code key and its CarrelloBooking flight entry.
     */
    private List<Route> routes = new ArrayList<>();
    /**
     * Becomes true when the payment link is opened; the continue button sends the masking-toggle
     * event itself only while this is still false.
     */
    private boolean paymentLinkClicked = false;

    /**
     * onCreate reloads booking from PreferenceStore, so a value set here before onCreate is
     * replaced by the stored one.
     */
    public void setBooking(AcquistaBO booking) {
        this.booking = booking;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity is not a BookingView, the ClassCastException is only logged and
            // listener keeps its previous value.
            listener = (BookingView) activity;
        } catch (ClassCastException cce) {
            ITAApplication.logException(cce);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.allowScreenOff(hostActivity);

        super.onCreate(savedInstanceState);
        // The stored booking replaces any instance passed to setBooking, and the route collection
        // below reads getRiepilogo() from it.
        booking = (AcquistaBO) PreferenceStore.loadObject(getActivity(), AcquistaBO.class);
        locale = LocaleHelper.INSTANCE.getLocale(hostActivity);
        getActivity().getPreferences(Activity.MODE_PRIVATE);
        // Se multitratta ho fino a 4 tratte
        if (CarrelloBooking.INSTANCE.isMultitratta()) {
            // Multi-leg bookings contribute up to four routes, in order 1 to 4, and null slots are
            // skipped; for example, with only routes 1 and 3 set the list has two entries, route 1
            // then route 3.
            Route tratta1 = booking.getRiepilogo().getTratta1();
            if (tratta1 != null) {
                routes.add(tratta1);
            }
            Route tratta2 = booking.getRiepilogo().getTratta2();
            if (tratta2 != null) {
                routes.add(tratta2);
            }
            Route tratta3 = booking.getRiepilogo().getTratta3();
            if (tratta3 != null) {
                routes.add(tratta3);
            }
            Route tratta4 = booking.getRiepilogo().getTratta4();
            if (tratta4 != null) {
                routes.add(tratta4);
            }
        } else {
            // Altrimenti andata ed eventuale ritorno
            Route andata = booking.getRiepilogo().getAndata();
            // Otherwise the list holds at most two entries: the outbound route first, then the
            // return route if one exists.
            if (andata != null) {
                routes.add(andata);
            }

            Route ritorno = booking.getRiepilogo().getRitorno();
            if (ritorno != null) {
                routes.add(ritorno);
            }
        }

        //analytics adb
        trackAdb();
        // analytics
        Analytics2.trackAction("Fine Booking", null);
        // These action and state events are sent after the ADB section tracking and before the
        // Facebook initiated-checkout event, once per fragment creation.
        Analytics2.trackState("Fine/Booking", null);
        //analytics Facebook
        AppEventsLogger.newLogger(getActivity()).logEvent("fb_mobile_initiated_checkout");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.n_riepilogo_acquisto, container, false);
        ITAApplication.getInstance().setCookieConsentGiven(false);
        riepilogo = booking.getRiepilogo();
        // With no summary, only the error dialog below and the continue button are set up.
        if (riepilogo != null) {
            ((TextView) rootView.findViewById(R.id.num_pnr)).setText(riepilogo.getPnr());
            ((TextView) rootView.findViewById(R.id.id_header_text_receive_ticket))
                    .setText(getString(R.string.ricevuta_di_pagamento));
            ((TextView) rootView.findViewById(R.id.id_header_text_email_address))
                    .setText(riepilogo.getEmailpagamento().toLowerCase());

            // Messaggio, titolo e link del pagamento
            TextView messaggioPagamento = (TextView) rootView.findViewById(R.id.id_body);
            // LinkMovementMethod makes the links inside the HTML message text tappable.
            messaggioPagamento.setMovementMethod(LinkMovementMethod.getInstance());
            TextView titoloPagamento = (TextView) rootView.findViewById(R.id.id_title);
            LinearLayout linkPayment = (LinearLayout) rootView.findViewById(R.id.btn_link);
            // The message, caption and link each become visible only when their text is non-empty;
            // otherwise they keep the visibility set in the layout.
            if (riepilogo.getMessage() != null && riepilogo.getMessage().length() > 0) {
                messaggioPagamento.setVisibility(View.VISIBLE);
                messaggioPagamento.setText(AppUtils.fromHtml(riepilogo.getMessage()));
            }
            if (riepilogo.getCaption() != null && riepilogo.getCaption().length() > 0) {
                titoloPagamento.setVisibility(View.VISIBLE);
                titoloPagamento.setText(AppUtils.fromHtml(riepilogo.getCaption()));
            }
            if (riepilogo.getLinkMessage() != null && riepilogo.getLinkMessage().length() > 0) {
                linkPayment.setVisibility(View.VISIBLE);
                linkPayment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before the browser opens, so a later tap on continue skips its own
                        // masking-toggle event.
                        paymentLinkClicked = true;
                        BookingAnalytics.getInstance().trackMaskingToggle(getContext(), paymentLinkClicked);
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(riepilogo.getLinkMessage()));
                        startActivity(browserIntent);
                    }
                });
            }

            // Runs after the default receipt text is set above, so it can overwrite that text with
            // the ticket error message.
            updateTicketHeader();

            populatePassengers(inflater, container);

            // Only wires the calendar button; the reminder data is read from riepilogo when the
            // button is tapped.
            addToCalendar();

            //PULSANTE RICHIEDI FATTURA
            LinearLayout button = (LinearLayout) rootView.findViewById(R.id.request);
            button.setOnClickListener(view -> onInvoiceClick(view));

            CarrelloBooking carrello = CarrelloBooking.INSTANCE;
            int adults = carrello.getNumeroAdulti();
            int children = carrello.getNumeroBambini();
            int infants = carrello.getNumeroNeonati();
            int giovani = carrello.getNumeroGiovani();

            // Builds one label shared by every price row, e.g. 2 adults and 1 child give "2 " +
            // the adults string + " 1 " + the child string; with no adults the label starts with a
            // space.
            String passengerString;
            if (adults > 0) {
                passengerString = "" + adults + " " + getString(adults == 1 ? R.string.adult : R.string.adults);
            } else {
                passengerString = "";
            }

            if (children > 0) {
                passengerString = passengerString + " " + children + " "
                        + getString(children == 1 ? R.string.child : R.string.children);
            }

            if (infants > 0) {
                passengerString = passengerString + " " + infants + " "
                        + getString(infants == 1 ? R.string.infant : R.string.infants);
            }
            if (giovani > 0) {
                passengerString = passengerString + " " + giovani + " "
                        + getString(giovani == 1 ? R.string.giovane : R.string.giovani);
            }

            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.id_container_importo);
            // Used to mark the last route's detail fragment with isOneWay "false": with two
            // routes, index 0 passes "true" and index 1 passes "false", and a single route passes
            // "false".
            int itemNumber2 = routes.size();
            Iterator<Route> iteratorRiep = routes.iterator();
            int i = 0;
            while (iteratorRiep.hasNext()) {
                String isOneWay = "true";
                Route route = iteratorRiep.next();
                SharedPreferences prefs = requireActivity().getPreferences(Activity.MODE_PRIVATE);

                // Ricavo il booking code dalle SharedPreferences
                try {
                    // Booking codes are stored per route under keys numbered from 1, so route
                    // index 0 reads PREFERENCES_VOLO_TRATTA_1; an empty value skips the detail
                    // fragment for that route.
                    String bookingCode = prefs.getString("PREFERENCES_VOLO_TRATTA_" + (i + 1), "");

                    // Every detail fragment is added to the same container, one transaction per
                    // route, so they stack in route order.
                    if (!bookingCode.equals("")) {
                        //Inserisco il fragment di dettaglio
                        if (i == itemNumber2 - 1) {
                            isOneWay = "false";
                        }
                        // Indexes CarrelloBooking's flight list with the route index; if that list
                        // is shorter, the exception is caught below and the route still gets its
                        // price row.
                        CarrelloVolo carrelloVolo = CarrelloBooking.INSTANCE.getListaVoli().get(i);
                        // Creo il fragment
                        BookingDetailFragment bookingItem = BookingDetailFragment.newInstance(
                                bookingCode, "", isOneWay, 1, carrelloVolo.getVoloCode(), false);
                        // Inserisco il BookingDetailFragment relativo alla tratta letta
                        hostActivity.getSupportFragmentManager().beginTransaction()
                                .add(R.id.volo_riepilogo_container_andata, bookingItem)
                                .commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Incremented outside the try, so the preference key and the flight index stay
                // aligned with the route even after an entry fails.
                i++;

                View rowLyout = inflater.inflate(R.layout.fragment_carrello_booking_volo_row, container, false);
                TextView testoViaggio =
                        (TextView) rowLyout.findViewById(R.id.id_riepilogo_numero_passeggeri_carrello);
                rowLyout.findViewById(R.id.id_image_remove_item_carrello).setVisibility(View.GONE);
                TextView tariffaRiga = (TextView) rowLyout.findViewById(R.id.id_riga_prezzo_item_carrello);
                // Without fare rules the row is still added, showing the layout's default texts.
                if (route.getRegoletariffarie() != null) {
                    testoViaggio.setText(passengerString + " | " + route.getRegoletariffarie().getName());
                    tariffaRiga.setText("€ " + route.getRegoletariffarie().getPrice());
                }
                layout.addView(rowLyout);
            }

            //2. INSERISCO L'INFORMATIVA BUS
            LinearLayout containerInformativaBus =
                    (LinearLayout) rootView.findViewById(R.id.container_informativa_bus);
            TextView titoloInformativaBus =
                    (TextView) containerInformativaBus.findViewById(R.id.informativa_bus_titolo);
            TextView messaggioInformativaBus =
                    (TextView) containerInformativaBus.findViewById(R.id.informativa_bus_messaggio);
            // The block is shown only when the message is non-empty; the title is set from its own
            // field without a separate check.
            if (riepilogo.getInformativaBusMessaggio() != null && riepilogo.getInformativaBusMessaggio().length() > 0) {
                messaggioInformativaBus.setText(AppUtils.fromHtml(riepilogo.getInformativaBusMessaggio()));
                titoloInformativaBus.setText(AppUtils.fromHtml(riepilogo.getInformativaBusTitolo()));
                containerInformativaBus.setVisibility(View.VISIBLE);
            } else {
                containerInformativaBus.setVisibility(View.GONE);
            }

            //INIZIO RIGA RIEPILOGO

            //riga : TOTALE PAGATO
            if (riepilogo.getTotalePagato() != null && riepilogo.getTotalePagato().length() > 0) {
                //Inserisco il TOTALE
                View rowLyout = inflater.inflate(R.layout.fragment_carrello_booking_assicurazione_row, container, false);
                // Inserted at index 0, so the total sits above the route rows added by the loop.
                TextView labelAssicurazione = (TextView) rowLyout.findViewById(R.id.id_assicurazione_label_carrello);
                TextView labelRiga = (TextView) rowLyout.findViewById(R.id.id_riga_prezzo_item_carrello);
                rowLyout.findViewById(R.id.id_image_remove_item_carrello).setVisibility(View.GONE);
                labelAssicurazione.setText(R.string.totale_label_riepilogo);
                labelAssicurazione.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                labelRiga.setText("€ " + riepilogo.getTotalePagato());
                layout.addView(rowLyout, 0);
            }

            //riga : MODALITA' DI PAGAMENTO
            if (riepilogo.getMezzoPagamento() != null && riepilogo.getMezzoPagamento().length() > 0) {
                // A missing or empty ID stays 0 and takes the card-payment branch.
                int mezzoPagamento = 0;
                String mezzoPagamentoString = "";

                if (riepilogo.getMezzoPagamentoID() != null && riepilogo.getMezzoPagamentoID().length() > 0) {
                    mezzoPagamento = Integer.parseInt(riepilogo.getMezzoPagamentoID());
                }

                // IDs 0, 1, 2 and 4 use the pagato_con_carta_di_credito prefix and 32 uses
                // pagato_con; any other ID leaves the label empty, but the row is still added.
                if (mezzoPagamento == 0 || mezzoPagamento == 1 || mezzoPagamento == 2 || mezzoPagamento == 4) {
                    //Carta di Credito
                    mezzoPagamentoString =
                            getString(R.string.pagato_con_carta_di_credito) + " " + riepilogo.getMezzoPagamento();
                } else if (mezzoPagamento == 32) {
                    mezzoPagamentoString = getString(R.string.pagato_con) + " " + riepilogo.getMezzoPagamento();
                }

                //Inserisco
                View rowLyout = inflater.inflate(R.layout.fragment_riepilogo_pagamento_row, container, false);
                TextView labelAssicurazione = (TextView) rowLyout.findViewById(R.id.id_assicurazione_label_carrello);
                rowLyout.findViewById(R.id.id_image_remove_item_carrello).setVisibility(View.GONE);
                rowLyout.findViewById(R.id.id_riga_prezzo_item_carrello).setVisibility(View.GONE);
                labelAssicurazione.setText(mezzoPagamentoString);
                // The row is inserted at index 1: right below the total when a total row was
                // added, otherwise after the first route row.
                labelAssicurazione.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

                // Aggiungo la riga in seconda posizione
                layout.addView(rowLyout, 1);
            }

            //riga : INIZIO DETTAGLI PAGAMENTO
            paymentDetailsLayout = (ConstraintLayout) rootView.findViewById(R.id.dettaglio_pagamento);
            paymentDetailsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the full summary through the BookingView host, passing the same
                    // riepilogo shown here.
                    listener.showSummary(true, riepilogo);
                }
            });

            //ECCO LA NOTIFICA DEL CHECKIN
            infoLayout = (LinearLayout) rootView.findViewById(R.id.id_info_layout);
            // Check-in reminders use only the first itinerary; its first route gives the check-in
            // window, the departure city, the first flight and the first passenger's name.
            Itinerary itinerary = riepilogo.getItineraries().get(0);
            String pnr = riepilogo.getPnr();
            RangeDate window = itinerary.getRoutes().get(0).getCheckinWindow();
            String name = itinerary.getRoutes().get(0).getFirstOrigin().getCityName();
            Flight flight = itinerary.getRoutes().get(0).getFlights().get(0);
            String passName = itinerary.getRoutes().get(0).getPassengers().get(0).getFirstname();
            String passSurname = itinerary.getRoutes().get(0).getPassengers().get(0).getLastname();
            // The info layout is shown if the first route's last destination has country code
            // "IN"; the return check below can also show it, and nothing here hides it again.
            if (itinerary.getRoutes().get(0).getLastDestination().getCountryCode().equals("IN")) {
                infoLayout.setVisibility(View.VISIBLE);
            }
            FlightNotificationManager notificationManager = FlightNotificationManager.INSTANCE;
            notificationManager.scheduleCheckin(requireContext(), pnr, window, name, flight, passName, passSurname);

            //se c'è il ritorno prendo la finestra di checkin del ritorno e inizio ad impostare la notifica
            if (itinerary.getRoutes().size() > 1) {
                // A second route gets its own reminder, keyed by the destination time of the first
                // route's last flight; e.g. if the first route has three flights, n is 2.
                String returnPnr = riepilogo.getPnr();
                RangeDate returnWindow = itinerary.getRoutes().get(1).getCheckinWindow();
                String returnName = itinerary.getRoutes().get(1).getFirstOrigin().getCityName();
                Flight returnFlight = itinerary.getRoutes().get(1).getFlights().get(0);
                String returnPassName = itinerary.getRoutes().get(1).getPassengers().get(0).getFirstname();
                String returnPassSurname = itinerary.getRoutes().get(1).getPassengers().get(0).getLastname();
                int n = itinerary.getRoutes().get(0).getFlights().size() - 1;
                String schedulingUid = itinerary.getRoutes().get(0).getFlights().get(n).getDestination().getTime();

                if (itinerary.getRoutes().get(1).getLastDestination().getCountryCode().equals("IN")) {
                    infoLayout.setVisibility(View.VISIBLE);
                }

                notificationManager.scheduleCheckinAfterArrival(requireContext(), returnPnr, returnWindow,
                        returnName, returnFlight, returnPassName, returnPassSurname, schedulingUid);
            }

            // The check is case-insensitive, so "TRUE" or "True" shows the check-in action and any
            // other value shows manage flights.
            setupCheckinButton(booking.getRiepilogo().getIscheckinavailable().toLowerCase().compareTo("true") == 0);
        } else {
            //SE IL RIEPILOGO E' VUOTO
            ErrorDialogHost host = hostActivity;
            // Line breaks are removed from the generic error text before it is shown in the
            // dialog.
            host.showErrorDialog(host,
                    getString(R.string.app_booking_shoppingcard_genericerror).replaceAll("(\\r|\\n)", ""));
        }

        //PULSANTE CONTINUA ALLA HOME PAGE
        continueButton = (Button) rootView.findViewById(R.id.btn_continua);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The masking-toggle event is sent with false only when the payment link was never
                // opened; the intent flags then clear the current task and start HomeActivity at
                // the root of a new one.
                if (!paymentLinkClicked) {
                    BookingAnalytics.getInstance().trackMaskingToggle(getContext(), paymentLinkClicked);
                }
                // il setFlags è usato per far tornare alla Home cancellando tutto lo stack
                startActivity(new Intent(getContext(), HomeActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title string has its CR and LF characters removed so it fits on one line, and the
        // back arrow is routed to onBackClick.
        hostActivity.showCustomActionBar(
                getResources().getString(R.string.app_booking_payment_result).replaceAll("(\\r|\\n)", ""),
                null, "", null, Boolean.TRUE, Boolean.FALSE, null, view -> onBackClick(view));
    }

    /**
     * Wires the calendar button so that a tap opens the calendar editor for the outbound flight
     * and then, if there is a return, a second editor for it.
     */
    private void addToCalendar() {
        ConstraintLayout addCalendarButton = (ConstraintLayout) rootView.findViewById(R.id.id_add_to_calendar);
        addCalendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ReminderParameters outboundReminder = outboundReminderParameters();
                    Intent calIntent = new Intent(Intent.ACTION_EDIT);
                    calIntent.setType("vnd.android.cursor.item/event");
                    calIntent.putExtra(CalendarContract.Events.TITLE, ""
                            + outboundReminder.getStartCity() + "-"
                            + outboundReminder.getEndCity() + "("
                            + outboundReminder.getStartIata() + "-"
                            + outboundReminder.getEndIata() + ")");

                    // Date and time are joined as "dd/MM/yyyy HH:mm" using the fragment locale;
                    // the end time reuses the departure date, so an arrival clock time earlier
                    // than the departure means an arrival on the next day.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", locale);
                    long startTime = sdf.parse(outboundReminder.getStartDate() + " "
                            + outboundReminder.getStartTime()).getTime();
                    long endTime = sdf.parse(outboundReminder.getStartDate() + " "
                            + outboundReminder.getEndTime()).getTime();
                    // arrivo il giorno successivo
                    if (endTime < startTime) {
                        // Adds 86,400,000 ms (one day), e.g. a 23:30 departure and a 01:15 arrival
                        // give an end time on the following date.
                        endTime += 24 * 60 * 60 * 1000;
                    }
                    calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime);
                    calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
                    startActivity(calIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The return event has its own try, so a failure while building the outbound event
                // does not stop it; the two editors are launched one after the other.
                if (riepilogo.getRitorno() != null) {
                    try {
                        ReminderParameters returnReminder = returnReminderParameters();

                        Intent calIntent = new Intent(Intent.ACTION_EDIT);
                        calIntent.setType("vnd.android.cursor.item/event");
                        calIntent.putExtra(CalendarContract.Events.TITLE, ""
                                + returnReminder.getStartCity() + "-"
                                + returnReminder.getEndCity() + "("
                                + returnReminder.getStartIata() + "-"
                                + returnReminder.getEndIata() + ")");

                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", locale);
                        long startTime = sdf.parse(returnReminder.getStartDate() + " "
                                + returnReminder.getStartTime()).getTime();
                        long endTime = sdf.parse(returnReminder.getStartDate() + " "
                                + returnReminder.getEndTime()).getTime();
                        if (endTime < startTime) {
                            endTime += 24 * 60 * 60 * 1000;
                        }
                        calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime);
                        calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
                        startActivity(calIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Picks the label and the click target of the single action button: go to check-in when the
     * flag is true, manage flights otherwise.
     */
    private void setupCheckinButton(Boolean showCheckinButton) {
        ConstraintLayout buttonLayout =
                (ConstraintLayout) rootView.findViewById(R.id.id_container_button_gestisci_voli_chckin);
        TextView buttonText = (TextView) rootView.findViewById(R.id.id_text_gestisci_voli_checkin);
        if (showCheckinButton) {
            buttonText.setText(R.string.go_to_check_in);
            buttonLayout.setOnClickListener(view -> onCheckinClick(view));
        } else {
            buttonText.setText(R.string.gestisci_voli);
            buttonLayout.setOnClickListener(view -> onManageFlightsClick(view));
        }
    }

    public static BookingSummaryFragment newInstance() {
        return new BookingSummaryFragment();
    }

    /**
     * Opens the check-in search by PNR with an empty second field and the first passenger's
     * surname, using empty strings in place of null; the screen state is cleared and the screen
     * closed before navigating.
     */
    private void onCheckinClick(View button) {
        AnalyticsManager.getInstance().trackActivityEvent(
                getActivity(),
                AnalyticsEvent.ACTION_BOOKING_THANKYOU_PAGE_TO_CHECKIN.getValue(),
                Collections.singletonMap("checkin_from_thankyoupage", Boolean.TRUE));

        clearScreenState();
        String pnr = booking.getRiepilogo().getPnr();
        String passName = booking.getRiepilogo().getPassengers().get(0).getNome();
        String passSurname = booking.getRiepilogo().getPassengers().get(0).getCognome();

        closeScreen();
        NavigationController.INSTANCE.openSearch(
                CheckinSearchFragment.SearchTypes.PNR,
                pnr == null ? "" : pnr, "", passSurname == null ? "" : passSurname);
    }

    /**
     * Clears and closes the screen, logs the analytics event, asks NavigationController for
     * destination 2 and then finishes the host activity.
     */
    private void onManageFlightsClick(View button) {
        clearScreenState();
        closeScreen();

        AnalyticsManager.getInstance().trackActivityEvent(
                getActivity(),
                AnalyticsEvent.ACTION_BOOKING_THANKYOU_PAGE_TO_MANAGE_MY_FLIGHTS.getValue(),
                Collections.singletonMap("myflight_from_thankyoupage", Boolean.TRUE));

        NavigationController.INSTANCE.navigateTo(2);

        requireActivity().finish();
    }

    /**
     * Does nothing when the language is null or empty; a language starting with "it" opens the
     * it_it invoice page, any other the en_it page, and a failure to start the browser shows a
     * generic error toast.
     */
    private void onInvoiceClick(View button) {
        String language = LocaleHelper.getLanguage(getContext());
        if (language != null && language.length() > 0) {
            Intent link = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://" + "www.carrier.example" + "/it_it/special-pages/invoice.html"));
            //richiedi fattura in lingua inglese
            if (!language.startsWith("it")) {
                link = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://" + "www.carrier.example" + "/en_it/special-pages/invoice.html"));
            }
            try {
                startActivity(link);
            } catch (Exception e) {
                showToast(getContext(), getString(R.string.generic_error));
            }
        }
    }

    private void onBackClick(View button) {
        getActivity().onBackPressed();
    }

    // Restituisce la parte della stringa che segue il separatore individuato dalla regex
    private String extractDate(String date) {
        // Splits on the longest prefix that ends with an uppercase letter followed by a character
        // other than 1-9, e.g. "XYZ 05/03/2025" gives ["", "05/03/2025"] and returns "05/03/2025";
        // with no match the array has one element and the result is null.
        String[] sArr = date.split(".+[A-Z][^1-9]");
        return sArr.length > 1 ? sArr[1] : null;
    }

    /**
     * Copies the outbound route's fields into a ReminderParameters; a null start date from
     * extractDate makes the later date parse throw, and that calendar event is skipped by its
     * catch.
     */
    private ReminderParameters outboundReminderParameters() {
        ReminderParameters result = new ReminderParameters();
        result.setStartDate(extractDate(riepilogo.getAndata().getDataPartenza()));
        result.setStartTime(riepilogo.getAndata().getOraPartenza());
        result.setEndTime(riepilogo.getAndata().getOraArrivo());
        result.setStartCity(riepilogo.getAndata().getFromcity());
        result.setEndCity(riepilogo.getAndata().getTocity());
        result.setStartIata(riepilogo.getAndata().getFromiata());
        result.setEndIata(riepilogo.getAndata().getToiata());
        return result;
    }

    /**
     * Same mapping for the return route; addToCalendar calls it only when getRitorno() is
     * non-null.
     */
    private ReminderParameters returnReminderParameters() {
        ReminderParameters result = new ReminderParameters();
        result.setStartDate(extractDate(riepilogo.getRitorno().getDataPartenza()));
        result.setStartTime(riepilogo.getRitorno().getOraPartenza());
        result.setEndTime(riepilogo.getRitorno().getOraArrivo());
        result.setStartCity(riepilogo.getRitorno().getFromcity());
        result.setEndCity(riepilogo.getRitorno().getTocity());
        result.setStartIata(riepilogo.getRitorno().getFromiata());
        result.setEndIata(riepilogo.getRitorno().getToiata());
        return result;
    }

    /**
     * Adds one row per summary passenger, in list order, to the list_riep_pass container.
     */
    private void populatePassengers(LayoutInflater inflater, ViewGroup container) {
        passengerList = (LinearLayout) rootView.findViewById(R.id.list_riep_pass);
        //per ogni passeggero creo una riga nel riepilogo e li popolo con i dati passeggeri
        int i = 0;
        while (i < riepilogo.getPassengers().size()) {
            View passengerLyout = inflater.inflate(R.layout.n_lista_passenger_row_riepilogo_acquisto, container, false);

            TextView nome = (TextView) passengerLyout.findViewById(R.id.nome);
            TextView cognome = (TextView) passengerLyout.findViewById(R.id.cognome);
            TextView textViewPassengerNumberDot = (TextView) passengerLyout.findViewById(R.id.passenger_number_l);
            TextView textViewTypePassenger = (TextView) passengerLyout.findViewById(R.id.tipo_passegero);
            View separatoreSeleziona = passengerLyout.findViewById(R.id.id_separatore_posto);
            View separatore = passengerLyout.findViewById(R.id.passenger_separator);
            ConstraintLayout containerLayout = (ConstraintLayout) passengerLyout.findViewById(R.id.id_cambio_posto);

            nome.setText(riepilogo.getPassengers().get(i).getNome());
            cognome.setText(riepilogo.getPassengers().get(i).getCognome());

            // Passenger numbers shown to the user are 1-based, so the first row shows "1".
            textViewPassengerNumberDot.setText("" + (i + 1));
            textViewTypePassenger.setText(riepilogo.getPassengers().get(i).getTipo());
            // Only the first row gets the highlighted type color and has its separator hidden,
            // since no row sits above it.
            if (i == 0) {
                textViewTypePassenger.setTextColor(getResources().getColor(R.color.itaBlue));
                separatore.setVisibility(View.GONE);
            }

            //NASCONDO LA SELEZIONE DEL POSTO UNA VOLTA EFFETTUATO L'ACQUISTO
            separatoreSeleziona.setVisibility(View.GONE);
            // Seat change controls are hidden on every row, because seats are no longer selectable
            // once the purchase is made.
            containerLayout.setVisibility(View.GONE);

            passengerList.addView(passengerLyout);
            i++;
        }
    }

    /**
     * Sends the ADB section only when adb, its items and its section are all non-null; otherwise a
     * custom key and a log line are recorded in Crashlytics instead.
     */
    private void trackAdb() {
        if (booking.getRiepilogo().getAdb() != null && booking.getRiepilogo().getAdb().getItems() != null
                && booking.getRiepilogo().getAdb().getSection() != null) {
            AdbAnalytics.trackSection(
                    booking.getRiepilogo().getAdb().getSection(),
                    AdbAnalytics.buildItemsData(booking.getRiepilogo().getAdb().getItems()));
        } else {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("tag", "RiepilogoAcquistoFragment_Analitycs getAdb.getItems() is null ");
            crashlytics.log("RiepilogoAcquistoFragment_Analitycs getAdb.getItems() is null ");
        }
    }

    //HEADER
    //aggiorno la sezione relativa all'header dell'acquisto RICEVUTA DI PAGAMENTO
    private void updateTicketHeader() {
        // allTicketsGenerated starts true and is cleared by any missing ticket; ticketMessageError
        // starts true and is cleared when there is no error message.
        boolean allTicketsGenerated = true;
        boolean ticketMessageError = true;

        for (Passenger passengerHeader : booking.getRiepilogo().getPassengers()) {
            // A passenger with an empty ticket list counts as not generated, just like a ticket
            // whose number is null or blank.
            if (passengerHeader.getBiglietti().size() > 0) {
                for (Biglietto bigliettoHeader : passengerHeader.getBiglietti()) {
                    String numero = bigliettoHeader.getNumero();
                    if (numero == null || numero.trim().length() == 0) {
                        allTicketsGenerated = false;
                    }
                }
            } else {
                allTicketsGenerated = false;
            }
        }
        if (riepilogo.getMessageticketerror() == null || riepilogo.getMessageticketerror().length() <= 0) {
            ticketMessageError = false;
        }

        TextView receivePaymentString = (TextView) rootView.findViewById(R.id.id_header_text_receive_ticket);

        // The receipt text stays only when every ticket has a number and there is no error
        // message; e.g. if one ticket number is "  ", the header turns white, hides the email,
        // turns the PNR black and shows messageticketerror.
        if (allTicketsGenerated && !ticketMessageError) {
            receivePaymentString.setText(R.string.ricevuta_di_pagamento);
        } else {
            ((ConstraintLayout) rootView.findViewById(R.id.id_header_acquisto))
                    .setBackgroundColor(getResources().getColor(R.color.white));
            ((TextView) rootView.findViewById(R.id.id_header_text_email_address)).setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.id_header_text_pnr))
                    .setTextColor(getResources().getColor(R.color.black));
            ((TextView) rootView.findViewById(R.id.num_pnr))
                    .setTextColor(getResources().getColor(R.color.black));
            receivePaymentString.setText(riepilogo.getMessageticketerror());
        }
    }
}
