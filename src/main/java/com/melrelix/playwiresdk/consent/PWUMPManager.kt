/*
 * Requests user consent through the platform's consent SDK. It builds the request parameters,
 * optionally applies debug settings and a reset, and asks for a consent info update. It then loads
 * the form and shows it when required. The caller gets one Boolean through onComplete, which is
 * true only when both the update and the form step finish without error.
 */
package com.melrelix.playwiresdk.consent

import android.app.Activity
import com.google.android.ump.ConsentRequestParameters

class PWUMPManager(private val userMessagingPlatform: UserMessagingPlatformInterface = UserMessagingPlatformImpl()) :
    PWUMPManagerType {
    /**
     * When set, this supplies debug settings for the request, and its reset flag clears stored
     * consent before the update; it only takes effect if set before requestConsent is called.
     */
    var debug: PWUMPDebug? = null

    override fun requestConsent(activity: Activity, onComplete: ((Boolean) -> Unit)?) {
        val params = ConsentRequestParameters.Builder()
        debug?.let {
            params.setConsentDebugSettings(it.getDebugSettings())
        }

        val request = params
            .setTagForUnderAgeOfConsent(false)
            .build()

        // Retrieve an instance of the UMP SDK's ConsentInformation object.
        val consentInformation =
            userMessagingPlatform.getConsentInformation(activity)

        if (debug?.reset == true) {
            consentInformation.reset()
        }

        consentInformation.requestConsentInfoUpdate(
            activity,
            request,
            {
                // The form step runs only after a successful info update, so an error in either
                // stage reports false.
                loadAndShowConsentForm(activity, {
                    onComplete?.invoke(true)
                }, {
                    onComplete?.invoke(false)
                })
            },
            { e ->
                // Error.
                onComplete?.invoke(false)
            }
        )
    }

    private fun loadAndShowConsentForm(activity: Activity, success: (() -> Unit)?, failure: (() -> Unit)?) {
        // Loads the consent form and immediately presents it if the current consent status is REQUIRED.
        userMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { loadAndShowError ->
            if (loadAndShowError != null) {
                failure?.invoke()
            } else {
                success?.invoke()
            }
        }
    }
}
