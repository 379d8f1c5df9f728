package loyalty.profile

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.webkit.WebView
import app.flight5.NavigationController
import app.loyalty.profile.SalesforceWebService
import com.app.mobile.home.HomeActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.midaNo.mobile.GenericWebview
import com.midaNo.mobile.HostApplication
import com.midaNo.mobile.MainWebview
import com.midaNo.mobile.SplashActivity
import com.midaNo.mobile.loyalty.login.LoginActivity
import com.midaNo.mobile.loyalty.login.SignInActivity
import com.midaNo.mobile.onboarding.OnboardingActivity
import midaNo.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import standin.BackendStandIn
import java.time.Duration
import java.util.Base64

/** L1–L3, L12: loyalty login, the profile tab, the card and wallet, the account's actions, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class LoyaltyProfileTest {
    private val standIn = BackendStandIn().start()
    private val app get() = RuntimeEnvironment.getApplication()
    private val service get() = SalesforceWebService.getInstance()

    @Before fun setUp() { System.setProperty("backend.url", standIn.url) }
    @After fun tearDown() { standIn.stop(); System.clearProperty("backend.url") }

    private fun idle() = repeat(5) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun <T> waitFor(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "no $what" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun next(from: Activity): Intent = waitFor("screen after ${from.javaClass.simpleName}") { shadowOf(from).nextStartedActivity }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /** Home as the program opens it; the bottom bar builds its items on its first draw. */
    private fun home(intent: Intent): HomeActivity {
        val home = open<HomeActivity>(intent)
        idle()
        home.window.decorView.draw(Canvas(Bitmap.createBitmap(home.window.decorView.width, home.window.decorView.height, Bitmap.Config.ARGB_8888)))
        idle()
        return home
    }

    /** From the program's start: splash, onboarding as a guest, the profile tab, its login button. */
    private fun loginScreen(): LoginActivity {
        val onboarding = open<OnboardingActivity>(next(Robolectric.buildActivity(SplashActivity::class.java).setup().get()))
        onboarding.findViewById<View>(R.id.enter_as_guest_btn).performClick()
        val home = home(next(onboarding))
        home.findViewById<ViewGroup>(R.id.bottomNavigation).getChildAt(3).performClick()
        idle()
        NavigationController.currentFragment!!.requireView().findViewById<View>(R.id.profile_guest_login_button).performClick()
        return open(next(home))
    }

    private fun submit(login: LoginActivity, email: String, password: String) {
        login.findViewById<EditText>(R.id.usernameInput).setText(email)
        login.findViewById<EditText>(R.id.passwordInput).setText(password)
        login.findViewById<View>(R.id.submitButton).performClick()
    }

    /** The member's profile tab, where the login leads. */
    private fun profileOf(email: String, password: String): Pair<HomeActivity, View> {
        val login = loginScreen()
        submit(login, email, password)
        val home = home(next(login))
        return home to (NavigationController.currentFragment as LoyaltyProfileFragment).requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun alertMessage() = waitFor("alert") {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    // L1
    @Test fun theTopTierMemberLogsInFromTheProfileTabWhoseLoginLinksOpenTheirPages() {
        val login = loginScreen()
        login.findViewById<View>(R.id.resetDataLink).performClick()
        val reset = open<MainWebview>(shadowOf(login).nextStartedActivity)
        assertEquals("${standIn.url}loyalty/reset", shadowOf(reset.findViewById<WebView>(R.id.main_webview)).lastLoadedUrl)
        login.findViewById<View>(R.id.signInButton).performClick()
        val signIn = open<SignInActivity>(shadowOf(login).nextStartedActivity)
        assertEquals("${standIn.url}loyalty/signin", shadowOf(signIn).nextStartedActivity.getStringExtra("url"))
        login.findViewById<View>(R.id.myloyalty_registration_discover_more).performClick()
        assertEquals(app.getString(R.string.profile_registration_myloyalty_discover_more_url), shadowOf(login).nextStartedActivity.dataString)

        submit(login, "luca.verdi@mail.example", "Volare2027!")
        home(next(login))
        val profile = (NavigationController.currentFragment as LoyaltyProfileFragment).requireView()
        assertTrue(login.isFinishing)
        assertEquals(listOf("Luca Verdi", "Executive", "84.000"), listOf(R.id.tier_user_name, R.id.loyalty_level_name, R.id.id_punti_disponibili_value).map { profile.text(it).trim() })
        assertEquals(View.GONE, profile.findViewById<View>(R.id.punti_qualificanti_progress_bar).visibility)   // no tier above
    }

    @Test fun emptyFieldsAndAWrongPasswordShowTheLoginMessages() {
        val login = loginScreen()
        submit(login, "", "")
        assertEquals(login.getString(R.string.profile_login_submit_error), alertMessage())
        ShadowDialog.getLatestDialog().dismiss()
        submit(login, "mario.rossi@mail.example", "wrong")
        assertEquals(login.getString(R.string.profile_account_generic_error), alertMessage())
        assertFalse(login.isFinishing)
    }

    @Test fun eachTierLogsInAndAStoredUserWithoutMemberRecordReachesHome() {
        app.getSharedPreferences("loyalty_preferences", Context.MODE_PRIVATE).edit()
            .putString("user_id", "005U000005").putString("account_id", "001A000005").commit()
        service.getEncryptedPrefs(app).edit().putString("user_email", "anna.neri@mail.example").putString("user_pwd", "Volare2028!").commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(HomeActivity::class.java.name, next(splash).component!!.className)
        assertNull(service.getTierInfoValue())

        val members = listOf("giulia.bianchi" to "Volare2025!", "mario.rossi" to "Volare2024!", "paolo.russo" to "Volare2026!", "luca.verdi" to "Volare2027!")
        val tiers = members.map { (name, password) ->
            var done = false
            service.login("$name@mail.example", password, { _, _, _, _ -> done = true }, { code, _ -> error("login failed: $code") })
            waitFor("login of $name") { done.takeIf { it } }
            listOf(service.getTierInfoValue()!!.tierName, service.getAccountNameValue())
        }
        assertEquals(listOf(listOf("Club Smart", "Club Plus"), listOf("Club Plus", "Club Premium"),
            listOf("Club Premium", "Club Executive"), listOf("Club Executive", null)), tiers)
    }

    // L2
    @Test fun theProfileShowsTheMembersPointsTierAffiliationAndProgress() {
        val (_, profile) = profileOf("mario.rossi@mail.example", "Volare2024!")
        assertEquals(listOf("Mario Rossi", "mario.rossi@mail.example", "Plus Corporate", "10012345", "12.500", "4.200", "5.800", "PREMIUM"),
            listOf(R.id.tier_user_name, R.id.user_email, R.id.loyalty_level_name, R.id.loyalty_card_number, R.id.id_punti_disponibili_value,
                R.id.id_punti_qualificanti_value, R.id.id_punti_qualificanti_phrase_points, R.id.id_punti_qualificanti_phrase_next_level).map { profile.text(it) })
        val progress = profile.findViewById<ProgressBar>(R.id.punti_qualificanti_progress_bar)
        assertEquals(listOf(4200, 10000), listOf(progress.progress, progress.max))
        assertEquals(View.GONE, profile.findViewById<View>(R.id.affiliation_prompt).visibility)
    }

    // L3
    @Test fun theCardSheetAddsTheNamedCardToTheWallet() {
        val (home, profile) = profileOf("mario.rossi@mail.example", "Volare2024!")
        profile.findViewById<View>(R.id.loyalty_card_details).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals(listOf("Mario Rossi", "10012345", "EXPIRY DATE 2027-12", "Corporate"),
            listOf(R.id.loyalty_card_user, R.id.loyalty_card_number, R.id.loyalty_card_expire, R.id.corporate_tv).map { sheet.findViewById<TextView>(it)!!.text.toString() })
        sheet.findViewById<View>(R.id.account_loyalty_card_googlepay)!!.performClick()
        val saved = next(home).dataString!!
        assertTrue(saved, saved.startsWith(app.getString(R.string.save_google_pay_wallet_baseurl)))
        assertEquals("10012345|Club Plus|Mario|Rossi|31-12-2027|EN",
            String(Base64.getUrlDecoder().decode(saved.substringAfterLast('/'))))   // the stand-in's token carries the card it was asked for
    }

    // L12
    @Test fun statusMatchCustomerServicePartnersTheCardOfferThenLogout() {
        val (home, profile) = profileOf("paolo.russo@mail.example", "Volare2026!")
        fun opens(id: Int): Intent { profile.findViewById<View>(id).performClick(); idle(); return shadowOf(home).nextStartedActivity }
        assertEquals("Status match", profile.text(R.id.account_status_match_title))
        val pages = listOf(R.id.account_status_match_container, R.id.myloyalty_partners, R.id.fragment_profile_amex).map { opens(it) }
        assertEquals(listOf(GenericWebview::class.java.name), pages.map { it.component!!.className }.distinct())
        assertEquals(listOf("https://www.airline.example/myloyalty/status-match", app.getString(R.string.profile_logged_partners_url),
            app.getString(R.string.profile_amex_url)), pages.map { it.getStringExtra("url") })

        profile.findViewById<View>(R.id.account_client_service).performClick()
        idle()
        val sheet = home.supportFragmentManager.findFragmentByTag("client_service_bottom_sheet")!!.requireView()
        val number = sheet.findViewById<ViewGroup>(R.id.italyNumberContainer)
        assertEquals(app.getString(R.string.contactus_fromitaly_number), (number.getChildAt(0) as TextView).text.toString())
        number.performClick()
        assertEquals("tel:" + app.getString(R.string.contactus_fromitaly_number), shadowOf(home).nextStartedActivity.dataString)

        profile.findViewById<View>(R.id.account_loyalty_logout).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.loyalty_profile_guest).visibility)
        assertFalse(service.isLoggedIn())
        assertEquals("", app.getSharedPreferences("loyalty_preferences", Context.MODE_PRIVATE).getString("user_id", null))
    }

    @Test fun deletingTheAccountLogsOutAndOpensTheAccountPage() {
        val (home, profile) = profileOf("giulia.bianchi@mail.example", "Volare2025!")
        profile.findViewById<View>(R.id.profile_delete_account).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(service.isLoggedIn())
        val page = shadowOf(home).nextStartedActivity
        assertEquals(listOf(MainWebview::class.java.name, "${standIn.url}loyalty/login"), listOf(page.component!!.className, page.getStringExtra("url")))
    }
}
