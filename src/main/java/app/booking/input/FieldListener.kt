package app.booking.input

import android.widget.LinearLayout
import app.booking.field.FieldValue
import app.booking.field.ItemType
import com.app.mobile.model.ita.booking.infopasseggeri.ItemValues
import java.util.ArrayList

/**
 * One field of the passenger data form (FieldFactory builds them, PassengerDataFragment fills,
 * shows and validates them). Also imported as listener., form. and app.booking.listener.FieldListener.
 */
interface FieldListener {
    fun setItemType(itemType: ItemType)
    fun setItemValues(itemValues: ArrayList<ItemValues>)
    fun setModified(modified: Boolean)
    fun setMandatory(mandatory: Boolean)
    fun setPersistent(persistent: Boolean)
    fun setPassengerType(passengerType: String?)
    fun inflateInto(parent: LinearLayout?)
    fun getFields(): ArrayList<FieldValue>
    /** Only visible (mandatory) fields are validated. */
    fun isVisible(): Boolean
    fun setErrorState(isError: Boolean)
    fun scrollToView()
}
