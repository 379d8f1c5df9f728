package com.midaNo.mobile.model.ita.webview

import android.os.Parcelable

/**
 * A contact of the light login: e-mail or phone, told apart by contactType.
 */
abstract class Contact : Parcelable {
    abstract val contactType: String
}
