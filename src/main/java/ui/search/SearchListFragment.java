package ui.search;

import midaNo.mobile.R;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * The SearchListFragment manages the listing of SearchItem elements.<br>
 * It has a ListView that contain all the SearchItem elements, and returns the selection
 * of an element from the list to the invoker.
 *
 * @see SearchItem
 */
public class SearchListFragment extends Fragment {

    /**
     * The constant TAG, for the class Search List Fragment
     */
    public final static String TAG = SearchListFragment.class.getName();
    /**
     * These fields are static, so the newInstance call that ran last sets them for every instance.
     * onCreate restores listType from the arguments; the recent flag is also read from the arguments.
     */
    private static int listType = -1;
    private static boolean allowRecent = false;
    /**
     * The root view.
     */
    protected View rootView;
    /**
     * The listener.
     */
    protected ItemSelectionListener listener;
    /**
     * The search input.
     */
    TextView searchInput;
    private ListView listView;
    private ListView recentListView;
    private ArrayList<SearchItem> allItems;
    private ArrayList<SearchItem> filteredItems;
    private ArrayList<SearchItem> recentItems;
    private int fieldId;
    private int fieldIndex;
    private ResultsAdapter adapter;
    private ResultsAdapter recentAdapter;

    /**
     * Filter all.
     *
     * @param searchText the search text
     * @return the array list
     */
    private ArrayList<SearchItem> filterAll(String searchText) {
        // Empty text clears filteredItems, so clicks then index allItems. Matches are ordered:
        // label prefix first, then detail prefix, then extra-detail prefix. Example: "RO" lists
        // "Rome" ahead of an item whose detail starts with "ro".
        if (searchText.equals("")) {
            filteredItems = null;
            return allItems;
        }

        // This local list shadows the field; the TextWatcher stores the returned list into
        // filteredItems.
        ArrayList<SearchItem> filteredItems = new ArrayList<SearchItem>();
        for (SearchItem item : allItems) {
            if (item.getLabel().trim().toUpperCase().startsWith(searchText.toUpperCase()))
                filteredItems.add(item);
        }
        for (SearchItem item : allItems) {
            // Items whose label is already in the result, compared case-insensitively, are skipped
            // so each label appears only once.
            if (item.getDetail().trim().toUpperCase().startsWith(searchText.toUpperCase())
                    && !containsName(filteredItems, item.getLabel()))
                filteredItems.add(item);
        }
        for (SearchItem item : allItems) {
            // Every item must be an ExtendedSearchItem, or this cast throws ClassCastException.
            ExtendedSearchItem exItem = (ExtendedSearchItem) item;
            if (exItem.getExtraDetail().trim().toUpperCase().startsWith(searchText.toUpperCase())
                    && !containsName(filteredItems, item.getLabel()))
                filteredItems.add(item);
        }
        return filteredItems;
    }

    /**
     * New instance.
     *
     * @param listItems  the list items
     * @param fieldId    the field id
     * @param fieldIndex the field index
     * @return the search list fragment
     */
    public static SearchListFragment newInstance(ArrayList<SearchItem> listItems, int fieldId, int fieldIndex) {
        // The list and ids travel in the arguments bundle so onCreate can read them back when the
        // fragment is recreated. Type -1 selects the default layout, which has no search box.
        SearchListFragment fragment = new SearchListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("bundle_list_values", listItems);
        bundle.putInt("bundle_field_id", fieldId);
        bundle.putInt("bundle_field_index", fieldIndex);
        bundle.putInt("type_list", -1);
        fragment.setArguments(bundle);
        listType = -1;
        return fragment;
    }

    /**
     * New instance just with type.
     *
     * @param listItems  the list items
     * @param fieldId    the field id
     * @param fieldIndex the field index
     * @param type       the type
     * @return the search list fragment
     */
    public static SearchListFragment newInstanceWithType(ArrayList<SearchItem> listItems, int fieldId, int fieldIndex, int type) {
        SearchListFragment fragment = new SearchListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("bundle_list_values", listItems);
        bundle.putInt("bundle_field_id", fieldId);
        bundle.putInt("bundle_field_index", fieldIndex);
        bundle.putInt("type_list", type);
        fragment.setArguments(bundle);
        listType = type;
        return fragment;
    }

    /**
     * New instance with flag.
     *
     * @param listItems   the list items
     * @param fieldId     the field id
     * @param fieldIndex  the field index
     * @param type        the type
     * @param allowRecent the allow recent
     * @return the search list fragment
     */
    public static SearchListFragment newInstanceWithFlag(ArrayList<SearchItem> listItems, int fieldId, int fieldIndex, int type, boolean allowRecent) {
        SearchListFragment fragment = new SearchListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("bundle_list_values", listItems);
        bundle.putInt("bundle_field_id", fieldId);
        bundle.putInt("bundle_field_index", fieldIndex);
        bundle.putInt("type_list", type);
        bundle.putBoolean("bundle_allow_recent", allowRecent);
        fragment.setArguments(bundle);
        listType = type;
        // Only this factory sets allowRecent. The other two leave whatever value was set before.
        SearchListFragment.allowRecent = allowRecent;
        return fragment;
    }

    /**
     * Filter by description.
     *
     * @param searchText the search text
     * @return the array list
     */
    private ArrayList<SearchItem> filterByDescription(String searchText) {
        // This is a case-insensitive substring match on the detail, unlike the prefix match in
        // filterAll. Example: "ma" matches "Roma".
        if (searchText.equals("")) {
            filteredItems = null;
            return allItems;
        }

        ArrayList<SearchItem> filteredItems = new ArrayList<SearchItem>();
        for (SearchItem item : allItems) {
            if (item.getDetail().toUpperCase().contains(searchText.toUpperCase()))
                filteredItems.add(item);
        }

        return filteredItems;
    }

