package app.ui.actions

/** Host of FastTrackFragment: told when the fast-track selection, and so the cart price, changed. */
interface PersonalizeFastTrackListener {
    fun onPriceChanged()
}
