/*
 * Checks and normalizes user-entered text according to a ValidationType. isValid handles each type
 * with a regex, a length range or a Luhn checksum. format calls isValid for every type except
 * V_PHONE; when the check passes, it strips the characters in specialChars, maps accented letters
 * through diacriticMap, trims, and uppercases for some types. All shared state is immutable
 * companion-level patterns, a map and a list, so calls can come in any order. A null mode or null
 * text gives false from isValid, and format returns null for a null mode or a failed check.
 */
package app.flight2

import java.util.regex.Pattern

/**
 * functions and constants for validation text inputs
 */
class InputValidator {
    /**
     * Each constant selects one branch in isValid and one in format.
     */
    enum class ValidationType {
        V_PNR,
        V_GENERIC_TXT,
        V_TEXT_ONLY,
        V_NOMINATIVE,
        V_EMAIL,
        V_PHONE,
        V_NUMBER,
        V_PAYMENT_CVC_3,
        V_PAYMENT_CVC_4,
        V_PAYMENT_CARD_NUM,
        V_FREQUENT_FLYER,
        V_TICKET_NUMBER,
        V_NO_SPECIAL,
        V_NO_SPECIAL_AND_SYMBOLS,
        V_ADDRESS,
        V_CITY,
        V_DATE,
        V_FREE_TEXT,
        V_PNR_OR_TICKET_NUMBER
    }

    companion object {
        // response base on validation type in isValid()
        /*                ---contains---
                V_GENERIC_TXT(1 <= .length <= 50)
                V_TEXT_ONLY([a-zA-ZÀ-ÿ] && 1 <= .length <= 50)
                V_NOMINATIVE(.length > 0 and not ends with a number)
                V_PNR                     5 <= .length <= 6
       */
        private val cardNumberPattern: Pattern = Pattern.compile("^[0-9]{13,16}$")
        private val cvc3Pattern: Pattern = Pattern.compile("^[0-9]{3}$")
        private val cvc4Pattern: Pattern = Pattern.compile("^[0-9]{4}$")
        private val phonePattern: Pattern = Pattern.compile("^[0-9]{5,15}+$")
        private val numberPattern: Pattern = Pattern.compile("^[0-9]+$")
        /**
         * Accepts digit groups of 2–4, 2 and 2–4 separated by hyphens, so the four-digit group may
         * come first or last; it checks digit counts only, not calendar values.
         */
        private val datePattern: Pattern = Pattern.compile("^[0-9]{2,4}-[0-9]{2}-[0-9]{2,4}$")
        /**
         * The pattern has no anchors, but it is only used with matches(), which requires the whole
         * string to match.
         */
        private val emailPattern: Pattern = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}")
        /**
         * The empty string also matches, so isValid adds a length check for V_TEXT_ONLY.
         */
        private val textPattern: Pattern = Pattern.compile("^[a-zA-ZÀ-ÿ\\-_ ']*$")
        /**
         * Through matches(), the whole trimmed input must be either exactly 13 digits or 5–6
         * letters and digits.
         */
        private val pnrOrTicketPattern: Pattern = Pattern.compile("[0-9]{13}|[a-zA-Z0-9]{5,6}")
        private val frequentFlyerPattern: Pattern = Pattern.compile("^[0-9]{8}$")

