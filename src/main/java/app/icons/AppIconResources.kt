/*
 * Reads the small and large icon resource ids once from the "ADOBE_MOBILE_APP_STATE" collection of
 * the SDK data store and caches them in memory. Each getter returns the cached id, with -1 meaning
 * the id is not known yet.
 */
package app.icons

import com.adobe.marketing.mobile.services.ServiceProvider

object AppIconResources {
    /**
     * Volatile lets other threads see a stored id. Two threads that race only repeat the same
     * read.
     */
    @Volatile
    private var smallIconResourceId: Int = -1

    @Volatile
    private var largeIconResourceId: Int = -1

    fun getLargeIconResourceId(): Int {
        // -1 is both the "not loaded" marker and the default for a missing key, so a missing
        // collection or key leaves it at -1 and the store is queried again on every later call.
        if (largeIconResourceId == -1) {
            ServiceProvider.getInstance().dataStoreService
                .getNamedCollection("ADOBE_MOBILE_APP_STATE")
                ?.let { appStateStore ->
                    largeIconResourceId =
                        appStateStore.getInt("LARGE_ICON_RESOURCE_ID", -1)
                }
        }
        return largeIconResourceId
    }

    fun getSmallIconResourceId(): Int {
        if (smallIconResourceId == -1) {
            ServiceProvider.getInstance().dataStoreService
                .getNamedCollection("ADOBE_MOBILE_APP_STATE")
                ?.let { appStateStore ->
                    smallIconResourceId =
                        appStateStore.getInt("SMALL_ICON_RESOURCE_ID", -1)
                }
        }

        return smallIconResourceId
    }
}
