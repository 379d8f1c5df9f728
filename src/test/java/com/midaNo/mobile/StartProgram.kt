package com.midaNo.mobile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import app.loyalty.profile.SalesforceWebService
import com.app.mobile.home.HomeActivity
import com.midaNo.mobile.onboarding.OnboardingActivity
import midaNo.mobile.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.BackendStandIn
import java.io.File
import java.time.Duration

/**
 * Runs the program under Robolectric, as README "Run the program" says: the backend stand-in
 * starts, the launcher SplashActivity runs its own start, and each screen it starts is created
 * from its intent as the system would, up to home and each of its tabs. A PNG of each screen is
 * written under target/screenshots/<run>/. Not a test of its own (surefire runs *Test classes).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    /** A first start: splash, onboarding, "enter as guest", home. */
    @Test
    fun firstStart() = run("first_start")

    /** A start with a stored login: splash, auto-login against the stand-in, home. */
    @Test
    fun storedLogin() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("loyalty_preferences", Context.MODE_PRIVATE).edit()
            .putString("user_id", "005U000001").putString("account_id", "001A000001").commit()
        SalesforceWebService.getInstance().getEncryptedPrefs(app).edit()
            .putString("user_email", "mario.rossi@mail.example").putString("user_pwd", "Volare2024!").commit()
        run("stored_login")
    }

    private fun run(name: String) {
        val standIn = BackendStandIn().start()
        System.setProperty("backend.url", standIn.url)
        try {
            var screen: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            var shot = 0
            while (true) {
                val next = waitForNext(screen)
                save(screen, "$name/${shot++}_${screen.javaClass.simpleName}")
                screen = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
                if (screen is OnboardingActivity) {
                    idle()
                    save(screen, "$name/${shot++}_${screen.javaClass.simpleName}")
                    screen.findViewById<View>(R.id.enter_as_guest_btn).performClick()
                    screen = Robolectric.buildActivity(HomeActivity::class.java, waitForNext(screen)).setup().get()
                }
                if (screen is HomeActivity) break
            }
            val bottomNav = screen.findViewById<android.view.ViewGroup>(R.id.bottomNavigation)
            idle()
            draw(screen)                                     // the bottom bar builds its items on its first draw
            idle()
            for (tab in 0 until bottomNav.childCount) {
                bottomNav.getChildAt(tab).performClick()
                idle()
                save(screen, "$name/${shot++}_home_tab_$tab")
            }
            println("$name: screenshots in target/screenshots/$name")
        } finally {
            standIn.stop()
            System.clearProperty("backend.url")
        }
    }

    private fun idle() {
        repeat(20) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    private fun waitForNext(screen: Activity): Intent {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(screen).nextStartedActivity?.let { return it }
            check(System.currentTimeMillis() < deadline) { "${screen.javaClass.simpleName} started nothing" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun draw(screen: Activity): Bitmap {
        val decor = screen.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        return bitmap
    }

    private fun save(screen: Activity, name: String) {
        val file = File(System.getProperty("user.dir"), "target/screenshots/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { draw(screen).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
