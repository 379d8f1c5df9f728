package app.util

import android.content.Context

/** Reads a text file of the app's assets whole, as UTF-8. */
object AssetLoader {

    fun readAsset(context: Context, path: String): String =
        context.assets.open(path).bufferedReader(Charsets.UTF_8).use { it.readText() }
}
