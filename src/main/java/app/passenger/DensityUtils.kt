package app.passenger

import android.content.res.Resources
import kotlin.math.roundToInt

/** dp to pixels on the device's display. */
object DensityUtils {

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
