/*
 * Adapts the Google Mobile Ads SDK to the PWAdNetwork interface for banner views and four kinds of
 * full-screen ad. Ad units flow from create or load calls into SDK requests, and SDK callbacks are
 * turned into calls on the shared listener, with full-screen-only events sent only when that
 * listener is a FullScreenAdListener. Every loaded ad, banner or full-screen, starts a timed wait
 * for a paid event. That wait is fed by one shared paid-event listener through the
 * paidEventDeferred slot. initialize must finish before ads are requested.
 */
package com.melrelix.playwiresdk

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.view.ViewGroup

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.melrelix.playwiresdk.ads.PWAd
import com.melrelix.playwiresdk.ads.PWAdNetwork
import com.melrelix.playwiresdk.ads.PWAdNetworkType
import com.melrelix.playwiresdk.ads.PWError

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

class PWAdNetwork_GAM : PWAdNetwork {

    override val type: PWAdNetworkType = PWAdNetworkType.GAM
    override var listener: AdListener? = null
    override var sizeManager: AdSizeManager? = null

    override suspend fun initialize(context: Context, config: PWConfig) {
        // Check that the GAD app ID in the manifest matches the configured one
        (context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            .getString("com.google.android.gms.ads.APPLICATION_ID") ?: "").let {
            // On a mismatch the function returns before MobileAds.initialize is called, so the SDK
            // stays uninitialized and only the notifier event reports why.
            if (it != config.app.gamAppId) {
                PWNotifier.notifyEvent("gamInit", true, null, hashMapOf(
                    "error" to "GADApplicationIdentifier in manifest does not match value in RAMP"
                ))
                return
            }
        }

        // Suspends the caller until the SDK's completion callback fires, so initialize returns
        // only after the SDK is ready.
        suspendCoroutine<Unit> { cont ->
            MobileAds.initialize(context) { cont.resume(Unit) }
        }

    }

    override fun createAdView(context: Context, adUnit: PWAdUnit): ViewGroup? {
        // A null size list means no usable size, so no view is created and the caller gets null.
        val adSizes = getValidAdSizes(context, adUnit) ?: return null

        return AdManagerAdView(context).also {
            it.adUnitId = adUnit.gadUnitId
            it.adListener = createGAMAdListener(it)
            it.onPaidEventListener = gamPaidEventListener
            it.setAdSizes(*adSizes.toTypedArray())
        }
    }

