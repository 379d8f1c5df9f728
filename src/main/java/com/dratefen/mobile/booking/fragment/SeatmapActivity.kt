/*
 * Builds a seat-selection grid for one flight segment and writes the passenger's tapped seat into
 * the shared cart held by CarrelloBooking.listaPostiPasseggeri. loadSeatMapSection turns
 * SeatmapInfo.seatMaps into a flat, row-major list of BookingDataSeat cells. Each seat row is
 * padded with an edge cell on each side, and a header row is added on top. The list is shown in a
 * PinchRecyclerView through a GridLayoutManager. A tap goes through onSeatClick, which checks
 * other passengers' seats and exit-row rules, then to onSeatSelected, which updates the cart, and
 * then to updateSeatPrice, which opens a confirm sheet whose answer comes back in onSeatAction.
 * onCreate snapshots the cart first, so the cancel action can restore it; loadSeatMapSection must
 * run before any GridLayoutManager is built, because it sets columnCount.
 */
package com.dratefen.mobile.booking.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.booking.adapter.PassengerSeatAdapter
import app.booking.adapter.SeatAdapter
import app.booking.cart.CartPriceFormatter
import app.booking.dialog.ConfirmBottomSheet
import app.booking.dialog.CustomAlertDialog
import app.booking.dialog2.SeatLegendSheet
import app.core.BaseActivity
import booking.component.FlightSwitchFragment
import com.norbera.mobile.booking.component.NewViewPassengerComponentFragment
import com.dratefen.mobile.booking.adapter.PinchRecyclerView
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloPostoPasseggero
import com.midaNo.mobile.model.ita.booking.acquista.SeatmapInfo
import com.midaNo.mobile.model.ita.booking.ancillary.BookingDataSeat
import com.midaNo.mobile.model.ita.booking.ancillary.FlightSeatMap
import com.midaNo.mobile.model.ita.booking.ancillary.TypeSeat
import app.ui.actions.PersonalizeInsuranceListener
import app.listener.DialogListener
import airline.mobile.R
import java.util.Locale

/**
 * Fullscreen seat-map picker for the booking flow.
 *
 * Inputs (via Intent extras): switch index, carrello id, stop number,
 * viewpager row and route. Output: the cart's per-passenger seat fields
 * (CarrelloPostoPasseggero) updated in CarrelloBooking.listaPostiPasseggeri.
 *
 * State lives in the CarrelloBooking and SeatmapInfo singletons.
 */
class SeatmapActivity : BaseActivity(), SeatAdapter.OnSeatClickListener, SeatLegendSheet.SeatLegendListener, ConfirmBottomSheet.SeatSelectionListener, PersonalizeInsuranceListener {
    /**
     * Pager of the passengers on the current segment; selecting a page stores that passenger's
     * cart position in SeatmapInfo.posizioneNelCarrello, which onSeatClick reads.
     */
    private lateinit var viewPagerPassengers: ViewPager2
    private lateinit var pageTransformer: ViewPager2.PageTransformer
    /**
     * Grid span: seats in a row plus two edge cells. loadSeatMapSection sets it, and it must be
     * set before a GridLayoutManager is created, so the header row and each seat row fill exactly
     * one grid line.
     */
    private var columnCount = 0

    /**
     * Copies of every cart entry taken in onCreate; restoreBookingAndExit puts them back to undo
     * all seat changes made here.
     */
    private var passengerBackup = ArrayList<CarrelloPostoPasseggero>()

    private val passengerComponent = NewViewPassengerComponentFragment.newInstance()

    private lateinit var mSeatAdapter: SeatAdapter
    private lateinit var mSeatMapView: PinchRecyclerView

    private lateinit var viewPagerAdapter: PassengerSeatAdapter

    private lateinit var totalePrezzoPostiScelti: TextView

    /**
     * Flat row-major cell list; an index into it is the position passed to onSeatClick and
     * onSeatSelected. loadSeatMapSection replaces it with a new list each time it runs.
     */
    private lateinit var bookingDataSeats: ArrayList<BookingDataSeat>

    /**
     * Index in bookingDataSeats of the active passenger's chosen seat, or -1 when none;
     * onSeatSelected reloads it from the cart entry before using it.
     */
    private var positionInSeatMap = -1
    /**
     * Index of the active passenger in CarrelloBooking.listaPostiPasseggeri, copied from
     * SeatmapInfo.carrelloPosition before each use.
     */
    private var carrelloPosition = -1
    /**
     * Yields null once the activity is destroyed, so callers can skip fragment transactions and
     * dialogs on a dead activity.
     */
    private val activeInstance: SeatmapActivity? get() = if (isDestroyed) null else this

    companion object {
        /**
         * Request codes tell the two bottom sheets' callbacks apart; onSeatAction acts only on
         * REQUEST_CODE_SEAT.
         */
        private const val REQUEST_CODE_LEGEND = 101
        private const val REQUEST_CODE_SEAT = 102
    }

