package com.midaNo.mobile.model.ita.webservices.salesforce

/**
 * Affiliation of a loyalty account: the names match the record type developer names.
 */
enum class AffiliationType {
    NONE,
    CORPORATE,
    PMI
}
