/*
 * Builds the screen for customizing a trip's seats and extras. It reads the flight legs stored as
 * JSON in the activity preferences and turns them into per-passenger seat entries in the static
 * CarrelloBooking lists. It also embeds child fragments for flight details, passenger summary,
 * insurance, extra baggage, lounge and fast track. onCreateView drives everything in a fixed
 * order, and it needs ancillaryBO set through setAncillaryBO and the preference keys filled by
 * newInstance first. State is shared with SeatmapActivity and the child fragments through the
 * static CarrelloBooking and SeatmapInfo objects, and most listener overrides end in
 * updateTotalPrice, which also decides whether the go-to-cart button is enabled.
 */
package app.booking.summary

import app.ui.actions.CarrelloListener
import app.ui.actions.PersonalizeFastTrackListener
import app.ui.actions.PersonalizeInsuranceListener
import app.ui.actions.AncillaryListener

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.dynatrace.android.callback.Callback
import com.google.gson.Gson
import com.midaNo.mobile.ITAApplication
import com.norbera.mobile.booking.component.BookingDetailFragment
import com.norbera.mobile.booking.component.SingleFlightComponent
import com.dratefen.mobile.booking.fragment.SeatmapActivity
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloAcquisto
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloAltriCosti
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloExtraBaggage
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloFastTrack
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloLounge
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloPostoPasseggero
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloVolo
import com.midaNo.mobile.model.ita.booking.acquista.SeatmapInfo
import com.midaNo.mobile.model.ita.booking.ancillary.AncillaryBO
import com.midaNo.mobile.model.ita.booking.ancillary.FlightSeatMap
import com.midaNo.mobile.model.ita.booking.cercavoli.Brand
import com.midaNo.mobile.model.ita.booking.cercavoli.VoloScalo
import com.app.mobile.model.ita.booking.datipasseggeri.DatiPasseggeriBI
import com.app.mobile.model.ita.booking.datipasseggeri.Passenger
import com.midaNo.mobile.model.ita.booking.selectvolo.SelectVoloBO
import com.midaNo.mobile.model.ita.webservices.salesforce.TierInfo

import prefs.PreferenceStore

import app.booking.view.BookingView

import app.passenger.AppUtils

import app.booking.dialog.CartSummarySheet
import app.booking.dialog.CustomAlertDialog
import app.booking.dialog.InsuranceBottomSheet

import booking.component.ExtraBaggageFragment
import booking.component.FastTrackFragment
import booking.component.InsuranceFragment
import booking.component.PassengerSummaryFragment
import booking.component.ViewLoungeComponentFragment

import app.listener.DialogListener

import app.booking.cart.CartPriceFormatter

import app.loyalty.profile.SalesforceWebService

import midaNo.mobile.R

/**
 * Implements five listener interfaces so child fragments and bottom sheets can report cart, price,
 * selection and segment changes back here. The host activity is expected to implement BookingView.
 */