    /**
     * Puts the segment switcher, built from the first entry of SeatmapInfo.infoVoli, into
     * id_container_switch and registers this activity as its listener; segment changes come back
     * through onSegmentChanged.
     */
    private fun showFlightSwitchFragment() {
        val segmento = CarrelloBooking.numeroVolo
        val infoSwitchVoli = SeatmapInfo.infoVoli
        val fragment = FlightSwitchFragment.createInstance(infoSwitchVoli.get(0))
        fragment.setListener(this)

        val activity = activeInstance
        // The transaction is only committed while the activity is alive.
        if (activity != null) {
            activity.supportFragmentManager?.beginTransaction()
                ?.replace(R.id.id_container_switch, fragment)?.commit()
        }
    }

    /**
     * Recreates the layout manager instead of reusing it, so a new columnCount from
     * loadSeatMapSection takes effect; call it only after loading a section.
     */
    private fun setupSeatRecycler() {
        mSeatMapView.layoutManager = GridLayoutManager(applicationContext, columnCount)
        mSeatMapView.setAdapter(mSeatAdapter)
    }

    /**
     * Shows a confirm sheet with the seat code, price, feature description
     * and feature messages.
     */
    private fun showConfirmSheet(seatCode: String, price: String, features: String, messages: java.util.ArrayList<String>) {
        // The user's answer returns through onSeatAction with REQUEST_CODE_SEAT and tag
        // TAG_CONFIRM or TAG_CANCEL.
        val sheet = ConfirmBottomSheet(this, REQUEST_CODE_SEAT)
        sheet.setCancelOption("ANNULLA", "TAG_CANCEL")
        sheet.setConfirmOption("CONFERMA", "TAG_CONFIRM")
        sheet.setSeatInfo(messages, seatCode, features, price)
        sheet.setHideBarVisible(false)
        sheet.show(this.getSupportFragmentManager(), "TAG_BOTTOM_SHEET_SEAT")
    }

    /**
     * Shows an alert for the tapped seat; when [isAdult] is true, confirming
     * the alert selects the seat.
     */
    private fun showEmergencyAlert(message: String, seatIndex: Int, isAdult: Boolean) {
        val activity = activeInstance
        // Cancel does nothing, and when isAdult is false OK does nothing either, so in those cases
        // the cart stays unchanged.
        val listener = object : DialogListener {
            override fun onOkClicked(dialog: Dialog) {
                if (isAdult) {
                    onSeatSelected(seatIndex)
                }
            }

            override fun onCancelClicked(dialog: Dialog) {
            }
        }
        CustomAlertDialog(activity, "dialog_mode_single_ok", "dialog_mode_single_ok",
            null, message, listener).show()
    }

