/*
 * Runs the passenger-data step of a booking that accepts an e-coupon: it shows the outbound and
 * return legs, a price breakdown and the total, and lets the user send a coupon code. The
 * selection comes in through newInstance, and the two legs come from the host activity's
 * preferences in onCreate. onCreateView builds the screen, with prices sharing the selection's
 * price object. submitCoupon sends an ECouponRequest with this fragment as callback. The answer
 * arrives in onECouponApplied, which rewrites totals, passenger names and cart entries, or in
 * onECouponRemoved, which reports the error.
 */
package app.booking.summary;

import app.service.callbacks.ECouponCallback;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.flight2.InputUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.midaNo.mobile.ITAApplication;
import com.norbera.mobile.booking.component.BookingDetailFragment;
import com.midaNo.mobile.model.ita.analytics.Item;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloAcquisto;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking;
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloVolo;
import com.midaNo.mobile.model.ita.booking.cercavoli.VoloScalo;
import com.dratefen.mobile.model.ita.booking.ecoupon.acquista.ECouponBI;
import com.dratefen.mobile.model.ita.booking.ecoupon.acquista.ECouponBO;
import com.midaNo.mobile.model.ita.booking.selectvolo.Prices;
import com.midaNo.mobile.model.ita.booking.selectvolo.SelectVoloBO;
import com.midaNo.mobile.utils.mylibrary.CustomEditText;

import app.analytics.AdbAnalytics;
import app.analytics.BookingAnalytics;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.booking.view.BookingView;

import app.passenger.DisabledFeature;
import app.passenger.FlightCardBinder;
import app.passenger.LocaleHelper;

import midaNo.mobile.R;

import app.api.action.ApiAction;
import app.api.action.ECouponRequest;

public class PassengerDataFragment extends BaseFragment implements ECouponCallback {

    public final static String TAG = PassengerDataFragment.class.getName();
    /**
     * Host activity cast in onAttach. It stays null if the host does not implement BookingView,
     * and onContinueClicked relies on it.
     */
    protected BookingView listener;
    protected View rootView;
    /**
     * The total row found in onCreateView; onECouponApplied later rebinds the server's final price
     * into it.
     */
    protected View totalView;
    /**
     * Kept only as a field, not in the arguments, so it is null after the system recreates the
     * fragment, and onCreate then closes the host.
     */
    private SelectVoloBO bookingSelection;
    private VoloScalo outboundFlight;
    private VoloScalo returnFlight;
    /**
     * Same object as the selection's prices, assigned in onCreateView; showTotalPrice writes its
     * normalised total back into it.
     */
    private Prices prices;
    private CustomEditText couponInput;
    private Button addCouponButton;
    /**
     * Found last in onCreateView and only made visible once a coupon is applied.
     */
    LinearLayout paymentDetailContainer;

    private void closeHost() {
        if (getActivity() != null)
            getActivity().finish();
    }

    /**
     * The selection is held by reference, so totals and passenger names changed by this fragment
     * are also seen by the caller that passed it in.
     */
    public static PassengerDataFragment newInstance(SelectVoloBO bookingSelection) {
        PassengerDataFragment fragment = new PassengerDataFragment();
        fragment.bookingSelection = bookingSelection;
        return fragment;
    }

    /**
     * Runs for every editor action on the coupon field, and the keyboard is hidden first. An empty
     * field consumes the action without sending anything. A non-empty one is sent on Go, Done or
     * an Enter key press. Other actions return false, so the default handling still runs.
     */
    private boolean onCouponEditorAction(TextView view, int actionId, KeyEvent key) {
        InputUtils.hideKeyboard(hostActivity);
        Editable e=Objects.requireNonNull(couponInput.getText());
            if(e.toString().length()==0) return true;

        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || (key != null && key.getAction() == KeyEvent.ACTION_DOWN && key.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            submitCoupon();
            return true;
        }
        return false;
    }

    /**
     * Sends only when the field has text; an empty field leaves the keyboard open and does
     * nothing.
     */
    private void onAddCouponClicked(View view) {
        Editable e=Objects.requireNonNull(couponInput.getText());
        if (!e.toString().equalsIgnoreCase("")) {
            InputUtils.hideKeyboard(hostActivity);
            submitCoupon();
        }
    }

