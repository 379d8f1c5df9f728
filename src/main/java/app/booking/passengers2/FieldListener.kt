/*
 * Callback contract through which passenger-form logic drives its host screen: adding sections,
 * reporting errors and loading, toggling navigation buttons, validating or clearing the form, and
 * exchanging segment and passenger lists.
 */
package app.booking.passengers2

import android.widget.LinearLayout
import app.booking.field.FieldValue
import app.booking.field.ItemType
import com.app.mobile.model.ita.booking.infopasseggeri.ItemValues
import java.util.ArrayList

interface FieldListener
{
	fun addSection( section: LinearLayout)

	fun showError(
		message: String)

	fun setProgressVisible(
		visible: Boolean)

	fun setBackEnabled(
		enabled: Boolean)

	fun setContinueEnabled(
		enabled: Boolean)

	fun clearForm()

	val segments: ArrayList<FieldValue>

	fun isValid(): Boolean

	fun showSummary(
		itemType: ItemType)

	fun setLoading(
		loading: Boolean)

	fun setPassengers(
		passengers: ArrayList<ItemValues>)
}
