/*
 * Turns a field type string into a new input field and tags it with the matching ItemType. Every
 * created field is kept in fields, in creation order, for the caller to walk later.
 */
package app.booking.field

import android.content.Context
import android.widget.ScrollView
import java.util.Locale
import app.booking.input.FieldListener

class FieldFactory(private val context: Context?,private val scrollView: ScrollView?) {

    /**
     * Holds only the most recently created field, and each createField call replaces it.
     */
    private var currentField: FieldListener? = null
    val fields= arrayListOf<FieldListener>()

    fun createField(type: String):FieldListener? {
        // Matching ignores case under Locale.ROOT, so "Check" and "CHECK" both give a CheckField.
        when (type.lowercase(Locale.ROOT)) {
            "date" -> {
                currentField = DateField(context,scrollView).apply {
                    // CheckField, DateField and TextField ignore setItemType. Their constructors
                    // inflate a layout at once and need a FragmentActivity context.
                    this.setItemType(ItemType.DATE)
                }
            }
            "generic_date" -> {
                currentField = DateField2(context,scrollView).apply {
                    this.setItemType(ItemType.GENERIC_DATE)
                }
            }
            "link" -> {
                currentField = LinkField(context,scrollView).apply {
                    this.setItemType(ItemType.LINK)
                }
            }
            "list" -> {
                currentField = ListField(context,scrollView).apply {
                    this.setItemType(ItemType.LIST)
                }
            }
            "text" -> {
                currentField = TextField(context,scrollView).apply {
                    this.setItemType(ItemType.TEXT)
                }
            }
            "check" -> {
                currentField = CheckField(context,scrollView).apply {
                    this.setItemType(ItemType.CHECK)
                }
            }
            "phone" -> {
                currentField = PhoneField(context,scrollView).apply {
                    this.setItemType(ItemType.PHONE)
                }
            }
            "section" -> {
                currentField = SectionField(context,scrollView).apply {
                    this.setItemType(ItemType.SECTION)
                }
            }
            else -> currentField = EmptyField()
        }
        currentField?.let { fields.add(it) }
        return currentField
    }
}
