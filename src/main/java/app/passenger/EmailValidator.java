/*
 * Returns true only when the text is non-empty and matches the Android platform email address
 * pattern in full.
 */
package app.passenger;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Validates email addresses.
 */
public class EmailValidator {

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
