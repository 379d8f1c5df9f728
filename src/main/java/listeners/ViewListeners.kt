package listeners

import android.view.View

/** Runs [action] on each click of the view. */
fun View.launchOnClick(action: (View) -> Unit) = setOnClickListener { action(it) }
