package com.melrelix.playwiresdk.config

import com.melrelix.playwiresdk.launch
import java.io.File
import java.lang.ref.WeakReference
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A file that keeps the last copy of fetched data. */
internal class PWFileCache(private val file: File) {
    fun setCache(data: String) = file.writeText(data)

    fun getCache(): String? = file.takeIf { it.exists() }?.readText()
}

/**
 * Fetches data from a URL and caches it. A fetched copy is cached, then handed on with fromCache
 * false; when the fetch fails, the cached copy is handed on with fromCache true, or [onFailure] runs.
 * Without a handler the load only refreshes the cache.
 */
internal class PWCachedDataLoader(private val url: String, val fileCache: PWFileCache) {

    fun load(handler: ((String, Boolean) -> Unit)?, onFailure: () -> Unit = {}) = launch {
        val writer = handler?.let { ConfigCacheWriterWithHandler(WeakReference(this@PWCachedDataLoader), it) }
            ?: ConfigCacheWriter(WeakReference(this@PWCachedDataLoader))
        val data = withContext(Dispatchers.IO) { runCatching { URL(url).readText() }.getOrNull() }
        val cached = if (data == null) withContext(Dispatchers.IO) { fileCache.getCache() } else null
        when {
            data != null -> writer(data, false)
            cached != null -> handler?.invoke(cached, true)
            else -> onFailure()
        }
    }
}