    private fun getValidAdSizes(context: Context, adUnit: PWAdUnit): List<AdSize>? {
        // Fixed banners take their sizes from the ad unit; a null or empty list yields null rather
        // than a view with no sizes.
        return if (adUnit.mode == PWAdMode.Banner) {
            adUnit.gadSizes?.takeIf { it.isEmpty().not() }?.map { AdSize(it.width, it.height) }
        } else {
            // Adaptive modes need a width from sizeManager; with no sizeManager or no width the
            // result is null.
            sizeManager?.width?.let { width ->
                when (adUnit.mode) {
                    PWAdMode.BannerAnchored -> {
                        listOf(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width))
                    }
                    PWAdMode.BannerInline -> {
                        // An orientation that is neither portrait nor landscape falls back to the
                        // current device orientation.
                        when (sizeManager?.orientation) {
                            Configuration.ORIENTATION_PORTRAIT -> {
                                listOf(AdSize.getPortraitInlineAdaptiveBannerAdSize(context, width))
                            }
                            Configuration.ORIENTATION_LANDSCAPE -> {
                                listOf(AdSize.getLandscapeInlineAdaptiveBannerAdSize(context, width))
                            }
                            else -> {
                                listOf(AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, width))
                            }
                        }
                    }
                    else -> null
                }
            }
        }
    }

    override fun loadAdView(adView: ViewGroup, extras: Map<String, Any>?) {
        // Views not created by this network are ignored without any listener callback.
        if (adView !is BaseAdView) return

        // A caller can pass a prepared builder under the "GAMAdRequestBuilder" key; a missing key
        // or a value of any other type falls back to a default builder.
        val builder: AdManagerAdRequest.Builder = when (val extraBuilder = extras?.get("GAMAdRequestBuilder")) {
            is AdManagerAdRequest.Builder -> extraBuilder
            else -> AdManagerAdRequest.Builder()
        }

        val request = builder.build()
        adView.loadAd(request)
    }

    override fun destroyAdView(adView: ViewGroup) {
        // Only SDK banner views are destroyed; any other ViewGroup is left untouched.
        if (adView !is BaseAdView) return

        adView.destroy()
    }

    override fun createFullScreenAd(adUnit: PWAdUnit): PWAd? {
        // Full-screen ads are wrapped in a PWAd only inside the load callbacks, once the SDK hands
        // back the loaded ad object.
        return null
    }

    override fun destroyFullScreenAd(ad: PWAd) {

    }

    override fun loadFullScreenAd(context: Context, adUnit: PWAdUnit, ad: PWAd?, extras: Map<String, Any>?) {

        val builder: AdManagerAdRequest.Builder = when (val extraBuilder = extras?.get("GAMAdRequestBuilder")) {
            is AdManagerAdRequest.Builder -> extraBuilder
            else -> AdManagerAdRequest.Builder()
        }

        val request = builder.build()

        // Modes other than the four full-screen ones send no request and produce no listener
        // callback.
        when (adUnit.mode) {
            PWAdMode.Interstitial -> loadInterstitialAd(context, adUnit.gadUnitId, request)
            PWAdMode.Rewarded -> loadRewardedAd(context, adUnit.gadUnitId, request)
            PWAdMode.RewardedInterstitial -> loadRewardedInterstitialAd(context, adUnit.gadUnitId, request)
            PWAdMode.AppOpenAd -> loadAppOpenAd(context, adUnit.gadUnitId, request)
            else -> {}
        }
    }

    override fun showFullScreenAd(activity: Activity, ad: PWAd) {
        // Rewards reach the listener only if it is a FullScreenAdListener; the reward's type and
        // amount are passed through unchanged.
        val onUserEarnedRewardListener = OnUserEarnedRewardListener { rewardItem ->
            (listener as? FullScreenAdListener)?.onFullScreenAdRewarded(rewardItem.type, rewardItem.amount)
        }

        // The SDK ad object stored in the PWAd decides which show overload is used; an object of
        // any other type is silently not shown.
        when (val adObject = ad.adObject) {
            is AdManagerInterstitialAd -> adObject.show(activity)
            is RewardedAd -> adObject.show(activity, onUserEarnedRewardListener)
            is RewardedInterstitialAd -> adObject.show(activity, onUserEarnedRewardListener)
            is AppOpenAd -> adObject.show(activity)
        }
    }

    private fun loadInterstitialAd(context: Context, adUnitId: String, adRequest: AdManagerAdRequest) {
        return AdManagerInterstitialAd.load(context, adUnitId, adRequest, object : AdManagerInterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                // The content and paid callbacks are attached before the load is reported, so a
                // listener that shows the ad at once still receives show, dismiss and paid events.
                ad.fullScreenContentCallback = gamFullScreenContentCallback
                ad.onPaidEventListener = gamPaidEventListener
                listener?.onAdLoaded(PWAd(type, ad, null))
                // Starts the paid-event wait only after a successful load; failed loads report an
                // error and never call onAdPaid.
                launchAdPaidTimeout()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                listener?.onAdLoadFailed(PWError(adError.message))
            }
        })
    }

    private fun loadRewardedAd(context: Context, adUnitId: String, adRequest: AdManagerAdRequest) {
        return RewardedAd.load(context, adUnitId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                ad.fullScreenContentCallback = gamFullScreenContentCallback
                ad.onPaidEventListener = gamPaidEventListener
                listener?.onAdLoaded(PWAd(type, ad, null))
                launchAdPaidTimeout()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                listener?.onAdLoadFailed(PWError(adError.message))
            }
        })
    }

    private fun loadRewardedInterstitialAd(context: Context, adUnitId: String, adRequest: AdManagerAdRequest) {
        return RewardedInterstitialAd.load(context, adUnitId, adRequest, object : RewardedInterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                ad.fullScreenContentCallback = gamFullScreenContentCallback
                ad.onPaidEventListener = gamPaidEventListener
                listener?.onAdLoaded(PWAd(type, ad, null))
                launchAdPaidTimeout()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                listener?.onAdLoadFailed(PWError(adError.message))
            }
        })
    }

    private fun loadAppOpenAd(context: Context, adUnitId: String, adRequest: AdManagerAdRequest) {
        return AppOpenAd.load(context, adUnitId, adRequest, object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                ad.fullScreenContentCallback = gamFullScreenContentCallback
                ad.onPaidEventListener = gamPaidEventListener
                listener?.onAdLoaded(PWAd(type, ad, null))
                launchAdPaidTimeout()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                listener?.onAdLoadFailed(PWError(adError.message))
            }
        })
    }

    // Listeners

    private fun createGAMAdListener(gadBannerView: AdManagerAdView): com.google.android.gms.ads.AdListener {
        return object : com.google.android.gms.ads.AdListener() {
            override fun onAdLoaded() {
                // The PWAd wraps the banner view itself, so destroyAdView later receives this same
                // object.
                listener?.onAdLoaded(PWAd(type, gadBannerView, null))
                // Banners also start a paid-event wait on every load callback, sharing the one
                // slot with full-screen ads.
                launchAdPaidTimeout()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                listener?.onAdLoadFailed(PWError(adError.message))
            }

            override fun onAdClicked() {
                listener?.onAdClicked()
            }

            override fun onAdImpression() {
                listener?.onAdImpression()
            }
        }
    }

    // Callbacks for full screen content

    private val gamFullScreenContentCallback = object : FullScreenContentCallback() {

        // Read again on each call, so a listener swapped after the ad loaded still gets the
        // events.
        private val fullScreenAdListener get() = (listener as? FullScreenAdListener)

        override fun onAdClicked() {
            // Clicks and impressions go to any listener, while show, failure and dismissal go only
            // to a FullScreenAdListener.
            listener?.onAdClicked()
        }

        override fun onAdShowedFullScreenContent() {
            fullScreenAdListener?.onFullScreenAdShowed()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            fullScreenAdListener?.onFullScreenAdShowFailed(PWError(adError.message))
        }

        override fun onAdDismissedFullScreenContent() {
            fullScreenAdListener?.onFullScreenAdDismissed()
        }

        override fun onAdImpression() {
            listener?.onAdImpression()
        }

    }

    // OnPaidEventListener wrapper

    internal var paidEventDeferred: CompletableDeferred<Double>? = null

    /**
     * The listener is shared by every ad, and completing an already completed deferred has no
     * effect, so only the first paid event per wait is counted.
     */
    private val gamPaidEventListener = OnPaidEventListener { adValue ->
        paidEventDeferred?.complete(getRevenue(adValue))
    }

    // Waits up to 5 seconds for a paid event and reports its revenue, or 0.0 if none arrived
    internal fun launchAdPaidTimeout() = launch {
        // The slot is set before awaiting, so a paid event arriving anytime during the wait
        // completes this deferred.
        val deferred = CompletableDeferred<Double>().also { paidEventDeferred = it }
        // withTimeoutOrNull gives the revenue if the event comes within 5000 ms, or null on
        // timeout.
        withTimeoutOrNull(5000) { deferred.await() }.also {
            // The field is cleared on both timeout and success, unless a later wait has replaced it,
            // so a paid event arriving after the last wait completes nothing.
            if (paidEventDeferred === deferred) paidEventDeferred = null
        }.run {
            // A missing event is reported as 0.0, so onAdPaid is called exactly once per wait. For
            // example, an event with revenue r after 2 s reports r, and no event reports 0.0 after
            // 5 s.
            listener?.onAdPaid(this ?: 0.0)
        }
    }

}