    /**
     * Hands the selection, including any coupon changes, to the host through BookingView.
     */
    private void onContinueClicked(View view) {
        listener.showSelectFlight(true, bookingSelection);
    }

    private void onCloseClicked(View view) {
        hostActivity.finish();
    }


    //Fragments setup
    private void addFlightFragments() {
        // Both legs are serialised to JSON and shown through BookingDetailFragment instances,
        // placed by the parent fragment manager into this layout's containers. The outbound leg is
        // added every time; the return leg is added only when the selection has a return.
        View outboundFlightContainer = rootView.findViewById(R.id.riep_and_volo);
        View inboundFlightContainer = rootView.findViewById(R.id.riep_rit_volo);


        Gson outboundFlightGson = new Gson();
        String outboundFlightJson = outboundFlightGson.toJson(outboundFlight);

        Gson returnFlightGson = new Gson();
        String returnFlightJson = returnFlightGson.toJson(returnFlight);

        // The outbound detail takes this andata string and code A, the return detail the ritorno
        // string and code R.
        String tipo = getString(R.string.andata);


        BookingDetailFragment andata = BookingDetailFragment.newInstance(outboundFlightJson, tipo, "false", 1, CarrelloVolo.tipoVoloCode.A.name(), false);
        getParentFragmentManager().beginTransaction().replace(outboundFlightContainer.getId(), andata).commit();


        if (bookingSelection.getRoot().getSelezione().getRitorno() != null) {
            BookingDetailFragment ritorno = BookingDetailFragment.newInstance(returnFlightJson, getString(R.string.ritorno), "false", 1, CarrelloVolo.tipoVoloCode.R.name(), false);
            getParentFragmentManager().beginTransaction().replace(inboundFlightContainer.getId(), ritorno).commit();
        }


    }

    /**
     * Repeats the callers' empty-field check, so a direct call cannot send an empty code. The
     * result arrives in onECouponApplied or onECouponRemoved, and both call hideProgress.
     */
    private void submitCoupon() {
        if (Objects.requireNonNull(couponInput.getText()).toString().length() > 0) {
            showProgress();
            ApiAction eCouponAction = new ECouponRequest(getActivity(), this, null);
            ECouponBI eCouponBI = new ECouponBI();

            eCouponBI.seteCouponCode(couponInput.getText().toString());
            // The request sends whether DisabledFeature is enabled as the string true or false,
            // and every request uses coupon type VS.
            eCouponBI.setVersion36(DisabledFeature.isEnabled() ? "true" : "false");
            eCouponBI.seteCouponType("VS");
            eCouponAction.execute(eCouponBI);
        }
    }

    //End fragments setup

    //Analytics
    private void trackPassengerAnalytics() {
        // Tracks the section only when the analytics block, its items and its section are all
        // present. Otherwise only a Crashlytics key and a log line are recorded.
        if (bookingSelection.getRoot().getAdb() != null && bookingSelection.getRoot().getAdb().getItems() != null && bookingSelection.getRoot().getAdb().getSection() != null) {
            List<Item> items = bookingSelection.getRoot().getAdb().getItems();
            java.util.Map<String, Object> itemsTrack = AdbAnalytics.buildItemsData(items);
            AdbAnalytics.trackSection(bookingSelection.getRoot().getAdb().getSection(), itemsTrack);
        } else {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("tag", "DatiPasseggeri_Analitycs getAdb.getItems() is null ");
            crashlytics.log("DatiPasseggeriFragment_Analitycs getAdb.getItems() is null ");
        }

    }

