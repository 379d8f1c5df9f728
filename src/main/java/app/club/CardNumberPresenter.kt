package app.club

import app.loyalty.profile.SalesforceWebService

/**
 * Provides the club card number from the cached session data.
 *
 * Also extends [TierResolver] for tier resolution.
 */
class CardNumberPresenter(private var view: CardNumberView?) : TierResolver() {

    /** Returns the inviter code (club card number) or `""` if unavailable. */
    fun getCardNumber(): String =
        SalesforceWebService.getInstance().getInviterCodeValue() ?: ""

    /**
     * Drops the view, once it is destroyed.
     */
    fun detachView() {
        view = null
    }

    /** View attached to this presenter. */
    interface CardNumberView
}
