// Stand-in for the PressReader newsstand SDK ("Edicola digitale", not served by any registry here):
// opening the newsstand with a gift token only logs it and tells the user, as no reader app exists.
package app.pressreader

import android.content.Context
import android.util.Log
import android.widget.Toast

class Edicola(private val clientToken: String) {

    fun get(context: Context, giftToken: String) {
        Log.i("Edicola", "PressReader stand-in: newsstand for gift token $giftToken (client $clientToken)")
        Toast.makeText(context, "PressReader: $giftToken", Toast.LENGTH_SHORT).show()
    }
}
