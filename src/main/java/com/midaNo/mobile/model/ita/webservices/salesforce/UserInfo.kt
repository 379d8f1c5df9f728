/*
 * Holds one user's account, session and personal profile values as nullable strings; the identity
 * and session fields are fixed at construction, while the personal profile fields can be
 * reassigned afterwards.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce

data class UserInfo(
    val roleId: String?,
    val organizationId: String?,
    val userId: String?,
    val userName: String?,
    val userFullName: String?,
    val serverUrl: String?,
    val userEmail: String?,
    val sessionId: String?,
    val jsonResponse: String?,
    var userFirstName: String?,
    var userLastName: String?,
    var userGender: String?,
    var userMiddleName: String?,
    var userPhone: String?,
    var userPhonePrefix: String?,
    var personContactID: String?,
    var personBirthdate: String?
)
