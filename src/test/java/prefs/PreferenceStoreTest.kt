/*
 * Checks that a language code written under the "language" key of the "user_pref" store through
 * PreferenceStore is what LocaleHelper then reports, both as a Locale and as a language-region
 * tag.
 */
package prefs

import android.app.Application
import app.passenger.LocaleHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

// S6: the language and intro choices Settings writes are what the splash and every screen read back.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceStoreTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun languageWrittenBySettingsIsTheAppLocale() {
        // With nothing stored yet, the app locale's language follows the default Locale.
        assertEquals(Locale.getDefault().language, LocaleHelper.getLocale(context).language)

        PreferenceStore.putString(context, "user_pref", "language", "en")
        assertEquals(Locale.ENGLISH, LocaleHelper.getLocale(context))
        // The tag adds a region to the stored code: "en" reads back as "en-GB", and "it" as
        // "it-IT" below.
        assertEquals("en-GB", LocaleHelper.getLanguage(context))

        PreferenceStore.putString(context, "user_pref", "language", "it")
        assertEquals(Locale.ITALIAN, LocaleHelper.getLocale(context))
        assertEquals("it-IT", LocaleHelper.getLanguage(context))
    }
}
