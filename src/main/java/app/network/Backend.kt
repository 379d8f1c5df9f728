package app.network

import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Base address of the JSON APIs: the system property "backend.url" when it is set (e.g. the
 * backend stand-in on this machine), else the app's own host.
 */
val backendBaseUrl: String get() = System.getProperty("backend.url", "https://api.airline.example/")

/**
 * Retrofit on [backendBaseUrl] with the Gson converter, for ApiClient and C360ApiService. Callbacks
 * run on the main thread, as Retrofit does on a device (off a device it would use OkHttp's threads).
 */
fun backendRetrofit(): Retrofit = Retrofit.Builder()
    .baseUrl(backendBaseUrl)
    .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
    .addConverterFactory(GsonConverterFactory.create())
    .build()

/**
 * What an unsuccessful answer says went wrong: the "message" of a JSON error body, else the body's
 * text, else the HTTP status message; null on a successful answer. It reads the error body.
 */
val Response<*>.errorMessage: String?
    get() {
        if (isSuccessful) return null
        val text = errorBody()?.string().orEmpty()
        val message = runCatching { JSONObject(text).optString("message") }.getOrNull()
        return message?.takeIf { it.isNotEmpty() } ?: text.ifEmpty { message() }
    }
