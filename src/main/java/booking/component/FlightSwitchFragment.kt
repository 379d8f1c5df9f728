/*
 * Shows a row of tabs, one per flight segment that has a seat map, and reports which segment the
 * user picks. onCreateView inflates the layout and calls loadFlights, which parses the JSON
 * strings in SeatmapInfo.infoVoli into VoloScalo objects, lays out the tabs with
 * populateSegmentViews and then highlights the remembered tab with selectCurrentTab. Each tab's
 * click handler writes the chosen position to SeatmapInfo.posizioneSwitchVoli and the direction (0
 * outbound, 1 return) to CarrelloBooking.numeroVolo. It then calls the listener's onSegmentChanged
 * with that position and the segment's IATA codes, and moves the highlight. SeatmapInfo must
 * already be filled when onCreateView runs.
 */
package booking.component

import app.ui.actions.PersonalizeInsuranceListener
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
import com.midaNo.mobile.model.ita.booking.acquista.SeatmapInfo
import com.midaNo.mobile.model.ita.booking.cercavoli.VoloScalo
import com.google.gson.Gson
import airline.mobile.R

/**
 * Uses at most eight tabs: id_tratta_1 to id_tratta_4 for outbound segments and id_tratta_5 to
 * id_tratta_8 for return ones, each shown only if its seat map flag is true.
 */
class FlightSwitchFragment : Fragment() {
    /**
     * Read at click time through fragment.listener, so it can be set after the tabs are laid out;
     * when it is null, a click still updates SeatmapInfo, CarrelloBooking and the highlight.
     */
    private var listener: PersonalizeInsuranceListener? = null
    /**
     * Parsed flights in infoVoli order, where index 0 is read as outbound and index 1 as return;
     * loadFlights appends without clearing, so earlier entries stay at the front on a later call.
     */
    private val flights = ArrayList<VoloScalo>()
    /**
     * Assigned in onCreateView before loadFlights runs; every findViewById in populateSegmentViews
     * and selectCurrentTab goes through it.
     */
    private var rootView: View? = null
    /**
     * The tab drawn with the light rounded background and blue text; click handlers reset it to
     * transparent with white text before replacing it.
     */
    private var selectedTab: TextView? = null
    /**
     * Emptied by onDestroyView through clearViewCache, so no entry outlives the view hierarchy.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    companion object {
        // Inside the companion, this is the companion object, so the tag is the companion's class
        // name.
        private val TAG: String = this.javaClass.name
        private const val ARG_VOLO_JSON = "argVoloJson"
        // Puts the JSON in the arguments bundle, which Android keeps when it recreates the
        // fragment.
        fun createInstance(voloJson: String): FlightSwitchFragment {
            val fragment = FlightSwitchFragment()
            val args = Bundle()
            args.putString(ARG_VOLO_JSON, voloJson)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Any PersonalizeInsuranceListener set here receives every later tab click.
     */
    fun setListener(personalizzaEvent: PersonalizeInsuranceListener) {
        this.listener = personalizzaEvent
    }

    /**
     * Restores the highlight from SeatmapInfo.trattaSwitch by comparing it with each tab's "DEP -
     * ARR" text. The non-null cast and the TextView cast throw if the container is missing or
     * holds another view type; loadFlights catches that.
     */
    private fun selectCurrentTab() {
        val parentLayout = rootView?.findViewById<LinearLayout>(R.id.id_switch_container) as LinearLayout
        val childCount = parentLayout.childCount
        var found = false
        for (i in 0 until childCount) {
            if (!found) {
                val childView: View = parentLayout.getChildAt(i)
                val textView = childView as TextView
                // found is set only in this branch, so with no remembered segment only the first
                // child is highlighted and the rest keep their inflated style.
                if (SeatmapInfo.trattaSwitch.isEmpty()) {
                    found = true
                    textView.setBackgroundResource(R.drawable.linear_round_corner_light)
                    textView.setTextColor(resources.getColor(R.color.blu_ita))
                    selectedTab = textView
                } else {
                    // Every child is restyled here; if several tabs share the text, selectedTab
                    // ends on the last match.
                    if (textView.getText().equals(SeatmapInfo.trattaSwitch)) {
                        textView.setBackgroundResource(R.drawable.linear_round_corner_light)
                        textView.setTextColor(resources.getColor(R.color.blu_ita))
                        selectedTab = textView
                    } else {
                        textView.setBackgroundResource(R.color.transparent)
                        textView.setTextColor(resources.getColor(R.color.white))
                    }
                }
            }
        }
    }

