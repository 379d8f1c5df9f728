/*
 * Gson fills these classes by their serialized names, and a key absent from the JSON leaves its
 * field null.
 */
package themes

import app.model.error.ErrorItem
import com.google.gson.annotations.SerializedName

/** The offer themes (ApiClient.requestThemes), or the errors. */
data class ThemesResponse(
    @SerializedName("themes") val themes: List<ThemeOffer>? = null,
    @SerializedName("errors") val errors: ArrayList<ErrorItem?>? = null
) {
    /**
     * One theme; highlighted is a nullable Boolean, so an absent flag reads null, not false.
     */
    data class ThemeOffer(
        @SerializedName("theme_id") val themeId: String? = null,
        @SerializedName("theme_name") val themeName: String? = null,
        @SerializedName("image_name") val imageName: String? = null,
        @SerializedName("highlighted") val highlighted: Boolean? = null
    )
}
