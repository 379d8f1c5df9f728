/*
 * Holds small helpers for the booking search flow. Two reorder or zero-pad date parts, and one
 * picks a single display string from a server error list. The Activity parameters are not read by
 * the date helpers.
 */
package booking.search

import android.app.Activity
import android.content.Context
import app.model.error.ErrorItem
import flight.search.OfferData
import airline.mobile.R

// Turns "yyyy-MM-dd" into "dd-MM-yy"; the year part is left empty unless it has four digits.
fun formatDateDmy(activity: Activity, data: String): String {
    var value = ""
    if (data.length > 0) {
        val dateArray = data.split("-")
        if (dateArray.size == 3)
            // Only input that splits into exactly three dash-separated parts is converted; any
            // other count returns the empty string. A four-digit year keeps only its last two
            // digits.
            value = dateArray[2] + "-" + dateArray[1] + "-" + if (dateArray[0].length == 4)
                dateArray[0].substring(2, 4)
            else
                ""

    }
    return value
}




/**
 * Only the first list entry is used. A null or empty list falls back to an entry with code "07",
 * so the generic_error detail text is returned.
 */
fun getErrorMessage(context: Context, errorList: ArrayList<ErrorItem?>?): String {
    val errorItem: ErrorItem =
        if (errorList != null && errorList.size >= 1) {
            errorList[0] !!
        } else {
            ErrorItem().also{
                it.detail = context.getString(R.string.generic_error)
                it.title = ""
                it.code = "07"

            }
        }
    // Code "07" means the detail text is shown; every other code shows the title.
    return if(errorItem.code == "07") errorItem.detail!! else errorItem.title!!
}



/**
 * Builds year-month-day from the offer's numeric fields and pads month and day below 10 with a
 * leading zero. For example, month 3 and day 9 give "-03-09". The year is appended unpadded.
 */
fun formatOfferDate(activity: Activity, offerData: OfferData):String
{
    val builder = StringBuilder()
    builder.append (offerData.year)
    builder.append ("-")

    if (offerData.month < 10){
        builder.append ("0")
    }
    builder.append (offerData.month)
    builder.append ("-")

    if (offerData.day < 10){
        builder.append ("0")
    }
    builder.append (offerData.day)

    return builder.toString()
}
