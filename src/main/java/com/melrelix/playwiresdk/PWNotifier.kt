package com.melrelix.playwiresdk

import android.util.Log

/** The SDK's event bus: each event reaches every listener whose filter takes it. */
object PWNotifier {
    private class Entry(
        val owner: Any,
        val filter: (String, Boolean, Map<String, Any>?) -> Boolean,
        val listener: (Long, String, Boolean, Map<String, Any>?, Map<String, Any>?) -> Unit,
    )

    private val entries = mutableListOf<Entry>()

    fun timestamp() = System.currentTimeMillis()

    /** One listener an owner: adding again replaces the owner's listener. */
    @Synchronized
    fun addListener(
        owner: Any,
        filter: (type: String, error: Boolean, context: Map<String, Any>?) -> Boolean,
        listener: (timestamp: Long, type: String, error: Boolean, context: Map<String, Any>?, details: Map<String, Any>?) -> Unit,
    ) {
        entries.removeAll { it.owner === owner }
        entries += Entry(owner, filter, listener)
    }

    fun notifyEvent(type: String, error: Boolean, context: Map<String, Any>?, details: Map<String, Any>?) {
        val timestamp = timestamp()
        synchronized(this) { entries.toList() }
            .filter { it.filter(type, error, context) }
            .forEach { it.listener(timestamp, type, error, context, details) }
    }

    /** Logs every event, errors as errors. */
    fun startConsoleLogger() {
        addListener(this, { _, _, _ -> true }) { _, type, error, context, details ->
            Log.println(if (error) Log.ERROR else Log.INFO, "PWNotifier", "$type context=$context details=$details")
        }
    }
}
