package com.midaNo.mobile.model.ita.webservices.salesforce

/**
 * Data class for Tier Info
 */
data class TierInfo(
    val pointsBalance: Double?,
    val qualifyingPointsBalance: Double?,
    val membershipNumber: String?,
    val tierName: String?, val tierDescription: String?,
    val expiryDate: String?,
    val relatedCorporateMembershipId: String?,
    val loyaltyRequest: String?,
    val salesforceID: String?,
    val fromTierPoints: Double?,
    val toTierPoints: Double?,
    val sequenceNumber: Int?,
    var affiliationType: AffiliationType? = AffiliationType.NONE,
    var affiliationLabel: String? = null,
    var isActiveAdditionalClubCardResponse: Boolean? = false
)
