package com.midaNo.mobile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import app.flight5.NavigationController
import app.passenger.EdicolaTokenManager
import com.app.mobile.home.HomeActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import midaNo.mobile.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** How the shell's tests reach their screens: home as the splash starts it, its tabs and the Other menu. */
object ShellScreens {

    fun idle() = repeat(5) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /** The last home built, to pause and resume it as the system does around another screen. */
    lateinit var homeController: ActivityController<HomeActivity>

    /** Home as the splash starts it (remote defaults set); the bottom bar builds its items on its first draw. */
    fun home(loggedIn: Boolean = false): HomeActivity {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_defaults)
        idle()
        EdicolaTokenManager.loadConfig()
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("is_logged_in", loggedIn)
        homeController = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        val home = homeController.get()
        idle()
        val decor = home.window.decorView
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
        idle()
        return home
    }

    fun tab(home: HomeActivity, index: Int) {
        home.findViewById<ViewGroup>(R.id.bottomNavigation).getChildAt(index).performClick()
        idle()
    }

    /** Taps the Other menu's entry with the label [label] and opens the screen it starts. */
    fun <T : Activity> fromOtherMenu(home: HomeActivity, label: Int): T {
        tab(home, 4)
        val list = NavigationController.currentFragment!!.requireView().findViewById<ListView>(R.id.other_menu_list)
        val position = (0 until list.adapter.count).first {
            list.adapter.getView(it, null, list).findViewById<TextView>(R.id.listview_item_title).text == home.getString(label)
        }
        list.performItemClick(null, position, position.toLong())
        return started(home)
    }

    /** The screen that [from] started last, created from its intent as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> started(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
        idle()
        return screen
    }

    /** A finger's tap (down and up), for the switches that react only to a touch. */
    fun tap(view: View) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
    }
}
