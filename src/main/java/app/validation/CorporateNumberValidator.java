package app.validation;

import app.passenger.EmailValidator;

/**
 * What a form's field is checked with: a number (phone number, corporate code: an optional leading
 * '+' and 6 to 15 digits, spaces ignored), or an e-mail address, which the corporate affiliation
 * form and the e-mail mode of CustomEditText check with it. Also imported as validation. and
 * phone.CorporateNumberValidator.
 */
public final class CorporateNumberValidator {

    private CorporateNumberValidator() {
    }

    public static boolean isValid(String value) {
        if (value == null) return false;
        if (EmailValidator.isValidEmail(value)) return true;
        String number = value.replace(" ", "");
        if (number.startsWith("+")) number = number.substring(1);
        return number.matches("[0-9]{6,15}");
    }
}
