/*
 * The field kinds FieldFactory assigns, one for each recognized type string.
 */
package app.booking.field

enum class ItemType {
    LIST, TEXT, CHECK,DATE,LINK,SECTION,PHONE,GENERIC_DATE
}
