/*
 * Shows one fare brand for a flight: the brand's fare rules fill a list, and the flight, turned
 * into JSON with Gson, is handed to a BookingDetailFragment nested in the lista_scali container.
 * newInstance packs the flight and brand into the arguments and onCreate unpacks them.
 * onCreateView then builds the screen from them, so the fragment has to be created through
 * newInstance. onResume puts the brand name into the action bar.
 */
package app.booking.summary;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.norbera.mobile.booking.component.BookingDetailFragment;
import com.midaNo.mobile.model.ita.booking.cercavoli.Brand;
import com.midaNo.mobile.model.ita.booking.cercavoli.Volo;
import com.midaNo.mobile.model.ita.booking.cercavoli.VoloScalo;

import app.booking.adapter.RulesAdapter;

import midaNo.mobile.R;

public class BrandDetailFragment extends BaseFragment {
    public final static String TAG = BrandDetailFragment.class.getName();

    protected View rootView;
    private Brand brand;
    private Volo flight;



    /**
     * Takes the flight already serialised by onCreateView. Null or empty JSON leaves the container
     * empty, and any failure while building the detail fragment is printed and swallowed, so the
     * rest of the screen still shows.
     */
    private void addStopoverList(String jsonString) {

        try {

            // The nested detail gets the andata string as its type, whichever flight was passed
            // in.
            String tipo = getString(R.string.andata);

            if (jsonString == null || jsonString.isEmpty())
                return;

            LinearLayout andata = (LinearLayout) rootView.findViewById(R.id.lista_scali);
            BookingDetailFragment detailFragment = BookingDetailFragment.newInstance(jsonString, tipo, "false", 1, "---", true);
            // The detail fragment is a child of this fragment and goes straight into lista_scali,
            // replacing any detail fragment already shown there.
            getChildFragmentManager().beginTransaction().replace(andata.getId(), detailFragment).commit();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Flight and brand go into the arguments as Parcelables rather than fields. This lets onCreate
     * read them back when the system recreates the fragment.
     */
    public static BrandDetailFragment newInstance(Volo flight, Brand selectedBrand) {
        BrandDetailFragment fragment = new BrandDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("bundle_volo", flight);
        args.putParcelable("bundle_brand", selectedBrand);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both close items just go back; the item is still passed to super, whose result is
        // returned.
        switch (item.getItemId()) {
            case R.id.action_close:
                hostActivity.onBackPressed();
                break;
            case R.id.action_close_text:
                hostActivity.onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flight = getArguments().getParcelable("bundle_volo");
        brand = getArguments().getParcelable("bundle_brand");
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.n_brand_detail, container, false);

        // Attach adapter to listView
        LinearLayout detail = (LinearLayout) rootView.findViewById(R.id.lista_scali);
        ListView lv = (ListView) rootView.findViewById(R.id.id_lista_regole_tariffarie);

        // Needs brand, its brand detail and its fare rules to be present, as read from the
        // arguments in onCreate.
        RulesAdapter adapterRegole = new RulesAdapter(brand.getBrandDetail().getRegoletariffarie().getRegole(), getContext());

        lv.setAdapter(adapterRegole);

        // Consumes every touch on the root, so taps do not fall through to views laid out beneath
        // this fragment.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // The subclass check comes first, and both branches serialise the same object. A null
        // flight matches neither branch, which leaves no stopover detail.
        if (flight instanceof VoloScalo) {
            VoloScalo antata = (VoloScalo) flight;

            Gson outboundFlightGson = new Gson();
            String outboundFlightJson = outboundFlightGson.toJson(antata);
            addStopoverList(outboundFlightJson);
        } else if (flight instanceof Volo) {
            Gson outboundFlightGson = new Gson();
            String outboundFlightJson = outboundFlightGson.toJson(flight);
            addStopoverList(outboundFlightJson);
        }


        return rootView;

    }


    @Override
    public void onResume() {
        super.onResume();
        setupActionBar();
        setTitleUpper(brand.getName());
    }


}
