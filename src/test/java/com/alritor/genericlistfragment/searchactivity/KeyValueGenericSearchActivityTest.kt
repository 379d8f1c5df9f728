/*
 * Starts the key-value search activity under Robolectric with a three-item list and an index,
 * types into the SearchView in the activity's toolbar menu, checks the filtered ListView and taps
 * a row to read the result the activity sets. The extras go in under "list_key_value" and "index"
 * and come back under "selected_key_value" and "index", so renaming a key on either side breaks
 * the test.
 */
package com.alritor.genericlistfragment.searchactivity

import android.app.Activity
import android.content.Intent
import android.widget.ListView
import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import midaNo.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.search.SearchItem

/** The key-value picker (the payment form's country): its search field, filtering and the picked item. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
// X1
class KeyValueGenericSearchActivityTest {

    @Test
    fun typedPrefixFiltersAndATapReturnsThePickedItem() {
        val items = arrayListOf(SearchItem("IT", "Italy"), SearchItem("FR", "France"), SearchItem("IE", "Ireland"))
        val intent = Intent(RuntimeEnvironment.getApplication(), KeyValueGenericSearchActivity::class.java)
            .putParcelableArrayListExtra("list_key_value", items).putExtra("index", 4)
        val picker = Robolectric.buildActivity(KeyValueGenericSearchActivity::class.java, intent).setup().visible().get()
        val bar = picker.findViewById<Toolbar>(R.id.toolbar)                           // its own bar, under the app's theme
        val search = bar.menu.findItem(R.id.search).actionView as SearchView           // menu inflated by its fixed resource number
        assertTrue(search.isShown)
        assertEquals("Search", search.queryHint.toString())                          // the hint, also by its number
        // Passing false sets the text without submitting it, so only the query-change path
        // filters: "i" keeps Italy and Ireland in their given order and drops France.
        search.setQuery("i", false)
        val list = picker.findViewById<ListView>(R.id.list)
        assertEquals(listOf("Italy", "Ireland"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as SearchItem).detail })
        // Position 1 is Ireland in the filtered list but France in the list passed in, so the "IE"
        // checked below shows the click is resolved against the filtered adapter.
        list.performItemClick(null, 1, 1)
        val result = shadowOf(picker).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("IE", result.getParcelableExtra<SearchItem>("selected_key_value")!!.label)
        assertEquals(4, result.getIntExtra("index", -1))
    }
}