        /**
         * Lookup keys are accented letters of either case, and each maps to its uppercase base
         * letter, for example 'é' to 'E'.
         */
        private val diacriticMap = mapOf(
            'Ç' to 'C', 'Á' to 'A', 'á' to 'A', 'À' to 'A', 'à' to 'A', 'Â' to 'A', 'â' to 'A',
            'Ã' to 'A', 'ã' to 'A', 'Ä' to 'A', 'ä' to 'A', 'Ą' to 'A', 'ą' to 'A', 'Ć' to 'C',
            'ć' to 'C', 'Ç' to 'C', 'ç' to 'C', 'È' to 'E', 'è' to 'E', 'É' to 'E', 'é' to 'E',
            'Ê' to 'E', 'ê' to 'E', 'Ë' to 'E', 'ë' to 'E', 'Ę' to 'E', 'ę' to 'E', 'Ì' to 'I',
            'ì' to 'I', 'Í' to 'I', 'í' to 'I', 'Î' to 'I', 'î' to 'I', 'Ï' to 'I', 'ï' to 'I',
            "J\u0301\u0301\u0301" to 'J', "j\u0301\u0301" to 'J', 'Ł' to 'L', 'ł' to 'L', 'Ń' to 'N',
            'ń' to 'N', 'Ñ' to 'N', 'ñ' to 'N', 'Ő' to 'O', 'ő' to 'O', 'Ô' to 'O', 'ô' to 'O',
            'Ò' to 'O', 'ò' to 'O', 'Ó' to 'O', 'ó' to 'O', 'Ô' to 'O', 'ô' to 'O', 'Ö' to 'O',
            'ö' to 'O', 'Õ' to 'O', 'õ' to 'O', 'Ś' to 'S', 'ś' to 'S', 'Ú' to 'U', 'ú' to 'U',
            'Ű' to 'U', 'ű' to 'U', 'Ù' to 'U', 'ù' to 'U', 'Û' to 'U', 'û' to 'U', 'Ü' to 'U',
            'ü' to 'U', 'Ÿ' to 'Y', 'ÿ' to 'Y', 'Ý' to 'Y', 'ý' to 'Y', 'Ź' to 'Z', 'ź' to 'Z',
            'Ż' to 'Z', 'ż' to 'Z'
        )
        // replace the mapped accented characters with their plain uppercase letters
        private fun removeAccents(inputText: String): String {
            // The for loop walks the string as it was when the loop began, while each hit replaces
            // every occurrence in text, so "Zoë" becomes "ZoE" and case is otherwise kept.
            var text = inputText
            for (char in text) {
                if (diacriticMap.containsKey(char)) {
                    text = text.replace(char, diacriticMap[char]!!)
                }
            }
            return text
        }

        private val specialChars: ArrayList<Char> = arrayListOf('/', ';', '!', '.', '^', '$', '*', '+', '?', '(', ')', '[', ']', '{', '}', '\\', '|', '-', '_', '\'', '"', '&', ',')
        /**
         * Removes every listed character or swaps it for replacement: "O'Neil-Smith" gives
         * "ONeilSmith" with "" and "O Neil Smith" with " ".
         */
        private fun replaceSpecialChars(inputText: String, replacement: String): String {
            var text = inputText
            for (char in text) {
                if (specialChars.contains(char)) { text = text.replace(char.toString(), replacement) }
            }
            return text
        }

        // Used to validate names (a name cannot end with digits)
        private fun endsWithDigit(text: String): Boolean {
            var endsWithDigit = false
            if (text.isNotEmpty()) {
                // Each pass overwrites the flag, so only the last character counts: "Anna2" gives
                // true, "2Anna" gives false, and "" stays false.
                text.toCharArray().forEach {
                    endsWithDigit = it.isDigit()
                }
            }
            return endsWithDigit
        }

