package com.midaNo.mobile.booking

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.booking.summary.FlightDetailFragment
import app.booking.summary.FlightListFragment
import app.booking.summary.PassengerFragment
import app.specialoffers.OffersDetailFragment
import com.dratefen.mobile.model.ita.specialoffers.detail.BestPrice
import com.dratefen.mobile.model.ita.specialoffers.detail.DetailBO
import com.google.gson.Gson
import midaNo.mobile.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDate

/** The steps a user takes through the native booking screens, shared by the booking tests. */
object BookingSteps {

    /** Lets the stand-in answer and the main looper run what the answers post. */
    fun idle() = repeat(10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /** The intent that the legacy offer detail's "book" starts for a price on [day] from FCO to [to]. */
    fun offerIntent(day: LocalDate, adults: String = "1", to: String = "LIN", children: String = "0"): Intent {
        val offer = OffersDetailFragment().apply {
            setDetail(Gson().fromJson("""{"offer":{"departure":{"code":"FCO"},"arrival":{"code":"$to"}}}""", DetailBO::class.java))
            setPassengers(adults, children, "0")
        }
        val search = offer.buildSearchParams(Gson().fromJson("""{"date":"$day"}""", BestPrice::class.java))
        return Intent(RuntimeEnvironment.getApplication(), BookingActivity::class.java).putExtra("cercaVoli", search)
    }

    fun open(intent: Intent): BookingActivity = Robolectric.buildActivity(BookingActivity::class.java, intent).setup().get().also { idle() }

    inline fun <reified T : Fragment> BookingActivity.shown(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().single { it.isAdded }

    /** The cards of the flight list, direct flights first. */
    fun BookingActivity.flightCards(): List<View> = shown<FlightListFragment>().requireView().findViewById<ViewGroup>(R.id.lista_voli).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Taps the flight card [flight] and, on its detail, the fare row [fare] of the economy tab. */
    fun BookingActivity.chooseFare(flight: Int = 0, fare: Int = 0) {
        flightCards()[flight].findViewById<View>(R.id.volo_background_layout).performClick()
        idle()
        shown<FlightDetailFragment>().requireView().findViewById<ViewGroup>(R.id.lista_brand_economy).getChildAt(fare).performClick()
        idle()
    }

    /** Types the passengers' names (a child's birth date: the picker's first date) and the contact on the passenger form, accepts the terms and continues. */
    fun BookingActivity.sendPassengers(names: List<Pair<String, String>>, email: String = "anna.rossi@mail.example") {
        val form = shown<PassengerFragment>().requireView()
        val rows = form.findViewById<ViewGroup>(R.id.lista_pass)
        names.forEachIndexed { i, (name, lastName) ->
            rows.getChildAt(i).findViewById<EditText>(R.id.nome).setText(name)
            rows.getChildAt(i).findViewById<EditText>(R.id.cognome).setText(lastName)
            rows.getChildAt(i).findViewById<View>(R.id.data_nascita).takeIf { it.isShown }?.let { date ->
                date.performClick()
                (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                idle()
            }
        }
        form.findViewById<EditText>(R.id.email).setText(email)
        form.findViewById<EditText>(R.id.num).setText("3331234567")
        form.findViewById<SwitchCompat>(R.id.term_and_cond).isChecked = true
        form.findViewById<View>(R.id.btn_continua).performClick()
        idle()
    }

    /** A tap, as a finger makes it, on the item [position] of a list the screen listens to by touch. */
    fun tap(list: RecyclerView, position: Int) {
        val cell = list.findViewHolderForAdapterPosition(position)!!.itemView
        val x = cell.left + cell.width / 2f
        val y = cell.top + cell.height / 2f
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /** The latest alert's message, then its positive button is tapped. */
    fun confirmAlert(): String {
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        val message = alert.findViewById<TextView>(android.R.id.message)!!.text.toString()
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        return message
    }
}