    /**
     * Fills the outbound, coupon and return rows of the breakdown, and each filled row is set
     * GONE; the coupon row gets a minus sign as its amount. The outbound price must be non-null,
     * while a missing return price skips that row.
     */
    private void showPriceBreakdown() {
        String andataPrice = bookingSelection.getRoot().getPrices().getAndataPrice().getPrice();
        if (andataPrice.length() > 0) {
            View andata = rootView.findViewById(R.id.riep_costo_andata);
            andata.setVisibility(View.GONE);
            TextView texts = (TextView) andata.findViewById(R.id.id_label);
            TextView euro = (TextView) andata.findViewById(R.id.id_eur);
            TextView cents = (TextView) andata.findViewById(R.id.id_cents);
            texts.setText(getString(R.string.booking_infopassenger_outboundprice));
            euro.setText(bookingSelection.getRoot().getPrices().getAndataPrice().getPrice());
            cents.setText("");
        }
        View coupon = rootView.findViewById(R.id.riep_costo_coupon);

        coupon.setVisibility(View.GONE);


        TextView couponCode = (TextView) coupon.findViewById(R.id.id_label);
        TextView couponCost = (TextView) coupon.findViewById(R.id.id_eur);
        TextView couponCents = (TextView) coupon.findViewById(R.id.id_cents);

        couponCode.setText(getString(R.string.app_booking_infopassenger_ecoupon));
        couponCost.setText("-");
        couponCents.setText("");


        if (bookingSelection.getRoot().getPrices().getRitornoPrice() != null) {
            String ritornoPrice = bookingSelection.getRoot().getPrices().getRitornoPrice().getPrice();
            if (ritornoPrice.length() > 0) {
                View ritorno = rootView.findViewById(R.id.riep_costo_ritorno);
                ritorno.setVisibility(View.GONE);
                TextView ritornoText = (TextView) ritorno.findViewById(R.id.id_label);
                TextView ritornoEuro = (TextView) ritorno.findViewById(R.id.id_eur);
                TextView ritornoCents = (TextView) ritorno.findViewById(R.id.id_cents);
                ritornoText.setText(getString(R.string.booking_infopassenger_inboundprice));
                ritornoEuro.setText(bookingSelection.getRoot().getPrices().getRitornoPrice().getPrice());
                ritornoCents.setText("");
            }
        }
    }

    /**
     * Hides each passenger count that is the string 0 and shows the others. It then splits the
     * total at the comma into euro and cents and stores the result back. For example, 123,456
     * gives euro 123 and cents 45 and is stored as 123,45. 85 gives euro 85 and cents 00. An empty
     * price gives two empty fields and is stored as a bare comma.
     */
    private void showTotalPrice() {
        View costi = rootView.findViewById(R.id.riep_costi);
        TextView numeroAdulti = (TextView) costi.findViewById(R.id.num_passeggeri);
        TextView numeroBambini = (TextView) costi.findViewById(R.id.num_bambini);
        TextView numeroInfanti = (TextView) costi.findViewById(R.id.num_neonati);
        if (!bookingSelection.getRoot().getSelezione().getNumAdulti().equals("0")) {
            numeroAdulti.setText(bookingSelection.getRoot().getSelezione().getNumAdulti());
        } else {
            numeroAdulti.setVisibility(View.GONE);
        }
        if (!bookingSelection.getRoot().getSelezione().getNumBambini().equals("0")) {
            numeroBambini.setText(bookingSelection.getRoot().getSelezione().getNumBambini());
        } else {
            numeroBambini.setVisibility(View.GONE);
        }
        if (!bookingSelection.getRoot().getSelezione().getNumInfanti().equals("0")) {
            numeroInfanti.setText(bookingSelection.getRoot().getSelezione().getNumInfanti());
        } else {
            numeroInfanti.setVisibility(View.GONE);
        }
        String euro = prices.getTotale().getPrice();
        String cents = "";


        if (euro.length() > 0) {
            int index = euro.indexOf(",");
            if (index != -1) {
                cents = euro.substring(index + 1);
                euro = euro.substring(0, index);
                if (cents.length() > 2) {
                    cents = cents.substring(0, 2);
                }
            } else {
                cents = "00";
            }

        } else {
            euro = "";
        }

        prices.getTotale().setPrice(euro + "," + cents);

        View Totale = costi.findViewById(R.id.id_prezzo_lista_voli_verde);
        TextView totaEuro = (TextView) Totale.findViewById(R.id.costo);
        TextView centText = (TextView) Totale.findViewById(R.id.cents);
        totaEuro.setText(euro);
        centText.setText(cents);


    }


