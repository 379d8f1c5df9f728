/*
 * Shows a fixed list of theme offers as cards with a remote image and a theme name; a highlighted
 * offer also shows a badge on a recolored footer. Each holder saves the footer's original
 * background state and the theme text colors when it is created. Binding restores these for offers
 * that are not highlighted, so a recycled card never keeps the highlighted style. Clicks reach
 * onItemClickListener with the item at the tapped position, and the list is given only at
 * construction.
 */
package app.offers2

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.mobile.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import java.util.Locale
import themes.ThemesResponse
import ui.TextColorHelper

class ThemeOfferAdapter(applicationContext: Context, private val items: List<ThemesResponse.ThemeOffer?>?) :
    RecyclerView.Adapter<ThemeOfferAdapter.ThemeViewHolder>() {
    /**
     * Used when binding to look up colors and resources.
     */
    private val context: Context = applicationContext

    inner class ThemeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.ama_offer_card_dest_image)
        val themeText: TextView = itemView.findViewById(R.id.ama_offer_card_text_theme)
        val evidenceText: TextView = itemView.findViewById(R.id.id_evidence_special_offer)
        val bottomCard: ConstraintLayout = itemView.findViewById(R.id.id_bg_bottom_card)
        /**
         * This is captured from the freshly inflated layout before any bind changes it. Keeping
         * the constant state lets each restore build its own drawable. If the footer has no
         * background, the value is null and a restore clears the background.
         */
        val defaultBottomBackground = bottomCard.background?.constantState
        /**
         * Holds the color state list for all states, so a restore brings back pressed and disabled
         * colors too.
         */
        val defaultThemeTextColors = themeText.textColors

        init {
            val itemCard = itemView.findViewById<ConstraintLayout>(R.id.ama_offer_card)
            itemView.setOnClickListener {
                // The item is looked up at tap time, so a recycled holder reports its current row.
                items?.getOrNull(adapterPosition)?.let { item -> onItemClickListener?.invoke(item) }
            }
        }
    }

    var onItemClickListener: ((ThemesResponse.ThemeOffer?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.amadeus_theme_card_special_offer, parent, false)
        return ThemeViewHolder(view)
    }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val item = items?.get(position)

        // The image path is built from the lowercased imageName; if imageName is null, the text
        // "null" goes into the path.
        val approxAmount = "https://www.airline.example/it_it/assets/img/" + item?.imageName?.lowercase(Locale.ROOT) + ".jpg"
        val approxUri: Uri = Uri.parse(approxAmount)
        val requestOptions: RequestOptions =
            RequestOptions().centerCrop().placeholder(R.drawable.saved_destinations_placeholder_1)

        Glide.with(holder.itemView)
            .load(approxUri)
            .apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(holder.image)

        // Highlighted offers show the badge on a blue footer with white text
        if (item?.highlighted == true) {
            holder.evidenceText.visibility = View.VISIBLE

            holder.bottomCard.setBackgroundColor(ContextCompat.getColor(context, R.color.itaBlue))
            // The white text color goes through TextColorHelper as a plain color int.
            TextColorHelper.setTextColor(holder.themeText, ContextCompat.getColor(context, R.color.white))
        } else {
            holder.evidenceText.visibility = View.GONE

            // Builds a new drawable from the saved state, which replaces the flat blue color set
            // on highlighted rows.
            holder.bottomCard.background = holder.defaultBottomBackground?.newDrawable(context.resources)
            holder.themeText.setTextColor(holder.defaultThemeTextColors)
        }

        // The theme name is set on every bind, so a null name clears the text.
        holder.themeText.text = item?.themeName
    }

    override fun getItemCount(): Int = items?.size!!
}