    /**
     * Shows and labels the tabs, and binds each to the position it reports. Example with all seat
     * maps true, two outbound stops and three return stops: tabs 1 and 2 get outbound stops 0 and
     * 1 and the counter ends at 2; tabs 3 and 4 stay hidden; tabs 5, 6 and 7 read keys 2, 3 and 4
     * and report positions 2, 3 and 4.
     */
    public fun populateSegmentViews(voli: ArrayList<VoloScalo>) {
        for (volo in voli) {
            volo.scali.size
        }
        // voli[0] must exist. An empty list throws here, and loadFlights logs the exception,
        // leaving every tab as inflated.
        val outboundStopCount = voli[0].scali.size
        // Zero both when there is no return flight and when the return has no stops; the
        // direct-return branch below tells them apart by voli.size.
        val returnStopCount = if (voli.size > 1) voli[1].scali.size else 0
        // Number of outbound tabs laid out; the return tabs read it when clicked
        var numScaloPrimoVolo = 0

        val firstTab = rootView?.findViewById<TextView>(R.id.id_tratta_1)
        // Assumes the first tab is active even before it is shown; selectCurrentTab overrides this
        // afterward.
        selectedTab = firstTab
        SeatmapInfo.hashMapHasSeatmap[numScaloPrimoVolo]

        // With stops, the counter advances even when the tab stays hidden for lack of a seat map,
        // so later tabs still match their stop index and key.
        if (numScaloPrimoVolo < outboundStopCount) {
            if (SeatmapInfo.hashMapHasSeatmap[numScaloPrimoVolo] == true) {
                firstTab?.visibility = View.VISIBLE
                firstTab?.text = "${voli[0].scali[0].partenza.codeIATA} - ${voli[0].scali[0].arrivo.codeIATA}"
                firstTab?.setOnClickListener { v ->
                    selectOutboundSegmentFirst(this, voli, firstTab, v)
                }
            }
            numScaloPrimoVolo++
        } else if (voli.size >= 1 && SeatmapInfo.hashMapHasSeatmap[numScaloPrimoVolo] == true) {
            firstTab?.visibility = View.VISIBLE
            firstTab?.text = "${voli[0].partenza.codeIATA} - ${voli[0].arrivo.codeIATA}"
            firstTab?.setOnClickListener { v ->
                selectOutboundFlight(this, voli, firstTab, v)
            }
            numScaloPrimoVolo++
        }

        val segment2 = rootView?.findViewById<TextView>(R.id.id_tratta_2)
        // After a direct outbound the stop count is 0, so this block and the next two never run.
        if (numScaloPrimoVolo < outboundStopCount) {
            if (SeatmapInfo.hashMapHasSeatmap[numScaloPrimoVolo] == true) {
                segment2?.visibility = View.VISIBLE
                segment2?.text = "${voli[0].scali[1].partenza.codeIATA} - ${voli[0].scali[1].arrivo.codeIATA}"
                segment2?.setOnClickListener { v ->
                    selectOutboundSegmentSecond(this, voli, segment2, v)
                }
            }
            numScaloPrimoVolo++
        }

        val segment3 = rootView?.findViewById<TextView>(R.id.id_tratta_3)
        if (numScaloPrimoVolo < outboundStopCount) {
            if (SeatmapInfo.hashMapHasSeatmap[numScaloPrimoVolo] == true) {
                segment3?.visibility = View.VISIBLE
                segment3?.text = "${voli[0].scali[2].partenza.codeIATA} - ${voli[0].scali[2].arrivo.codeIATA}"
                segment3?.setOnClickListener { v ->
                    selectOutboundSegmentThird(this, voli, segment3, v)
                }
            }
            numScaloPrimoVolo++
        }

        val segment4 = rootView?.findViewById<TextView>(R.id.id_tratta_4)
        if (numScaloPrimoVolo < outboundStopCount) {
            if (SeatmapInfo.hashMapHasSeatmap[numScaloPrimoVolo] == true) {
                segment4?.visibility = View.VISIBLE
                segment4?.text = "${voli[0].scali[3].partenza.codeIATA} - ${voli[0].scali[3].arrivo.codeIATA}"
                segment4?.setOnClickListener { v ->
                    selectOutboundSegmentFourth(this, voli, segment4, v)
                }
            }
            numScaloPrimoVolo++
        }

        // Return legs are keyed in hashMapHasSeatmap after the outbound stops
        var firstReturnOffset: Int

        // Return stops are keyed from outboundStopCount, while the positions their handlers report
        // are computed from numScaloPrimoVolo.
        if (returnStopCount > 0) {
            val firstReturn = rootView?.findViewById<TextView>(R.id.id_tratta_5)
            if (SeatmapInfo.hashMapHasSeatmap[0 + outboundStopCount] == true) {
                firstReturn?.visibility = View.VISIBLE
                firstReturn?.text = "${voli[1].scali[0].partenza.codeIATA} - ${voli[1].scali[0].arrivo.codeIATA}"
                firstReturn?.setOnClickListener { v ->
                    selectReturnSegmentFirst(
                        numScaloPrimoVolo,
                        this,
                        voli,
                        firstReturn,
                        segment4,
                        v
                    )
                }
            }
            // Offset becomes 1 even when this tab is hidden, so the next block checks return stop
            // 1.
            firstReturnOffset = 1
        } else if (voli.size > 1 && SeatmapInfo.hashMapHasSeatmap[0 + numScaloPrimoVolo] == true) {
            val returnTab = rootView?.findViewById<TextView>(R.id.id_tratta_5)
            returnTab?.visibility = View.VISIBLE
            returnTab?.text = "${voli[1].partenza.codeIATA} - ${voli[1].arrivo.codeIATA}"
            returnTab?.setOnClickListener { v ->
                selectReturnFlight(numScaloPrimoVolo, this, voli, returnTab, segment4, v)
            }
            firstReturnOffset = 1
        } else {
            firstReturnOffset = 0
        }

        // Each block checks offset < returnStopCount before touching scali, so a return with fewer
        // stops never indexes past its list.
        if (firstReturnOffset < returnStopCount) {
            val returnSegment2 = rootView?.findViewById<TextView>(R.id.id_tratta_6)
            if (SeatmapInfo.hashMapHasSeatmap[firstReturnOffset + outboundStopCount] == true) {
                returnSegment2?.visibility = View.VISIBLE
                returnSegment2?.text = "${voli[1].scali[1].partenza.codeIATA} - ${voli[1].scali[1].arrivo.codeIATA}"
                returnSegment2?.setOnClickListener { v ->
                    selectReturnSegmentSecond(
                        numScaloPrimoVolo,
                        this,
                        voli,
                        returnSegment2,
                        segment4,
                        v
                    )
                }
            }
            firstReturnOffset++
        }
        if (firstReturnOffset < returnStopCount) {
            val returnSegment3 = rootView?.findViewById<TextView>(R.id.id_tratta_7)
            if (SeatmapInfo.hashMapHasSeatmap[firstReturnOffset + outboundStopCount] == true) {
                returnSegment3?.visibility = View.VISIBLE
                returnSegment3?.text = "${voli[1].scali[2].partenza.codeIATA} - ${voli[1].scali[2].arrivo.codeIATA}"
                returnSegment3?.setOnClickListener { v ->
                    selectReturnSegmentThird(
                        numScaloPrimoVolo,
                        this,
                        voli,
                        returnSegment3,
                        segment4,
                        v
                    )
                }
            }
            firstReturnOffset++
        }
        // Seat map flag and range are tested together here; a fifth return stop, like a fifth
        // outbound stop, never gets a tab.
        if (firstReturnOffset < returnStopCount && SeatmapInfo.hashMapHasSeatmap[firstReturnOffset + outboundStopCount] == true) {
            val returnSegment4 = rootView?.findViewById<TextView>(R.id.id_tratta_8)
            returnSegment4?.visibility = View.VISIBLE
            returnSegment4?.text = "${voli[1].scali[3].partenza.codeIATA} - ${voli[1].scali[3].arrivo.codeIATA}"
            returnSegment4?.setOnClickListener { v ->
                selectReturnSegmentFourth(
                    numScaloPrimoVolo,
                    this,
                    voli,
                    returnSegment4,
                    segment4,
                    v
                )
            }
        }
    }

