/*
 * Reads both consents from the session; a missing consent record or a null flag counts as false.
 */
package app.club

import app.loyalty.profile.SalesforceSession

class ConsentState {
	fun hasPrivacyConsent(): Boolean {
		return SalesforceSession.consent?.consentPrivacy ?: false
	}
	fun hasProfilingConsent(): Boolean {
		return SalesforceSession.consent?.consentProfiling ?: false
	}
}
