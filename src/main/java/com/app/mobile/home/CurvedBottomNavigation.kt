/*
 * A horizontal bar that draws a white background, a top border and a sliding indicator strip, with
 * one icon-and-label child per item from a NavigationController. Child views are created lazily on
 * the first onDraw that has items, and that draw then selects index 0, or 3 when indexToSelect is
 * set. Selection goes through the selectedIndex delegate, whose afterChange calls
 * dispatchIndexChanged. updateSelection then recolours the old and new children, asks the
 * controller to navigate and animates the indicator between ranges built in onSizeChanged.
 */
package com.app.mobile.home

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.mobile.R
import app.flight5.NavigationController
import app.passenger.DensityUtils
import kotlin.math.abs

class CurvedBottomNavigation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    class NavigationItem(
        id: Int,
        @param:StringRes val labelRes: Int,
        @param:DrawableRes val iconRes: Int
    )

    /**
     * At 0 dp this is 0 px, so the corner curves in both paths have no size and the shapes are
     * plain rectangles.
     */
    private val curveRadius = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        0f,
        resources.displayMetrics
    )

    private val iconSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        28f,
        resources.displayMetrics
    ).toInt()


    private val activeColor =
        ResourcesCompat.getColor(resources, R.color.colorPrimaryBlue, null)
    private val inactiveColor =
        ResourcesCompat.getColor(
            resources,
            R.color.gray,
            null
        )

    private val borderColor =
        ResourcesCompat.getColor(
            resources,
            R.color.medium_gray,
            null
        )

    /**
     * -1 means nothing is selected; every assignment goes through the delegate, even when the
     * value is unchanged.
     */
    var selectedIndex: Int by SelectedIndexObservable(-1, this)

    /**
     * When true, the first selection after the children are built jumps from 0 to index 3.
     */
    var indexToSelect = false

    private var navigationController: NavigationController? = null

    private var items = emptyList<NavigationItem>()

    private val fillPath = Path()
    private val borderPath = Path()
    private val fillPaint: Paint
    private val strokePaint: Paint
    private val indicatorPaint: Paint
    /**
     * Start and end x in pixels of each indicator slot, one slot per fifth of the width.
     */
    private val indicatorRanges = ArrayList<Pair<Float, Float>>()

    private var lineStart = 0f
    private var lineEnd = 0f


    init {
        // LinearLayout skips onDraw by default; without this the background would not be drawn and
        // no item views would ever be built.
        setWillNotDraw(false)
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ResourcesCompat.getColor(
                resources,
                R.color.white,
                null
            )
            style = Paint.Style.FILL_AND_STROKE
        }
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = borderColor
            style = Paint.Style.STROKE
            strokeWidth = DensityUtils.dpToPx(1).toFloat()
        }
        indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.colorPrimaryBlue)
            style = Paint.Style.FILL
        }
    }

    fun setNavigationController(navigationController: NavigationController) {
        this.navigationController = navigationController
        items = navigationController.bottomNavItems
        // Gives each child of weight 1 an equal share. Invalidating leads to onDraw, which builds
        // the children, but only while there are none, so a second controller doesn't rebuild
        // them.
        weightSum = items.size.toFloat()
        invalidate()
    }

    private fun deactivateItem(layout: LinearLayout?) {
        // Relies on createItemView's order: icon at child 0, label at child 1. A null layout
        // passes through and both type checks fail.
        if (layout != null && layout.childCount == 0) return
        val icon = layout?.getChildAt(0)
        val text = layout?.getChildAt(1)
        if (icon is ImageView) {
            icon.setColorFilter(inactiveColor, PorterDuff.Mode.SRC_IN)
        }
        if (text is TextView) {
            text.setTextColor(inactiveColor)
        }
    }

    private fun drawIndicator(canvas: Canvas) {
        // A 2 dp strip along the top edge between lineStart and lineEnd.
        canvas.drawRect(
            lineStart, 0f, lineEnd,
            DensityUtils.dpToPx(2).toFloat(),
            indicatorPaint
        )
    }

    private fun createItemView(item: NavigationItem): LinearLayout {
        // Zero width with weight 1 shares the bar's width equally; the height is this view's
        // current height.
        val itemLayoutParams = LayoutParams(0, height, 1f)

        val itemLayout = LinearLayout(context)
        itemLayout.layoutParams = itemLayoutParams
        itemLayout.gravity = Gravity.CENTER
        itemLayout.orientation = LinearLayout.VERTICAL

        val iconLayoutParam =
            LayoutParams(LayoutParams.MATCH_PARENT, this.iconSize)

        val icon = ImageView(context)
        icon.layoutParams = iconLayoutParam
        icon.setImageResource(item.iconRes)
        // The top padding of 8 is raw pixels, not dp.
        icon.setPadding(icon.paddingLeft, 8, icon.paddingRight, icon.paddingBottom)
        icon.setColorFilter(inactiveColor, PorterDuff.Mode.SRC_IN)

        itemLayout.addView(icon)

        val textLayoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )

        val text = TextView(context)
        text.layoutParams = textLayoutParams
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
        text.typeface = Typeface.DEFAULT_BOLD
        text.text = text.resources.getString(item.labelRes)
        text.setTextColor(inactiveColor)
        text.ellipsize = TextUtils.TruncateAt.END
        text.setSingleLine()
        text.isAllCaps = false

        itemLayout.addView(text)
        // Read before the view is added, so it equals the position the view will take; the third
        // item added gets index 2.
        val index = childCount
        itemLayout.setOnClickListener {
            selectedIndex = index
        }
        return itemLayout
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        buildFillPath(0f, width.toFloat())
        buildBorderPath()
        // Always five slots, whatever the item count. For w = 1000 the step is 200, giving ranges
        // (0,200), (200,400) and so on up to (1000,1200), six in all.
        val indicatorWidth = w / 5
        indicatorRanges.clear()
        0.rangeTo(w).step(indicatorWidth).forEach { i ->
            indicatorRanges.add(
                if (i == 0) 0f to indicatorWidth.toFloat()
                else i.toFloat() to (i + indicatorWidth).toFloat()
            )
        }

        lineStart = indicatorRanges[0].first
        lineEnd = indicatorRanges[0].second
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (items.isEmpty()) return
        if (canvas == null) return

        // Clipping to the fill path keeps the border and indicator inside the background shape.
        canvas.clipPath(fillPath)
        canvas.drawPath(fillPath, fillPaint)
        canvas.drawPath(borderPath, strokePaint)
        drawIndicator(canvas)

        if (childCount == 0) {
            items.forEach {
                addView(createItemView(it))
            }
            // From -1 to 0: activates child 0 and navigates there, with no animation. The
            // following 0 to 3 step animates and navigates again.
            selectedIndex = 0
            if (indexToSelect) selectedIndex = 3
        }
    }

    private fun buildFillPath(top: Float, right: Float) {
        // With top 0 and radius r: starts at (right, r), curves to (right - r, 0), runs left to
        // (r, 0), curves to (0, r), then drops height + r, crosses the full width and rises r
        // before closing.
        fillPath.apply {
            moveTo(right, top + curveRadius)
            rQuadTo(0f, -curveRadius, -curveRadius, -curveRadius)
            rLineTo(-(right - 2 * curveRadius), 0f)
            rQuadTo(-curveRadius, 0f, -curveRadius, curveRadius)
            rLineTo(
                0f,
                height.toFloat()
            )
            rLineTo(0f, curveRadius)
            rLineTo(width.toFloat(), 0f)
            rLineTo(0f, -curveRadius)
            close()
        }
    }

    private fun buildBorderPath() {
        // An open path along the top edge only, so only the top border is stroked.
        borderPath.apply {
            moveTo(0f, curveRadius)
            quadTo(0f, 0f, curveRadius, 0f)
            lineTo(width - curveRadius, 0f)
            quadTo(width.toFloat(), 0f, width.toFloat(), curveRadius)
        }
    }

    private fun activateItem(layout: LinearLayout?) {
        if (layout != null && layout.childCount == 0) return
        val icon = layout?.getChildAt(0)
        val text = layout?.getChildAt(1)
        if (icon is ImageView) {
            icon.setColorFilter(activeColor, PorterDuff.Mode.SRC_IN)
        }
        if (text is TextView) {
            text.setTextColor(activeColor)
        }
    }

    internal fun dispatchIndexChanged(oldValue: Int, newValue: Int) {
        updateSelection(oldValue, newValue)
    }

    private fun updateSelection(oldValue: Int, newValue: Int) {
        // ObservableProperty calls afterChange even when the value is unchanged, so this guard
        // avoids repeated navigation.
        if (oldValue == newValue) return
        if (oldValue != -1) {
            val oldSelectedItem = getChildAt(oldValue)
            deactivateItem(oldSelectedItem as? LinearLayout)
        }
        // selectedIndex already holds newValue here, because the delegate stores the value before
        // calling afterChange.
        if (selectedIndex != -1) {
            val selectedItem = getChildAt(newValue)
            activateItem(selectedItem as? LinearLayout)
            navigationController?.navigateTo(selectedIndex)
        }
        animateIndicator(oldValue, newValue)
    }

    private fun animateIndicator(oldValue: Int, newValue: Int) {
        // Moving from or to -1 changes no indicator position.
        if (oldValue == -1 || newValue == -1) return
        val animStart = PropertyValuesHolder.ofFloat(
            "start", indicatorRanges[oldValue].first,
            indicatorRanges[newValue].first
        )
        val animEnd = PropertyValuesHolder.ofFloat(
            "end", indicatorRanges[oldValue].second,
            indicatorRanges[newValue].second
        )
        val anim = ValueAnimator.ofPropertyValuesHolder(animStart, animEnd)
        // Redraws on each frame so onDraw paints the strip at its interpolated position.
        anim.addUpdateListener { valueAnimator ->
            lineStart = valueAnimator.getAnimatedValue("start") as Float
            lineEnd = valueAnimator.getAnimatedValue("end") as Float
            invalidate()

        }
        // 200 ms plus 40 ms per slot crossed; going from 0 to 3 takes 200 + 200 * 0.2 * 3 = 320
        // ms.
        anim.duration = (200 + 200 * 0.2 * abs(newValue - oldValue)).toLong()
        anim.start()
    }
}
