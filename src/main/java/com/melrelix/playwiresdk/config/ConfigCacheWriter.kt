/*
 * Callback that stores received config data in the loader's file cache if the loader is still
 * reachable, then always posts configCacheUpdated.
 */
package com.melrelix.playwiresdk.config

import com.melrelix.playwiresdk.PWNotifier
import java.lang.ref.WeakReference

internal class ConfigCacheWriter(
    private val weakReference: WeakReference<PWCachedDataLoader>
) : (String, Boolean) -> Unit {
    override fun invoke(data: String, fromCache: Boolean) {
        weakReference.get()?.fileCache?.setCache(data)
        PWNotifier.notifyEvent("configCacheUpdated", false, null, null)
    }
}