    /**
     * Handles a successful coupon answer, and notifications, turned off in onCreate, are turned
     * back on. Whatever happens below, the coupon entry panel is hidden and the progress shown by
     * submitCoupon is closed.
     */
    @Override
    public void onECouponApplied(ECouponBO eCouponResponse) {
        ITAApplication.getInstance().setNotificationsEnabled(true);
        String scontoApplicato = "";
        String costoTotale = "";

        float prezzoTotaleScontato = 0.0f;

        try {
            // A discount of exactly 0 leaves prices, names and cart untouched. A number that
            // cannot be parsed here or further down jumps to the catch and skips the rest of this
            // block.
            if (!eCouponResponse.getSconto().equals("0")) {
                costoTotale = prices.getTotale().getPrice().trim().replace(",", ".");
                scontoApplicato = eCouponResponse.getSconto().trim().replace(",", ".");
                // Commas become dots for Float.parseFloat and dots become commas again for
                // storage. A total of 100,00 with a discount of 15 gives 85.0, which is stored as
                // 85,0; showTotalPrice then splits it into euro 85 and cents 0.
                prezzoTotaleScontato = Float.parseFloat(costoTotale) - Float.parseFloat(scontoApplicato);
                String dueCifre = (prezzoTotaleScontato + "").replace(".", ",");

                // The first passenger takes the coupon holder's names in upper case, so the
                // passenger list must hold at least one entry.
                bookingSelection.getRoot().getPassengers().get(0).setNome(eCouponResponse.getFirstName().toUpperCase());
                bookingSelection.getRoot().getPassengers().get(0).setCognome(eCouponResponse.getLastName().toUpperCase());

                bookingSelection.getRoot().getPrices().getTotale().setPrice(dueCifre);

                if (!scontoApplicato.equalsIgnoreCase("") && !costoTotale.equalsIgnoreCase("")) {
                    TextView eur_totale_label = (TextView) rootView.findViewById(R.id.eur_totale_label);
                    if (getActivity() != null)
                        eur_totale_label.setText(getActivity().getResources().getString(R.string.totale_label));

                    rootView.findViewById(R.id.riep_e_coupon).setVisibility(View.VISIBLE);

                    // The main total row shows the server's final price, not the locally computed
                    // one, while the initial total row keeps the price bound in onCreateView.
                    FlightCardBinder.bindPrice(eCouponResponse.getFinalPrice(), (TextView) totalView.findViewById(R.id.costo_totale), (TextView) totalView.findViewById(R.id.cents_totale), (TextView) totalView.findViewById(R.id.eur_totale), prices.getTotale().getCurrency());
                   View totaleDaPagare = rootView.findViewById(R.id.linea_costo_totale_da_pagare);
                    totaleDaPagare.setVisibility(View.GONE);
                    TextView label=(TextView) totaleDaPagare.findViewById(R.id.eur_totale_da_pagare_label);
                    label.setText(getActivity().getResources().getString(R.string.totale_da_pagare_label));


                    // The discount is formatted with two decimals in the device's default locale
                    // before it is bound to the coupon rows.
                    FlightCardBinder.bindPriceWithoutCurrency(String.format(Locale.getDefault(), "%.2f", Float.parseFloat(eCouponResponse.getSconto().trim().replace(",", "."))), (TextView) rootView.findViewById(R.id.costo_e_coupon), (TextView) rootView.findViewById(R.id.cents_e_coupon), (TextView) rootView.findViewById(R.id.eur_e_coupon), prices.getTotale().getCurrency());
                    paymentDetailContainer.setVisibility(View.VISIBLE);
                    // Runs after the total was overwritten above, so the breakdown shows the
                    // discounted value and stores it normalised.
                    showTotalPrice();

                    // "85" becomes "85,00", giving euro 85 and cents 0. "85,5" gives cents
                    // 50.
                    String finalPrice = eCouponResponse.getFinalPrice();
                    if (!finalPrice.contains(",")) {
                        finalPrice += ",00";
                    }
                    String[] values = finalPrice.split(",");

                    // Two cart entries are appended: the final price under the flight purchase
                    // type and the discount under the voucher type. Each further applied answer
                    // appends two more.
                    CarrelloAcquisto acquisto = new CarrelloAcquisto();
                    acquisto.setEuro(Integer.parseInt(values[0]));
                    acquisto.setCents(Integer.parseInt(values[1].length() == 1 ? values[1] + "0" : values[1]));
                    acquisto.setTipoAcquisto(CarrelloBooking.INSTANCE.getAcquisto_volo());
                    CarrelloBooking.INSTANCE.getListaAcquisti().add(acquisto);


                    // The discount is split the same way as the final price. 15 becomes euro 15
                    // and cents 0, and 2,5 becomes euro 2 and cents 50.
                    scontoApplicato = eCouponResponse.getSconto();
                    if (!scontoApplicato.contains(",")) {
                        scontoApplicato += ",00";
                    }
                    values = scontoApplicato.split(",");
                    CarrelloAcquisto acquistoSicilia = new CarrelloAcquisto();
                    acquistoSicilia.setEuro(Integer.parseInt(values[0]));
                    acquistoSicilia.setCents(Integer.parseInt(values[1].length() == 1 ? values[1] + "0" : values[1]));
                    acquistoSicilia.setTipoAcquisto(CarrelloBooking.INSTANCE.getSconto_voucher_sicilia_vola());
                    CarrelloBooking.INSTANCE.getListaAcquisti().add(acquistoSicilia);


                }

                // Shown for any discount other than 0 that parsed without error.
                rootView.findViewById(R.id.mostra_riepiloco_prezzi).setVisibility(View.VISIBLE);

            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }


        ((LinearLayout) rootView.findViewById(R.id.ll_parent_root_ecoupon)).setVisibility(View.GONE);

        hideProgress();
    }

    /**
     * Handles a failed coupon answer, and the progress is closed first. The server message, cut to
     * at most 99 characters, is tracked as a managed error together with the error info, and the
     * user sees the error's message in a dialog. A 150-character message is tracked as its first
     * 99.
     */
    @Override
    public void onECouponRemoved(ECouponBO eCouponResponse) {

        hideProgress();
        int length = eCouponResponse.getError().getServerMessage().length();
        if (length > 99)
            length = 99;

        String toTrack = eCouponResponse.getError().getServerMessage().substring(0, length);

        BookingAnalytics.getInstance().trackManagedError(getContext(), "booking_dati_passeggeri_eCoupon",
                toTrack, eCouponResponse.getError().getInfo());

        hostActivity.showErrorDialog(hostActivity, eCouponResponse.getError().getMessage());
    }

    /**
     * A host that is not a BookingView only logs the cast failure, so the fragment still attaches
     * but listener stays null.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        try {
            listener = (BookingView) activity;

        } catch (ClassCastException e) {
            ITAApplication.logException(e);
        }

    }

    /**
     * The locale is applied and notifications turned off before any check, so both hold even when
     * a missing selection or root closes the host. The legs come from JSON under the two
     * PREFERENCES_VOLO_TRATTA keys in the activity's private preferences. Gson returns null for a
     * missing key, which leaves that leg null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocaleHelper.applyLocale(hostActivity);
        ITAApplication.getInstance().setNotificationsEnabled(false);
        if (bookingSelection == null) {
            closeHost();
            return;
        }
        if (bookingSelection.getRoot() == null) {
            closeHost();
            return;
        }

        // Runs only after both null checks, since it reads the root's analytics block.
        trackPassengerAnalytics();


        SharedPreferences sharedPreferenceDatiPasseggeri=null;

        if(getActivity()!=null) sharedPreferenceDatiPasseggeri = getActivity().getPreferences(Context.MODE_PRIVATE);

        if(sharedPreferenceDatiPasseggeri!=null){
            Gson outboundFlightGson = new Gson();
            String outboundFlightJson = sharedPreferenceDatiPasseggeri.getString("PREFERENCES_VOLO_TRATTA_1", null);
            outboundFlight = outboundFlightGson.fromJson(outboundFlightJson, VoloScalo.class);

            Gson returnFlightGson = new Gson();
            String returnFlightJson = sharedPreferenceDatiPasseggeri.getString("PREFERENCES_VOLO_TRATTA_2", null);
            returnFlight = returnFlightGson.fromJson(returnFlightJson, VoloScalo.class);
        }



    }

    /**
     * Builds the screen in a fixed order: prices must be set before the breakdown and total read
     * it. The coupon panel is shown or hidden from the root's showEcoupon flag and keeps the
     * layout's default when the flag is null. Any exception during setup finishes the host
     * activity, and the current rootView is still returned.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            ITAApplication.getInstance().setCookieConsentGiven(false);
            rootView = inflater.inflate(R.layout.n_sicilia_vola, container, false);
            prices = bookingSelection.getRoot().getPrices();
            addFlightFragments();
            showPriceBreakdown();
            showTotalPrice();

            LinearLayout ll_parent_root_ecoupon = (LinearLayout) rootView.findViewById(R.id.ll_parent_root_ecoupon);

            if (bookingSelection.getRoot().getShowEcoupon() != null) {
                if (bookingSelection.getRoot().getShowEcoupon().equalsIgnoreCase("true")) {
                    ll_parent_root_ecoupon.setVisibility(View.VISIBLE);
                } else {
                    ll_parent_root_ecoupon.setVisibility(View.GONE);
                }
            }

            couponInput = (CustomEditText) rootView.findViewById(R.id.ecoupon);
            couponInput.setSingleLine(true);
            couponInput.setOnEditorActionListener((TextView v, int id, KeyEvent k) -> onCouponEditorAction(v, id, k));
            couponInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // An empty field gives the coupon button the disabled outline and any text
                    // gives it the red one. addCouponButton is found just below, before the user
                    // can type.
                    Drawable drawable = (s.toString().equals("")) ? getResources().getDrawable(R.drawable.rounded_button_cormer_stroke_disabled) : getResources().getDrawable(R.drawable.rounded_button_cormer_stroke_red);
                    addCouponButton.setBackground(drawable);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            addCouponButton = (Button) rootView.findViewById(R.id.btn_add_coupon);
            addCouponButton.setOnClickListener(v -> onAddCouponClicked(v));


            totalView = rootView.findViewById(R.id.linea_costo_totale);

            // The same total is bound twice, to the main total row and to the initial total row;
            // only the first is later changed by a coupon.
            FlightCardBinder.bindPrice(prices.getTotale().getPrice(), (TextView) totalView.findViewById(R.id.costo_totale), (TextView) totalView.findViewById(R.id.cents_totale), (TextView) totalView.findViewById(R.id.eur_totale), prices.getTotale().getCurrency());
            FlightCardBinder.bindPrice(prices.getTotale().getPrice(), (TextView) rootView.findViewById(R.id.totale_euro_iniziale), (TextView) rootView.findViewById(R.id.totale_cent_iniziale), (TextView) rootView.findViewById(R.id.euro_totale_iniziale), prices.getTotale().getCurrency());

            Button continua = (Button) rootView.findViewById(R.id.btn_continua);
            continua.setImeOptions(EditorInfo.IME_ACTION_NONE);
            continua.setText(R.string.booking_infopassenger_buttoncontinue);
            continua.setOnClickListener(v -> onContinueClicked(v));


            paymentDetailContainer = (LinearLayout) rootView.findViewById(R.id.container_detail_to_pay);

        } catch (Exception e) {
            closeHost();
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Sets the section title and passes onCloseClicked to the action bar as a click handler; that
     * handler finishes the whole host activity.
     */
    @Override
    public void onResume() {
        super.onResume();

        hostActivity.showActionBarWithRightIcon(requireActivity().getResources().getString(R.string.app_booking_siciliavola_sectiontitle),
                null,
                "",
                "", Boolean.TRUE,
                (v) -> onCloseClicked(v),
                null,
                0,
                Boolean.FALSE);
    }
}
