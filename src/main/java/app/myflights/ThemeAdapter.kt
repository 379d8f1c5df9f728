/*
 * Shows a list of Theme cards, each with a title-cased description, an image loaded by Glide and a
 * click handler that passes the card's Theme to onGetDetailClick. On every bind the holder first
 * gives the card a fixed size and margins that depend on its position, then fills its content. A
 * counter shared by all holders picks which of four placeholder images appears while the image
 * loads.
 */
package app.myflights

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import midaNo.mobile.R.id as ViewIds
import app.passenger.AppUtils
import app.passenger.DensityUtils
import app.passenger.LogoUrlBuilder

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

import com.dratefen.mobile.model.ita.specialoffers.search.Theme

import airline.mobile.R

class ThemeAdapter(
    private val context: Context,
    private var themes: List<Theme>,
    private val onGetDetailClick: (theme: Theme) -> Unit,
    private val onShowMoreClick: () -> Unit
) :
    RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {
    private val startMargin: Int = DensityUtils.dpToPx(16)
    private val endMargin: Int = DensityUtils.dpToPx(8)
    private val defaultMargin = startMargin
    private var itemSpacing: Int = 0
    /**
     * Shared by all holders and advanced on every bind, so placeholders follow the order of binds,
     * not item positions.
     */
    private var placeholderImagePosition: Int = 0

    /**
     * The cast here requires the context to be an AppCompatActivity, or construction throws.
     */
    init {
        val displayMetrics = DisplayMetrics()
        (this.context as AppCompatActivity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        DensityUtils.dpToPx(40)
    }

    override fun getItemCount(): Int = themes.size

    /**
     * Margins are recomputed on every bind because a reused holder would otherwise keep the
     * margins of its earlier position.
     */
    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        holder.applyMargins()
        holder.bindTheme()
    }

    /**
     * The view type is itself a layout resource id, so it is inflated directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder = ThemeViewHolder(
        LayoutInflater.from(parent.context).inflate(viewType, parent, false)
    )

    override fun getItemViewType(position: Int): Int = R.layout.offerte_item_home

    inner class ThemeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindTheme() {
            // Binding uses the holder's current adapter position to pick the theme.
            val theme = themes[adapterPosition]
            val descriptionString = theme.description ?: "-"
            itemView.findViewById<TextView>(ViewIds.descriptionText).text = AppUtils.toTitleCase(descriptionString)
            // Cycles 1, 2, 3, 0; for example, the fourth bind yields 0 and falls to placeholder
            // four.
            placeholderImagePosition = (placeholderImagePosition + 1) % 4
            val placeHolder = when (placeholderImagePosition) {
                1 -> R.drawable.placeholder_discover_1
                2 -> R.drawable.placeholder_discover_2
                3 -> R.drawable.placeholder_discover_3
                else -> R.drawable.placeholder_discover_4
            }
            val imageUrl = LogoUrlBuilder.buildLogoUri(theme.image)
            val options = RequestOptions().centerCrop().placeholder(placeHolder)
            Glide.with(itemView.context).load(imageUrl).apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(itemView.findViewById<ImageView>(ViewIds.themeImage))
            // The listener is set again on each bind so a reused holder reports its current theme.
            itemView.setOnClickListener {
                onGetDetailClick(
                    theme
                )
            }
        }

        fun applyMargins() {
            val itemWidth = DensityUtils.dpToPx(250)
            val itemHeight = DensityUtils.dpToPx(190)
            val layoutParams: ViewGroup.MarginLayoutParams = ConstraintLayout.LayoutParams(itemWidth, itemHeight)
            // With itemSpacing at 0, the gap between cards is the next card's 8dp start margin;
            // the first card gets 16dp at its start and the last card 16dp at its end.
            layoutParams.marginStart = if (adapterPosition == 0) startMargin else endMargin
            layoutParams.marginEnd =
                if (adapterPosition == itemCount - 1) defaultMargin else itemSpacing
            itemView.findViewById<ConstraintLayout>(ViewIds.themeContainer).layoutParams =
                layoutParams
        }
    }
}
