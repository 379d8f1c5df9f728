package app.loyalty.profile

import android.app.Application
import android.os.Looper
import app.passenger.AppConfigHelper
import com.fasterxml.jackson.databind.ObjectMapper
import com.midaNo.mobile.model.ita.webservices.salesforce.AffiliationType
import com.midaNo.mobile.model.ita.webservices.salesforce.SalesforceRemoteConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import midaNo.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendStandIn

// L1: the loyalty login (SOAP over OkHttp, configured from the remote value sf_config) against the
// backend stand-in: a wrong password gets the login fault, which reaches the error callback; the
// right one goes on through the account, member tier, next tier and club-card calls to success.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SalesforceLoginTest {

    private val standIn = BackendStandIn().start()

    @After
    fun tearDown() {
        standIn.stop()
        System.clearProperty("backend.url")
    }

    @Test
    fun rightPasswordLogsTheMemberInWithTierAndCard() {
        assertEquals(listOf("ok", "001A000001", "003C000001", "mario.rossi@mail.example"), loginAtStandIn(standIn, "Volare2024!"))
        val service = SalesforceWebService.getInstance()
        assertTrue(service.isLoggedIn())
        val tier = service.getTierInfoValue()!!
        assertEquals(listOf<Any?>("10012345", "Club Plus", 12500.0, 4200.0, 10000.0), listOf(tier.membershipNumber, tier.tierName, tier.pointsBalance, tier.qualifyingPointsBalance, tier.toTierPoints))
        assertEquals("Club Premium", service.getAccountNameValue())
        assertEquals(true, SalesforceSession.tierInfo?.isActiveAdditionalClubCardResponse)
        assertEquals(listOf("Corporate", AffiliationType.CORPORATE), listOf(tier.affiliationLabel, tier.affiliationType))   // member answer read by its declared names
    }

    @Test
    fun wrongPasswordGetsTheLoginFault() {
        assertEquals(listOf("error", 500), loginAtStandIn(standIn, "wrong"))
    }
}

/** Configures both loyalty clients from sf_config at [standIn], logs Mario Rossi in and returns what the callback got. */
fun loginAtStandIn(standIn: BackendStandIn, password: String): List<Any> {
    val app = RuntimeEnvironment.getApplication()
    if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_defaults)
    System.setProperty("backend.url", standIn.url)
    val service = SalesforceWebService.getInstance()
    service.configure(AppConfigHelper.getString("sf_config"))
    SalesforceClient.configure(ObjectMapper().readValue(AppConfigHelper.getString("sf_config"), SalesforceRemoteConfig::class.java))
    val seen = mutableListOf<Any>()
    service.login("mario.rossi@mail.example", password,
        { accountId, personContactId, email, _ -> seen.addAll(listOf("ok", accountId, personContactId, email)) },
        { code, _ -> seen.addAll(listOf("error", code)) })
    val deadline = System.currentTimeMillis() + 10_000
    while (seen.isEmpty()) {
        check(System.currentTimeMillis() < deadline) { "no callback" }
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idle()
    }
    return seen
}
