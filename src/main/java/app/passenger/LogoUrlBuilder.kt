package app.passenger

/**
 * Image addresses on the image host whose endpoint comes from remote config (akamai_endpoint, set by
 * the splash): a destination picture by IATA code or a theme image by name.
 */
object LogoUrlBuilder {

    private var endpoint: String = ""

    @JvmStatic
    fun setEndpoint(value: String?) {
        endpoint = value?.trim() ?: ""
    }

    /** [endpoint]/[name], or null without a name or an endpoint. */
    @JvmStatic
    fun buildLogoUri(name: String?): String? {
        if (name.isNullOrBlank() || endpoint.isEmpty()) return null
        return endpoint.trimEnd('/') + "/" + name.trim().trimStart('/')
    }
}
