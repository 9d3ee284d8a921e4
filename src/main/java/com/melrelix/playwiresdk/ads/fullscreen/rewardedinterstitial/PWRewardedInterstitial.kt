/*
 * Rewarded-interstitial full-screen ad, the same as the rewarded class except that it passes
 * PWAdMode.RewardedInterstitial to PWFullScreenAd. The public constructor fills the providers from
 * RallavelSDK, and show() resolves a weakly held Activity before handing the base class a
 * readiness check on adContent and an action that displays it through fullScreenAdLoader.
 */
package com.melrelix.playwiresdk.ads.fullscreen.rewardedinterstitial

import android.app.Activity

import com.melrelix.playwiresdk.InitializationStateProviderInterface
import com.melrelix.playwiresdk.PWAdMediatorsProviderInterface
import com.melrelix.playwiresdk.PWAdMode
import com.melrelix.playwiresdk.PWAdNetworkProviderInterface
import com.melrelix.playwiresdk.RallavelSDK
import com.melrelix.playwiresdk.ads.fullscreen.PWFullScreenAd
import com.melrelix.playwiresdk.headerbidding.PWAdConfigurationProviderInterface

import java.lang.ref.WeakReference

class PWRewardedInterstitial internal constructor(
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
    PWAdMode.RewardedInterstitial,
    configProvider,
    mediatorsProvider,
    adNetworkProvider,
    initStateProvider
) {

    /**
     * A weak reference lets the Activity be collected while this ad object still exists; show()
     * then exits early.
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
        // When the referenced Activity has been collected, the base show is skipped entirely.
        val activity = weakActivity.get() ?: return
        // The content is read again inside the action, so a null adContent or loader at that
        // moment results in no call.
        super.show(
            { adContent != null },
            { adContent?.let { fullScreenAdLoader?.showAd(activity, it) } }
        )
    }
}
