package app.ui.actions

/**
 * Host of the ancillary components (flight switch, insurance, passenger summary): told when the
 * user picks another flight segment and when a component has changed the cart.
 * Implemented by PersonalizzaVoloFragment and SeatmapActivity.
 */
interface PersonalizeInsuranceListener {
    fun onSegmentChanged(numeroScalo: Int, iataPartenza: String, iataArrivo: String)
    fun onEmptyCallback()
    /** Nothing calls it; SeatmapActivity declares it, PersonalizzaVoloFragment does not. */
    fun onUnsupportedAction() {}
}