    /**
     * Filter by description.
     *
     * @param searchText the search text
     * @return the array list
     */
    private ArrayList<SearchItem> filterByDescriptionForType(String searchText) {
        // This is the same substring match on the detail. It is used by the type 1 layout.
        if (searchText.equals("")) {
            filteredItems = null;
            return allItems;
        }

        ArrayList<SearchItem> filteredItems = new ArrayList<SearchItem>();
        for (SearchItem item : allItems) {
            if (item.getDetail().toUpperCase().contains(searchText.toUpperCase()))
                filteredItems.add(item);
        }

        return filteredItems;
    }

    /**
     * Gets list type.
     *
     * @return the list type
     */
    public static int getListType() {
        return listType;
    }

    /**
     * Contains name.
     *
     * @param items the items
     * @param name  the name
     * @return true, if successful
     */
    private boolean containsName(ArrayList<SearchItem> items, String name) {
        // The comparison ignores case, so "rome" and "Rome" count as the same name.
        for (SearchItem item : items) {
            if (((ExtendedSearchItem) item).getLabel().toUpperCase().equals(name.toUpperCase()))
                return true;
        }
        return false;
    }

    /**
     * On attach
     *
     * @param activity the activity which attaches the search list fragment.
     */
    @Override
    public void onAttach(Activity activity) {
        // A listener that is already set is kept. Otherwise the activity must implement
        // ItemSelectionListener; if it does not, the error is only printed and listener stays
        // null.
        super.onAttach(activity);
        try {
            if (listener == null)
                listener = (ItemSelectionListener) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * On create.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // The fragment must be built through one of the newInstance factories, since the arguments
        // bundle is read without a null check.
        allItems = bundle.getParcelableArrayList("bundle_list_values");
        fieldId = bundle.getInt("bundle_field_id");
        fieldIndex = bundle.getInt("bundle_field_index");
        try {
            listType = bundle.getInt("type_list");
        } catch (Exception e) {

        }
    }

    /**
     * On create view.
     *
     * @param inflater           the inflater
     * @param container          the container
     * @param savedInstanceState the saved instance state
     * @return the view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Types 0, 1 and 2 each get a search box with their own filter. The default layout has
        // none, so filteredItems stays null there.
        switch (listType) {
            case 0:
                rootView = inflater.inflate(R.layout.recent_search_fragment, container, false);
                recentListView = rootView.findViewById(R.id.recentList);

                // The recent section appears only when allowRecent is set and the stored list is
                // non-empty.
                if (getArguments().getBoolean("bundle_allow_recent")) {
                    RecentSearchStore store = RecentSearchStore.getInstance(getActivity());
                    recentItems = store.loadRecent();

                    if (recentItems != null && recentItems.size() > 0) {
                        recentAdapter = new ResultsAdapter(recentItems, getActivity(), listType);
                        recentListView.setAdapter(recentAdapter);

                        LinearLayout headerRecents = rootView.findViewById(R.id.recentHeader);
                        headerRecents.setVisibility(View.VISIBLE);

                        recentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                RecentSearchStore store = RecentSearchStore.getInstance(getActivity());
                                // Picking a recent item saves it again, which moves it to the
                                // front of the stored list.
                                store.saveRecent((ExtendedSearchItem) recentItems.get(i));
                                listener.onItemPicked(fieldId, fieldIndex, recentItems.get(i));
                            }
                        });
                    }
                }

                searchInput = rootView.findViewById(R.id.searchInput);
                searchInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                        // The adapter is created in onViewCreated, which runs right after
                        // onCreateView returns and before any text can be typed.
                        filteredItems = filterAll(s.toString());
                        adapter.setItems(filteredItems);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                TextView titleTextView = rootView.findViewById(R.id.titleText);
                listView = rootView.findViewById(R.id.resultsList);
                break;
            case 1:
                rootView = inflater.inflate(R.layout.coded_search_fragment, container, false);
                listView = rootView.findViewById(R.id.list);
                searchInput = rootView.findViewById(R.id.searchInput);
                searchInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                        filteredItems = filterByDescriptionForType(s.toString());
                        adapter.setItems(filteredItems);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                break;
            case 2:
                rootView = inflater.inflate(R.layout.description_search_fragment, container, false);
                listView = rootView.findViewById(R.id.list);
                searchInput = rootView.findViewById(R.id.searchInput);
                searchInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                        filteredItems = filterByDescription(s.toString());
                        adapter.setItems(filteredItems);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                break;
            default:
                rootView = inflater.inflate(R.layout.list_fragment, container, false);
                listView = rootView.findViewById(R.id.list);

        }

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Every layout branch assigns listView, so its window token is available here.
        imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
    }

    /**
     * On view created.
     *
     * @param view               the view
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts on allItems, which matches the null filteredItems that click handling
        // expects.
        adapter = new ResultsAdapter(allItems, getActivity(), listType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes filteredItems when a filter is active and allItems
                // otherwise, matching what the adapter shows. Only type 0 records picks in the
                // recent store.
                if (getArguments().getInt("type_list") == 0) {
                    if (filteredItems == null) {
                        RecentSearchStore store = RecentSearchStore.getInstance(getActivity());
                        store.saveRecent((ExtendedSearchItem) allItems.get(i));
                    } else {
                        RecentSearchStore store1 = RecentSearchStore.getInstance(getActivity());
                        store1.saveRecent((ExtendedSearchItem) filteredItems.get(i));
                    }
                }
                if (filteredItems == null)
                    listener.onItemPicked(fieldId, fieldIndex, allItems.get(i));
                else {
                    listener.onItemPicked(fieldId, fieldIndex, filteredItems.get(i));

                }
            }
        });
    }
}
