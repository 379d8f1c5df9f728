package app.flights;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.mobile.R;
import app.core.BaseFragment;

/**
 * Hosts two tabs, tagged "Stato volo" (index 0, flight status) and "Orari" (index 1, timetable).
 * The selected index lives in currentTab and survives recreation through the "current" key.
 */
public class FlightStatusFragment2 extends BaseFragment implements TabHost.OnTabChangeListener{
    private String flightCode;
    private String flightDate;

    public static final String TAG = FlightStatusFragment2.class.getName();
    protected int currentTab;
    protected FragmentManager fragmentManager;

    protected View rootView;

    protected TabHost tabHost;
    protected Fragment currentFragment;

    public FlightStatusFragment2() {
        super();
    }

    /**
     * factory method passing current tab
     * 0) flight status
     * 1) timetable
     * negative indexes are treated as 0
     * @param current the tab to show first
     * @param flightcode optional flight code to preset, used only together with flightdate
     * @param flightdate optional flight date to preset, used only together with flightcode
     * @return the newly created fragment
     */
    public static FlightStatusFragment2 newInstance(int current, String flightcode, String flightdate) {
        //sanity
        if (current < 0)
            current = 0;

        FlightStatusFragment2 f = new FlightStatusFragment2();

        Bundle args = new Bundle();
        args.putInt("current", current);
        // Code and date are stored only as a pair. If either is null, neither is stored, and
        // onCreate then reads null for both.
        if (flightcode != null && flightdate != null) {
            args.putString("flight_code", flightcode);
            args.putString("flight_date", flightdate);
        }
        f.setArguments(args);

        return f;
    }


    protected View createTabView(Context context, int titleResId) {
        View tabview = LayoutInflater.from(context).inflate(R.layout.tab, null);

        TextView tv = (TextView) tabview.findViewById(R.id.tab_title);
        // The no-argument toUpperCase() uses the default locale, so the casing of the title
        // depends on the device language.
        tv.setText(getActivity().getString(titleResId).toUpperCase());

        //mark the title as selected by default
        tv.setSelected(true);

        return tabview;
    }

    /**
     * Create a tabspec and attach the tabview
     * @param tag the tab's tag
     * @param titleResId string resource of the tab's title
     * @param contenttag view id of the tab's content
     * @return the created tabspec
     */
    protected TabHost.TabSpec createTabSpec(String tag, int titleResId, int contenttag){
        // Uses tabHost's context, so tabHost must already be assigned; onCreateView sets it before
        // calling setupTabs.
        View tabview =  createTabView(tabHost.getContext(), titleResId);
        TabHost.TabSpec result = tabHost.newTabSpec(tag);
        result.setIndicator(tabview);
        result.setContent(contenttag);

        return result;
    }

    /**
     * Instance the tabs
     */
    protected void setupTabs(){
        //tab's setup
        tabHost.setup();

        // These tag strings must match the literals in showTab callers and onTabChanged. Both tabs
        // point at the same content view, and the real content goes into android.R.id.tabcontent.
        tabHost.addTab(createTabSpec("Stato volo", R.string.flightstatus_index_search_flightnumber, R.id.tab_details));
        tabHost.addTab(createTabSpec("Orari", R.string.flightstatus_index_search_schedule, R.id.tab_details));
    }

