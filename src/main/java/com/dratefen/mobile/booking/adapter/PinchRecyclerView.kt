package com.dratefen.mobile.booking.adapter

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The seat map's grid (id_seatmap in new_activity_seatmap); SeatmapActivity gives it a
 * GridLayoutManager and a SeatAdapter.
 */
class PinchRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle)