        // Luhn checksum over the digits of value, other characters are skipped
        private fun isLuhnValid(value: String): Boolean {
            var sum = 0
            var doubleIt = false
            // Walks from the rightmost digit and doubles every second one, folding values above 9
            // by subtracting 9; "79927398713" sums to 70 and passes.
            for (i in value.length - 1 downTo 0) {
                var digit = value[i] - '0'
                // Non-digit characters are skipped without flipping doubleIt, so separators do not
                // shift the doubling.
                if (digit < 0 || digit > 9) continue
                if (doubleIt) {
                    digit *= 2
                    if (digit > 9) digit -= 9
                }
                sum += digit
                doubleIt = !doubleIt
            }
            return sum % 10 == 0
        }
        fun isValid(mode: ValidationType?, text: String?): Boolean {
            if (mode == null || text == null) return false
            return when (mode) {
                // Only the untrimmed length is checked here, so spaces count toward the 5–6
                // characters.
                ValidationType.V_PNR -> text.length in 5..6
                ValidationType.V_PNR_OR_TICKET_NUMBER -> pnrOrTicketPattern.matcher(text.trim()).matches()
                ValidationType.V_FREQUENT_FLYER -> frequentFlyerPattern.matcher(text.trim()).matches()
                ValidationType.V_TICKET_NUMBER -> text.length == 13
                ValidationType.V_GENERIC_TXT -> text.length in 1..50
                // The pattern runs on the trimmed text, but the 1–50 length limit applies to the
                // untrimmed text.
                ValidationType.V_TEXT_ONLY -> textPattern.matcher(text.trim()).matches() && text.length in 1..50
                ValidationType.V_NOMINATIVE -> text.isNotEmpty() && !endsWithDigit(text)
                ValidationType.V_NO_SPECIAL -> text.length in 1..50 //TODO need to check that no special char included
                ValidationType.V_NO_SPECIAL_AND_SYMBOLS -> text.length in 1..50 //TODO need to check that no special char included
                ValidationType.V_EMAIL -> emailPattern.matcher(text.trim().lowercase()).matches()
                ValidationType.V_PHONE -> phonePattern.matcher(text.trim()).matches()
                ValidationType.V_NUMBER -> numberPattern.matcher(text.trim()).matches()
                ValidationType.V_PAYMENT_CVC_3 -> cvc3Pattern.matcher(text.trim()).matches()
                ValidationType.V_PAYMENT_CVC_4 -> cvc4Pattern.matcher(text.trim()).matches()
                ValidationType.V_ADDRESS -> text.length in 1..60
                ValidationType.V_CITY -> text.length in 1..31
                ValidationType.V_FREE_TEXT -> text.length in 1..50
                ValidationType.V_DATE -> datePattern.matcher(text.trim()).matches()
                // Spaces are removed before both checks, so "4111 1111 1111 1111" passes as 16
                // digits with a valid checksum.
                ValidationType.V_PAYMENT_CARD_NUM -> cardNumberPattern.matcher(
                    text.replace(" ", "")
                ).matches() && isLuhnValid(text.replace(" ", ""))
                else -> false
            }
        }

        /**
         * Returns the normalized text, or null when mode is null or the branch's isValid check
         * fails.
         */
        fun format(mode: ValidationType?, input: String): String? {
            if(mode == null) return null
            var formatedText : String
            when(mode){
                ValidationType.V_GENERIC_TXT,
                ValidationType.V_NOMINATIVE ->
                    if(isValid(mode, input)) {
                        // Special characters are removed before accents are mapped, so "José-Luis"
                        // becomes "JosELuis" and then "JOSELUIS".
                        formatedText = replaceSpecialChars(input, "")
                        formatedText = removeAccents(formatedText)
                        return formatedText.trim().uppercase()
                    }
                ValidationType.V_PNR,
                ValidationType.V_FREQUENT_FLYER,
                ValidationType.V_PNR_OR_TICKET_NUMBER,
                ValidationType.V_TICKET_NUMBER,
                ValidationType.V_TEXT_ONLY,
                ValidationType.V_EMAIL,
                ValidationType.V_NUMBER,
                ValidationType.V_PAYMENT_CVC_3,
                ValidationType.V_PAYMENT_CVC_4,
                ValidationType.V_FREE_TEXT,
                ValidationType.V_DATE,
                ValidationType.V_PAYMENT_CARD_NUM  ->
                    if(isValid(mode, input)) return input.trim().uppercase()

                // This branch skips isValid, so it returns a string for any input: "+39 (06) 123"
                // gives "39 06 123".
                ValidationType.V_PHONE  -> return replaceSpecialChars(input, "").trim().uppercase()
                ValidationType.V_NO_SPECIAL,
                ValidationType.V_ADDRESS ->
                    if(isValid(mode, input)) {
                        formatedText = replaceSpecialChars(input, "")
                        formatedText = removeAccents(formatedText)
                        // Unlike the generic branch, this one keeps the case of letters that are
                        // not mapped.
                        return formatedText.trim()
                    }
                ValidationType.V_NO_SPECIAL_AND_SYMBOLS,
                ValidationType.V_CITY ->
                    if(isValid(mode, input)){
                        // Special characters become spaces instead of being removed, so
                        // "Saint-Étienne" gives "Saint Etienne".
                        formatedText = replaceSpecialChars(input, " ")
                        formatedText = removeAccents(formatedText)
                        return formatedText.trim()
                    }
            }
            // Reached when the selected branch's isValid check fails.
            return null
        }
    }
}
