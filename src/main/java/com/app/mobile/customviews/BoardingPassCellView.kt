/*
 * Renders one row per boarding pass on a white card whose outline is drawn as cells stacked top to
 * bottom, with rounded outer corners and an inward notch on both sides at each row's mid-height.
 * setBoardingPasses fills passList, and refreshLayout then fixes the height at one pass height per
 * row and inflates a row for each pass. The resulting size change triggers onSizeChanged, which
 * rebuilds clipPath from the laid-out width, and onDraw clips to that path and fills it. Each
 * row's action image opens or deletes its pass through clickHandler, and flipping deleteMode
 * rebinds those images. passList and cellViews share indices, so the list must not change without
 * a rebuild.
 */
package com.app.mobile.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.midaNo.mobile.model.ita.checkin.saveBoardingPass.BoardingPass

import java.util.Locale

import kotlin.properties.Delegates

import midaNo.mobile.R.id as ViewIds
import app.passenger.DensityUtils
import app.passenger.LocaleHelper

import midaNo.mobile.R

class BoardingPassCellView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // -- Interfaces

    interface ClickHandler {
        /**
         * Called with a one-element list holding the pass whose row arrow was tapped.
         */
        fun onPassClick(passList: List<BoardingPass>)
        /**
         * Called with a one-element list holding the pass whose delete button was tapped; this
         * view does not remove the pass itself.
         */
        fun onPassDelete(passList: List<BoardingPass>)
    }

    // -- Public properties

    var clickHandler: ClickHandler? = null
    /**
     * Row order and the indices captured by the row click listeners follow this list; change it
     * only through setBoardingPasses so the rows are rebuilt to match.
     */
    var passList: MutableList<BoardingPass> = mutableListOf()
    /**
     * Switching the flag rebinds every existing row's action image: true shows the red delete
     * button, false the accent arrow. Rows inflated later start with arrows whatever this flag
     * holds.
     */
    var deleteMode: Boolean by Delegates.observable(false) { _, _, newValue ->
        if (newValue) bindDeleteButtons() else bindArrowButtons()
    }

    // -- Private properties

    private var contentHeight: Float = 0f
    private val accentColor: Int = ContextCompat.getColor(context, R.color.colorAccent)
    private val redColor: Int = ContextCompat.getColor(context, R.color.ita_red)
    /**
     * Fixed per-row height in pixels; the total height and every outline segment are built from
     * it.
     */
    private val passHeight: Float = DensityUtils.dpToPx(74).toFloat()
    /**
     * Used both for the outer corners and for the depth of each side notch.
     */
    private val cornerRadius: Float = DensityUtils.dpToPx(8).toFloat()
    /**
     * Horizontal inset of the white card from the view's left and right edges.
     */
    private val edgePadding: Float = DensityUtils.dpToPx(12).toFloat()
    /**
     * Rebuilt from scratch in drawOutline on each size change, and used as both the clip region
     * and the filled shape.
     */
    private val clipPath: Path = Path()
    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        color = ContextCompat.getColor(context, R.color.white)
    }
    /**
     * Inflated rows in passList order, kept so the action images can be rebound without inflating
     * again.
     */
    private val cellViews = mutableListOf<View>()

    // -- Lifecycle/init methods

    init {
        // A ViewGroup skips onDraw by default; this turns drawing on so the outline gets painted.
        setWillNotDraw(false)
    }

    // -- Private methods

    private fun rebuildCells() {
        // Old rows and their cached references are cleared together so indices stay aligned with
        // passList.
        removeAllViews()
        cellViews.clear()
        val itemCount = passList.size
        val currentLocale: Locale = LocaleHelper.getLocale(context)
        for (index in 0..<itemCount) {
            val rowView: View = LayoutInflater.from(context)
                .inflate(R.layout.row_boarding_pass_cell, this, false)
            val boardingPass: BoardingPass = passList[index]
            rowView.findViewById<TextView>(ViewIds.originText).text = boardingPass.originSegment
            rowView.findViewById<TextView>(ViewIds.destinationText).text = boardingPass.destinationSegment
            rowView.findViewById<TextView>(ViewIds.departureDateText).text =
                boardingPass.getDepartureDate(currentLocale)
            rowView.findViewById<TextView>(ViewIds.departureTimeText).text =
                boardingPass.getDepartureTime(currentLocale)
            // The bottom row hides its separator line because no row follows it.
            if (index == itemCount - 1) {
                rowView.findViewById<View>(ViewIds.rowSeparator).visibility = GONE
            }
            cellViews.add(rowView)
            addView(rowView)
        }
        // New rows always start in arrow mode.
        bindArrowButtons()
    }

    private fun updateHeight() {
        // Example: three passes give 3 × 74dp = 222dp, matching the three outline segments.
        contentHeight = passHeight * passList.size
        // Setting layout params with an exact height causes the size change that rebuilds the
        // outline in onSizeChanged.
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, contentHeight.toInt())
        this.requestLayout()
    }

    private fun bindArrowButtons() {
        cellViews.forEachIndexed { index, view ->
            view.findViewById<ImageView>(ViewIds.actionImage).setImageResource(R.drawable.arrow_right_white)
            view.findViewById<ImageView>(ViewIds.actionImage).setBackgroundColor(accentColor)
            view.findViewById<ImageView>(ViewIds.actionImage).setOnClickListener { onArrowClick(index, it) }
        }
    }

    private fun bindDeleteButtons() {
        cellViews.forEachIndexed { index, view ->
            view.findViewById<ImageView>(ViewIds.actionImage).setImageResource(R.drawable.ic_delete_24_light)
            view.findViewById<ImageView>(ViewIds.actionImage).setBackgroundColor(redColor)
            view.findViewById<ImageView>(ViewIds.actionImage).setOnClickListener { onDeleteButtonClick(index, it) }
        }
    }

    private fun refreshLayout() {
        // The height is set before the rows are rebuilt; the outline itself waits for
        // onSizeChanged, since it needs the laid-out width.
        updateHeight()
        rebuildCells()
    }

    // Builds the outline path, one segment per boarding pass
    private fun drawOutline() {
        clipPath.reset()
        val itemCount = passList.size
        // One pass gets a single closed shape rounded on all four corners. Otherwise the first
        // cell gets rounded top corners, the last gets rounded bottom corners, and any cells
        // between get only side notches. With zero passes the loop body never runs, the path stays
        // empty and nothing is filled.
        when (itemCount) {
            1 -> drawSinglePath()
            else -> {
                for (index in 1..itemCount) {
                    when (index) {
                        1 -> drawFirstPath()
                        itemCount -> drawLastPath()
                        else -> drawMiddlePath()
                    }
                }
            }
        }
    }

    // -- DRAWING

    // ------------------------------------------------------------//
    // Here we need to cut out some sides in a tricky way,         //
    // to generate a sort of embossed shape like a leaflet.        //
    //                                                             //
    // Basically, we will draw our container white on all parts,   //
    // and transparent on the regions we want to cut out           //
    // ------------------------------------------------------------//

    private fun drawFirstPath() {
        // The notch spans from half a row minus the radius to half a row plus it; in dp that is 37
        // − 8 = 29 to 37 + 8 = 45 for a 74dp row.
        val first: Float = (passHeight / 2) - cornerRadius
        val second: Float = (passHeight / 2) + cornerRadius
        // Start from top-left corner of transparent mask
        clipPath.moveTo(edgePadding, 0f)
        // Draw operation for keeping visible
        // | Top Side
        clipPath.lineTo(width - edgePadding - cornerRadius, 0f)
        clipPath.quadTo(width - edgePadding, 0f, width - edgePadding, cornerRadius)
        // | Right Side
        clipPath.lineTo(width - edgePadding, first)
        // Two quads bend the right edge inward by one radius and back out, forming a notch centred
        // on the row's middle.
        clipPath.quadTo(width - edgePadding - cornerRadius, first, width - edgePadding - cornerRadius, first + cornerRadius)
        clipPath.quadTo(width - edgePadding - cornerRadius, second, width - edgePadding, second)
        // The bottom edge is straight because the next cell continues directly below it.
        clipPath.lineTo(width - edgePadding, passHeight)
        // | Bottom Side
        clipPath.lineTo(edgePadding, passHeight)
        // | Left Side
        clipPath.lineTo(edgePadding, second)
        clipPath.quadTo(edgePadding + cornerRadius, second, edgePadding + cornerRadius, second - cornerRadius)
        clipPath.quadTo(edgePadding + cornerRadius, first, edgePadding, first)
        clipPath.lineTo(edgePadding, cornerRadius)
        clipPath.quadTo(edgePadding, 0f, edgePadding + cornerRadius, 0f)
        // Close the outline and move to the next cell
        clipPath.close(); clipPath.moveTo(edgePadding, passHeight)
    }

    private fun drawLastPath() {
        // Relative drawing continues from where the previous cell left off, at the left edge of
        // this cell's top. The steps add up to exactly one row downward: (P/2 − r) + 2r + (P/2 −
        // 2r) + r = P.
        val second: Float = (passHeight / 2) - cornerRadius
        // Start from top-left corner of transparent mask
        // | Top Side
        clipPath.rLineTo(0f, second)
        clipPath.rQuadTo(cornerRadius, 0f, cornerRadius, cornerRadius)
        clipPath.rQuadTo(0f, cornerRadius, -cornerRadius, cornerRadius)
        clipPath.rLineTo(0f, second - cornerRadius)
        clipPath.rQuadTo(0f, cornerRadius, cornerRadius, cornerRadius)
        // This is the bottom edge between the two rounded corners, so its width excludes both
        // insets and both radii.
        clipPath.rLineTo(width - (edgePadding*2) - (cornerRadius*2), 0f)
        clipPath.rQuadTo(cornerRadius, 0f, cornerRadius, -cornerRadius)
        // | Right Side
        clipPath.rLineTo(0f, -second + cornerRadius)
        clipPath.rQuadTo(-cornerRadius, 0f, -cornerRadius, -cornerRadius)
        clipPath.rQuadTo(0f, -cornerRadius, cornerRadius, -cornerRadius)
        clipPath.rLineTo(0f, -second)
        clipPath.close()
    }

    private fun drawMiddlePath() {
        val second: Float = (passHeight / 2) - cornerRadius
        // Start from top-left corner of transparent mask
        // | Top Side
        clipPath.rLineTo(0f, second)
        clipPath.rQuadTo(cornerRadius, 0f, cornerRadius, cornerRadius)
        clipPath.rQuadTo(0f, cornerRadius, -cornerRadius, cornerRadius)
        // Unlike the last cell, the left side runs straight to the cell bottom, leaving square
        // corners.
        clipPath.rLineTo(0f, second)
        clipPath.rLineTo(width - edgePadding*2, 0f)
        // | Right Side
        clipPath.rLineTo(0f, -second)
        clipPath.rQuadTo(-cornerRadius, 0f, -cornerRadius, -cornerRadius)
        clipPath.rQuadTo(0f, -cornerRadius, cornerRadius, -cornerRadius)
        clipPath.rLineTo(0f, -second)
        // Jumps back to the left edge one row lower, so the next segment starts where its relative
        // moves expect.
        clipPath.rMoveTo(-(width - edgePadding*2), passHeight)
    }

    private fun drawSinglePath() {
        val first: Float = (passHeight / 2) - cornerRadius
        val second: Float = (passHeight / 2) + cornerRadius
        // Start from top-left corner of transparent mask
        // Draw operation for keeping visible
        // | Top Side
        clipPath.moveTo(edgePadding, 0f)
        clipPath.lineTo(width - edgePadding - cornerRadius, 0f)
        clipPath.quadTo(width - edgePadding, 0f, width - edgePadding, cornerRadius)
        // | Right Side
        clipPath.lineTo(width - edgePadding, first)
        clipPath.quadTo(width - edgePadding - cornerRadius, first, width - edgePadding - cornerRadius, first + cornerRadius)
        clipPath.quadTo(width - edgePadding - cornerRadius, second, width - edgePadding, second)
        // Unlike drawFirstPath, the right side stops one radius short of the bottom so the lower
        // corners are rounded too.
        clipPath.lineTo(width - edgePadding, passHeight - cornerRadius)
        clipPath.quadTo(width - edgePadding, passHeight, width - edgePadding - cornerRadius, passHeight)
        // | Bottom Side
        clipPath.lineTo(edgePadding + cornerRadius, passHeight)
        clipPath.quadTo(edgePadding, passHeight, edgePadding, passHeight - cornerRadius)
        // | Left Side
        clipPath.lineTo(edgePadding, second)
        clipPath.quadTo(edgePadding + cornerRadius, second, edgePadding + cornerRadius, second - cornerRadius)
        clipPath.quadTo(edgePadding + cornerRadius, first, edgePadding, first)
        clipPath.lineTo(edgePadding, cornerRadius)
        clipPath.quadTo(edgePadding, 0f, edgePadding + cornerRadius, 0f)
        // Close the outline
        clipPath.close()
    }

    // -- Overriding onDraw method

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Clip and fill use the same path, so the white paint covers only the notched card shape
        // and the notches and insets stay unpainted.
        canvas?.clipPath(clipPath)
        canvas?.drawPath(clipPath, fillPaint)
    }

    // -- Overriding onSizeChanged method

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The outline depends on the width, which is known only after layout, so it is rebuilt
        // here rather than when the passes are set.
        drawOutline()
        invalidate()
    }

    // -- Public methods

    fun setBoardingPasses(passes: HashMap<String, List<BoardingPass>>) {
        // Only the first pass of each map entry is shown, and entries with empty lists are
        // skipped. Row order follows HashMap iteration order, which is unspecified.
        passList.clear()
        passes.forEach { (_, entryPasses) ->
            val firstPass = entryPasses.firstOrNull() ?: return@forEach
            passList.add(firstPass)
        }
        refreshLayout() // Update the view's content
    }

    // -- OnClick methods

    private fun onArrowClick(index: Int, it: View?) {
        // index is the row's position when it was bound, so it reads passList as of the last
        // rebuild.
        clickHandler?.onPassClick(listOf(passList[index]))
    }

    private fun onDeleteButtonClick(index: Int, it: View?) {
        clickHandler?.onPassDelete(listOf(passList[index]))
    }
}
