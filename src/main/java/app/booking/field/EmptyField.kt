/*
 * Stands in for a field with no view and no data. Every setter and action is a no-op, and
 * inflateInto adds nothing to the parent. isVisible reports false and getFields returns an empty
 * list.
 */
package app.booking.field

import android.widget.LinearLayout
import app.ui.scroll.ScrollHelper
import com.app.mobile.model.ita.booking.infopasseggeri.ItemValues
import app.booking.input.FieldListener

class EmptyField():FieldListener, ScrollHelper() {

    // ----------------------------------------------------------------
    //  Event handlers
    // ----------------------------------------------------------------
    override fun getFields(): ArrayList<FieldValue> {
        // A fresh list on each call, so callers may change it without affecting later calls.
        return ArrayList<FieldValue>()
    }

    override fun setItemValues(itemValues: ArrayList<ItemValues>) {
        // Do nothing
    }

    override fun setMandatory(visible: Boolean) {
        // Do nothing
    }

    override fun setItemType(itemType: ItemType) {
        // Do nothing
    }

    override fun setPersistent(readOnly: Boolean) {
        // Do nothing
    }

    override fun setPassengerType(placeholder: String?) {
        // Do nothing
    }

    override fun isVisible(): Boolean {
        // Fixed false regardless of setMandatory, which is ignored here.
        return false
    }

    override fun scrollToView() {
        // Do nothing
    }

    override fun setModified(enabled: Boolean) {
        // Do nothing
    }

    override fun setErrorState(isError: Boolean) {
        // Do nothing
    }

    override fun inflateInto(parent: LinearLayout?){
        // Do nothing
    }


}
