package bus

import com.midaNo.mobile.model.ita.checkin.searchByPnr.Segment

/**
 * Whether a check-in segment is run by bus. The segment's equipment is the only transport mode it
 * carries: "BUS" is the IATA equipment code for a bus.
 */
object BusSegmentChecker {
    @JvmStatic
    fun isBusSegment(segment: Segment?): Boolean = segment?.aircraft.equals("BUS", ignoreCase = true)
}
