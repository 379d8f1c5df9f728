/*
 * Smooth-scrolls a ScrollView so a child view ends up yOffset pixels below the scroll view's top,
 * using both views' on-screen positions.
 */
package app.ui.scroll

import android.view.View
import android.widget.ScrollView

open class ScrollHelper {
    companion object ScrollHelper {
        fun scrollViewTo(viewToScroll: View?, scrollView: ScrollView?, yOffset: Int) {
            if (viewToScroll == null) return

            var myPos = intArrayOf(0, 0)
            if(scrollView != null){
                scrollView.getLocationOnScreen(myPos)
            }

            var childPos = intArrayOf(0, 0)
            viewToScroll.getLocationOnScreen(childPos)

            // Scroll view top at 200, child at 900 and offset 50 give a scroll of 650.
            var scrollBy = childPos[1] - myPos[1] - yOffset
            // Does nothing when the child's top already matches the scroll view's top, even if
            // yOffset is nonzero.
            if (childPos[1] - myPos[1] == 0) return
            if(scrollView != null){
                scrollView.smoothScrollBy(0, scrollBy)
            }
        }
    }
}