    /**
     * Finds the price for the seat just stored in the cart. The passenger's typeSeats come from
     * seatMap.passengers keyed by idPasseggero; the entry whose type equals the cart's type is
     * found, then within it the featureSeat whose superType equals the cart's superType. For
     * example, a cart entry with type T and superType S takes priceSeat from the T entry's S
     * featureSeat, and the first infoSeat feature with superType S supplies the description and
     * messages. If nothing matches, no price is stored and no sheet appears.
     */
    private fun updateSeatPrice() {
        val passeggeri = CarrelloBooking.listaPostiPasseggeri
        val idPasseggero = passeggeri[carrelloPosition].idPasseggero
        var typeSeats: java.util.ArrayList<TypeSeat>? = null
        if (passeggeri[carrelloPosition].seatMap != null) {
            val passengers = passeggeri[carrelloPosition].seatMap!!.passengers
            if (passengers != null && passengers.get(idPasseggero) != null) {
                typeSeats = passengers.get(idPasseggero)!!.typeSeats
            }
        }
        val seatCode = passeggeri[carrelloPosition].posto

        if (typeSeats != null) {
            val seatType = passeggeri[carrelloPosition].type
            // Guards against several matching features or featureSeats, so at most one confirm
            // sheet opens and the price is written once.
            var bottomSheetShown = false
            for (typeSeat in typeSeats) {
                if (typeSeat.type == seatType) {
                    val superType = CarrelloBooking.listaPostiPasseggeri[carrelloPosition].superType
                    for (featureSeat in typeSeat.featureSeats) {
                        if (featureSeat.superType == superType) {
                            val priceSeat = featureSeat.priceSeat
                            // Once a price matches, the passenger's seatMap and its infoSeat must
                            // be non-null, or the !! throws.
                            val infoSeat = CarrelloBooking.listaPostiPasseggeri[carrelloPosition].seatMap?.infoSeat!!
                            for (feature in infoSeat.features) {
                                if (superType == feature.superType && !bottomSheetShown) {
                                    bottomSheetShown = true
                                    CarrelloBooking.listaPostiPasseggeri[carrelloPosition].prezzo = priceSeat
                                    showConfirmSheet(seatCode, priceSeat, feature.description, feature.messages as java.util.ArrayList<String>)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Lists every feature of the active passenger's seat map in a legend sheet; its callback
     * carries REQUEST_CODE_LEGEND.
     */
    private fun showFeaturesSheet() {
        val infoSeat = CarrelloBooking.listaPostiPasseggeri[carrelloPosition].seatMap?.infoSeat!!
        val features = infoSeat.features
        val sheet = SeatLegendSheet(this, REQUEST_CODE_LEGEND)
        sheet.setHideable(true)
        sheet.setCancelable(true)
        sheet.setFeatures(features)
        sheet.setCode("TAG_ACCEPT")
        sheet.show(this.supportFragmentManager, "TAG_BOTTOM_SHEET")
    }

    /**
     * Continue path: keeps the cart edits and only resets numeroVolo before closing.
     */
    private fun exitSeatmap() {
        CarrelloBooking.numeroVolo = 0
        finish()
    }

    // Adds the header row: an empty corner cell, one cell per seat column
    // with its letter, and a closing empty cell.
    private fun buildHeaderSeats(seatmap: FlightSeatMap, idPasseggero: Int) {
        var seat_empty = BookingDataSeat()
        seat_empty.setColonna(0)
        seat_empty.setAvailability("")
        seat_empty.setCabinType(seatmap.flight.cabin)
        seat_empty.setIdUser(idPasseggero)
        seat_empty.setNumber("")
        seat_empty.setPrice("")
        seat_empty.setRow(0)
        seat_empty.setSector(0)
        seat_empty.setType("")
        seat_empty.setSuperType("")
        seat_empty.setNumeroVolo(seatmap.flight.flightnumber.toInt())
        seat_empty.setNome("")
        seat_empty.setCognome("")
        seat_empty.setHasInfant(false)
        seat_empty.setTypePassenger("")
        seat_empty.setTypeCell(BookingDataSeat.type_cell.cell_header)
        bookingDataSeats.add(seat_empty)

        // Column letters come from the first row of the first sector. The header therefore assumes
        // every row has that row's layout, and each of those seats must have a non-null number, or
        // the !! below throws.
        val columns = seatmap.seatmap!!.seatmapsectors[0].seatmaprows[0].seats
        for (i in columns.indices) {
            val column = columns[i]
            // An empty letter is kept as an empty header cell, so the header still has one cell
            // per column; for example, 6 seats give 1 + 6 + 1 = 8 header cells, matching a
            // columnCount of 8.
            val hasNumber = (column?.number?.let { it.length > 0 })!!
            val number = if (hasNumber) column!!.number else ""
            seat_empty = BookingDataSeat()
            seat_empty.setColonna(0)
            seat_empty.setAvailability("")
            seat_empty.setCabinType(seatmap.flight.cabin)
            seat_empty.setIdUser(idPasseggero)
            seat_empty.setNumber(number)
            seat_empty.setPrice("")
            seat_empty.setRow(0)
            seat_empty.setSector(0)
            seat_empty.setType("")
            seat_empty.setSuperType("")
            seat_empty.setNumeroVolo(seatmap.flight.flightnumber.toInt())
            seat_empty.setNome("")
            seat_empty.setCognome("")
            seat_empty.setHasInfant(false)
            seat_empty.setTypePassenger("")
            seat_empty.setTypeCell(BookingDataSeat.type_cell.cell_header)
            bookingDataSeats.add(seat_empty)
        }

        seat_empty = BookingDataSeat()
        seat_empty.setColonna(0)
        seat_empty.setAvailability("")
        seat_empty.setCabinType(seatmap.flight.cabin)
        seat_empty.setIdUser(idPasseggero)
        seat_empty.setNumber("")
        seat_empty.setPrice("")
        seat_empty.setRow(0)
        seat_empty.setSector(0)
        seat_empty.setType("")
        seat_empty.setSuperType("")
        seat_empty.setNumeroVolo(seatmap.flight.flightnumber.toInt())
        seat_empty.setNome("")
        seat_empty.setCognome("")
        seat_empty.setHasInfant(false)
        seat_empty.setTypePassenger("")
        seat_empty.setTypeCell(BookingDataSeat.type_cell.cell_header)
        bookingDataSeats.add(seat_empty)
    }

    /**
     * Rebuilds bookingDataSeats for segment numTratta, for the passenger at
     * SeatmapInfo.carrelloPosition. It adds the header, then each row as leading edge cell, seats,
     * trailing edge cell, then flags the seats already held in the cart. For example, a row of 6
     * seats adds 8 cells, so a grid of span 8 keeps every row aligned. It returns the passenger's
     * idPasseggero, which the adapter needs.
     */
    private fun loadSeatMapSection(numTratta: Int): Int {
        var seatEmpty: BookingDataSeat?
        bookingDataSeats = ArrayList()
        carrelloPosition = SeatmapInfo.carrelloPosition
        val seatmap = SeatmapInfo.seatMaps[numTratta] as FlightSeatMap

        val nome = CarrelloBooking.listaPostiPasseggeri[carrelloPosition].nome
        val cognome = CarrelloBooking.listaPostiPasseggeri[carrelloPosition].cognome
        val hasInfant = CarrelloBooking.listaPostiPasseggeri[carrelloPosition].hasInfant
        val passengerType = CarrelloBooking.listaPostiPasseggeri[carrelloPosition].passengerType
        val idPasseggero = CarrelloBooking.listaPostiPasseggeri[carrelloPosition].idPasseggero

        // Set from the first row before the header is built; the loop below overwrites it per row,
        // so it ends as the last row's seat count plus two.
        columnCount = seatmap.seatmap!!.seatmapsectors[0].seatmaprows[0].seats.size + 2
        buildHeaderSeats(seatmap, idPasseggero)

        var sectorsId = 0
        for (sectors in seatmap.seatmap!!.seatmapsectors) {
            // Counted from 1 but stored as sectorsId - 1, so cells carry a 0-based sector.
            sectorsId++
            for (seatmaprow in sectors.seatmaprows) {
                columnCount = seatmaprow.seats.size + 2
                var counterColum = 0
                // Set only when the row's first seat has type WindowExitSeat; every later seat
                // cell and the trailing cell of that row then carry rowEmergency, which
                // onSeatClick uses for the exit-row rules.
                var rowWindow = false
                for (seat in seatmaprow.seats) {
                    ++counterColum
                    // Before the first seat, emit the leading edge cell, taking availability, type
                    // and superType from that first seat.
                    if (counterColum - 1 == 0) {
                        seatEmpty = BookingDataSeat()
                        seatEmpty.setColonna(counterColum - 1)
                        seatEmpty.setAvailability(seat.availability)
                        seatEmpty.setCabinType(seatmap.flight.cabin)
                        seatEmpty.setIdUser(idPasseggero)
                        seatEmpty.setNumber("")
                        seatEmpty.setPrice("")
                        seatEmpty.setRow(0)
                        seatEmpty.setSector(sectorsId - 1)
                        seatEmpty.setType(seat.type)
                        seatEmpty.setSuperType(seat.superType)
                        seatEmpty.setNumeroVolo(seatmap.flight.flightnumber.toInt())
                        seatEmpty.setNome("")
                        seatEmpty.setCognome("")
                        seatEmpty.setHasInfant(hasInfant)
                        seatEmpty.setTypePassenger(passengerType)
                        seatEmpty.setTypeCell(BookingDataSeat.type_cell.cell_empty)
                        // A left exit marker replaces the plain edge cell, and it marks the row as
                        // an exit row.
                        if (seatEmpty.type == "WindowExitSeat") {
                            seatEmpty.typeCell = BookingDataSeat.type_cell.cell_exit_left
                            seatEmpty.setRowEmergency(true)
                            rowWindow = true
                        }
                        bookingDataSeats.add(seatEmpty)
                    }

                    val seatData = BookingDataSeat()
                    seatData.colonna = counterColum - 1
                    seatData.availability = seat.availability
                    seatData.cabinType = seatmap.flight.cabin
                    seatData.idUser = idPasseggero
                    seatData.number = seat.number
                    seatData.price = ""
                    // Seat cells get the real row number, while header and edge cells use row 0;
                    // the row-plus-letter lookups below rely on this.
                    seatData.row = seatmaprow.rownumber.toInt()
                    seatData.type = seat.type
                    seatData.superType = seat.superType
                    seatData.sector = sectorsId - 1
                    seatData.setNumeroVolo(seatmap.flight.flightnumber.toInt())
                    // The name comes from seatmap.passengers indexed by idPasseggero, so the id
                    // must be a valid index into that list.
                    seatData.setNome(seatmap.passengers[idPasseggero].name)
                    seatData.setCognome(seatmap.passengers[idPasseggero].lastname)
                    seatData.setRowEmergency(rowWindow)
                    seatData.setTypeCell(BookingDataSeat.type_cell.cell_not_empty)
                    seatData.setHasInfant(hasInfant)
                    seatData.setTypePassenger(passengerType)

                    // Each superType code maps to a colour pair from resources; any other code
                    // leaves the cell's default colours.
                    when (seat.superType) {
                        "XL" -> {
                            seatData.setSeatColor(ContextCompat.getColor(getApplicationContext(), R.color.ita_seat_extra_leg))
                            seatData.setSeatTextColor(ContextCompat.getColor(getApplicationContext(), R.color.ita_seat_extra_leg_text))
                        }

                        "S" -> {
                            seatData.setSeatColor(ContextCompat.getColor(getApplicationContext(), R.color.ita_seat_regular))
                            seatData.setSeatTextColor(ContextCompat.getColor(getApplicationContext(), R.color.ita_seat_regular_text))
                        }

                        "F" -> {
                            seatData.setSeatColor(ContextCompat.getColor(getApplicationContext(), R.color.ita_seat_front))
                            seatData.setSeatTextColor(ContextCompat.getColor(getApplicationContext(), R.color.ita_seat_front_text))
                        }

                        "C" -> {
                            seatData.setSeatColor(ContextCompat.getColor(getApplicationContext(), R.color.ita_seat_comfort))
                            seatData.setSeatTextColor(ContextCompat.getColor(getApplicationContext(), R.color.ita_seat_comfort_text))
                        }

                        "B" -> {
                            seatData.setSeatColor(ContextCompat.getColor(getApplicationContext(), R.color.ita_seat_back_row))
                            seatData.setSeatTextColor(ContextCompat.getColor(getApplicationContext(), R.color.ita_seat_back_row_text))
                        }
                    }

                    // Compared in lower case with Locale.ROOT, so any casing of aisle sets the
                    // flag.
                    if (seat.type.lowercase(Locale.ROOT) == "aisle") {
                        seatData.setAisle(true)
                    }
                    bookingDataSeats.add(seatData)
                    // After the last seat of the row, emit the trailing edge cell; it becomes a
                    // right exit marker when that last seat's type is WindowExitSeat.
                    if (counterColum - 1 == seatmaprow.seats.size - 1) {
                        seatEmpty = BookingDataSeat()
                        seatEmpty.setColonna(counterColum - 1)
                        seatEmpty.setAvailability(seat.availability)
                        seatEmpty.setCabinType(seatmap.flight.cabin)
                        seatEmpty.setIdUser(idPasseggero)
                        seatEmpty.setNumber("")
                        seatEmpty.setPrice("")
                        seatEmpty.setRow(0)
                        seatEmpty.setSector(sectorsId - 1)
                        seatEmpty.setType(seat.type)
                        seatEmpty.setSuperType(seat.superType)
                        seatEmpty.setNumeroVolo(seatmap.flight.flightnumber.toInt())
                        seatEmpty.setNome("")
                        seatEmpty.setCognome("")
                        seatEmpty.setHasInfant(hasInfant)
                        seatEmpty.setTypePassenger(passengerType)
                        seatEmpty.setTypeCell(BookingDataSeat.type_cell.cell_empty)
                        seatEmpty.setRowEmergency(rowWindow)
                        if (seatEmpty.type == "WindowExitSeat") {
                            seatEmpty.typeCell = BookingDataSeat.type_cell.cell_exit_right
                        }
                        bookingDataSeats.add(seatEmpty)
                    }
                }
            }
        }

        // Mark seats already chosen in CarrelloBooking on this flight: the
        // current passenger's seat is flagged cell_occupied, other passengers'
        // seats are flagged cell_other_passenger with their identity.
        for (i in 0 until CarrelloBooking.listaPostiPasseggeri.size) {
            if (CarrelloBooking.listaPostiPasseggeri[i].posto.length > 0) {
                // Only cart entries on the same flight as the active passenger are applied, and
                // only when that flight is the one of segment numTratta.
                if (CarrelloBooking.listaPostiPasseggeri[i].flightNumber == CarrelloBooking.listaPostiPasseggeri[carrelloPosition].flightNumber &&
                        CarrelloBooking.listaPostiPasseggeri[carrelloPosition].flightNumber == (SeatmapInfo.seatMaps[numTratta] as FlightSeatMap).flight.flightnumber) {
                    // The seat code is split as row digits plus one trailing letter: for example,
                    // "12C" gives letter "C" and row 12. The prefix must be numeric, or toInt
                    // throws; empty codes were skipped above.
                    val rowLen = CarrelloBooking.listaPostiPasseggeri[i].posto.length
                    val occupied = CarrelloBooking.listaPostiPasseggeri[i].posto.substring(rowLen - 1, rowLen)
                    val occuppiedRow = CarrelloBooking.listaPostiPasseggeri[i].posto.substring(0, rowLen - 1)
                    val numRow = occuppiedRow.toInt()
                    // The active passenger is recognised by matching first and last name, not by
                    // id.
                    if (CarrelloBooking.listaPostiPasseggeri[i].nome == nome && CarrelloBooking.listaPostiPasseggeri[i].cognome == cognome) {
                        var itemIndex = 0
                        // Only the first cell with this letter and row is flagged, and its index
                        // becomes positionInSeatMap.
                        for (bds in bookingDataSeats) {
                            if (bds.number == occupied && bds.row == numRow) {
                                bookingDataSeats[itemIndex].typeCell = BookingDataSeat.type_cell.cell_occupied
                                bookingDataSeats[itemIndex].idUser = CarrelloBooking.listaPostiPasseggeri[i].idPasseggero
                                positionInSeatMap = itemIndex
                                break
                            }
                            itemIndex++
                        }
                    } else {
                        var itemIndex = 0
                        for (bds in bookingDataSeats) {
                            if (bds.number == occupied && bds.row == numRow) {
                                bookingDataSeats[itemIndex].typeCell = BookingDataSeat.type_cell.cell_other_passenger
                                bookingDataSeats[itemIndex].idUser = CarrelloBooking.listaPostiPasseggeri[i].idPasseggero
                                // The other passenger's name is read from the cart at the index
                                // equal to that passenger's idPasseggero, so ids are treated as
                                // list positions.
                                bookingDataSeats[itemIndex].nome = CarrelloBooking.listaPostiPasseggeri[CarrelloBooking.listaPostiPasseggeri[i].idPasseggero].nome
                                bookingDataSeats[itemIndex].cognome = CarrelloBooking.listaPostiPasseggeri[CarrelloBooking.listaPostiPasseggeri[i].idPasseggero].cognome
                                break
                            }
                            itemIndex++
                        }
                    }
                }
            }
        }

        return idPasseggero
    }

    /**
     * Subtitle in the form "AAA → BBB" from the active passenger's start and end codes.
     */
    private fun buildRouteTitle(): String {
        return CarrelloBooking.listaPostiPasseggeri[carrelloPosition].iataStart + " → " + CarrelloBooking.listaPostiPasseggeri[carrelloPosition].iataEnd
    }

    /**
     * Cancel path: the cart list is replaced by the snapshot entries, which drops every seat
     * change made on every segment during this visit.
     */
    private fun restoreBookingAndExit() {
        // Wipe the in-memory cart and reapply the snapshot captured in onCreate.
        CarrelloBooking.listaPostiPasseggeri = java.util.ArrayList()
        for (backup in passengerBackup) {
            CarrelloBooking.listaPostiPasseggeri.add(backup)
        }
        CarrelloBooking.numeroVolo = 0
        finish()
    }

    private fun setupViewPager(viewpagerPosition: Int) {
        viewPagerPassengers = findViewById(R.id.id_viewpager_passengers)
        // The pager shows only the passengers on the segment at SeatmapInfo.posizioneSwitchVoli.
        val passeggeri = CarrelloBooking.getPostiBySwitchPostion(SeatmapInfo.posizioneSwitchVoli)
        viewPagerAdapter = PassengerSeatAdapter(passeggeri, applicationContext, activeInstance as SeatmapActivity)
        viewPagerPassengers.setAdapter(viewPagerAdapter)
        viewPagerPassengers.setOffscreenPageLimit(1)

        // Sum of the visible width of the next page and the page margin, in pixels.
        val offsetPx = (resources.getDimension(R.dimen.viewpager_next_item_visible) + resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin)).toFloat()
        // Each page is shifted left in proportion to its offset, so neighbours peek in; for
        // example, the page at position 1 moves by -offsetPx, and the current page at 0 does not
        // move.
        pageTransformer = ViewPager2.PageTransformer { page, position -> page.setTranslationX(-offsetPx * position) }
        viewPagerPassengers.setPageTransformer(pageTransformer)
        // Adds the same horizontal margin to both sides of every page.
        val pageDecoration = SeatOffsetDecoration(applicationContext, R.dimen.viewpager_current_item_horizontal_margin)
        viewPagerPassengers.addItemDecoration(pageDecoration)
        viewPagerPassengers.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Triggered once when a new page is selected
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                (viewPagerPassengers.getAdapter() as PassengerSeatAdapter)
                    .setSelectedIndex(position)

                SeatmapInfo.posizioneNelCarrello = viewPagerAdapter.getPassenger(position).idPosizioneCarrello
            }
        })
        viewPagerPassengers.setCurrentItem(viewpagerPosition)
    }

    /**
     * Called when user taps a seat in the grid: toggles the seat occupied
     * state, updates the cart's per-passenger fields, and refreshes the price.
     */
    fun onSeatSelected(position: Int) {
        carrelloPosition = SeatmapInfo.carrelloPosition
        positionInSeatMap = CarrelloBooking.listaPostiPasseggeri[carrelloPosition].positionInSeatMap
        if (positionInSeatMap == -1) {
            bookingDataSeats[position].typeCell = BookingDataSeat.type_cell.cell_occupied
            mSeatAdapter.updateSeat(bookingDataSeats[position], position)
            // The seat code is the row followed by the letter, for example row 14 and "D" giving
            // "14D"; this is the form loadSeatMapSection splits back apart.
            val posto = String.format("%d%s", bookingDataSeats[position].row, bookingDataSeats[position].number)
            CarrelloBooking.listaPostiPasseggeri[carrelloPosition].row = bookingDataSeats[position].row
            CarrelloBooking.listaPostiPasseggeri[carrelloPosition].number = bookingDataSeats[position].number
            CarrelloBooking.listaPostiPasseggeri[carrelloPosition].posto = posto
            CarrelloBooking.listaPostiPasseggeri[carrelloPosition].positionInSeatMap = position
            CarrelloBooking.listaPostiPasseggeri[carrelloPosition].type = bookingDataSeats[position].type
            CarrelloBooking.listaPostiPasseggeri[carrelloPosition].superType = bookingDataSeats[position].superType
            CarrelloBooking.listaPostiPasseggeri[carrelloPosition].seatColor = bookingDataSeats[position].seatColor
            CarrelloBooking.listaPostiPasseggeri[carrelloPosition].seatTextColor = bookingDataSeats[position].seatTextColor
            updateSeatPrice()
        } else {
            // Release branch: it clears the code, index and colours but does not call
            // updateSeatPrice, so the stored price is left as it was.
            if (position == positionInSeatMap) {
                CarrelloBooking.listaPostiPasseggeri[carrelloPosition].posto = ""
                bookingDataSeats[position].typeCell = BookingDataSeat.type_cell.cell_not_empty
                mSeatAdapter.updateSeat(bookingDataSeats[position], position)
                CarrelloBooking.listaPostiPasseggeri[carrelloPosition].positionInSeatMap = -1
                CarrelloBooking.listaPostiPasseggeri[carrelloPosition].posto
                CarrelloBooking.listaPostiPasseggeri[carrelloPosition].seatColor = 0
                CarrelloBooking.listaPostiPasseggeri[carrelloPosition].seatTextColor = 0
            } else {
                bookingDataSeats[positionInSeatMap].typeCell = BookingDataSeat.type_cell.cell_not_empty
                bookingDataSeats[position].typeCell = BookingDataSeat.type_cell.cell_occupied
                mSeatAdapter.updateSeat(bookingDataSeats[positionInSeatMap], positionInSeatMap)
                mSeatAdapter.updateSeat(bookingDataSeats[position], position)
                val posto = String.format("%d%s", bookingDataSeats[position].row, bookingDataSeats[position].number)
                CarrelloBooking.listaPostiPasseggeri[carrelloPosition].row = bookingDataSeats[position].row
                CarrelloBooking.listaPostiPasseggeri[carrelloPosition].number = bookingDataSeats[position].number
                CarrelloBooking.listaPostiPasseggeri[carrelloPosition].posto = posto
                CarrelloBooking.listaPostiPasseggeri[carrelloPosition].positionInSeatMap = position
                CarrelloBooking.listaPostiPasseggeri[carrelloPosition].type = bookingDataSeats[position].type
                CarrelloBooking.listaPostiPasseggeri[carrelloPosition].superType = bookingDataSeats[position].superType
                CarrelloBooking.listaPostiPasseggeri[carrelloPosition].seatColor = bookingDataSeats[position].seatColor
                CarrelloBooking.listaPostiPasseggeri[carrelloPosition].seatTextColor = bookingDataSeats[position].seatTextColor
                updateSeatPrice()
            }
        }
        // The field is overwritten by the cart value at the start of the next call, so the cart's
        // positionInSeatMap decides the next tap.
        positionInSeatMap = position
        // Redraws the selected passenger's page and the total so they show the new seat.
        viewPagerAdapter.notifyItemChanged(viewPagerAdapter.getSelectedIndex())
        updateTotalPrice()
    }

    /**
     * Called by the segment switcher. The grid is cleared, the pager gets that segment's
     * passengers with the first one active, and the section is reloaded. A new layout manager is
     * built, because the new aircraft may have a different column count.
     */
    override fun onSegmentChanged(numeroVolo: Int, iataPartenza: String, iataArrivo: String) {
        bookingDataSeats.clear()
        CarrelloBooking.numeroScalo = numeroVolo
        val viewPager = findViewById<ViewPager2>(R.id.id_viewpager_passengers)
        val passeggeri = CarrelloBooking.getPostiBySwitchPostion(numeroVolo)
        viewPager.setCurrentItem(0)
        viewPagerAdapter.setPassengers(passeggeri)
        SeatmapInfo.posizioneNelCarrello = viewPagerAdapter.getPassenger(0).idPosizioneCarrello
        loadSeatMapSection(numeroVolo)
        setupSeatRecycler()
        mSeatAdapter.setSeats(bookingDataSeats)
        mSeatMapView.invalidateItemDecorations()
    }

    override fun onUnsupportedAction() {
        TODO("Not yet implemented")
    }

    /**
     * The label text comes from CartPriceFormatter.seatTotal, refreshed after each selection and
     * at startup.
     */
    fun updateTotalPrice() {
        totalePrezzoPostiScelti.setText(CartPriceFormatter().seatTotal())
    }

    /**
     * TAG_CONFIRM keeps the selection. Any other tag passes the cart's current positionInSeatMap
     * back to onSeatSelected, which takes the same-seat branch and releases the seat just chosen.
     */
    override fun onSeatAction(action: Int, tag: String?, requestCode: Int) {
        if (requestCode == REQUEST_CODE_SEAT) {
            if (tag == "TAG_CONFIRM") {
                val returnIntent = Intent()
                val seatSelected = CarrelloBooking.listaPostiPasseggeri[carrelloPosition].posto
            } else {
                onSeatSelected(CarrelloBooking.listaPostiPasseggeri[carrelloPosition].positionInSeatMap)
            }
        }
    }

    /**
     * Each tap reloads the current segment, so the checks below see the cart's latest seats;
     * seatUid is used as the index into bookingDataSeats.
     */
    override fun onSeatClick(view: View?, seatUid: Int, position: Int) {
        CarrelloBooking.numeroScalo = SeatmapInfo.posizioneSwitchVoli
        loadSeatMapSection(SeatmapInfo.posizioneSwitchVoli)

        // Reject taps on a seat already booked by another passenger on the
        // same flight (but not the seat the active passenger is re-selecting).
        var index = 0
        for (posti in CarrelloBooking.listaPostiPasseggeri) {
            // A seat is refused when another cart entry holds the same grid index on the same
            // flight; the entry at SeatmapInfo.posizioneNelCarrello, the active passenger, is
            // skipped.
            if (posti.positionInSeatMap == seatUid && index != SeatmapInfo.posizioneNelCarrello) {
                if (posti.flightNumber.toInt() == bookingDataSeats[seatUid].numeroVolo) {
                    val message = getString(R.string.non_e_possibile_cambiare_posto_con_altro_passeggero)
                    showEmergencyAlert(message, seatUid, false)
                    return
                }
            }
            index++
        }

        // Exit-row seats: children and passengers with an infant are refused,
        // adults must confirm the emergency message.
        if (bookingDataSeats[seatUid].rowEmergency) {
            // The child check runs first, so a child with an infant gets the child message;
            // neither refusal selects the seat.
            if (bookingDataSeats[seatUid].typePassenger == "CHD") {
                val message = getString(R.string.seat_map_alert_child_exit_message)
                showEmergencyAlert(message, seatUid, false)
            } else {
                if (bookingDataSeats[seatUid].hasInfant) {
                    val message = getString(R.string.seat_map_alert_infant_exit_message)
                    showEmergencyAlert(message, seatUid, false)
                } else {
                    val message = getString(R.string.seat_map_alert_adult_emergency_message)
                    showEmergencyAlert(message, seatUid, true)
                }
            }
        } else {
            // Seats outside exit rows are selected at once.
            onSeatSelected(seatUid)
        }
    }

    /**
     * Order matters. The cart is snapshotted before any change. SeatmapInfo.initPositions runs
     * before the positions are set. The pager is set up before the section loads. The adapter and
     * grid are created after loadSeatMapSection, because they need bookingDataSeats and
     * columnCount.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_seatmap)

        // Restore from Intent.
        val posizioneSwitch: Int
        val positionCarrello: Int
        val numeroScalo: Int
        val viewpagerPosition: Int
        val tratta: String
        val extras = getIntent().getExtras()
        // Without extras every position is 0 and the route is empty.
        if (extras != null) {
            posizioneSwitch = extras.getInt("switch_position")
            positionCarrello = extras.getInt("id_posizione_carrello")
            numeroScalo = extras.getInt("numero_scalo")
            viewpagerPosition = extras.getInt("viewpager_position")
            tratta = extras.getString("tratta") ?: ""
        } else {
            posizioneSwitch = 0
            positionCarrello = 0
            numeroScalo = 0
            viewpagerPosition = 0
            tratta = ""
        }

        var posizione = posizioneSwitch
        // An empty route forces segment 0; a non-empty one is stored in SeatmapInfo.trattaSwitch.
        if (tratta.length == 0) {
            posizione = 0
        } else {
            SeatmapInfo.trattaSwitch = tratta
        }

        // Each entry is stored as copy(), which restoreBookingAndExit reinserts on cancel.
        passengerBackup = ArrayList()
        for (i in 0 until CarrelloBooking.listaPostiPasseggeri.size) {
            passengerBackup.add(CarrelloBooking.listaPostiPasseggeri[i].copy())
        }

        totalePrezzoPostiScelti = findViewById(R.id.id_label_totale_posti_prezzo)

        // Continue keeps the changes; the cancel action passed below discards them.
        findViewById<Button>(R.id.id_btn_continua).setOnClickListener { exitSeatmap() }

        SeatmapInfo.initPositions()
        showFlightSwitchFragment()
        SeatmapInfo.posizioneSwitchVoli = posizione
        SeatmapInfo.posizioneNelCarrello = positionCarrello
        CarrelloBooking.numeroScalo = numeroScalo
        setupViewPager(viewpagerPosition)

        val mCountPrefs = getSharedPreferences("PREFERENCES_VOLO_TRATTA_1", Context.MODE_PRIVATE)

        carrelloPosition = SeatmapInfo.carrelloPosition
        val maps = SeatmapInfo.seatMaps
        val posto = CarrelloBooking.listaPostiPasseggeri[carrelloPosition].posto

        val sottotitolo = buildRouteTitle()

        val titoloBottoneDx = getString(R.string.booking_in_new_choice_seat_map_title)
        val titoloBottoneSx = getString(R.string.delete_checkin_cancel_label)
        val titoloDialog = getString(R.string.legend)
        // The first action restores the snapshot and exits; the second opens the feature legend.
        setupDialogButtons(sottotitolo, titoloBottoneDx, titoloBottoneSx, titoloDialog, false, false,
            { restoreBookingAndExit() },
            { showFeaturesSheet() })

        val idPasseggero = loadSeatMapSection(SeatmapInfo.posizioneSwitchVoli)

        val textBrand = findViewById<TextView>(R.id.id_brand_seat_map)
        // The cabin label is taken from the first cart entry's seat map.
        textBrand.setText("${CarrelloBooking.listaPostiPasseggeri[0].seatMap?.flight?.cabin} Class")
        mSeatAdapter = SeatAdapter(getApplicationContext(), bookingDataSeats, idPasseggero, this)
        mSeatMapView = findViewById(R.id.id_seatmap)
        mSeatMapView.setLayoutManager(GridLayoutManager(getApplicationContext(), columnCount))
        mSeatMapView.setAdapter(mSeatAdapter)
        mSeatMapView.invalidateItemDecorations()
        updateTotalPrice()
    }

    override fun onEmptyCallback() {
    }

    /**
     * Gives every page the same left and right margin. The dimension is converted with toInt,
     * which truncates: 16.5 px becomes 16.
     */
    class SeatOffsetDecoration(context: Context, dimensionId: Int) : RecyclerView.ItemDecoration() {
        private val horizontalMargin: Int

        init {
            val dimen = context.getResources().getDimension(dimensionId)
            horizontalMargin = dimen.toInt()
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = horizontalMargin
            outRect.right = horizontalMargin
        }
    }
}
