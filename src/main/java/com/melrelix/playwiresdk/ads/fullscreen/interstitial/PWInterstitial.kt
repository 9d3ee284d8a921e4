/*
 * An interstitial that uses the shared full-screen load flow in Interstitial mode and shows in the
 * activity it was built with, holding that activity only weakly.
 */
package com.melrelix.playwiresdk.ads.fullscreen.interstitial

import android.app.Activity

import com.melrelix.playwiresdk.InitializationStateProviderInterface
import com.melrelix.playwiresdk.PWAdMediatorsProviderInterface
import com.melrelix.playwiresdk.PWAdMode
import com.melrelix.playwiresdk.PWAdNetworkProviderInterface
import com.melrelix.playwiresdk.RallavelSDK
import com.melrelix.playwiresdk.ads.fullscreen.PWFullScreenAd
import com.melrelix.playwiresdk.headerbidding.PWAdConfigurationProviderInterface

import java.lang.ref.WeakReference

class PWInterstitial internal constructor(
    activity: Activity,
    adUnitName: String,
    listener: PWFullScreenAd.Listener? = null,
    configProvider: PWAdConfigurationProviderInterface,
    mediatorsProvider: PWAdMediatorsProviderInterface,
    adNetworkProvider: PWAdNetworkProviderInterface,
    initStateProvider: InitializationStateProviderInterface,
) : PWFullScreenAd(
    activity,
    adUnitName,
    listener,
    PWAdMode.Interstitial,
    configProvider,
    mediatorsProvider,
    adNetworkProvider,
    initStateProvider
) {

    /**
     * Weak, so a waiting interstitial does not keep a finished activity alive.
     */
    private val weakActivity = WeakReference(activity)

    // Uses the providers registered with the SDK.
    constructor(
        activity: Activity,
        adUnitName: String,
        listener: PWFullScreenAd.Listener? = null,
    ) : this(
        activity,
        adUnitName,
        listener,
        RallavelSDK.asPWAdUnitConfigurationProviderInterface,
        RallavelSDK.asPWAdMediatorsProviderInterface,
        RallavelSDK.asPWAdNetworkProviderInterface,
        RallavelSDK.asInitializationStateProviderInterface
    )

    fun show() {
        // Once the activity is gone, show returns silently and the listener hears nothing.
        val activity = weakActivity.get() ?: return
        // Shows only while adContent is set; otherwise the listener gets a failed show.
        super.show(
            { adContent != null },
            { adContent?.let { fullScreenAdLoader?.showAd(activity, it) } }
        )
    }
}
