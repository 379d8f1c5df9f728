package app.validation;

/**
 * Numbers typed in a form (phone numbers, corporate codes): an optional leading '+' and 6 to 15
 * digits, spaces ignored. Also imported as validation. and phone.CorporateNumberValidator.
 */
public final class CorporateNumberValidator {

    private CorporateNumberValidator() {
    }

    public static boolean isValid(String value) {
        if (value == null) return false;
        String number = value.replace(" ", "");
        if (number.startsWith("+")) number = number.substring(1);
        return number.matches("[0-9]{6,15}");
    }
}
