package com.melrelix.playwiresdk.consent

import android.app.Activity
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/** Gets the user's consent, then reports whether that went through. */
interface PWUMPManagerType {
    fun requestConsent(activity: Activity, onComplete: ((Boolean) -> Unit)?)
}

/** The consent SDK's calls that the SDK makes, behind an interface. */
interface UserMessagingPlatformInterface {
    fun getConsentInformation(activity: Activity): ConsentInformation

    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener)
}

class UserMessagingPlatformImpl : UserMessagingPlatformInterface {
    override fun getConsentInformation(activity: Activity): ConsentInformation =
        UserMessagingPlatform.getConsentInformation(activity)

    override fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) =
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener)
}

/** Debug settings for consent requests, and whether stored consent is reset first. */
class PWUMPDebug(private val debugSettings: ConsentDebugSettings, val reset: Boolean = false) {
    fun getDebugSettings() = debugSettings
}
