package app.booking.field

class FieldValue {

    /**
     * Values start as empty strings, not null, until a field assigns them.
     */
    var valueKey    : String?   = ""
    var valueData   : String?   = ""
    var itemKey     : String?   = ""

    fun setValueDescription(valueDesc: String?) {
        // The description is not kept
    }

}
