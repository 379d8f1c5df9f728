/*
 * Drives loyalty login and the profile's screens under Robolectric against a local backend, from
 * the splash through guest onboarding and home to the member's profile tab. Each helper builds the
 * next activity from the intent the previous one started. waitFor polls until alerts, toasts and
 * starts appear, because answers arrive on background threads; idle() instead advances the main
 * looper by a fixed 500 ms. The loyalty web service is a shared singleton whose login state and
 * stored preferences are read directly to check logins, logout and account deletion.
 */
package loyalty.profile

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Browser
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.webkit.WebView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.flight5.NavigationController
import app.loyalty.profile.SalesforceWebService
import com.app.mobile.customviews.InputTextView
import com.app.mobile.home.HomeActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import com.midaNo.mobile.GenericWebview
import com.midaNo.mobile.HostApplication
import com.midaNo.mobile.MainWebview
import com.midaNo.mobile.SplashActivity
import com.midaNo.mobile.loyalty.login.LoginActivity
import com.midaNo.mobile.loyalty.login.SignInActivity
import com.midaNo.mobile.loyalty.profile.view.LoyaltyAdditionalClubCardActivity
import com.midaNo.mobile.loyalty.profile.view.LoyaltyConsentsActivity
import com.midaNo.mobile.loyalty.profile.view.LoyaltyDetailAccountActivity
import com.midaNo.mobile.loyalty.profile.view.LoyaltyProgramAffiliationActivity
import com.midaNo.mobile.loyalty.profile.view.LoyaltyReferFriendActivity
import com.midaNo.mobile.loyalty.profile.view.LoyaltyRetroCreditActivity
import com.midaNo.mobile.loyalty.profile.view.LoyaltyTransactionsActivity
import com.midaNo.mobile.loyalty.profile.view.LoyaltyTransferPointsActivity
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
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Base64