class PersonalizzaVoloFragment : BaseFragment(), CarrelloListener, PersonalizeInsuranceListener,
    PersonalizeFastTrackListener, AncillaryListener, InsuranceBottomSheet.InsuranceSheetListener {
    /**
     * Set through setAncillaryBO before the view is created. onCreateView dereferences
     * changeAncillary with !!, so a null value throws there. Seat maps, insurance, baggage,
     * lounge, fast track and the warning texts are all read from its root.
     */
    private var ancillaryBO: AncillaryBO? = null
    private var containerVaiAlCarrello: ConstraintLayout? = null
    private var vaiAlCarrelloView: TextView? = null
    /**
     * Assigned in onCreateView from the activity's preferences. It holds each stored flight leg as
     * VoloScalo JSON under the keys in preferenceKeys, and is read by restoreCart,
     * updateCartLabel, updateAreaSwitch and the seat-map launchers.
     */
    private lateinit var mPrefs: SharedPreferences
    /**
     * Running number stamped on each CarrelloPostoPasseggero that buildSeatPositions creates, then
     * incremented. For example, two non-infant passengers on a leg with two segments receive 0, 1,
     * 2 and 3. It starts at 0 for each fragment instance.
     */
    private var idPosizioneCarrello = 0
    /**
     * Offset of the current leg's first segment among all stored segments, grown by restoreCart
     * after each leg. A leg adds its scali count, or 1 when scali is empty, or nothing when scali
     * is null. With a first leg of two segments, the second leg's first segment gets position 2.
     * The value keys SeatmapInfo.hashMapHasSeatmap and is copied into each seat entry.
     */
    private var switchPosition = 0
    /**
     * Assigned only in restoreCart, on both of its paths. populatePassengerRows,
     * refreshPassengerRows and the insurance sheets read it, so restoreCart has to run before any
     * of them or the lateinit access throws.
     */
    private lateinit var datiPasseggeriBI : DatiPasseggeriBI
    /**
     * Checked with isInitialized in onSegmentChanged, so a segment change before it is assigned
     * only stores the segment number.
     */
    private lateinit var viewSingleFlightComponentFragment: SingleFlightComponent
    /**
     * Holds one row per passenger, added in datiPasseggeriBI.passengers order by
     * populatePassengerRows. refreshPassengerRows finds rows by that same position, so the two
     * must stay aligned.
     */
    private lateinit var listaPasseggeriView : LinearLayout
    private lateinit var bottomListaPasseggeriView : ConstraintLayout
    private var selVoliBO: SelectVoloBO? = null
    private var scaloTratta1: VoloScalo? = null
    private var scaloTratta2: VoloScalo? = null
    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Set by buildSeatPositions whenever an infant passenger is skipped. restoreCart then marks
     * the seat entries of the first listed passenger with hasInfant.
     */
    private var hasInfant = false
    private var changeDialogShown = false

    private var rootView: View? = null

    /**
     * Host activity captured in onAttach. It stays null when the activity is not a BookingView,
     * and then saveAncillaryChoices has no effect.
     */
    private var listener: BookingView? = null

    /**
     * Changed only from outside through setHasChanges and forwarded as is to showAncillaryOptions.
     */
    private var hasChanges = false

    /**
     * This and the next four lists, plus carrelloPostiPasseggeri, are snapshots filled in
     * onCreateView only when changeAncillary is positive. updateConfirmButton compares them with
     * the live CarrelloBooking lists.
     */
    private var carrelloAcquisti: ArrayList<CarrelloAcquisto> = ArrayList()

    private var carrelloAltriCosti: ArrayList<CarrelloAltriCosti> = ArrayList()

    private var carrelloExtraBaggage: ArrayList<CarrelloExtraBaggage> = ArrayList()

    private var carrelloLounge: ArrayList<CarrelloLounge> = ArrayList()

    private var carrelloFastTrack: ArrayList<CarrelloFastTrack> = ArrayList()

    private var carrelloPostiPasseggeri: ArrayList<CarrelloPostoPasseggero> = ArrayList()

    /**
     * Collects every leg parsed in the multi-leg path of initFlightDetails, in stored key order.
     */
    private val scaliList = ArrayList<VoloScalo>()


    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            // Casting a non-null Activity to BookingView? throws ClassCastException when the host
            // lacks that interface. The exception is logged and the fragment carries on with a
            // null listener.
            this.listener = activity as BookingView?
        } catch (ex: ClassCastException) {
            ITAApplication.logException(ex)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.getString("argTipoVisualizzazione")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The steps below run in a set order. mPrefs must be assigned before updateAreaSwitch,
        // updateCartLabel and restoreCart read preferences. restoreCart must fill datiPasseggeriBI
        // and CarrelloBooking.listaPostiPasseggeri before showSeatSelection and
        // populatePassengerRows use them.
        this.rootView = inflater.inflate(R.layout.layout_personalizza_volo, container, false)

        // These casts are unconditional: the layout must contain id_seats_clickable with the
        // passenger list and the bottom button inside it, or an exception is thrown here.
        val mSeatsListView = this.rootView?.findViewById<View>(R.id.id_seats_clickable) as ConstraintLayout
        this.listaPasseggeriView = mSeatsListView.findViewById<View>(R.id.id_layout_passenger_and_seats) as LinearLayout
        this.bottomListaPasseggeriView = mSeatsListView.findViewById<View>(R.id.id_layout_bottom_button_passengers) as ConstraintLayout

        // Throws when the fragment is not attached to an activity. Every later preference read
        // relies on this store.
        this.mPrefs = activity?.getPreferences(0)!!

        this.containerVaiAlCarrello = rootView!!.findViewById<ConstraintLayout>(R.id.id_container_vai_al_carrello)
        this.vaiAlCarrelloView = rootView!!.findViewById<TextView>(R.id.id_vai_al_carrello)

        CarrelloBooking.numeroTratta = 0
        val app : ITAApplication? = ITAApplication.getInstance()

        // Shown only when marketing is enabled. showChangeWarningDialog also returns without a
        // dialog when the warning body is null or empty.
        if (app?.marketingEnabled == true) showChangeWarningDialog()

        updateAreaSwitch()

        updateCartLabel()

        restoreCart()

        initFlightDetails()

        showRiepilogo()

        showSeatSelection()

        setupInsurance()
        // All three are called before the test, so each child fragment gets its chance to be
        // added. The section labels disappear only when all three return false, which happens when
        // ancillaryBO.root has none of the three lists. showExtraBaggage returns true for a
        // non-null list even when it added no fragment.
        val showExtraBaggage = showExtraBaggage()
        val showLounge = showLounge()
        val showFastTrack = showFastTrack()

        if (!showExtraBaggage && !showLounge && !showFastTrack) {
            rootView!!.findViewById<TextView>(R.id.id_personalizzazione_label).visibility = View.GONE
            rootView!!.findViewById<TextView>(R.id.id_aggiungi_servizi_extra_label).visibility = View.GONE
        }

        populatePassengerRows()

        // This first listener may be removed or replaced by updateConfirmButton, which runs
        // through updateTotalPrice at the end of this method.
        vaiAlCarrelloView.let { it1 ->
                it1?.setOnClickListener { onVaiAlCarrelloClick(it) }
        }

        // creo delle copie del carrello iniziale. In questo modo ho la possibilità di saper se, durante la
        // navigazione, ho modificato o meno il carrello
        if (ancillaryBO?.changeAncillary!! > 0) {
            // Requires ancillaryBO, because the !! on changeAncillary above throws for null. When
            // changeAncillary is zero or negative, the snapshots stay empty and
            // updateConfirmButton keeps the cart button enabled.
            for (prenotazione in CarrelloBooking.listaPostiPasseggeri) {
                carrelloPostiPasseggeri.add(prenotazione.copy())
            }

            for (prenotazione in CarrelloBooking.listaAcquisti) {
                carrelloAcquisti.add(prenotazione.copy())
            }

            for (prenotazione in CarrelloBooking.listaAltriCosti) {
                carrelloAltriCosti.add(prenotazione.copy())
            }

            for (prenotazione in CarrelloBooking.listaExtraBaggage) {
                carrelloExtraBaggage.add(prenotazione.copy())
            }

            for (prenotazione in CarrelloBooking.listaLounge) {
                carrelloLounge.add(prenotazione.copy())
            }

            for (prenotazione in CarrelloBooking.listaFastTrack) {
                carrelloFastTrack.add(prenotazione.copy())
            }


        }

        // Runs after the snapshots are taken, so on first display the list sizes match. With
        // changeAncillary positive, the button therefore starts disabled unless
        // CarrelloBooking.checkSeatChanges reports a seat difference.
        updateTotalPrice()

        val continuaButton = this.rootView!!.findViewById<View>(R.id.imgAccordionFloatCarrello) as ImageView
        // The floating image opens the cart summary sheet, not the go-to-cart flow.
        continuaButton.setOnClickListener { onAddToCartClick(it) }

        return this.rootView
    }

    /**
     * Must be called before onCreateView; nothing here re-renders when it is set later.
     */
    fun setAncillaryBO(ancillaryBO: AncillaryBO) {
        this.ancillaryBO = ancillaryBO
    }

    fun setHasChanges(changes: Boolean) {
        hasChanges = changes
    }

    fun setPersonalizationEnabled(enabled: Boolean) {
    }

    /**
     * The label text is the fixed carrello_personalizza string. The lookups index preferenceKeys
     * at numeroVolo and numeroVolo + 1, so with the four default keys numeroVolo must lie between
     * 0 and 2, or an IndexOutOfBoundsException is thrown.
     */
    private fun updateCartLabel() {
        val numero = CarrelloBooking.numeroVolo

        val volo1 = mPrefs.getString(preferenceKeys[numero], "")
        val volo2 = mPrefs.getString(preferenceKeys[CarrelloBooking.numeroVolo + 1], "")
        vaiAlCarrelloView!!.setText(this.getString(R.string.carrello_personalizza))
    }

    /**
     * Builds CarrelloBooking.listaPostiPasseggeri once per CarrelloBooking.initCarrello flag. On
     * the first call it parses the passenger data, then each non-empty stored leg in key order. It
     * creates seat entries through buildSeatPositions while tracking leg numbers and segment
     * offsets, and ends by flagging infant owners. Later calls only re-parse the passenger data
     * and return.
     */
    private fun restoreCart() {

        // Init da SharedPreferences
        if (CarrelloBooking.initCarrello) {
            // Passenger data is parsed with Gson straight from the
            // CarrelloBooking.PREFERENCES_PASSENGERS_REQUEST text, not read from mPrefs. The same
            // parse is repeated on the first-call path below.
            datiPasseggeriBI = Gson().fromJson<DatiPasseggeriBI>(CarrelloBooking.PREFERENCES_PASSENGERS_REQUEST, DatiPasseggeriBI::class.java)
            return
        }
        // Set before the build, so a later onCreateView takes the early return and does not append
        // a second set of seat entries to the shared list.
        CarrelloBooking.initCarrello = true

        val gson = Gson()

        var nomePasseggeroInfant = ""
        var cognomePasseggeroInfant = ""
        // Relies on the companion list holding at least four keys, which newInstance ensures. A
        // missing key yields the default empty text, and that leg is skipped.
        val preferenceKeysList : ArrayList<String> = getPreferenceKeys()
        val volo1 = mPrefs.getString(preferenceKeysList[0], "").toString()
        val volo2 = mPrefs.getString(preferenceKeysList[1], "").toString()
        val volo3 = mPrefs.getString(preferenceKeysList[2], "").toString()
        val volo4 = mPrefs.getString(preferenceKeysList[3], "").toString()
        // Leg number passed to buildSeatPositions. It counts only stored legs, so with legs 1 and
        // 3 present and leg 2 absent, they get numbers 0 and 1. For the first leg it is
        // incremented before the call, hence the literal 0 there.
        var loopPrefValue = 0
        datiPasseggeriBI = gson.fromJson<DatiPasseggeriBI>(CarrelloBooking.PREFERENCES_PASSENGERS_REQUEST, DatiPasseggeriBI::class.java)

        if (volo1.length > 0) {
            loopPrefValue++
            val scaloTratta: VoloScalo = gson.fromJson(volo1, VoloScalo::class.java)
            buildSeatPositions(0, scaloTratta, datiPasseggeriBI)
            // Grown after buildSeatPositions, so this leg's segments use the offset left by
            // earlier legs. For example, a first leg with two scali builds positions 0 and 1 and
            // leaves the offset at 2.
            if(scaloTratta.scali != null) {
                switchPosition += (if(scaloTratta.scali!!.size > 0) scaloTratta.scali!!.size else 1)
            }
        }

        if (volo2.length > 0) {
            val scaloTratta: VoloScalo = gson.fromJson(volo2, VoloScalo::class.java)
            buildSeatPositions(loopPrefValue, scaloTratta, datiPasseggeriBI)
            loopPrefValue++
            if(scaloTratta.scali != null) {
                switchPosition += (if(scaloTratta.scali!!.size > 0) scaloTratta.scali!!.size else 1)
            }
        }

        if (volo3.length > 0) {
            val scaloTratta: VoloScalo = gson.fromJson(volo3, VoloScalo::class.java)
            buildSeatPositions(loopPrefValue, scaloTratta, datiPasseggeriBI)
            loopPrefValue++
            if(scaloTratta.scali != null) {
                switchPosition += (if(scaloTratta.scali!!.size > 0) scaloTratta.scali!!.size else 1)
            }
        }

        if (volo4.length > 0) {
            val scaloTratta: VoloScalo = gson.fromJson(volo4, VoloScalo::class.java)
            buildSeatPositions(loopPrefValue, scaloTratta, datiPasseggeriBI)
            if(scaloTratta.scali != null) {
                switchPosition += (if(scaloTratta.scali!!.size > 0) scaloTratta.scali!!.size else 1)
            }
        }

        // Marks the first seat entry and every other entry whose nome and cognome equal it. An
        // adult seated on two segments therefore gets hasInfant on both entries. An empty list
        // leaves nothing marked.
        if(hasInfant) {
            var index = 0
            for(posto : CarrelloPostoPasseggero in CarrelloBooking.listaPostiPasseggeri) {
                if(index == 0) {
                    nomePasseggeroInfant = posto.nome
                    cognomePasseggeroInfant = posto.cognome
                    CarrelloBooking.listaPostiPasseggeri[index].hasInfant = true
                }
                else {
                    if(posto.nome == nomePasseggeroInfant && posto.cognome == cognomePasseggeroInfant) {
                        //Controllo se il nome del passeggero al quale si riferisce l'infant è uguale a quello del ciclo
                        //Se sono uguali, imposto hasInfant
                        CarrelloBooking.listaPostiPasseggeri[index].hasInfant = true
                    }
                }
                index++
            }
        }
    }


    /**
     * The Callback enter and exit calls wrap the handler in try/finally, so the exit call runs
     * even when the handler throws; every click handler here uses this pattern. With marketing
     * enabled, the choice goes through showCancelWarningDialog; otherwise it goes straight to
     * saveAncillaryChoices.
     */
    private fun onVaiAlCarrelloClick(view: View?) {
        Callback.onClick_ENTER(view)
        try {
            changeDialogShown = false
            if (ITAApplication.getInstance()?.marketingEnabled == true) {
                showCancelWarningDialog()
            } else {
                saveAncillaryChoices()
            }
        }
        finally {
            Callback.onClick_EXIT()
        }
    }

    private fun onAddToCartClick(view: View?) {
        Callback.onClick_ENTER(view)
        try {
            // Opens the cart summary sheet, as the passenger screen's arrow does
            CartSummarySheet().apply { isCancelable = true }.show(parentFragmentManager, "TAG_BOTTOM_SHEET_RIEPILOGO_CARRELLO")
        }
        finally {
            Callback.onClick_EXIT()
        }
    }

    /**
     * Shows a single-OK dialog with the change warning texts from ancillaryBO.root. Both buttons
     * only dismiss it, so closing it changes no state.
     */
    private fun showChangeWarningDialog() {
        if (ancillaryBO?.root?.warningPersonalizzaVoloBodyMTO == null) return
        if (ancillaryBO?.root?.warningPersonalizzaVoloBodyMTO!!.length <= 0) return
        val dialog = CustomAlertDialog(
            baseActivity,
            "error-message",
            "dialog_mode_single_ok",
            ancillaryBO?.root?.warningPersonalizzaVoloTitleMTO,
            ancillaryBO?.root?.warningPersonalizzaVoloBodyMTO,
            DialogDismissListener()
        )
        dialog.setCancelTextRes(R.string.annulla)
        dialog.setOkTextRes(R.string.conferma)
        dialog.show()
    }

    /**
     * A nested, non-inner class, so it holds no reference to the fragment. Both callbacks just
     * dismiss the dialog.
     */
    private class DialogDismissListener : DialogListener {
        override fun onOkClicked(dialog: Dialog) {
            dialog.dismiss()
        }

        override fun onCancelClicked(dialog: Dialog) {
            dialog.dismiss()
        }
    }

    /**
     * With no penalty text, the choices are saved at once. Otherwise a yes/no dialog appears and
     * only the OK button calls saveAncillaryChoices. setCancelable(false) stops back or outside
     * taps from dismissing it, so one of the two buttons must be pressed.
     */
    private fun showCancelWarningDialog() {
        if (ancillaryBO?.root?.warningPenaleBodyMTO == null || ancillaryBO?.root?.warningPenaleBodyMTO!!.length <= 0) {
            saveAncillaryChoices()
            return
        }
        val dialog = CustomAlertDialog(
            baseActivity,
            "error-message",
            "dialog_mode_two_buttons_yes_no",
            ancillaryBO?.root?.warningPenaleTitleMTO,
            ancillaryBO?.root?.warningPenaleBodyMTO,
            object : DialogListener {
                override fun onOkClicked(dialog: Dialog) {
                    dialog.dismiss()
                    saveAncillaryChoices()
                }

                override fun onCancelClicked(dialog: Dialog) {
                    dialog.dismiss()
                }
            }
        )
        dialog.setCancelTextRes(R.string.annulla)
        dialog.setOkTextRes(R.string.conferma)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Inflates one row per passenger in datiPasseggeriBI order. Adult-like types show tierName
     * from SalesforceWebService, or a blank label when no tier info is available. Child types show
     * the localized child string, and any other type keeps its raw text. Rows are inflated with a
     * null parent, so the row root's own layout attributes are dropped and LinearLayout defaults
     * apply on addView.
     */
    private fun populatePassengerRows() {
        var tierInfo: TierInfo? = null
        for (passenger in datiPasseggeriBI.passengers) {
            val row = layoutInflater.inflate(R.layout.passenger_row_element_new_seatmap, null)
            val nome = row.findViewById<View>(R.id.id_passenger_name) as TextView
            val tipo = row.findViewById<View>(R.id.id_passenger_type) as TextView
            nome.text = passenger.name + " " + passenger.lastName
            tipo.text = passenger.type

            if (passenger.type == "Applicant" || passenger.type == "Adult" || passenger.type == "Adulto") {
                if(SalesforceWebService.getInstance().getTierInfoValue() != null) {
                    tierInfo = SalesforceWebService.getInstance().getTierInfoValue()
                    tipo.text = tierInfo?.tierName
                } else {
                    tipo.text = ""
                }

            } else if (passenger.type == "Child" || passenger.type == "Bambino") {
                // Null when the fragment has no context or the formatter returns no resources;
                // either case clears the type label.
                tipo.text = context?.let { CartPriceFormatter().localizedResources(it)?.getString(R.string.child) }
            }
            val index = passenger.index
            // Rows are made clickable only for indexes that
            // CarrelloBooking.enablePostiClickListener accepts. A click opens the insurance sheet
            // for that passenger.
            if (CarrelloBooking.enablePostiClickListener(index)) {
                row.setOnClickListener { dispatchInsuranceClick(passenger, it) }
            }
            listaPasseggeriView.addView(row)
        }
    }

    private fun dispatchInsuranceClick(passenger: Passenger, it: View?) {
        Callback.onClick_ENTER(it)
        try {
            openInsuranceSheet(passenger, it)
        }
        finally {
            Callback.onClick_EXIT()
        }
    }

    /**
     * The sheet receives this fragment as its listener, the tapped passenger's index converted to
     * Int, and the full passenger list. It is shown on the activity's fragment manager, not on
     * this fragment's parent manager.
     */
    private fun openInsuranceSheet(passenger: Passenger, it: View?) {
        val insuranceBottomSheet = InsuranceBottomSheet(this, passenger.index.toInt())
        insuranceBottomSheet.setHideable(false)
        insuranceBottomSheet.setCancelable(false)
        insuranceBottomSheet.setPassengers(datiPasseggeriBI.passengers)
        insuranceBottomSheet.show(requireActivity().supportFragmentManager, "TAG_BOTTOM_SHEET_INSURANCE")
    }

    /**
     * Called from onResume to redraw seat summaries after SeatmapActivity returns. Passenger j is
     * paired with child row j, so the rows must already exist from populatePassengerRows. Rows
     * with no seat entries are hidden. The first two seats are shown with their route, and any
     * seats beyond two are counted in altri_posti_scelti; for example, five seats show two and
     * pass 3.
     */
    private fun refreshPassengerRows() {
        var j = 0
        for (passenger in datiPasseggeriBI.passengers) {
            val row : View = listaPasseggeriView.getChildAt(j)
            val index = passenger.index
            if (CarrelloBooking.enablePostiClickListener(index)) {
                // setOnClickListener replaces the listener set in populatePassengerRows, so
                // repeated resumes do not stack handlers.
                row.setOnClickListener { dispatchPassengerInsuranceClick(passenger, it) }
            }

            //Recupero i posti del passeggero corrente
            val posti = CarrelloBooking.getPostiByPassengerId(index)
            if(posti.size == 0) row.visibility = View.GONE
            else row.visibility = View.VISIBLE


            val primoPosto = row.findViewById<ConstraintLayout>(R.id.id_layout_primo_posto)
            if(posti.size >= 1) {
                primoPosto.visibility = View.VISIBLE
                val primoPostoView : TextView = row.findViewById(R.id.id_label_primo_posto)
                val primoPostoVoloView : TextView = row.findViewById(R.id.id_label_volo_primo_posto)

                // A newly chosen seat (posto) wins and gets the blue background; otherwise a
                // previously paid seat shows in gray. When both are empty, the label and
                // background keep what the row already had.
                if(posti[0].posto.length > 0) {
                    primoPostoView.setText(posti[0].posto)
                    primoPosto.setBackgroundResource(R.drawable.rounded_blu_light)
                }
                else if(posti[0].oldSeatChosen.length > 0) {
                    primoPostoView.setText(posti[0].oldSeatChosen)
                    primoPosto.setBackgroundResource(R.drawable.rounded_gray_light)
                }
                primoPostoVoloView.text = posti[0].iataStart + "-" + posti[0].iataEnd
            } else primoPosto.visibility = View.GONE

            val secondoPosto = row.findViewById<ConstraintLayout>(R.id.id_layout_secondo_posto)
            if(posti.size >= 2) {
                secondoPosto.visibility = View.VISIBLE
                val secondoPostoView : TextView = row.findViewById(R.id.id_label_secondo_posto)
                val secondoPostoVoloView : TextView = row.findViewById(R.id.id_label_volo_secondo_posto)
                if(posti[1].posto.length > 0) {
                    secondoPostoView.setText(posti[1].posto)
                    secondoPosto.setBackgroundResource(R.drawable.rounded_blu_light)
                }
                else if(posti[1].oldSeatChosen.length > 0) {
                    secondoPostoView.setText(posti[1].oldSeatChosen)
                    secondoPosto.setBackgroundResource(R.drawable.rounded_gray_light)
                }
                secondoPostoVoloView.text = posti[1].iataStart + "-" + posti[1].iataEnd
            } else secondoPosto.visibility = View.GONE

            val altriPostiView : TextView = row.findViewById(R.id.id_label_altri_posti)
            if(posti.size > 2)
                altriPostiView.text = this.resources.getString(R.string.altri_posti_scelti, (posti.size - 2).toString())
            else
                altriPostiView.text = ""
            j++
        }
        // The shared bottom button follows CarrelloBooking.showBottomLayout() on each refresh.
        if(CarrelloBooking.showBottomLayout()) bottomListaPasseggeriView.visibility = View.VISIBLE
        else bottomListaPasseggeriView.visibility = View.GONE
    }

    private fun dispatchPassengerInsuranceClick(passenger: Passenger, it: View?) {
        Callback.onClick_ENTER(it)
        try {
            openPassengerInsuranceSheet(passenger, it)
        }
        finally {
            Callback.onClick_EXIT()
        }
    }

    /**
     * Same steps as openInsuranceSheet. The two are reached from the listeners set in
     * populatePassengerRows and refreshPassengerRows respectively, so a change to one should be
     * mirrored in the other.
     */
    private fun openPassengerInsuranceSheet(passenger: Passenger, it: View?) {
        val insuranceBottomSheet = InsuranceBottomSheet(this, passenger.index.toInt())
        insuranceBottomSheet.setHideable(false)
        insuranceBottomSheet.setCancelable(false)
        insuranceBottomSheet.setPassengers(datiPasseggeriBI.passengers)
        insuranceBottomSheet.show(requireActivity().supportFragmentManager, "TAG_BOTTOM_SHEET_INSURANCE")
    }
    /**
     * Without insurance data, the container, title and description are hidden. Otherwise an
     * InsuranceFragment is created only when cost, policy number, disclaimer and cart message are
     * all non-null. It then gets this fragment as listener plus the message list, and is added on
     * the activity's fragment manager. The already-bought message below is handled independently
     * of both cases.
     */
    private fun setupInsurance() {
        var insuranceComponent: InsuranceFragment? = null
        if(ancillaryBO?.root?.insurance == null) {
            val constraintLayoutAssicurazioni = rootView?.findViewById<LinearLayout?>(R.id.id_container_personalizza_assicurazione)
            constraintLayoutAssicurazioni?.visibility = View.GONE
            val viewTitoloAssicurazioni = rootView?.findViewById<TextView?>(R.id.id_personalizza_assicurazione_label)
            viewTitoloAssicurazioni?.visibility = View.GONE
            val viewDescrizioneAssicurazioni = rootView?.findViewById<TextView?>(R.id.id_descrizione_assicurazione_label)
            viewDescrizioneAssicurazioni?.visibility = View.GONE
        }
        else {
            val totalInsuranceCost = ancillaryBO?.root?.insurance?.totalinsurancecost
            val policyNumber = ancillaryBO?.root?.insurance?.policynumber

            val insuranceDisclaimer = ancillaryBO?.root?.insurance?.insuranceDisclaimer
            val insuranceCartMessage = ancillaryBO?.root?.insurance?.insuranceCartMessage

            if (totalInsuranceCost != null && policyNumber != null && insuranceDisclaimer != null &&  insuranceCartMessage != null) {
                insuranceComponent = InsuranceFragment.newInstance(totalInsuranceCost, policyNumber, insuranceDisclaimer, insuranceCartMessage)
            }
            insuranceComponent?.setPersonalizeListener(this)
            if (insuranceComponent != null) {
                val listmessagges = ancillaryBO?.root?.insurance?.listmessagges
                insuranceComponent.setMessages(listmessagges as ArrayList<String>)
            }
            if (insuranceComponent != null) activity?.supportFragmentManager?.beginTransaction()?.add(R.id.id_container_personalizza_assicurazione, insuranceComponent)
                ?.commit()
        }
        // A non-blank infoAssicurazioneMTO shows its HTML with tappable links and hides the price
        // views. The second movementMethod assignment replaces the first, so LinkMovementMethod is
        // the one in effect.
        if(!CarrelloBooking.infoAssicurazioneMTO.isBlank()) {
            val messageInsuranceRacquistata = rootView?.findViewById<TextView?>(R.id.id_message_assicurazione_gia_comprata) as TextView
            messageInsuranceRacquistata.visibility = View.VISIBLE
            messageInsuranceRacquistata.movementMethod = ScrollingMovementMethod()
            messageInsuranceRacquistata.movementMethod = LinkMovementMethod.getInstance()
            messageInsuranceRacquistata.text = AppUtils.fromHtml( CarrelloBooking.infoAssicurazioneMTO)


            val prezzoAssicurazione = rootView?.findViewById<TextView?>(R.id.id_prezzo_label)
            prezzoAssicurazione?.visibility = View.GONE

            val euroLogoAssicurazione = rootView?.findViewById<TextView?>(R.id.id_euro_logo)
            // INVISIBLE keeps the logo's space in the layout, while the other price views, set to
            // GONE, give theirs up.
            euroLogoAssicurazione?.visibility = View.INVISIBLE

            val infoPrezzoAssicurazione = rootView?.findViewById<TextView?>(R.id.id_prezzo_assicurazione)
            infoPrezzoAssicurazione?.visibility = View.GONE
            val assicurazioneMTO = rootView?.findViewById<ConstraintLayout?>(R.id.id_assicurazione_mto) as ConstraintLayout
            assicurazioneMTO.visibility = View.VISIBLE


        }

    }

    /**
     * Resets every baggage's numBaggageChoice to numAlreadyBaggage on each call. The
     * ExtraBaggageFragment replaces the container's content only if at least one entry has prices.
     * The method returns false only for a null list; a list with no priced entries still returns
     * true without adding a fragment.
     */
    private fun showExtraBaggage(): Boolean {
        val extraBaggages = ancillaryBO?.root?.extraBaggages
        val titoloBagagli = ancillaryBO?.root?.extrabaggageTitle
        val descrizioneBagagli = ancillaryBO?.root?.extrabaggageDescription
        if (extraBaggages == null)
            return false
        var mostraBagagli = false
        for(eb in extraBaggages) {
            eb.numBaggageChoice = eb.numAlreadyBaggage
            if (eb.listaPrezzi.size > 0) {
                mostraBagagli = true
            }

        }
        if(mostraBagagli) {
            val fragment = ExtraBaggageFragment.newInstance(extraBaggages)
            fragment.setPersonalizeListener(this)
            if (titoloBagagli != null) {
                fragment.setTitle(titoloBagagli)
            }
            if (descrizioneBagagli != null) {
                fragment.setDescription(descrizioneBagagli)
            }
            activity?.supportFragmentManager?.beginTransaction()?.replace(
                R.id.id_container_personalizza_extrabaggage,
                fragment
            )?.commit()
        }
        return true
    }


    /**
     * Adds the lounge component for any non-null list, even an empty one, replacing whatever the
     * container held, and reports true. A null list returns false and leaves the container
     * untouched.
     */
    private fun showLounge() :Boolean {
        val extraLounges = ancillaryBO?.root?.extraLounges
        val titoloExtraLounge = ancillaryBO?.root?.loungeTitle
        val descrizioneExtraLounge = ancillaryBO?.root?.loungeDescription
        if(extraLounges == null)
            return false
        val fragmentLounge = ViewLoungeComponentFragment.newInstance(extraLounges)

        fragmentLounge.setListener(this)
        if (titoloExtraLounge != null) {
            fragmentLounge.setTitle(titoloExtraLounge)
        }
        if (descrizioneExtraLounge != null) {
            fragmentLounge.setDescription(descrizioneExtraLounge)
        }
        activity?.supportFragmentManager?.beginTransaction()?.replace(
            R.id.id_container_personalizza_extralounge,
            fragmentLounge
        )?.commit();
        return true
    }

    /**
     * Same pattern as showLounge, applied to the fast-track list and its container.
     */
    private fun showFastTrack() : Boolean {
        val extraFastTrack = ancillaryBO?.root?.extraFastTrack
        val titoloFastTrack = ancillaryBO?.root?.fastTrackTitle
        val descrizioneFastTrack = ancillaryBO?.root?.fastTrackDescription
        if(extraFastTrack == null)
            return false
        val fragmentFastTrack = FastTrackFragment.newInstance(extraFastTrack)

        fragmentFastTrack.setPersonalizeListener(this)
        if (titoloFastTrack != null) {
            fragmentFastTrack.setTitle(titoloFastTrack)
        }
        if (descrizioneFastTrack != null) {
            fragmentFastTrack.setDescription(descrizioneFastTrack)
        }
        activity?.supportFragmentManager?.beginTransaction()?.replace(
            R.id.id_container_personalizza_fast_track,
            fragmentFastTrack
        )?.commit();
        return true
    }

    /**
     * Adds the passenger summary only when seat maps exist. It receives this fragment as listener
     * and the whole ancillaryBO.
     */
    private fun showRiepilogo() {
        val seatMaps = ancillaryBO?.root?.flightseatmaps
        if(seatMaps == null)
            return
        val fragmentPassengerSummary = PassengerSummaryFragment.newInstance()
        fragmentPassengerSummary.setListener(this)
        fragmentPassengerSummary.setAncillaryData(ancillaryBO)
        activity?.supportFragmentManager?.beginTransaction()?.add(R.id.id_riepilogo_sample_passengers_container, fragmentPassengerSummary)?.commit()
    }

    /**
     * The seats area starts hidden and is shown only when seat maps are present and restoreCart
     * built at least one seat entry. Both the choose-seats row and the bottom passengers button
     * open SeatmapActivity.
     */
    private fun showSeatSelection() {

        val flightSeatMapList = ancillaryBO?.root?.flightseatmaps
        val container = rootView?.findViewById<LinearLayout?>(R.id.id_seats_layout)
        container?.visibility = View.GONE

        if (flightSeatMapList == null || CarrelloBooking.listaPostiPasseggeri.size == 0) return
        container?.visibility = View.VISIBLE

        // Click on the row
        val chooseContainer = rootView?.findViewById<ConstraintLayout?>(R.id.id_choose_seats_layout)
        chooseContainer?.setOnClickListener { dispatchChooseSeatsClick(it) }

        val passengersContainer = rootView?.findViewById<ConstraintLayout?>(R.id.id_layout_bottom_button_passengers)
        passengersContainer?.setOnClickListener { dispatchPassengersClick(it) }

    }

    private fun dispatchChooseSeatsClick(it: View?) {
        Callback.onClick_ENTER(it)
        try {
            openSeatmap(it)
        }
        finally {
            Callback.onClick_EXIT()
        }
    }

    /**
     * Prepares the static SeatmapInfo state that SeatmapActivity reads. It clears the leg switch
     * and leg info, sets the seat maps, and takes the passenger count from the first seat map. It
     * then appends the text stored under each of the four keys, with an empty string for a missing
     * key, so infoVoli keeps key order. showSeatSelection wires this up only when flightseatmaps
     * is non-null, and it must also be non-empty for get(0).
     */
    private fun openSeatmap(it: View?) {
        val intent = Intent(activity, SeatmapActivity::class.java)
        SeatmapInfo.trattaSwitch = ""
        SeatmapInfo.clearInfoVoli()
        SeatmapInfo.seatMaps = ancillaryBO?.root?.flightseatmaps as ArrayList<FlightSeatMap>
        SeatmapInfo.numPasseggeri = ancillaryBO?.root?.flightseatmaps!!.get(0).passengers.size
        // Recupero il valore delle preferences da confrontare con quello contenuto in SeatmapInfo.infoVoli
        for (key in preferenceKeys) {
            val preference = mPrefs.getString(key, "")
            if (preference != null) {
                SeatmapInfo.infoVoli.add(preference)
            }
        }
        // Started without a result. Changes come back through the shared CarrelloBooking lists and
        // are redrawn in onResume.
        startActivity(intent)
    }

    private fun dispatchPassengersClick(it: View?) {
        Callback.onClick_ENTER(it)
        try {
            openSeatmapFromPassengers(it)
        }
        finally {
            Callback.onClick_EXIT()
        }
    }

    /**
     * Identical to openSeatmap; keep the two in step when changing the SeatmapInfo state they
     * prepare.
     */
    private fun openSeatmapFromPassengers(it: View?) {
        val intent = Intent(activity, SeatmapActivity::class.java)
        SeatmapInfo.trattaSwitch = ""
        SeatmapInfo.clearInfoVoli()
        SeatmapInfo.seatMaps = ancillaryBO?.root?.flightseatmaps as ArrayList<FlightSeatMap>
        SeatmapInfo.numPasseggeri = ancillaryBO?.root?.flightseatmaps!!.get(0).passengers.size
        // Recupero il valore delle preferences da confrontare con quello contenuto in SeatmapInfo.infoVoli
        for (key in preferenceKeys) {
            val preference = mPrefs.getString(key, "")
            if (preference != null) {
                SeatmapInfo.infoVoli.add(preference)
            }
        }
        startActivity(intent)
    }


    /**
     * Hands the data and the hasChanges flag to the host. Does nothing when the listener is null.
     */
    private fun saveAncillaryChoices() {
        listener?.showAncillaryOptions(true, ancillaryBO, hasChanges)
    }

    /**
     * Stores the segment number in the shared CarrelloBooking and reloads the single-flight
     * component when it has been assigned.
     */
    override fun onSegmentChanged(numeroScalo: Int, iataPartenza: String, iataArrivo: String) {
        CarrelloBooking.numeroScalo = numeroScalo
        if (::viewSingleFlightComponentFragment.isInitialized) viewSingleFlightComponentFragment.reload()
    }

    /**
     * Appends seat entries for one stored leg. With segments, it loops segment by segment and,
     * inside that, passenger by passenger, so entries are grouped by segment. Without segments, it
     * treats the leg as a single segment 0. The flight number comes from the chosen brand's
     * dettagliovoli at the segment index, and findSeatMap matches by name. Seat data is then read
     * from flightSeatMap.passengers at the same index j, so the seat map's passenger order must
     * match datiPasseggeriBI.passengers.
     */
    private fun buildSeatPositions(numeroVolo: Int, scaloTratta: VoloScalo, passengers: DatiPasseggeriBI) {

        if(scaloTratta.scali.size > 0) {
           for((indexScaloCount, scalo) in scaloTratta.scali.withIndex()) {
                for (j in datiPasseggeriBI.passengers.indices) {

                    // The entry at numeroBrandScelto must be a Brand, and the flight number must
                    // parse with toInt(); otherwise a cast exception or NumberFormatException is
                    // thrown.
                    val flightNumberToSearch = (scaloTratta.tariffe[scaloTratta.numeroBrandScelto] as Brand).brandDetail.dettagliovoli[indexScaloCount].flightNumber.toInt()
                    val nomePasseggero = datiPasseggeriBI.passengers[j].name
                    val cognomePasseggero = datiPasseggeriBI.passengers[j].lastName
                    val numeroScalo = indexScaloCount
                    // findSeatMap also records in SeatmapInfo.hashMapHasSeatmap whether this
                    // segment position has a seat map. For example, the second segment of a leg
                    // starting at offset 2 is recorded under 3.
                    val flightSeatMap : FlightSeatMap? = findSeatMap(flightNumberToSearch, nomePasseggero, cognomePasseggero, switchPosition + numeroScalo)

                    if(flightSeatMap != null) {
                        val tipologiaPax = datiPasseggeriBI.passengers[j].type
                        // In this branch the lookup runs before the infant check, so infants still
                        // trigger findSeatMap and its hashMapHasSeatmap write, but no entry is
                        // built for them.
                        if (tipologiaPax.lowercase() == "infant") {
                            // In questo caso va solamente preso nota che c'è la presenza di un infant
                            hasInfant = true
                            continue
                        }
                        val posto : CarrelloPostoPasseggero= CarrelloPostoPasseggero()
                        posto.numeroVolo = numeroVolo
                        posto.numeroScalo = indexScaloCount
                        posto.switchPosition = switchPosition + numeroScalo
                        posto.nome = flightSeatMap.passengers[j].name
                        posto.cognome = flightSeatMap.passengers[j].lastname
                        posto.tipologia = flightSeatMap.passengers[j].paxtype
                        posto.paxTier = flightSeatMap.passengers[j].paxTier
                        posto.flightNumber = flightSeatMap.flight.flightnumber
                        posto.hasMap = true
                        posto.cabin = flightSeatMap.flight.cabin
                        posto.carrier = flightSeatMap.flight.carrier
                        posto.prezzo = flightSeatMap.passengers[j].priceseat
                        posto.iataStart = flightSeatMap.flight.from.code
                        posto.iataEnd = flightSeatMap.flight.to.code
                        posto.currency = flightSeatMap.passengers[j].currency
                        posto.carrier = flightSeatMap.flight.carrier
                        posto.passengerType = flightSeatMap.passengers[j].paxtype
                        posto.idPasseggero = j
                        posto.idPosizioneCarrello = idPosizioneCarrello
                        posto.seatMap = flightSeatMap
                        posto.popupTitle = flightSeatMap.passengers[j].popupTitle
                        posto.popupMessage = flightSeatMap.passengers[j].popupMessage
                        posto.labelMessage = flightSeatMap.passengers[j].labelMessage

                        // Advances only when an entry is actually added, so numbers stay
                        // consecutive across legs.
                        idPosizioneCarrello++

                        if(flightSeatMap.passengers[j].paidNumber.length > 0 && flightSeatMap.passengers[j].paidRow.length > 0)
                            // A previously paid seat is kept only when both paidNumber and paidRow
                            // are non-empty, joined number first; otherwise it is blank.
                            // refreshPassengerRows then shows nothing for that seat unless a new
                            // one is chosen.
                            posto.oldSeatChosen = flightSeatMap.passengers[j].paidNumber + flightSeatMap.passengers[j].paidRow
                        else
                            posto.oldSeatChosen = ""

                        CarrelloBooking.listaPostiPasseggeri.add(posto)
                    }
                }
            }
        }
        else {
            for (j in datiPasseggeriBI.passengers.indices) {
                val tipologiaPax = datiPasseggeriBI.passengers[j].type
                // In this branch the infant check comes first, so infants skip findSeatMap
                // entirely and record nothing in hashMapHasSeatmap.
                if (tipologiaPax.lowercase() == "infant") {
                    // In questo caso va solamente preso nota che c'è la presenza di un infant
                    hasInfant = true
                    continue
                }
                // A leg without scali uses its first dettagliovoli entry, and segment 0 at the
                // current offset.
                val flightNumberToSearch = (scaloTratta.tariffe[scaloTratta.numeroBrandScelto] as Brand).brandDetail.dettagliovoli[0].flightNumber.toInt()
                val nomePasseggero = datiPasseggeriBI.passengers[j].name
                val cognomePasseggero = datiPasseggeriBI.passengers[j].lastName
                val numeroScalo = 0
                val flightSeatMap : FlightSeatMap? = findSeatMap(flightNumberToSearch, nomePasseggero, cognomePasseggero, switchPosition + numeroScalo)

                if(flightSeatMap != null) {
                    val posto : CarrelloPostoPasseggero= CarrelloPostoPasseggero()
                    posto.numeroVolo = numeroVolo
                    posto.numeroScalo = 0
                    posto.switchPosition = switchPosition + numeroScalo
                    posto.nome = flightSeatMap.passengers[j].name
                    posto.cognome = flightSeatMap.passengers[j].lastname
                    posto.tipologia = flightSeatMap.passengers[j].paxtype
                    posto.paxTier = flightSeatMap.passengers[j].paxTier
                    posto.flightNumber = flightSeatMap.flight.flightnumber
                    posto.hasMap = true
                    posto.cabin = flightSeatMap.flight.cabin
                    posto.carrier = flightSeatMap.flight.carrier
                    posto.prezzo = flightSeatMap.passengers[j].priceseat
                    posto.iataStart = flightSeatMap.flight.from.code
                    posto.iataEnd = flightSeatMap.flight.to.code
                    posto.currency = flightSeatMap.passengers[j].currency
                    posto.carrier = flightSeatMap.flight.carrier
                    posto.passengerType = flightSeatMap.passengers[j].paxtype
                    posto.idPasseggero = j
                    posto.idPosizioneCarrello = idPosizioneCarrello
                    posto.seatMap = flightSeatMap
                    posto.popupTitle = flightSeatMap.passengers[j].popupTitle
                    posto.popupMessage = flightSeatMap.passengers[j].popupMessage
                    posto.labelMessage = flightSeatMap.passengers[j].labelMessage

                    idPosizioneCarrello++

                    if(flightSeatMap.passengers[j].paidNumber != null && flightSeatMap.passengers[j].paidRow != null) {
                        // Here null paid fields are also tolerated. When either is null,
                        // oldSeatChosen keeps the value a new CarrelloPostoPasseggero starts with.
                        if (flightSeatMap.passengers[j].paidNumber.length > 0 && flightSeatMap.passengers[j].paidRow.length > 0)
                            posto.oldSeatChosen =
                                flightSeatMap.passengers[j].paidNumber + flightSeatMap.passengers[j].paidRow
                        else
                            posto.oldSeatChosen = ""
                    }
                    CarrelloBooking.listaPostiPasseggeri.add(posto)
                }
            }
        }


    }


    /**
     * Walks the seat maps in order, looking at those with the matching flight number. It takes the
     * first passenger whose name contains nomePasseggero and whose lastname contains
     * cognomePasseggero; substring matching means "Ann" also matches "Anna". That first hit
     * decides the result: it records whether the map has a seatmap under switchPosition and
     * returns the map or null. No hit returns null without recording anything.
     */
    private fun findSeatMap(flightNumberToSearch: Int, nomePasseggero: String, cognomePasseggero: String, switchPosition: Int): FlightSeatMap? {
        val flightSeatMapList = ancillaryBO?.root?.flightseatmaps
        if(flightSeatMapList != null) {
            for (flightSeatMap in flightSeatMapList) {
                val flightnumber = flightSeatMap.flight.flightnumber

                if (flightnumber.toInt() == flightNumberToSearch) {
                    for (passenger in flightSeatMap!!.passengers) {
                        if (passenger.name.contains(nomePasseggero)) {
                            if (passenger.lastname.contains(cognomePasseggero)) {
                                if (flightSeatMap.seatmap != null) {
                                    SeatmapInfo.hashMapHasSeatmap[switchPosition] = true
                                    return flightSeatMap
                                } else {
                                    SeatmapInfo.hashMapHasSeatmap[switchPosition] = false
                                    return null
                                }
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Hides the switch area first, then shows it only when the leg at CarrelloBooking.numeroVolo
     * has at least one scalo. That leg's stored JSON must be present for the parse to give a
     * VoloScalo.
     */
    private fun updateAreaSwitch() {

        val container = rootView?.findViewById<LinearLayout?>(R.id.id_container_area_switch)
        container?.visibility = View.GONE

        // mostro area switch se la tratta corrente ha degli scali. Altrimenti lo nascondo
        val gson = Gson()
        val volo = gson.fromJson(mPrefs.getString(preferenceKeys[CarrelloBooking.numeroVolo], "").toString(), VoloScalo::class.java)

        if (volo.scali.size > 0) container?.visibility = View.VISIBLE

    }
    /**
     * Serializes the leg back to JSON and replaces the given container with a
     * BookingDetailFragment. andata picks the label and, when false, switches tipoTratta from the
     * A to the R code name. isClickable is passed as the text "true" or "false". Any exception is
     * printed and swallowed, leaving the container as it was.
     */
    private fun addFlightFragment(voloScalo: VoloScalo, andata : Boolean, containerResourceId : Int, isClickable: Boolean) {

        try {
            var tipoTratta = CarrelloVolo.tipoVoloCode.A.name
            val gson = Gson()
            val selectedScaloString = gson.toJson(voloScalo)
            val labelTratta: String
            if (andata) {
                labelTratta = this.getString(R.string.andata)
            } else {
                labelTratta = this.getString(R.string.ritorno)
                tipoTratta = CarrelloVolo.tipoVoloCode.R.name
            }

            if (!selectedScaloString.isNullOrEmpty())
            {
                val voloFragment = BookingDetailFragment.newInstance(
                    selectedScaloString,
                    labelTratta,
                    if(isClickable) "true" else "false",
                    1,
                    tipoTratta,
                    false
                )

                val aggiungiFragment = parentFragmentManager.beginTransaction()
                aggiungiFragment.replace(containerResourceId, voloFragment)
                aggiungiFragment.commit()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Used for each stored leg. The label is always the andata string, and the andata parameter is
     * passed as the clickable text, which initFlightDetails sets when a further leg follows. Each
     * leg gets a fresh LinearLayout with a generated id inside multitratta_components_container.
     */
    private fun addMultitrattaFragment(voloScalo: VoloScalo, andata : Boolean, tipoTratta: String) {

        try {
            val gson = Gson()
            val selectedScaloString = gson.toJson(voloScalo)
            val labelTratta: String
            labelTratta = this.getString(R.string.andata)

            if (!selectedScaloString.isNullOrEmpty())
            {
                val voloFragment = BookingDetailFragment.newInstance(
                    selectedScaloString,
                    labelTratta,
                    if(andata) "true" else "false",
                    1,
                    tipoTratta,
                    false
                )

                val containerLayout = rootView!!.findViewById<LinearLayout>(R.id.multitratta_components_container)

                val aggiungiFragment = parentFragmentManager.beginTransaction()
                val newLayout = LinearLayout(requireContext())
                newLayout.id = View.generateViewId()

                aggiungiFragment.replace(newLayout.id, voloFragment)
                // commit() only schedules the transaction, so adding newLayout to the container
                // right after still puts it in the hierarchy before the fragment is attached to
                // that id.
                aggiungiFragment.commit()

                containerLayout!!.addView(newLayout)

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The cart, price, selection and empty callbacks all end here. It writes the formatted total
     * from CartPriceFormatter, then re-evaluates the go-to-cart button.
     */
    private fun updateTotalPrice() {
        val cartPriceFormatter = CartPriceFormatter()
        val priceString = cartPriceFormatter.totalPrice()
        val totalPriceView = rootView?.findViewById<TextView?>(R.id.id_euro_bottom)
        totalPriceView?.text = priceString
        updateConfirmButton()
    }

    override fun onCartChanged() {
        updateTotalPrice()
    }

    override fun onCartCleared() {
        updateTotalPrice()
    }

    /**
     * With changeAncillary positive, the button is enabled when CarrelloBooking.checkSeatChanges
     * reports a seat difference from the snapshot, or when any live list is longer than its
     * snapshot. For example, a snapshot of one lounge against two live entries enables it, while
     * equal or shorter lists disable it. Otherwise the button is always enabled. ancillaryBO must
     * be set, as the !! throws for null.
     */
    fun updateConfirmButton()
    {
        if(ancillaryBO?.changeAncillary!! > 0)
        {
            val hasposti = CarrelloBooking.checkSeatChanges(carrelloPostiPasseggeri, CarrelloBooking.listaPostiPasseggeri)
            //Controllo anche se un qualsiasi elemento del carrello è stato rimosso
            if(hasposti || carrelloAcquisti.size < CarrelloBooking.listaAcquisti.size || carrelloAltriCosti.size < CarrelloBooking.listaAltriCosti.size ||
                carrelloExtraBaggage.size < CarrelloBooking.listaExtraBaggage.size || carrelloLounge.size < CarrelloBooking.listaLounge.size ||
                carrelloFastTrack.size < CarrelloBooking.listaFastTrack.size) {
                enableCart()
            } else disableCart()
        }
        else enableCart()
    }

    /**
     * Grays the container and removes the click listener, so taps do nothing until enableCart
     * runs. requireContext throws if the fragment is detached.
     */
    fun disableCart() {
        containerVaiAlCarrello?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.gray))
        vaiAlCarrelloView?.setOnClickListener(null)
    }

    /**
     * Restores the blue background and the same handler set in onCreateView.
     */
    fun enableCart() {
        containerVaiAlCarrello?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blu_ita))
        vaiAlCarrelloView?.setOnClickListener { onVaiAlCarrelloClick(it) }
    }
    override fun onPriceChanged() {
        updateTotalPrice()
    }

    override fun onSelectionChanged() {
        updateTotalPrice()
    }

    override fun onEmptyCallback() {
        updateTotalPrice()
    }

    /**
     * Re-runs when the screen comes back, for example after SeatmapActivity closes. The action bar
     * is rebuilt, seat summaries are redrawn from CarrelloBooking, and the total and button state
     * are refreshed.
     */
    override fun onResume() {
        super.onResume()
        setupActionBar()
        refreshPassengerRows()
        updateTotalPrice()

    }

    /**
     * The right icon resource comes from PreferenceStore with default 0; with no context, nothing
     * is shown. The close action finishes the whole activity.
     */
    override fun setupActionBar() {
        val resClose = context?.let { PreferenceStore.getInt(it, "user_pref", "image_action_bar", 0) }
        resClose?.let {
            baseActivity.showActionBarWithRightIcon(
                this.resources.getString(R.string.app_booking_personalizza_sectiontitle), "", "", "", true,
                View.OnClickListener { v -> closeActivity(v) }, null, it, false
            )
        }
    }

    private fun closeActivity(v: View?) {
        Callback.onClick_ENTER(v)
        try {
            baseActivity.finish()
        }
        finally {
            Callback.onClick_EXIT()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * Takes the selected flights from SeatmapInfo.mSelVoliBO and builds the flight-detail
     * components from the legs stored under PREFERENCES_VOLO_TRATTA_1 to _4, reading the same
     * activity preferences as mPrefs.
     */
    private fun initFlightDetails() {
        selVoliBO = SeatmapInfo.mSelVoliBO

        val pricingOptionValue = selVoliBO?.root?.secureflight?.value


        val prefs = activity?.getPreferences(Context.MODE_PRIVATE)

        if (prefs != null) {
            val gson = Gson()
            var json = prefs.getString("PREFERENCES_VOLO_TRATTA_1", null)
            // Whenever the first leg is stored, every stored leg is shown through
            // addMultitrattaFragment in key order. The method then hides the fixed outbound/return
            // layout and returns.
            if (json != null) {

                // i from 0 to 3 maps to keys 1 to 4. A missing key gives null JSON, Gson yields
                // null, and the leg is skipped. For i = 3 the next-leg check reads key 5, and a
                // missing key gives false. CarrelloBooking.listaVoli needs an entry at index i for
                // each stored leg.
                for (i in 0..3) {
                    val jsonTratta = prefs.getString("PREFERENCES_VOLO_TRATTA_${i + 1}", null)
                    val voloScalo = gson.fromJson<VoloScalo?>(jsonTratta, VoloScalo::class.java)

                    if (voloScalo != null) {
                        scaliList.add(voloScalo)

                        val hasNextTratta = try {
                            prefs.getString("PREFERENCES_VOLO_TRATTA_${i + 2}", null) != null
                        } catch (ex : Exception) {
                            false
                        }
                        addMultitrattaFragment(voloScalo, hasNextTratta, CarrelloBooking.listaVoli[i].voloCode)
                    }


                }

                rootView!!.findViewById<View>(R.id.multitratta_comp_to_hide).visibility = View.GONE
                return
            }
            json = prefs.getString("PREFERENCES_VOLO_TRATTA_1", null)
            scaloTratta1 = gson.fromJson<VoloScalo?>(json, VoloScalo::class.java)
            if (scaloTratta1 != null) {
                addFlightFragment(scaloTratta1!!, andata = true, containerResourceId = R.id.dati_passeggeri_andata_component, isClickable = true)
            }

            json = prefs.getString("PREFERENCES_VOLO_TRATTA_2", null)
            scaloTratta2 = gson.fromJson<VoloScalo?>(json, VoloScalo::class.java)
            if (scaloTratta2 != null) {
                addFlightFragment(scaloTratta2!!, andata = false, containerResourceId = R.id.dati_passeggeri_ritorno_component, isClickable = false)
            } else {
                // Without a second leg, the separator and the return container are hidden.
                rootView!!.findViewById<View>(R.id.flights_separator).visibility = View.GONE
                rootView!!.findViewById<View>(R.id.dati_passeggeri_ritorno_component).visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    // Clear the cache
    private fun clearViews() {
        viewCache.clear()
    }

    companion object {
        /**
         * Inside a companion object, this refers to the companion, so the name is that of the
         * companion class, not of the fragment.
         */
        private val className = this::class.java.name

        /**
         * Shared static list read by index across the fragment. It is empty until newInstance
         * fills it, and each newInstance call clears it and adds the same four keys again.
         */
        private val preferenceKeys = ArrayList<String>()

        private fun addDefaultPreferenceKeys() {
            preferenceKeys.add("PREFERENCES_VOLO_TRATTA_1")
            preferenceKeys.add("PREFERENCES_VOLO_TRATTA_2")
            preferenceKeys.add("PREFERENCES_VOLO_TRATTA_3")
            preferenceKeys.add("PREFERENCES_VOLO_TRATTA_4")
        }

        fun getClassName() : String {
            return className
        }

        /**
         * Returns the live mutable list, not a copy; restoreCart indexes it directly.
         */
        fun getPreferenceKeys() : java.util.ArrayList<String> {
            return preferenceKeys
        }

        /**
         * Stores tipoVisualizzazione under argTipoVisualizzazione, which onCreate reads back. It
         * also refills preferenceKeys, which every preference lookup in the fragment depends on.
         */
        @JvmStatic
        fun newInstance(tipoVisualizzazione: String): PersonalizzaVoloFragment {
            val fragment = PersonalizzaVoloFragment()
            val args = Bundle()
            args.putString("argTipoVisualizzazione", tipoVisualizzazione)
            fragment.arguments = args
            preferenceKeys.clear()
            addDefaultPreferenceKeys()
            return fragment
        }
    }


}
