package com.midaNo.mobile.home.model

/** Kind of a destination row: a starred (favourite) airport. */
enum class DestinationType {
    STARRED
}