/** L1–L12: loyalty login, the profile tab, the card and wallet, the screens the profile opens, the account's actions, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class LoyaltyProfileTest {
    /**
     * Started once per test instance; setUp hands its URL to the app and tearDown stops it.
     */
    private val standIn = BackendStandIn().start()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use fetches the current singleton instead of holding one taken at
     * construction.
     */
    private val service get() = SalesforceWebService.getInstance()

    @Before fun setUp() { System.setProperty("backend.url", standIn.url) }
    @After fun tearDown() { standIn.stop(); System.clearProperty("backend.url") }

    /**
     * Five rounds of 5 ms real sleep and 100 ms of looper time, 500 ms virtual in all; a fixed
     * budget, not a wait for a condition.
     */
    private fun idle() = repeat(5) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /**
     * Unlike the idle loop, the value is tried first, so something already present returns without
     * advancing the looper. After 20 s of wall time the check throws "no [what]", naming what was
     * awaited.
     */
    private fun <T> waitFor(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "no $what" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /**
     * Pops the next start from [from]'s queue, waiting for it when the start follows a backend
     * answer.
     */
    private fun next(from: Activity): Intent = waitFor("screen after ${from.javaClass.simpleName}") { shadowOf(from).nextStartedActivity }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /** Home as the program opens it; the bottom bar builds its items on its first draw. */
    private fun home(intent: Intent): HomeActivity {
        val home = open<HomeActivity>(intent)
        idle()
        // Draws at the decor view's laid-out size; a 0 by 0 size would make createBitmap throw, so
        // the idle before lets layout happen first.
        home.window.decorView.draw(Canvas(Bitmap.createBitmap(home.window.decorView.width, home.window.decorView.height, Bitmap.Config.ARGB_8888)))
        idle()
        return home
    }

    /** From the program's start: splash, onboarding as a guest, the profile tab, its login button. */
    private fun loginScreen(): LoginActivity {
        // The splash's first start is onboarding; entering as a guest leads to home with no member
        // logged in.
        val onboarding = open<OnboardingActivity>(next(Robolectric.buildActivity(SplashActivity::class.java).setup().get()))
        onboarding.findViewById<View>(R.id.enter_as_guest_btn).performClick()
        val home = home(next(onboarding))
        // Child 3 of the bottom bar is the profile tab, which shows its guest login button while
        // no one is logged in.
        home.findViewById<ViewGroup>(R.id.bottomNavigation).getChildAt(3).performClick()
        idle()
        NavigationController.currentFragment!!.requireView().findViewById<View>(R.id.profile_guest_login_button).performClick()
        // The login button starts the login screen from home.
        return open(next(home))
    }

    private fun submit(login: LoginActivity, email: String, password: String) {
        login.findViewById<EditText>(R.id.usernameInput).setText(email)
        login.findViewById<EditText>(R.id.passwordInput).setText(password)
        // Validation and the backend call both start from this click; callers wait for the
        // outcome.
        login.findViewById<View>(R.id.submitButton).performClick()
    }

    /** The member's profile tab, where the login leads. */
    private fun profileOf(email: String, password: String): Pair<HomeActivity, View> {
        val login = loginScreen()
        submit(login, email, password)
        val home = home(next(login))
        // A successful login starts home again, and that home's current fragment is the profile
        // fragment, whose view is returned with home.
        return home to (NavigationController.currentFragment as LoyaltyProfileFragment).requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun alertMessage() = waitFor("alert") {
        // Only a dialog that is showing counts, so an alert already dismissed does not satisfy a
        // later wait.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    /** Taps the alert's button, which dismisses it. */
    private fun confirmAlert() {
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Waits for a toast with exactly [text]; the newest toast with other text keeps the wait going
     * until the timeout.
     */
    private fun toast(text: String) = waitFor("toast $text") { ShadowToast.getTextOfLatestToast()?.toString()?.takeIf { it == text } }

    /** The screen a profile entry opens. */
    private fun <T : Activity> screen(home: HomeActivity, profile: View, id: Int): T {
        profile.findViewById<View>(id).performClick()
        return open(next(home))
    }

    /**
     * Searches the whole window, so views outside the content frame, such as a bar, are found as
     * well.
     */
    private fun Activity.text(id: Int) = window.decorView.text(id)

    /**
     * InputTextView wraps its edit field as tvInput; setting the text there is what runs the
     * field's checks.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<InputTextView>(id).tvInput.setText(text)

    // L1
    @Test fun theTopTierMemberLogsInFromTheProfileTabWhoseLoginLinksOpenTheirPages() {
        val login = loginScreen()
        // Each link is checked from the login screen, whose started intents are popped one by one.
        login.findViewById<View>(R.id.resetDataLink).performClick()
        val reset = open<MainWebview>(shadowOf(login).nextStartedActivity)
        // The reset link opens an in-app web view loading the backend's reset page.
        assertEquals("${standIn.url}loyalty/reset", shadowOf(reset.findViewById<WebView>(R.id.main_webview)).lastLoadedUrl)
        login.findViewById<View>(R.id.signInButton).performClick()
        val signIn = open<SignInActivity>(shadowOf(login).nextStartedActivity)
        // The sign-in screen passes the page on to a further start under the "url" extra.
        assertEquals("${standIn.url}loyalty/signin", shadowOf(signIn).nextStartedActivity.getStringExtra("url"))
        login.findViewById<View>(R.id.myloyalty_registration_discover_more).performClick()
        // The discover-more link opens a URL kept in resources, read here as the intent's data.
        assertEquals(app.getString(R.string.profile_registration_myloyalty_discover_more_url), shadowOf(login).nextStartedActivity.dataString)

        submit(login, "luca.verdi@mail.example", "Volare2027!")
        // Building home runs the profile tab for the member just logged in; it is read through the
        // navigation controller rather than the return value.
        home(next(login))
        val profile = (NavigationController.currentFragment as LoyaltyProfileFragment).requireView()
        assertTrue(login.isFinishing)
        // Points are shown with a dot as the thousands separator, for example 84000 as "84.000";
        // trim() drops the padding around the displayed texts.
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
        // Seeds a stored user id and account id as if a member had logged in earlier; commit()
        // writes them before the splash reads them.
        app.getSharedPreferences("loyalty_preferences", Context.MODE_PRIVATE).edit()
            .putString("user_id", "005U000005").putString("account_id", "001A000005").commit()
        // The credentials go to the service's encrypted preferences, which the splash reads to log
        // in again.
        service.getEncryptedPrefs(app).edit().putString("user_email", "anna.neri@mail.example").putString("user_pwd", "Volare2028!").commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(HomeActivity::class.java.name, next(splash).component!!.className)
        // The stored user has no member record, so home is reached with no tier information.
        assertNull(service.getTierInfoValue())

        val members = listOf("giulia.bianchi" to "Volare2025!", "mario.rossi" to "Volare2024!", "paolo.russo" to "Volare2026!", "luca.verdi" to "Volare2027!")
        val tiers = members.map { (name, password) ->
            var done = false
            // The success callback sets the flag; a failure throws at once with its code instead
            // of waiting out the timeout.
            service.login("$name@mail.example", password, { _, _, _, _ -> done = true }, { code, _ -> error("login failed: $code") })
            // Waits on the flag; takeIf turns false into null, so the poll goes on until the
            // success callback has run.
            waitFor("login of $name") { done.takeIf { it } }
            // Read from the service after each login, so each pair belongs to the member just
            // logged in.
            listOf(service.getTierInfoValue()!!.tierName, service.getAccountNameValue())
        }
        // One pair per member, in the order of the list above; the top tier's second value is
        // null.
        assertEquals(listOf(listOf("Club Smart", "Club Plus"), listOf("Club Plus", "Club Premium"),
            listOf("Club Premium", "Club Executive"), listOf("Club Executive", null)), tiers)
    }

    // L2
    @Test fun theProfileShowsTheMembersPointsTierAffiliationAndProgress() {
        val (_, profile) = profileOf("mario.rossi@mail.example", "Volare2024!")
        // The affiliation shown is tier plus affiliation, and the last three values are the
        // qualifying points reached, the points still needed and the next tier's name.
        assertEquals(listOf("Mario Rossi", "mario.rossi@mail.example", "Plus Corporate", "10012345", "12.500", "4.200", "5.800", "PREMIUM"),
            listOf(R.id.tier_user_name, R.id.user_email, R.id.loyalty_level_name, R.id.loyalty_card_number, R.id.id_punti_disponibili_value,
                R.id.id_punti_qualificanti_value, R.id.id_punti_qualificanti_phrase_points, R.id.id_punti_qualificanti_phrase_next_level).map { profile.text(it) })
        val progress = profile.findViewById<ProgressBar>(R.id.punti_qualificanti_progress_bar)
        // The bar shows the qualifying points against the next tier's threshold: 4200 of 10000,
        // with the 5800 still needed shown above.
        assertEquals(listOf(4200, 10000), listOf(progress.progress, progress.max))
        // A member who already has an affiliation is not prompted to add one.
        assertEquals(View.GONE, profile.findViewById<View>(R.id.affiliation_prompt).visibility)
    }

    // L3
    @Test fun theCardSheetAddsTheNamedCardToTheWallet() {
        val (home, profile) = profileOf("mario.rossi@mail.example", "Volare2024!")
        // The card details open as a bottom sheet dialog, read below as the newest dialog.
        profile.findViewById<View>(R.id.loyalty_card_details).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals(listOf("Mario Rossi", "10012345", "EXPIRY DATE 2027-12", "Corporate"),
            listOf(R.id.loyalty_card_user, R.id.loyalty_card_number, R.id.loyalty_card_expire, R.id.corporate_tv).map { sheet.findViewById<TextView>(it)!!.text.toString() })
        sheet.findViewById<View>(R.id.account_loyalty_card_googlepay)!!.performClick()
        // The wallet button starts a view intent from home whose data is the save URL.
        val saved = next(home).dataString!!
        assertTrue(saved, saved.startsWith(app.getString(R.string.save_google_pay_wallet_baseurl)))
        assertEquals("10012345|Club Plus|Mario|Rossi|31-12-2027|EN",
            String(Base64.getUrlDecoder().decode(saved.substringAfterLast('/'))))   // the stand-in's token carries the card it was asked for
    }

    // L4
    @Test fun theTransactionsListTheMembersPointsNewestFirstAndARowOpensItsDetail() {
        val (home, profile) = profileOf("mario.rossi@mail.example", "Volare2024!")
        profile.findViewById<View>(R.id.loyalty_transaction).performClick()
        // Kept as a controller so the screen can be recreated later in the test.
        val screen = Robolectric.buildActivity(LoyaltyTransactionsActivity::class.java, next(home)).setup()
        val list = screen.get()
        // The header repeats the balances from the profile before the list has loaded.
        assertEquals(listOf("12.500", "4.200"), listOf(R.id.id_punti_disponibili_value, R.id.id_punti_qualificanti_value).map { list.text(it) })
        idle()
        val rows = list.findViewById<RecyclerView>(R.id.account_transactions_recyclerview)
        // Rows are read from the list's laid-out children, newest first; two transactions can
        // share a date.
        assertEquals(listOf("2026-07-20", "2026-05-02", "2026-05-02", "2026-03-14"), rows.children.map { it.text(R.id.transaction_date) }.toList())
        rows.getChildAt(0).performClick()
        idle()
        // The detail is a dialog fragment added to the screen's manager; single() also checks that
        // only one was opened.
        val detail = list.supportFragmentManager.fragments.filterIsInstance<TransactionDialogFragment>().single().requireView()
        // The detail shows its date as day-month-year, the reverse of the list's format, and a
        // redemption as negative points.
        assertEquals(listOf("20-07-2026", "Redemption", "055-2109990001", "-5000", "0"),
            listOf(R.id.tw_date, R.id.tw_typology, R.id.tw_ticketnumber, R.id.tw_volare_balance, R.id.tw_qualifying_balance).map { detail.text(it) })
        // Each value's label is the view just before it among the detail root's direct children,
        // so the value views must be direct children of that root.
        fun label(id: Int) = (detail as ViewGroup).run { (getChildAt(indexOfChild(findViewById(id)) - 1) as TextView).text.toString() }
        assertEquals(listOf("Date", "Points", "Qualifying points"), listOf(R.id.tw_date, R.id.tw_volare_balance, R.id.tw_qualifying_balance).map { label(it) })
        list.findViewById<View>(R.id.account_retro_credit).performClick()
        // The retro-credit link is checked through its start alone, without building the screen.
        assertEquals(LoyaltyRetroCreditActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
        // Recreating with the detail shown must not bring the dialog fragment back.
        screen.recreate()   // a rotation with the detail shown: the screen comes back without it
        idle()
        // get() returns the recreated instance; the list reference still points at the old one.
        assertTrue(screen.get().supportFragmentManager.fragments.none { it is TransactionDialogFragment })
    }

    // L5
    @Test fun aMissingPointsClaimIsCheckedThenSentForTheMemberAndAnswered() {
        val (home, profile) = profileOf("giulia.bianchi@mail.example", "Volare2025!")
        val claim = screen<LoyaltyRetroCreditActivity>(home, profile, R.id.request_point_container)
        val number = claim.findViewById<EditText>(R.id.account_retro_credit_ticket_number)
        assertEquals(claim.getString(R.string.profile_account_retro_credit_ticket_hint), number.hint.toString())
        fun send(ticket: String) { number.setText(ticket); claim.findViewById<View>(R.id.retro_credit_button).performClick() }
        // An empty ticket is refused on the screen with an alert, before any request is made.
        send("")
        assertEquals(claim.getString(R.string.profile_account_retro_credit_empty_fields), alertMessage())
        confirmAlert()
        // A number this short fails the ticket check and is answered with a toast, not an alert.
        send("33011")
        toast(claim.getString(R.string.profile_account_retro_credit_ticket_validation))
        send("3301112223")   // already credited to her
        toast(claim.getString(R.string.profile_account_retro_credit_error_message))
        // A ticket not yet credited succeeds; confirming that alert finishes the screen.
        send("3301119999")
        assertEquals(claim.getString(R.string.profile_account_retro_credit_success_message), alertMessage())
        confirmAlert()
        assertTrue(claim.isFinishing)
    }

    // L6
    @Test fun theConsentsShowTheMembersChoicesAndAChangeOnThePortalIsSaved() {
        val (home, profile) = profileOf("paolo.russo@mail.example", "Volare2026!")
        // Reads the switch inside each consent row, in the order privacy, profiling.
        fun switches(consents: Activity) = listOf(R.id.profile_consent_privacy, R.id.profile_consent_profiling)
            .map { consents.findViewById<View>(it).findViewById<SwitchMaterial>(R.id.profile_switch).isChecked }
        val consents = screen<LoyaltyConsentsActivity>(home, profile, R.id.account_myloyalty_preferences)
        assertEquals(listOf(true, true), switches(consents))
        consents.findViewById<View>(R.id.actionBar).findViewById<View>(R.id.right_actionbar_button_icon).performClick()
        // The bar button opens the consent portal in a browser, with the session passed as an
        // Authorization header in the Browser.EXTRA_HEADERS bundle.
        val portal = shadowOf(consents).nextStartedActivity
        // The browser loads the portal with the session it is given, then posts its form with one box ticked.
        val page = (URL(portal.dataString).openConnection() as HttpURLConnection)
            .apply { setRequestProperty("Authorization", portal.getBundleExtra(Browser.EXTRA_HEADERS)!!.getString("Authorization")) }
            .inputStream.reader().readText()
        // The page carries the session in a hidden form field, taken here with the regex.
        val session = Regex("name=\"session\" value=\"([^\"]+)\"").find(page)!!.groupValues[1]
        (URL("${standIn.url}loyalty/consents").openConnection() as HttpURLConnection).apply {
            doOutput = true
            // Posts the form as a browser would, with only the promotional box ticked.
            outputStream.write("session=$session&promotional=true".toByteArray())
            assertTrue(inputStream.reader().readText().contains("saved"))
        }
        // A newly opened consents screen shows privacy still on and profiling now off.
        assertEquals(listOf(true, false), switches(screen<LoyaltyConsentsActivity>(home, profile, R.id.account_myloyalty_preferences)))
    }

    // L7
    @Test fun personalDataShowTheMembersAccountUnderTheScreensBar() {
        val (home, profile) = profileOf("giulia.bianchi@mail.example", "Volare2025!")
        val data = screen<LoyaltyDetailAccountActivity>(home, profile, R.id.personal_data_card)
        // Reads each row's value in layout order, for one section of the account data.
        fun rows(id: Int) = data.findViewById<ViewGroup>(id).children.map { it.text(R.id.account_data_row_value) }.toList()
        assertEquals(listOf("Giulia", "Bianchi", "1992-09-03", "Female"), rows(R.id.personalDataContainer))
        assertEquals(listOf("giulia.bianchi@mail.example", "3479876543"), rows(R.id.contactDataContainer))
        // The first address row holds "-" where the member has no value.
        assertEquals(listOf("-", "Corso Vittorio Emanuele II 5", "10123", "Torino", "TO", "Italia"), rows(R.id.addressDataContainer))
        val bar = data.findViewById<View>(R.id.toolbar)
        assertEquals(data.getString(R.string.profile_account_detail_toolbar_your_data), bar.text(R.id.action_bar_title))
        assertTrue(bar.findViewById<View>(R.id.action_bar_title).isShown && bar.findViewById<View>(R.id.right_actionbar_button_icon).isShown)
        bar.findViewById<View>(R.id.right_actionbar_button_icon).performClick()
        // The bar's right button opens the loyalty login page of the backend as a view intent.
        assertEquals("${standIn.url}loyalty/login", shadowOf(data).nextStartedActivity.dataString)
        bar.findViewById<View>(R.id.left_actionbar_button_container).performClick()
        // The left button closes the screen.
        assertTrue(data.isFinishing)
    }

    // L8
    @Test fun aCorporateAffiliationNeedsAnEMailOfTheCompanyAndAnAffiliatedMemberIsRefused() {
        val (home, profile) = profileOf("giulia.bianchi@mail.example", "Volare2025!")
        // A member with no affiliation sees the prompt to join one.
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.affiliation_prompt).visibility)
        assertEquals(app.getColor(R.color.tier_smart), profile.findViewById<TextView>(R.id.loyalty_level_name).currentTextColor)   // L2: dark on the pale Smart card
        val corporate = screen<LoyaltyProgramAffiliationActivity>(home, profile, R.id.myloyalty_corporate)
        // Each affiliation field wraps an edit text with the shared inputField id.
        fun Activity.field(id: Int) = findViewById<View>(id).findViewById<EditText>(R.id.inputField)
        corporate.field(R.id.corporateCodeField).setText("ACME0001")
        // An e-mail without a company domain is refused with an alert, on the screen itself.
        corporate.field(R.id.corporateEmailField).setText("giulia.bianchi")
        corporate.findViewById<View>(R.id.proceedButton).performClick()
        assertEquals(corporate.getString(R.string.check_in_entry_error), alertMessage())
        confirmAlert()
        // An address under the company's domain is accepted, and confirming the success alert
        // closes the screen.
        corporate.field(R.id.corporateEmailField).setText("giulia.bianchi@acme.example")
        corporate.findViewById<View>(R.id.proceedButton).performClick()
        assertEquals(corporate.getString(R.string.profile_corporate_activity_success_popup), alertMessage())
        confirmAlert()
        assertTrue(corporate.isFinishing)
        val pmi = screen<LoyaltyProgramAffiliationActivity>(home, profile, R.id.myloyalty_pmi)
        pmi.field(R.id.pmiCodeField).setText("PMI00042")
        pmi.findViewById<View>(R.id.proceedButton).performClick()
        // Having just joined the corporate programme, the member is refused the second
        // affiliation.
        assertEquals(pmi.getString(R.string.profile_pmi_activity_error_popup), alertMessage())   // affiliated now
    }

    // L9
    @Test fun referAFriendShowsTheMembersInviterCodeToCopy() {
        val (home, profile) = profileOf("mario.rossi@mail.example", "Volare2024!")
        val refer = screen<LoyaltyReferFriendActivity>(home, profile, R.id.myloyalty_refer_friend)
        val bar = refer.findViewById<View>(R.id.action_bar_refer_friend)
        assertEquals(refer.getString(R.string.profile_logged_refer_friend_title), bar.text(R.id.action_bar_title))
        assertTrue(bar.findViewById<View>(R.id.action_bar_title).isShown)
        // The inviter code shown on the screen is the text that the copy button places on the
        // clipboard.
        assertEquals("MARIO7K2Q", refer.text(R.id.loyalty_refer_friend_code))
        refer.findViewById<View>(R.id.loyalty_refer_friend_copy).performClick()
        assertEquals("MARIO7K2Q", (refer.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString())
    }

    // L10
    @Test fun pointsGoToAnotherMemberWithinTheTransferableAmount() {
        val (home, profile) = profileOf("mario.rossi@mail.example", "Volare2024!")
        val transfer = screen<LoyaltyTransferPointsActivity>(home, profile, R.id.fragment_profile_transfer_points)
        // The balance title is a format string filled with the displayed balance.
        assertEquals(transfer.getString(R.string.profile_transfer_balance_title).format("12.500"), transfer.text(R.id.balance_title))
        // Seven digits: the field shows its error as soon as the text is set.
        transfer.type(R.id.frequent_flyer_input, "1006789")
        assertEquals(transfer.getString(R.string.profile_transfer_points_ff_error), transfer.findViewById<View>(R.id.frequent_flyer_input).findViewById<TextInputLayout>(R.id.tvInputLayout).error)
        // Eight digits are accepted, and the other fields are filled in the same way through
        // tvInput.
        listOf(R.id.frequent_flyer_input to "10067890", R.id.first_name_input to "Giulia", R.id.last_name_input to "Bianchi", R.id.points_input to "6000")
            .forEach { (id, text) -> transfer.type(id, text) }
        transfer.findViewById<View>(R.id.transfer_button).performClick()
        // 6000 points are refused as an amount that cannot be transferred, while 1000 below
        // succeeds.
        assertEquals(transfer.getString(R.string.profile_transfer_points_invalid_amount_error_description), alertMessage())
        confirmAlert()
        transfer.type(R.id.points_input, "1000")
        transfer.findViewById<View>(R.id.transfer_button).performClick()
        assertEquals(transfer.getString(R.string.profile_transfer_points_success_description), alertMessage())
    }

    // L11
    @Test fun anAdditionalCardGoesToAnotherMemberNamedAsOnTheirCard() {
        val (home, profile) = profileOf("mario.rossi@mail.example", "Volare2024!")
        // This member's profile shows the additional-card entry.
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.fragment_profile_additional_club_card).visibility)
        val card = screen<LoyaltyAdditionalClubCardActivity>(home, profile, R.id.fragment_profile_additional_club_card)
        val bar = card.findViewById<View>(R.id.action_bar)
        assertEquals(card.getString(R.string.profile_additional_club_card_title), bar.text(R.id.action_bar_title))
        assertTrue(bar.findViewById<View>(R.id.action_bar_title).isShown && bar.findViewById<View>(R.id.right_actionbar_button_icon).isShown)
        assertEquals(card.getString(R.string.profile_transfer_points_ff_hint), card.findViewById<InputTextView>(R.id.ff_number_receiver).hint)
        assertFalse(card.findViewById<View>(R.id.btn_send_card).isEnabled)   // not on the empty form
        // Each change of the number field rechecks the form, so the error and the disabled button
        // follow from the text alone.
        card.type(R.id.ff_number_receiver, "100345")                         // 6 digits: the field says why the button stays off
        assertEquals(card.getString(R.string.profile_transfer_points_ff_error), card.findViewById<View>(R.id.ff_number_receiver).findViewById<TextInputLayout>(R.id.tvInputLayout).error)
        assertFalse(card.findViewById<View>(R.id.btn_send_card).isEnabled)
        // With the name not matching the card number's member, the backend answers that no member
        // was found.
        listOf(R.id.ff_number_receiver to "10034567", R.id.firstname_receiver to "Paolo", R.id.lastname_receiver to "Verdi").forEach { (id, text) -> card.type(id, text) }
        card.findViewById<View>(R.id.btn_send_card).performClick()
        assertEquals(card.getString(R.string.profile_additional_club_card_member_not_found_error_description), alertMessage())
        confirmAlert()
        // Only the last name changes; with the name matching the member, the card is sent and the
        // screen finishes.
        card.type(R.id.lastname_receiver, "Russo")
        card.findViewById<View>(R.id.btn_send_card).performClick()
        assertEquals(card.getString(R.string.profile_additional_club_card_success_description), alertMessage())
        confirmAlert()
        assertTrue(card.isFinishing)
    }

    // L12
    @Test fun statusMatchCustomerServicePartnersTheCardOfferThenLogout() {
        val (home, profile) = profileOf("paolo.russo@mail.example", "Volare2026!")
        // Each entry starts its page from home; idle() runs the click's work before the start is
        // popped.
        fun opens(id: Int): Intent { profile.findViewById<View>(id).performClick(); idle(); return shadowOf(home).nextStartedActivity }
        assertEquals("Status match", profile.text(R.id.account_status_match_title))
        val pages = listOf(R.id.account_status_match_container, R.id.myloyalty_partners, R.id.fragment_profile_amex).map { opens(it) }
        // All three entries open the same generic web view, told apart by their "url" extra.
        assertEquals(listOf(GenericWebview::class.java.name), pages.map { it.component!!.className }.distinct())
        // The status-match address comes from the member's data rather than from resources, unlike
        // the other two.
        assertEquals(listOf("https://www.airline.example/myloyalty/status-match", app.getString(R.string.profile_logged_partners_url),
            app.getString(R.string.profile_amex_url)), pages.map { it.getStringExtra("url") })

        profile.findViewById<View>(R.id.account_client_service).performClick()
        idle()
        // Customer service opens a bottom-sheet fragment added to home's manager under this tag.
        val sheet = home.supportFragmentManager.findFragmentByTag("client_service_bottom_sheet")!!.requireView()
        val number = sheet.findViewById<ViewGroup>(R.id.italyNumberContainer)
        assertEquals(app.getString(R.string.contactus_fromitaly_number), (number.getChildAt(0) as TextView).text.toString())
        number.performClick()
        // Tapping the number starts a dial intent with "tel:" and the number from resources.
        assertEquals("tel:" + app.getString(R.string.contactus_fromitaly_number), shadowOf(home).nextStartedActivity.dataString)

        profile.findViewById<View>(R.id.account_loyalty_logout).performClick()
        // The logout asks for confirmation, in a platform alert dialog this time.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // After logout the same profile view switches to its guest layout in place.
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.loyalty_profile_guest).visibility)
        assertFalse(service.isLoggedIn())
        // The logout writes an empty user id rather than removing the key, so the default null is
        // not returned.
        assertEquals("", app.getSharedPreferences("loyalty_preferences", Context.MODE_PRIVATE).getString("user_id", null))
    }

    @Test fun deletingTheAccountLogsOutAndOpensTheAccountPage() {
        val (home, profile) = profileOf("giulia.bianchi@mail.example", "Volare2025!")
        profile.findViewById<View>(R.id.profile_delete_account).performClick()
        // Deleting also asks for confirmation in a platform alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(service.isLoggedIn())
        val page = shadowOf(home).nextStartedActivity
        // After the member is logged out, home opens the in-app web view on the backend's account
        // login page.
        assertEquals(listOf(MainWebview::class.java.name, "${standIn.url}loyalty/login"), listOf(page.component!!.className, page.getStringExtra("url")))
    }
}
