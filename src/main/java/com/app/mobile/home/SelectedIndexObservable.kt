/*
 * A Kotlin property delegate that forwards each assignment, with old and new values, to the host
 * bar's dispatchIndexChanged after the value is stored.
 */
package com.app.mobile.home

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class SelectedIndexObservable (initialValue: Int, private val host: CurvedBottomNavigation) :
    ObservableProperty<Int>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        host.dispatchIndexChanged(oldValue, newValue)
    }
}
