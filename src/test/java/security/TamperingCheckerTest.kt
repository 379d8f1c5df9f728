/*
 * Checks that TamperingChecker, given a package name and a signature string the Robolectric test
 * application does not match, makes check() throw a SecurityException whose message is
 * "signature".
 */
package security

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// S1: the tamper check refuses a build that is not signed with the released certificate.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TamperingCheckerTest {

    @Test
    fun foreignSignatureFailsTheCheck() {
        val checker = TamperingChecker(RuntimeEnvironment.getApplication())
        checker.setPackageName("midaNo.mobile")
        checker.setSignature("92:CC:19:F7:61:21:30:E4:7F:FC:38:EE:C8:B1:7F:47")
        // Asserting the message as well as the type ties the failure to the check reported as
        // "signature".
        assertEquals("signature", assertThrows(SecurityException::class.java) { checker.check() }.message)
    }
}
