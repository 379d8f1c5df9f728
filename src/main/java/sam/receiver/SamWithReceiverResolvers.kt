/*
 * Keeps the given resolvers and, when constructed, asks the storage manager to create a storage.
 */
package sam.receiver

import storage.StorageManager

/**
 * Holds the given resolvers.
 */
class SamWithReceiverResolvers(
    storageManager: StorageManager,
    samWithReceiverResolvers: Iterable<Any>
) : SamWithReceiverResolver {

    private val resolvers: Iterable<Any> = samWithReceiverResolvers

    init {
        storageManager.createStorage()
    }
}
