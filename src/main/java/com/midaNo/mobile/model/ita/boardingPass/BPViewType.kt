package com.midaNo.mobile.model.ita.boardingPass

/**
 * Row kind of the boarding pass list: type is the adapter's view type (0 PNR header, 1 card).
 */
enum class BPViewType(val type: Int) {
    PNR(0),
    BP(1)
}
