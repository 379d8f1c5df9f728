/*
 * Shows a bottom sheet, nearly as tall as the display, where the user searches airports, picks
 * favourite destinations and saves them. The activity-scoped DestinationPickerViewModel holds all
 * the state. onCreate fills its airport list from AirportDatabase when it is empty and asks it to
 * build the sectioned destination list. onViewCreated then hands the current results to
 * AirportAdapter, whose click callbacks add or remove destinations in the view model, while typing
 * in the search field drives the adapter's filter. Saving copies the view model's selection into
 * favorites and recents, persists it through DestinationsPresenter, logs an analytics event and
 * dismisses; exiting only dismisses.
 */
package app.checkin

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import app.destinations.DestinationPickerViewModel
import app.myflights.AirportAdapter
import app.passenger.AirportDatabase
import airline.mobile.R
import com.app.mobile.customviews.InputTextView
import com.midaNo.mobile.home.model.Destination
import com.dynatrace.android.callback.Callback
import app.myflight.DestinationsPresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class FavoriteAirportsSheet: BottomSheetDialogFragment() {

    /**
     * Assigned only when onCreate finds no airports in the view model, so it stays null when a
     * reopened sheet reuses the list already loaded.
     */
    private var favoriteStore: AirportDatabase? = null
    private var destinationsViewModel: DestinationPickerViewModel? = null
    /**
     * Built once per view from the results value present at that moment, and filtered in place by
     * the search field.
     */
    private var airportAdapter: AirportAdapter? = null
    private var airportList: RecyclerView? = null
    private var searchInput: InputTextView? = null
    private var exitButton: TextView? = null
    private var saveButton: TextView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment styles must be set before onCreateDialog runs, which is why this happens
        // in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        // Scoped to the activity, so loaded airports and the current selection outlive this sheet
        // and are shared with other users of the same view model in that activity.
        destinationsViewModel = ViewModelProvider(requireActivity()).get(DestinationPickerViewModel::class.java)
        // The database is read only when the view model holds a null or empty airport list; a null
        // allAirports result is stored as an empty list.
        if (destinationsViewModel?.getAirports()?.value.isNullOrEmpty()) {
            favoriteStore = AirportDatabase(requireContext())
            destinationsViewModel?.setAirports(favoriteStore?.allAirports
                ?: emptyList())
        }
        // Runs on every creation, after the airports are ensured, passing the favourites and
        // all-destinations section titles.
        destinationsViewModel?.buildDestinationList(
            getString(R.string.your_destinations_favorites_title),
            getString(R.string.your_destinations_all_title))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet's container view exists only once the dialog is shown, so sizing is deferred
        // to this listener.
        dialog.setOnShowListener { di: DialogInterface -> onSheetShown(di) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_favorite_airports, container, false)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance().trackActivityView(requireActivity(), AnalyticsEvent.SCREEN_FAVORITES_AIRPORTS.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        airportList = view.findViewById(R.id.airport_reclyclerview)
        airportList?.onFocusChangeListener =
            View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
                handleListFocusChange(
                    view,
                    hasFocus)
            }

        searchInput = view.findViewById(R.id.search_edittext)
        // Tapping an airport adds it to the view model's destinations, tapping a favourite removes
        // it (its position is ignored), and the adapter calls showMaxToast when its own limit is
        // reached.
        airportAdapter = AirportAdapter(
            airports = destinationsViewModel?.getResults()?.value ?: emptyList(),
            onAirportClick = { destination,_ -> destinationsViewModel?.addDestination(destination)},
            onFavDestinationClick = {destination, position ->
                destinationsViewModel?.removeDestination(destination)},
            showMaxToast = { showFavoritesLimitToast()}
            )

        airportList?.apply {
            adapter = airportAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
        }
        // Every text change reruns the adapter's filter with the whole current query.
        searchInput?.addOnTextChangedListener { query ->
            airportAdapter?.filter?.filter(query)
        }
        // The fragment's root view, not the focused field, is passed on, so the keyboard is hidden
        // using the root's window token; the focused view is not used.
        searchInput?.setOnFocusChangeListener { focusedView: View, hasFocus: Boolean ->
            handleSearchFocusChange(
                view,
                focusedView,
                hasFocus
            )
        }
        exitButton = view.findViewById(R.id.airport_exit)
        exitButton?.setOnClickListener { view: View -> handleExitClick(view) }
        saveButton = view.findViewById(R.id.airport_save)
        saveButton?.setOnClickListener { view -> handleSaveClick(view) }
    }

    private fun computeSheetHeight(): Int {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Leaves 100 pixels of the display uncovered: a 2000-pixel-high display gives a 1900-pixel
        // sheet.
        return displayMetrics.heightPixels - 100
    }

    private fun hideKeyboard(view: View) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun onSheetShown(di: DialogInterface) {
        val dialog = di as BottomSheetDialog
        configureSheet(dialog)
    }

    private fun handleListFocusChange(view: View, hasFocus: Boolean) {
        // Moving focus to the list closes the keyboard opened by the search field.
        if (hasFocus) hideKeyboard(view)
    }

    private fun handleSearchFocusChange(view: View, view2: View, hasFocus: Boolean) {
        // Closes the keyboard when the search field loses focus; gaining focus is left to the
        // system.
        if (!hasFocus) hideKeyboard(view)
    }

    private fun handleExitClick(view: View){
        // The enter and exit calls bracket the real action, and the finally block makes sure exit
        // runs even if the action throws.
        Callback.onClick_ENTER(view)
        try {
            onExitClicked(view)
        } finally {
            Callback.onClick_EXIT()
        }
    }

    private fun handleSaveClick(view: View){
        Callback.onClick_ENTER(view)
        try {
            onSaveClicked(view)
        } finally {
            Callback.onClick_EXIT()
        }
    }

    /* app metoden */
    private fun onExitClicked(view: View) {
        dismiss()
    }

    /**
     * Favorites receive the current selection after every destination in it has viewType set to 1;
     * recents then read the selection again, and that recents value is what gets persisted and
     * logged. A null selection sets both to null and passes null on.
     */
    private fun onSaveClicked(view: View){
        // set Update Fav-List
        destinationsViewModel?.getFavorites()?.value = (destinationsViewModel?.getSelected()?.value)?.also {
            it.forEach { destination -> destination.viewType = 1 }
        }
        destinationsViewModel?.getRecents()?.value = (destinationsViewModel?.getSelected()?.value)
        saveFavoriteDestinations(destinationsViewModel?.getRecents()?.value)

        dismiss()
    }


    /* utils methods */
    private fun configureSheet(dialog: BottomSheetDialog){
        // If the dialog has no standard sheet container, the sheet keeps its default size and
        // behaviour.
        val bottomSheet = dialog.findViewById<FrameLayout>(
            R.id.design_bottom_sheet) ?: return

        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams

        val windowHeight = computeSheetHeight()

        layoutParams?.height = windowHeight
        bottomSheet.layoutParams = layoutParams
        behavior.isHideable = false
        // With hiding disabled and the peek height equal to the full height, dragging down cannot
        // shrink or hide the sheet; only the buttons or the dialog itself close it.
        behavior.peekHeight = windowHeight
        behavior.state = BottomSheetBehavior.STATE_EXPANDED


    }

    private fun showFavoritesLimitToast() {
        Toast.makeText(requireContext(),
            getString(R.string.fav_destinations_limit),
            Toast.LENGTH_SHORT).show()
    }

    /**
     * context may be null here if the fragment is detached, and it is passed to the presenter as
     * is.
     */
    private fun saveFavoriteDestinations(favList: List<Destination>?){
        DestinationsPresenter().saveDestinations(context, favList)
        // The analytics payload carries only the IATA codes, in list order; a null list becomes a
        // null "destinations_list" value.
        val favoritesIataList = favList?.map { fav -> fav.iataCode }
        val paramHashMap = hashMapOf<String, Any?>(
            "destinations_list" to favoritesIataList
        )
        AnalyticsManager.getInstance().trackActivityEvent(
            requireActivity(),
            AnalyticsEvent.ACTION_SAVE_FAVORITE_DESTINATION.value,
            paramHashMap
        )
    }

}
