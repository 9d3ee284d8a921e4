/*
 * Rewarded full-screen ad that passes PWAdMode.Rewarded and four provider dependencies to
 * PWFullScreenAd; the public constructor takes those providers from RallavelSDK, while the
 * internal one accepts them directly. show() looks up the Activity through a weak reference and
 * gives the base show two lambdas: one that checks whether adContent is present and one that asks
 * fullScreenAdLoader to display that content.
 */
package com.melrelix.playwiresdk.ads.fullscreen.rewarded

import android.app.Activity

import com.melrelix.playwiresdk.InitializationStateProviderInterface
import com.melrelix.playwiresdk.PWAdMediatorsProviderInterface
import com.melrelix.playwiresdk.PWAdMode
import com.melrelix.playwiresdk.PWAdNetworkProviderInterface
import com.melrelix.playwiresdk.RallavelSDK
import com.melrelix.playwiresdk.ads.fullscreen.PWFullScreenAd
import com.melrelix.playwiresdk.headerbidding.PWAdConfigurationProviderInterface

import java.lang.ref.WeakReference

class PWRewarded internal constructor(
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
    PWAdMode.Rewarded,
    configProvider,
    mediatorsProvider,
    adNetworkProvider,
    initStateProvider
) {

    /**
     * Holds the Activity weakly, so this object does not keep it alive on its own; once the
     * Activity is collected, show() does nothing.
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
        // If the Activity is gone, this returns before the base show is reached.
        val activity = weakActivity.get() ?: return
        // The first lambda reports readiness. The second reads adContent again at show time and
        // does nothing if either it or fullScreenAdLoader is null.
        super.show(
            { adContent != null },
            { adContent?.let { fullScreenAdLoader?.showAd(activity, it) } }
        )
    }
}
