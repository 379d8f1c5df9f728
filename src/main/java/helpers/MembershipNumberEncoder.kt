package helpers

import android.util.Base64

/**
 * Encodes the loyalty membership number before the booking web flow hands it to the web app. The
 * tree shows no other form of this encoding, so it is URL-safe Base64 of the number's UTF-8 bytes;
 * a blank number gives null, which the caller turns into "".
 */
object MembershipNumberEncoder {
    fun encode(value: String): String? =
        if (value.isBlank()) null
        else Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP)
}
