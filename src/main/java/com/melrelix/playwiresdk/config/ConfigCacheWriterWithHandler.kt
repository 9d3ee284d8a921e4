package com.melrelix.playwiresdk.config

import com.melrelix.playwiresdk.PWNotifier
import java.lang.ref.WeakReference

internal class ConfigCacheWriterWithHandler(
    private val weakReference: WeakReference<PWCachedDataLoader>,
    private val handler: ((String, Boolean) -> Unit)
) : (String, Boolean) -> Unit {
    override fun invoke(data: String, fromCache: Boolean) {
        weakReference.get()?.fileCache?.setCache(data)
        PWNotifier.notifyEvent("configCacheUpdated", false, null, null)

        // Runs after the cache write and the event, so the handler is called last with the same
        // data and fromCache.
        handler.invoke(data, fromCache)
    }
}