    /**
     * Each non-blank entry of SeatmapInfo.infoVoli is parsed as a VoloScalo, in order. The first
     * parsed entry becomes the outbound flight and the second the return. Any exception, including
     * a parse failure or a missing view, is caught and logged, and the remaining steps are
     * skipped.
     */
    fun loadFlights() {
        // One try covers parsing and layout, so a failure midway leaves already configured tabs
        // visible and skips selectCurrentTab.
        try {
            val gson = Gson()
            for (voloInfo in SeatmapInfo.infoVoli) {
                // Empty strings are skipped, so an empty first entry makes the next parsed flight
                // the outbound one.
                if (voloInfo.isNotEmpty()) {
                    val volo = gson.fromJson(voloInfo, VoloScalo::class.java)
                    flights.add(volo)
                }
            }
            // Order matters: populateSegmentViews presets selectedTab to the first tab, and
            // selectCurrentTab then replaces it from trattaSwitch.
            populateSegmentViews(flights)
            selectCurrentTab()
        } catch (error: Exception) {
            Log.e(TAG, "Unable to load flights", error)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val voloJson = it.getString(ARG_VOLO_JSON)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // rootView has to be assigned before loadFlights, since every view lookup goes through it;
        // attachToRoot is false because the fragment manager adds the returned view.
        rootView = inflater.inflate(R.layout.fragment_view_switch_component, container, false)
        loadFlights()
        return rootView
    }

    /**
     * First outbound stop: position 0, direction 0, codes from that stop.
     */
    private fun selectOutboundSegmentFirst(
        fragment: FlightSwitchFragment,
        voli: ArrayList<VoloScalo>,
        tabButton: TextView,
        view: View
    ) {
        SeatmapInfo.posizioneSwitchVoli = 0
        CarrelloBooking.numeroVolo = 0
        fragment.listener?.onSegmentChanged(
            0,
            voli[0].scali[0].partenza.codeIATA,
            voli[0].scali[0].arrivo.codeIATA
        )
        tabButton.setBackgroundResource(R.drawable.linear_round_corner_light)
        tabButton.setTextColor(resources.getColor(R.color.blu_ita))
        // selectedTab is replaced only when a different tab was selected; clicking the active tab
        // again just repaints it.
        if (fragment.selectedTab != null && fragment.selectedTab != tabButton) {
            fragment.selectedTab?.setBackgroundResource(R.color.transparent)
            fragment.selectedTab?.setTextColor(resources.getColor(R.color.white))
            fragment.selectedTab = tabButton
        }
    }

    /**
     * Direct outbound reports the same position 0 as a first stop, with the whole flight's codes.
     */
    private fun selectOutboundFlight(
        fragment: FlightSwitchFragment,
        voli: ArrayList<VoloScalo>,
        tabButton: TextView,
        view: View
    ) {
        SeatmapInfo.posizioneSwitchVoli = 0
        CarrelloBooking.numeroVolo = 0
        fragment.listener?.onSegmentChanged(
            0,
            voli[0].partenza.codeIATA,
            voli[0].arrivo.codeIATA
        )
        tabButton.setBackgroundResource(R.drawable.linear_round_corner_light)
        tabButton.setTextColor(resources.getColor(R.color.blu_ita))
        if (fragment.selectedTab != null && fragment.selectedTab != tabButton) {
            fragment.selectedTab?.setBackgroundResource(R.color.transparent)
            fragment.selectedTab?.setTextColor(resources.getColor(R.color.white))
            fragment.selectedTab = tabButton
        }
    }

    /**
     * Second outbound stop reports position 1.
     */
    private fun selectOutboundSegmentSecond(
        fragment: FlightSwitchFragment,
        voli: ArrayList<VoloScalo>,
        tabButton: TextView,
        view: View
    ) {
        SeatmapInfo.posizioneSwitchVoli = 1
        CarrelloBooking.numeroVolo = 0
        fragment.listener?.onSegmentChanged(
            1,
            voli[0].scali[1].partenza.codeIATA,
            voli[0].scali[1].arrivo.codeIATA
        )
        tabButton.setBackgroundResource(R.drawable.linear_round_corner_light)
        tabButton.setTextColor(resources.getColor(R.color.blu_ita))
        if (fragment.selectedTab != null && fragment.selectedTab != tabButton) {
            fragment.selectedTab?.setBackgroundResource(R.color.transparent)
            fragment.selectedTab?.setTextColor(resources.getColor(R.color.white))
            fragment.selectedTab = tabButton
        }
    }

    /**
     * Third outbound stop reports position 2.
     */
    private fun selectOutboundSegmentThird(
        fragment: FlightSwitchFragment,
        voli: ArrayList<VoloScalo>,
        tabButton: TextView,
        view: View
    ) {
        SeatmapInfo.posizioneSwitchVoli = 2
        CarrelloBooking.numeroVolo = 0
        fragment.listener?.onSegmentChanged(
            2,
            voli[0].scali[2].partenza.codeIATA,
            voli[0].scali[2].arrivo.codeIATA
        )
        tabButton.setBackgroundResource(R.drawable.linear_round_corner_light)
        tabButton.setTextColor(resources.getColor(R.color.blu_ita))
        if (fragment.selectedTab != null && fragment.selectedTab != tabButton) {
            fragment.selectedTab?.setBackgroundResource(R.color.transparent)
            fragment.selectedTab?.setTextColor(resources.getColor(R.color.white))
            fragment.selectedTab = tabButton
        }
    }

    /**
     * Fourth outbound stop reports position 3.
     */
    private fun selectOutboundSegmentFourth(
        fragment: FlightSwitchFragment,
        voli: ArrayList<VoloScalo>,
        tabButton: TextView,
        view: View
    ) {
        SeatmapInfo.posizioneSwitchVoli = 3
        CarrelloBooking.numeroVolo = 0
        fragment.listener?.onSegmentChanged(
            3,
            voli[0].scali[3].partenza.codeIATA,
            voli[0].scali[3].arrivo.codeIATA
        )
        tabButton.setBackgroundResource(R.drawable.linear_round_corner_light)
        tabButton.setTextColor(resources.getColor(R.color.blu_ita))
        if (fragment.selectedTab != null && fragment.selectedTab != tabButton) {
            fragment.selectedTab?.setBackgroundResource(R.color.transparent)
            fragment.selectedTab?.setTextColor(resources.getColor(R.color.white))
            fragment.selectedTab = tabButton
        }
    }

    /**
     * Return positions start at numScaloPrimoVolo, the number of outbound tabs laid out; with two
     * outbound stops this reports 2, and direction becomes 1.
     */
    private fun selectReturnSegmentFirst(
        numScaloPrimoVolo: Int,
        fragment: FlightSwitchFragment,
        voli: ArrayList<VoloScalo>,
        tabButton: TextView,
        previousTabButton: TextView?,
        view: View?
    ) {
        SeatmapInfo.posizioneSwitchVoli = numScaloPrimoVolo
        CarrelloBooking.numeroVolo = 1
        fragment.listener?.onSegmentChanged(
            numScaloPrimoVolo,
            voli[1].scali[0].partenza.codeIATA,
            voli[1].scali[0].arrivo.codeIATA
        )
        tabButton.setBackgroundResource(R.drawable.linear_round_corner_light)
        tabButton.setTextColor(resources.getColor(R.color.blu_ita))
        if (fragment.selectedTab != null && fragment.selectedTab != tabButton) {
            fragment.selectedTab?.setBackgroundResource(R.color.transparent)
            fragment.selectedTab?.setTextColor(resources.getColor(R.color.white))
            fragment.selectedTab = tabButton
        }
    }

    /**
     * Direct return reports numScaloPrimoVolo, e.g. 1 after a direct outbound that has a seat map.
     */
    private fun selectReturnFlight(
        numScaloPrimoVolo: Int,
        fragment: FlightSwitchFragment,
        voli: ArrayList<VoloScalo>,
        tabButton: TextView,
        previousTabButton: TextView?,
        view: View?
    ) {
        SeatmapInfo.posizioneSwitchVoli = numScaloPrimoVolo
        CarrelloBooking.numeroVolo = 1
        fragment.listener?.onSegmentChanged(
            numScaloPrimoVolo,
            voli[1].partenza.codeIATA,
            voli[1].arrivo.codeIATA
        )
        tabButton.setBackgroundResource(R.drawable.linear_round_corner_light)
        tabButton.setTextColor(resources.getColor(R.color.blu_ita))
        if (fragment.selectedTab != null && fragment.selectedTab != tabButton) {
            fragment.selectedTab?.setBackgroundResource(R.color.transparent)
            fragment.selectedTab?.setTextColor(resources.getColor(R.color.white))
            fragment.selectedTab = tabButton
        }
    }

    /**
     * Second return stop reports numScaloPrimoVolo + 1, e.g. 3 after two outbound stops.
     */
    private fun selectReturnSegmentSecond(
        numScaloPrimoVolo: Int,
        fragment: FlightSwitchFragment,
        voli: ArrayList<VoloScalo>,
        tabButton: TextView,
        previousTabButton: TextView?,
        view: View?
    ) {
        SeatmapInfo.posizioneSwitchVoli = numScaloPrimoVolo + 1
        CarrelloBooking.numeroVolo = 1
        fragment.listener?.onSegmentChanged(
            numScaloPrimoVolo + 1,
            voli[1].scali[1].partenza.codeIATA,
            voli[1].scali[1].arrivo.codeIATA
        )
        tabButton.setBackgroundResource(R.drawable.linear_round_corner_light)
        tabButton.setTextColor(resources.getColor(R.color.blu_ita))
        if (fragment.selectedTab != null && fragment.selectedTab != tabButton) {
            fragment.selectedTab?.setBackgroundResource(R.color.transparent)
            fragment.selectedTab?.setTextColor(resources.getColor(R.color.white))
            fragment.selectedTab = tabButton
        }
    }

    /**
     * Third return stop reports numScaloPrimoVolo + 2.
     */
    private fun selectReturnSegmentThird(
        numScaloPrimoVolo: Int,
        fragment: FlightSwitchFragment,
        voli: ArrayList<VoloScalo>,
        tabButton: TextView,
        previousTabButton: TextView?,
        view: View?
    ) {
        SeatmapInfo.posizioneSwitchVoli = numScaloPrimoVolo + 2
        CarrelloBooking.numeroVolo = 1
        fragment.listener?.onSegmentChanged(
            numScaloPrimoVolo + 2,
            voli[1].scali[2].partenza.codeIATA,
            voli[1].scali[2].arrivo.codeIATA
        )
        tabButton.setBackgroundResource(R.drawable.linear_round_corner_light)
        tabButton.setTextColor(resources.getColor(R.color.blu_ita))
        if (fragment.selectedTab != null && fragment.selectedTab != tabButton) {
            fragment.selectedTab?.setBackgroundResource(R.color.transparent)
            fragment.selectedTab?.setTextColor(resources.getColor(R.color.white))
            fragment.selectedTab = tabButton
        }
    }

    /**
     * Fourth return stop reports numScaloPrimoVolo + 3.
     */
    private fun selectReturnSegmentFourth(
        numScaloPrimoVolo: Int,
        fragment: FlightSwitchFragment,
        voli: ArrayList<VoloScalo>,
        tabButton: TextView,
        previousTabButton: TextView?,
        view: View?
    ) {
        SeatmapInfo.posizioneSwitchVoli = numScaloPrimoVolo + 3
        CarrelloBooking.numeroVolo = 1
        fragment.listener?.onSegmentChanged(
            numScaloPrimoVolo + 3,
            voli[1].scali[3].partenza.codeIATA,
            voli[1].scali[3].arrivo.codeIATA
        )
        tabButton.setBackgroundResource(R.drawable.linear_round_corner_light)
        tabButton.setTextColor(resources.getColor(R.color.blu_ita))
        if (fragment.selectedTab != null && fragment.selectedTab != tabButton) {
            fragment.selectedTab?.setBackgroundResource(R.color.transparent)
            fragment.selectedTab?.setTextColor(resources.getColor(R.color.white))
            fragment.selectedTab = tabButton
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The cache is emptied when the view is destroyed, so a recreated view starts with no cached
     * entries.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
