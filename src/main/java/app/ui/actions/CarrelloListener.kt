package app.ui.actions

/** Told when the booking cart's contents change or the cart is emptied. */
interface CarrelloListener {
    fun onCartChanged()
    fun onCartCleared()
}
