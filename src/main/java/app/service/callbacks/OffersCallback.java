package app.service.callbacks;

import androidx.fragment.app.Fragment;

import com.dratefen.mobile.model.ita.specialoffers.detail.DetailBO;

/**
 * The special offers host (SpecialOffersActivity): shows an offer's detail, opens the passenger
 * selection and takes back the counts chosen there. Also imported as app.offers., app.hosts. and
 * app.offers.callbacks.OffersCallback.
 */
public interface OffersCallback {
    void openOfferDetail(DetailBO detail);

    void openPassengers(boolean animate, String adults, String children, String infants, String passType);

    void onPassengersSelected(String adults, String children, String infants, Fragment source);
}
