/*
 * Adds expiry to the shared full-screen flow. Each successful load posts a main-thread timer. Each
 * new load cancels any pending timer and records its parameters for an automatic reload. Shows go
 * through the loader of the latest load.
 */
package com.melrelix.playwiresdk.ads.fullscreen.appopen

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.melrelix.playwiresdk.InitializationStateProviderInterface
import com.melrelix.playwiresdk.PWAdMediatorsProviderInterface
import com.melrelix.playwiresdk.PWAdMode
import com.melrelix.playwiresdk.PWAdNetworkProviderInterface
import com.melrelix.playwiresdk.PWNotifier
import com.melrelix.playwiresdk.RallavelSDK
import com.melrelix.playwiresdk.ads.PWLoadParams
import com.melrelix.playwiresdk.ads.fullscreen.PWFullScreenAd
import com.melrelix.playwiresdk.headerbidding.PWAdConfigurationProviderInterface

/**
 * An app open ad. A loaded ad expires after four hours: it is then no longer loaded and, when
 * [autoReloadOnExpiration] is set, loads again with the same parameters.
 */
class PWAppOpenAd internal constructor(
    context: Context,
    adUnitName: String,
    listener: PWFullScreenAd.Listener? = null,
    configProvider: PWAdConfigurationProviderInterface,
    mediatorsProvider: PWAdMediatorsProviderInterface,
    adNetworkProvider: PWAdNetworkProviderInterface,
    initStateProvider: InitializationStateProviderInterface,
) : PWFullScreenAd(
    context,
    adUnitName,
    listener,
    PWAdMode.AppOpenAd,
    configProvider,
    mediatorsProvider,
    adNetworkProvider,
    initStateProvider
) {

    /**
     * Wires every provider to the SDK object.
     */
    constructor(
        context: Context,
        adUnitName: String,
        listener: PWFullScreenAd.Listener? = null,
    ) : this(
        context,
        adUnitName,
        listener,
        RallavelSDK.asPWAdUnitConfigurationProviderInterface,
        RallavelSDK.asPWAdMediatorsProviderInterface,
        RallavelSDK.asPWAdNetworkProviderInterface,
        RallavelSDK.asInitializationStateProviderInterface
    )

    var autoReloadOnExpiration = false

    /**
     * The parameters of the latest load, reused when expiry triggers a reload.
     */
    private var lastParams = PWLoadParams()
    /**
     * Bound to the main looper, so expiry runs on the main thread whichever thread loaded.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Clearing adContent makes isLoaded false and makes show fail, even though the loader remains.
     */
    private val expire = Runnable {
        adContent = null
        PWNotifier.notifyEvent("adExpired", false, mapOf("adUnitName" to adUnitName), null)
        if (autoReloadOnExpiration) load(lastParams)
    }

    override fun load(params: PWLoadParams) {
        // Cancels a pending expiry so an older ad's timer cannot clear the new ad.
        handler.removeCallbacks(expire)
        lastParams = params
        super.load(params)
    }

    override fun onAdContentLoaded() {
        handler.postDelayed(expire, EXPIRATION_MILLIS)
    }

    fun show(activity: Activity) {
        show({ adContent != null }, { adContent?.let { fullScreenAdLoader?.showAd(activity, it) } })
    }

    companion object {
        /**
         * 4 h × 60 min × 60 s × 1000 ms = 14,400,000 ms.
         */
        const val EXPIRATION_MILLIS = 4 * 60 * 60 * 1000L
    }
}
