/*
 * Plain holder for one boarding pass with its passengers; bpUrl and viewType can be reassigned,
 * and viewType defaults to BP.
 */
package com.midaNo.mobile.model.ita.boardingPass

data class BoardingPass(
    val pnr: String?,
    val route: String?,
    val passenger: String?,
    val date: String?,
    val dateFormatted: String?,
    var bpUrl: String?,
    var viewType: BPViewType? = BPViewType.BP,
    val passengerList: List<PassengerBP>?,
)
