package app.ui.actions

/** Host of ViewLoungeComponentFragment: told when the lounge selection in the cart changed. */
interface AncillaryListener {
    fun onSelectionChanged()
}
