/*
 * Declares what a booking screen must provide: it inherits the search-control and search-result
 * callbacks of FlightSearchController and FlightSearchListener, and adds display methods for each
 * booking step's model object, plus dialogs, loading and progress state and button enabling.
 * Implementations get search results, flights, brands, passengers, ancillaries, purchase and
 * summary objects and render them. isFlightSelected is the only member that returns data.
 */
package app.booking.view;

import app.sync.FlightSearchController;

import com.midaNo.mobile.model.ita.booking.acquista.AcquistaBO;
import com.midaNo.mobile.model.ita.booking.acquista.Riepilogo;
import com.midaNo.mobile.model.ita.booking.ancillary.AncillaryBO;
import com.midaNo.mobile.model.ita.booking.cercavoli.Brand;
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBO;
import com.midaNo.mobile.model.ita.booking.cercavoli.Volo;
import com.app.mobile.model.ita.booking.infopasseggeri.CustomizePassengersBO;
import com.midaNo.mobile.model.ita.booking.selectvolo.SelectVoloBO;

public interface BookingView extends FlightSearchController, FlightSearchListener {
    /**
     * Unlike most display methods here, whose first flag is named flip, this one takes a show flag
     * alongside the summary.
     */
    void showSummary(boolean show, Riepilogo riepilogo);

    void showSearchResults(boolean flip, CercaVoliBO cercaVoliBO, boolean freeOfChages, String fakeMessage, boolean changeFlight);

    void showFlightDetails(boolean flip, Volo flight, CercaVoliBO cercaVoliBO, boolean condViaggioAdult, boolean condViaggioAnche);

    void showFlightBrand(boolean flip, Volo flight, Brand b);

    void showPurchase(boolean b, AcquistaBO acquista);

    void showPassengerForm(boolean flip, CustomizePassengersBO customizePassengersBO);

    void setLoading(boolean loading);

    void showSecureFlightDialog(String text);

    void showFlightInfo(String text, String departure, String arrival, String time);

    void showEstaDialog(String text);

    /**
     * Takes a second flag, isRefreshingfooter, next to the enabled value, so callers pass both on
     * every update.
     */
    void setButtonsEnabled(boolean value, boolean isRefreshingfooter);

    void openPayment(boolean flip, AncillaryBO ancillaryBO, boolean fingerprintAdvert);

    void showAncillary(boolean flip, AncillaryBO ancillaryBO, boolean initialSelection);

    void showSelectFlight(boolean flip, SelectVoloBO selectVoloBO);

    /**
     * The one query in this interface: the caller asks the screen for selection state instead of
     * receiving it.
     */
    boolean isFlightSelected();

    void showFlightChoice(boolean flip, SelectVoloBO selectVoloBO);

    void showProgress(boolean show);

    void showEtaDialog(String text);

    void showRoute(String departure, String arrival, String date);

    /**
     * Same inputs as showPassengerForm, plus an int multi.
     */
    void showPassengerIndex(boolean flip, CustomizePassengersBO customizePassengersBO, int multi);

    void showAncillaryOptions(boolean flip, AncillaryBO ancillaryBO, boolean initialSelection);
}
