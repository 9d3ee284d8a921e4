package com.melrelix.playwiresdk.analytics

import android.util.Log

interface PWAnalyticsLoggerInterface {
    val isLoggingEnabled: Boolean

    fun log(type: String, additionalParameters: Map<String, Any>)
}

/** The logger the SDK starts its analytics with: to the log, under PWAnalytics. */
internal class PWAnalyticsLogger : PWAnalyticsLoggerInterface {
    override val isLoggingEnabled = true

    override fun log(type: String, additionalParameters: Map<String, Any>) {
        Log.i("PWAnalytics", "$type $additionalParameters")
    }
}
