/*
 * Keeps the given resolvers and a cache created by the storage manager, both held privately by
 * this resolver.
 */
package resolver

import storage.StorageCache
import storage.StorageManager

class SamResolverStorage(
    storageManager: StorageManager,
    samWithReceiverResolvers: Iterable<Any?>
) : SamWithReceiverResolver {
    private val resolvers =
        samWithReceiverResolvers
    private val cache: StorageCache = storageManager.createCache()
}
