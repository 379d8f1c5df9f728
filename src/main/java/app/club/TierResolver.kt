package app.club

import app.loyalty.profile.SalesforceWebService
import java.util.Locale

/**
 * Maps the cached tier info to a simple [ClubTier] enum value.
 *
 * Extended by [CardNumberPresenter] and [PointsSummaryPresenter].
 */
open class TierResolver {

    /** Maps the cached tier name to a [ClubTier] enum value, defaulting to [ClubTier.SMART]. */
    protected fun resolveTier(): ClubTier {
        // A missing tierInfo or tierName gives null here, which falls through to SMART.
        val tierName = SalesforceWebService.getInstance().getTierInfoValue()?.tierName
        // Matching is case-insensitive, so "Club Plus" maps to PLUS; any other name also yields
        // SMART.
        return when (tierName?.lowercase(Locale.ROOT)) {
            "club plus" -> ClubTier.PLUS
            "club premium" -> ClubTier.PREMIUM
            "club executive" -> ClubTier.EXECUTIVE
            "club executive per sempre" -> ClubTier.EXECUTIVE_PERSEMPRE
            "limitless" -> ClubTier.LIMITLESS
            else -> ClubTier.SMART
        }
    }

    /** Club tier levels. */
    enum class ClubTier { SMART, PLUS, PREMIUM, EXECUTIVE, EXECUTIVE_PERSEMPRE, LIMITLESS }
}
