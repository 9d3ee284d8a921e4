/*
 * Runs one full-screen ad's load and show cycle on top of a loader. load clears the previous ad
 * and checks initialization and the unit's mode. It then builds a GAM request from global, per-ad
 * and per-load targeting and hands it to a new PWFullScreenAdLoader. The loader's callbacks set
 * adContent and are forwarded to the public listener. Subclasses supply the show step and may hook
 * onAdContentLoaded, which runs before the listener hears of the load.
 */
package com.melrelix.playwiresdk.ads.fullscreen

import android.content.Context
import com.melrelix.playwiresdk.InitializationStateProviderInterface
import com.melrelix.playwiresdk.PWAdMediatorsProviderInterface
import com.melrelix.playwiresdk.PWAdMode
import com.melrelix.playwiresdk.PWAdNetworkProviderInterface
import com.melrelix.playwiresdk.PWNotifier
import com.melrelix.playwiresdk.ads.PWAd
import com.melrelix.playwiresdk.ads.PWAdNetwork
import com.melrelix.playwiresdk.ads.PWError
import com.melrelix.playwiresdk.ads.PWLoadParams
import com.melrelix.playwiresdk.ads.PWTargeting
import com.melrelix.playwiresdk.gamRequestBuilder
import com.melrelix.playwiresdk.headerbidding.PWAdConfigurationProviderInterface
import com.melrelix.playwiresdk.loader.PWFullScreenAdLoader

/**
 * A full-screen ad of one ad unit of the config. A load before the SDK is initialized, or of a unit
 * the config lacks in this ad's mode, fails at once. The loaded ad stays until the next load.
 */
abstract class PWFullScreenAd(
    context: Context,
    val adUnitName: String,
    var listener: Listener?,
    private val adMode: PWAdMode,
    private val configProvider: PWAdConfigurationProviderInterface,
    mediatorsProvider: PWAdMediatorsProviderInterface,
    private val adNetworkProvider: PWAdNetworkProviderInterface,
    private val initStateProvider: InitializationStateProviderInterface,
) {

    /**
     * Every callback passes the ad, so one listener can serve several ads.
     */
    interface Listener {
        fun onFullScreenAdLoaded(ad: PWFullScreenAd)
        fun onFullScreenAdFailedToLoad(ad: PWFullScreenAd)
        fun onFullScreenAdShowedFullScreenContent(ad: PWFullScreenAd)
        fun onFullScreenAdFailedToShowFullScreenContent(ad: PWFullScreenAd)
        fun onFullScreenAdDismissedFullScreenContent(ad: PWFullScreenAd)
        fun onFullScreenAdReward(ad: PWFullScreenAd, type: String, amount: Int)
        fun onFullScreenAdImpression(ad: PWFullScreenAd)
    }

    /**
     * Only the application context is kept, so an activity passed in is not held here.
     */
    private val context: Context = context.applicationContext

    /** This ad's own targeting, added to every load after the global one. */
    val targeting = PWTargeting()

    /**
     * Cleared at the start of each load and set by a successful load callback; subclasses may also
     * clear it.
     */
    var adContent: PWAd? = null
        protected set

    /**
     * Replaced on each load and set to null when a load fails its checks.
     */
    internal var fullScreenAdLoader: PWFullScreenAdLoader? = null
        private set

    fun isLoaded() = adContent != null

    fun load() = load(PWLoadParams())

    open fun load(params: PWLoadParams) {
        // Cleared first, so isLoaded stays false during the load and after any failure.
        adContent = null
        fullScreenAdLoader = null
        // A unit of another mode counts as missing, so an Interstitial ad named after a Rewarded
        // unit fails here.
        val adUnit = configProvider.getAdUnit(adUnitName)?.takeIf { it.mode == adMode }
        if (!initStateProvider.isInitialized || adUnit == null) {
            // When both checks fail, the missing unit is the reason reported.
            val reason = if (adUnit == null) "no $adMode ad unit" else "SDK not initialized"
            PWNotifier.notifyEvent("adLoadFailed", true, mapOf("adUnitName" to adUnitName), mapOf("error" to reason))
            // This failure reaches the listener synchronously, inside the load call.
            listener?.onFullScreenAdFailedToLoad(this)
            return
        }
        // Global targeting comes first, then this ad's, then the load's. With pos=top set globally
        // and pos=mid on the ad, the request carries pos=mid.
        val builder = gamRequestBuilder(targeting, params.targeting)
        fullScreenAdLoader = PWFullScreenAdLoader(adUnit, adNetworkProvider).also {
            // The listener is attached before load starts, so an early callback is not lost.
            it.listener = loaderListener
            it.load(context, mapOf("GAMAdRequestBuilder" to builder))
        }
    }

    /** Called once an ad has loaded, before the listener hears of it. */
    protected open fun onAdContentLoaded() {}

    /** Shows when [isLoaded] says so; otherwise the show fails. */
    protected fun show(isLoaded: () -> Boolean, show: () -> Unit) {
        // The check is passed in, so each subclass decides what counts as loaded.
        if (isLoaded()) {
            show()
        } else {
            listener?.onFullScreenAdFailedToShowFullScreenContent(this)
        }
    }

    /**
     * Built once per ad and attached to every loader this ad creates.
     */
    private val loaderListener = object : PWAdNetwork.FullScreenAdListener {
        override fun onAdLoaded(ad: PWAd) {
            // adContent is set before the hook and the listener, so both see the ad as loaded.
            adContent = ad
            onAdContentLoaded()
            listener?.onFullScreenAdLoaded(this@PWFullScreenAd)
        }

        // adContent was cleared when the load began, so the ad reads as not loaded.
        override fun onAdLoadFailed(error: PWError) {
            listener?.onFullScreenAdFailedToLoad(this@PWFullScreenAd)
        }

        override fun onAdImpression() {
            listener?.onFullScreenAdImpression(this@PWFullScreenAd)
        }

        // Revenue goes only to PWNotifier, because the public listener has no paid callback.
        override fun onAdPaid(revenue: Double) {
            PWNotifier.notifyEvent("adPaid", false, mapOf("adUnitName" to adUnitName), mapOf("revenue" to revenue))
        }

        override fun onFullScreenAdShowed() {
            listener?.onFullScreenAdShowedFullScreenContent(this@PWFullScreenAd)
        }

        override fun onFullScreenAdShowFailed(error: PWError) {
            listener?.onFullScreenAdFailedToShowFullScreenContent(this@PWFullScreenAd)
        }

        override fun onFullScreenAdDismissed() {
            listener?.onFullScreenAdDismissedFullScreenContent(this@PWFullScreenAd)
        }

        override fun onFullScreenAdRewarded(type: String, amount: Int) {
            listener?.onFullScreenAdReward(this@PWFullScreenAd, type, amount)
        }
    }
}
