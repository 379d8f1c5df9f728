package download

import android.app.Activity
import android.util.Log
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Saves a boarding pass PDF from the web check-in into the app's "BoardingPasses" folder, where
 * BoardingPassCache lists them. The download runs off the main thread.
 */
class PdfDownloader(private val activity: Activity) {

    fun download(url: String, fileName: String) {
        val folder = activity.getExternalFilesDir("BoardingPasses") ?: return
        Thread {
            try {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) {
                        Log.e(TAG, "Download of $url failed: HTTP ${response.code}")
                        return@use
                    }
                    folder.mkdirs()
                    // Written beside the folder, not in it, because BoardingPassCache lists every
                    // file in the folder.
                    val part = File(folder.parentFile, "$fileName.part")
                    try {
                        part.outputStream().use { body.byteStream().copyTo(it) }
                        if (!part.renameTo(File(folder, fileName))) throw IOException("Could not save $fileName")
                    } finally {
                        part.delete()
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Download of $url failed", e)
            }
        }.start()
    }

    private companion object {
        const val TAG = "PdfDownloader"
    }
}
