package app.ui.listener

import com.app.mobile.model.ita.booking.infopasseggeri.ItemValue

/** Receives the row picked in ItemListFragment's list, with the list's result tag. */
interface ItemSelectListener {
    fun onItemSelected(value: ItemValue?, position: Int)
}
