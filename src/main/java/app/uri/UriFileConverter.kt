/*
 * Turns a file-scheme Uri into a File built from its path.
 */
package app.uri

import android.content.ContentResolver
import android.net.Uri
import java.io.File

fun Uri.toFile(): File {
    // Any other scheme, such as content, throws IllegalArgumentException, as does a null path
    // below.
    if (scheme != ContentResolver.SCHEME_FILE) {
        throw IllegalArgumentException("Uri lacks 'file' scheme: $this")
    }

    val filePath = path ?: throw IllegalArgumentException("Uri path is null: $this")
    return File(filePath)
}
