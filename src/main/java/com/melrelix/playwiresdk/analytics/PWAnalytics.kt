/*
 * Logs each gamInit notifier event through the given logger, with an sdk_version parameter, once
 * start has subscribed. Nothing is subscribed when logging is disabled.
 */
package com.melrelix.playwiresdk.analytics

import com.melrelix.playwiresdk.PWNotifier

internal class PWAnalytics(private val logger: PWAnalyticsLoggerInterface) {
    fun start() {
        if (!logger.isLoggingEnabled) {
            return
        }

        // The filter accepts every event. Types other than gamInit fall through the when and are
        // not logged.
        PWNotifier.addListener(
            this,
            { _, _, _ -> true }
        ) { _, type, _, _, _ ->
            when (type) {
                "gamInit" ->
                    logger.log(
                        type = type,
                        additionalParameters =
                        mapOf(
                            "sdk_version" to "9.3.0"
                        )
                    )
            }
        }
    }
}
