/*
 * Defines what an ad network implements: initialize once with the config, then create, load and
 * destroy banner views or full-screen ads, reporting back through listener. Every listener
 * callback has an empty default, so a caller overrides only the events it needs. sizeManager lets
 * the hosting view supply the adaptive width and orientation.
 */
package com.melrelix.playwiresdk.ads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.melrelix.playwiresdk.PWAdUnit
import com.melrelix.playwiresdk.PWConfig

/** An ad network the SDK loads views and full-screen ads from. */
interface PWAdNetwork {
    val type: PWAdNetworkType
    var listener: AdListener?
    var sizeManager: AdSizeManager?

    suspend fun initialize(context: Context, config: PWConfig)

    fun createAdView(context: Context, adUnit: PWAdUnit): ViewGroup?

    fun loadAdView(adView: ViewGroup, extras: Map<String, Any>?)

    fun destroyAdView(adView: ViewGroup)

    fun createFullScreenAd(adUnit: PWAdUnit): PWAd?

    fun destroyFullScreenAd(ad: PWAd)

    fun loadFullScreenAd(context: Context, adUnit: PWAdUnit, ad: PWAd?, extras: Map<String, Any>?)

    fun showFullScreenAd(activity: Activity, ad: PWAd)

    /**
     * The default bodies let PWBannerViewBase and PWFullScreenAd each override a different subset
     * of events.
     */
    interface AdListener {
        fun onAdLoaded(ad: PWAd) {}
        fun onAdLoadFailed(error: PWError) {}
        fun onAdClicked() {}
        fun onAdExpanded() {}
        fun onAdCollapsed() {}
        fun onAdImpression() {}
        fun onAdPaid(revenue: Double) {}
    }

    interface FullScreenAdListener : AdListener {
        fun onFullScreenAdShowed() {}
        fun onFullScreenAdShowFailed(error: PWError) {}
        fun onFullScreenAdDismissed() {}
        fun onFullScreenAdRewarded(type: String, amount: Int) {}
    }

    /** The width in dp that adaptive banners take, and the orientation inline ones are sized for. */
    interface AdSizeManager {
        val width: Int?
        val orientation: Int?
    }
}
