package com.norbera.mobile.booking.component

import androidx.recyclerview.widget.LinearLayoutManager

class ViewPassengerComponentFragment {

    // LayoutManager whose vertical scrolling stays off while scrollEnabled is false
    class NoScrollLayoutManager protected constructor() : LinearLayoutManager(null) {
        /**
         * Never set to true in this class, so canScrollVertically always returns false.
         */
        private var scrollEnabled = false

        override fun canScrollVertically(): Boolean {
            return scrollEnabled && super.canScrollVertically()
        }
    }
}