    /**
     * Shows the fragment of the given tab in the tabcontent.
     * If no fragment with the matching tag is in the fragment manager, it is created and added;
     * otherwise it is shown and all other added fragments are hidden.
     * @param newTag the new tag to show, currentTab holds the old one
     * @param index
     *[0] flight status [1] timetable
     */
    public void showTab(String newTag, int index) {
        Fragment tmpFragment;

        //check if we have to init it for the first time
        if (fragmentManager.findFragmentByTag(newTag) == null) {
            //not found, hence must initialize
            //get the fragment manager transaction
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            String showingFragmentTag;

            switch (index) {
                case 0:
                    FlightStatusFragment flightStatusFragment = new FlightStatusFragment();
                    // Presets reach the status fragment only when it is first created here. Later
                    // visits reuse the existing instance and do not set them again.
                    if (flightCode != null && flightDate != null) {
                        flightStatusFragment.setPresetValues(flightCode, flightDate);
                    }

                    //set as current
                    currentFragment = flightStatusFragment;
                    showingFragmentTag = "Stato volo";

                    break;

                case 1:
                    currentFragment = new TimetableSearchFragment();
                    showingFragmentTag = "Orari";

                    break;

                default:
                    showingFragmentTag = "";
            }

            //hide the other tab fragments, then add and show current
            for (Fragment f : fragmentManager.getFragments()){
                if (f.isAdded() && !(f instanceof FlightStatusFragment2)) {
                    transaction.hide(f);
                }
            }
            transaction.add(android.R.id.tabcontent, currentFragment, showingFragmentTag);
            transaction.commitAllowingStateLoss();

            //is already there, initialized and well shown
        }
        else {
            //search the current visible fragment
            tmpFragment = fragmentManager.findFragmentByTag(newTag);

            if (tmpFragment != null) {
                fragmentManager.beginTransaction().show(tmpFragment).commit();

                for (Fragment f : fragmentManager.getFragments()){
                    // Tab fragments share this host's fragment manager. Excluding
                    // FlightStatusFragment2 keeps the host itself from being hidden along with the
                    // other tabs.
                    if (f != tmpFragment && f.isAdded() && !(f instanceof FlightStatusFragment2)) {
                        fragmentManager.beginTransaction().hide(f).commit();
                    }
                }
            }
        }
    }

    /**
     * called after onCreateView
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // A saved tab index takes precedence over the one from the arguments.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("current");
        }

        //get the fragment manager so all transactions
        //will be initiated by this
        fragmentManager = getFragmentManager();

        //set the current tag
        tabHost.setCurrentTab(currentTab);

        //set itself as listener
        //setup listeners of main tabview
        tabHost.setOnTabChangedListener(this);

        //then setup the fragments
        switch (currentTab) {
            case 0:
                showTab("Stato volo", 0);
                // Every tab title is created selected, so the tab not shown is deselected here.
                // This relies on each tab widget child being a RelativeLayout whose first child is
                // the title.
                RelativeLayout t1 = (RelativeLayout) tabHost.getTabWidget().getChildAt(1);
                View tabView = t1.getChildAt(0);
                tabView.setSelected(false);
                break;

            case 1:
                showTab("Orari", 1);
                RelativeLayout t0 = (RelativeLayout) tabHost.getTabWidget().getChildAt(0);
                View tabView0 = t0.getChildAt(0);
                tabView0.setSelected(false);
                break;
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //set retainfragment
        setRetainInstance(true);

        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            //available also in onCreateView(Bundle)
            //set current default from arguments
            currentTab = getArguments().getInt("current");
            flightCode = getArguments().getString("flight_code");
            flightDate = getArguments().getString("flight_date");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.stato_volo_master, container, false);

        tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);

        setupTabs();

        //consume all touches on the root view
        rootView.setOnTouchListener((v, event) -> {
            return true;
        });

        //return newly created view
        return rootView;
    }

    /**
     * Just save current tab
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        //store current tabbing
        outState.putInt("current", currentTab);

        super.onSaveInstanceState(outState);
    }

    /**
     * Called on current tab change
     * we have to show the fragment of the new tab, taken from the fragment manager or created
     * @param newTag
     */
    @Override
    public void onTabChanged(String newTag) {
        // Tags that match neither literal are ignored, and currentTab stays unchanged.
        if ("Stato volo".equals(newTag)) {
            showTab(newTag, 0);
            currentTab = 0;
        }
        else if ("Orari".equals(newTag)) {
            showTab(newTag, 1);
            currentTab = 1;
        }
    }

}
