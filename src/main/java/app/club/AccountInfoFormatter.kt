/*
 * Reads the cached account detail from the SalesforceWebService singleton on every call and
 * returns one display string per field, putting "-" in place of a missing detail or a null or
 * blank field. Nothing is stored here, so each getter reflects whatever the cache holds at the
 * moment it is called. Gender comes from the user info, not the account detail. It is the only
 * field that uses the held view, which it treats as a Context to load localized labels.
 */
package app.club

import android.content.Context
import app.loyalty.profile.SalesforceWebService
import com.dratefen.mobile.loyalty.profile.model.AccountDetail
import airline.mobile.R
import java.util.Locale

/**
 * Provides formatted account fields (name, email, phone, address, etc.) from the cached [AccountDetail].
 * Returns `"-"` for any blank or missing field. Gender is localized.
 */
class AccountInfoFormatter(private var view: AccountView?) {

    /**
     * Marker type for the held view. It declares no members, and the gender lookup casts the held
     * instance to Context.
     */
    interface AccountView

    /** Returns the PersonEmail, or `"-"` if blank. */
    fun getEmail(): String {
        // Every field getter follows this pattern: a null cache, a null field or a whitespace-only
        // value such as "  " all yield "-".
        return SalesforceWebService.getInstance().getAccountDetailValue()?.personEmail?.takeIf { it.isNotBlank() } ?: "-"
    }

    fun getFirstName(): String {
        return SalesforceWebService.getInstance().getAccountDetailValue()?.firstName?.takeIf { it.isNotBlank() } ?: "-"
    }

    fun getGenderLabel(): String {
        // Codes match case-insensitively: "m" or "M" give the male label, "f" or "F" the female
        // one, and anything else gives "-". Only those two codes touch the view, so it must still
        // be attached and be a Context when they occur.
        val g = SalesforceWebService.getInstance().getUserInfoIfInitialized()?.userGender ?: return "-"
        return when (g.uppercase(Locale.getDefault())) {
            "M" -> (view as Context).getString(R.string.profile_account_gender_male)
            "F" -> (view as Context).getString(R.string.profile_account_gender_female)
            else -> "-"
        }
    }

    fun getLastName(): String {
        return SalesforceWebService.getInstance().getAccountDetailValue()?.lastName?.takeIf { it.isNotBlank() } ?: "-"
    }

    fun getMailingCountry(): String {
        return SalesforceWebService.getInstance().getAccountDetailValue()?.personaMailingCountry?.takeIf { it.isNotBlank() } ?: "-"
    }

    fun getBirthdate(): String {
        return SalesforceWebService.getInstance().getAccountDetailValue()?.personBirthdate?.takeIf { it.isNotBlank() } ?: "-"
    }

    fun getPhone(): String {
        return SalesforceWebService.getInstance().getAccountDetailValue()?.phone?.takeIf { it.isNotBlank() } ?: "-"
    }

    fun getMailingState(): String {
        return SalesforceWebService.getInstance().getAccountDetailValue()?.personaMailingState?.takeIf { it.isNotBlank() } ?: "-"
    }

    fun getMailingPostalCode(): String {
        return SalesforceWebService.getInstance().getAccountDetailValue()?.personaMailingPostalCode?.takeIf { it.isNotBlank() } ?: "-"
    }

    fun getMailingStreet(): String {
        return SalesforceWebService.getInstance().getAccountDetailValue()?.personaMailingStreet?.takeIf { it.isNotBlank() } ?: "-"
    }

    fun getMailingCity(): String {
        return SalesforceWebService.getInstance().getAccountDetailValue()?.personaMailingCity?.takeIf { it.isNotBlank() } ?: "-"
    }

    /** Detaches the UI reference. */
    fun detachView() {
        view = null
    }
}
