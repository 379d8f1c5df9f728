package com.midaNo.mobile.home.model

/** Where a My Flights entry comes from: the locally stored search answer. */
enum class Source {
    LOCAL
}
