/*
 * Drives a banner view's load. load checks initialization and the unit, then tears down the
 * previous ad. It builds a PWViewAdLoader whose networks measure size through this view, adds each
 * network's view as a centered child, and starts the load. Results arrive through the loader
 * listener and the GAM listener from createGAMAdListener. Both end in logLoadSuccess or failLoad,
 * which set loadStatus, post a PWNotifier event and call the view's listener. destroy releases
 * every inner view and returns the status to NotPrepared.
 */
package com.melrelix.playwiresdk.ads.view.banner

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.melrelix.playwiresdk.PWAdMode
import com.melrelix.playwiresdk.PWAdUnit
import com.melrelix.playwiresdk.PWNotifier
import com.melrelix.playwiresdk.RallavelSDK
import com.melrelix.playwiresdk.ads.PWAd
import com.melrelix.playwiresdk.ads.PWAdNetwork
import com.melrelix.playwiresdk.ads.PWError
import com.melrelix.playwiresdk.ads.view.PWViewAd
import com.melrelix.playwiresdk.gamRequestBuilder
import com.melrelix.playwiresdk.headerbidding.PWAdBid
import com.melrelix.playwiresdk.loader.PWViewAdLoader
import com.melrelix.playwiresdk.setSize

/**
 * A banner of an ad unit of the config: a fixed Banner unit loads at its configured sizes, an
 * adaptive one (BannerAnchored, BannerInline) at this view's width. The ad's view is the inner
 * view, centered in this one.
 */
abstract class PWBannerViewBase : PWViewAd {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    internal constructor(context: Context?, adUnitName: String, listener: Listener?) : super(context, adUnitName, listener)

    /**
     * Replaced on each load; all of its networks share this view's size manager.
     */
    internal var viewAdLoader: PWViewAdLoader? = null

    /**
     * The view that removeInnerAdView detaches and destroyInnerAdView destroys.
     */
    protected var innerAdView: ViewGroup? = null

    private val sizeManager = object : PWAdNetwork.AdSizeManager {
        override val width: Int
            get() {
                // Before layout the width is 0, so the screen width stands in: 1080 px at density
                // 2.75 gives 392 dp after truncation.
                val px = this@PWBannerViewBase.width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
                return (px / resources.displayMetrics.density).toInt()
            }
        // Android's orientation constant, read afresh on every access.
        override val orientation: Int
            get() = resources.configuration.orientation
    }

    abstract fun adMode(): PWAdMode

    /** Prepared once the SDK is initialized and the config has this view's ad unit. */
    protected open fun configureView() {
        // Prepared needs both conditions, and load fails on any other status.
        loadStatus = if (RallavelSDK.isInitialized && conditionAdUnit() != null) LoadStatus.Prepared else LoadStatus.NotPrepared
    }

    /** The config's ad unit of this view's name, if its mode is this view's or, for a banner, adaptive. */
    protected fun conditionAdUnit(): PWAdUnit? = adUnitName?.let { RallavelSDK.getAdUnit(it) }?.takeIf {
        // A Banner view also accepts an adaptive unit, so a Banner view named after a
        // BannerAnchored unit still loads. A BannerInline view rejects a Banner unit.
        it.mode == adMode() || adMode() == PWAdMode.Banner && it.mode in listOf(PWAdMode.BannerAnchored, PWAdMode.BannerInline)
    }

    /** A fixed banner takes its first configured size before it loads. */
    protected fun conditionAdSize(adUnit: PWAdUnit) {
        // Adaptive units keep the view's own size. A Banner unit with sizes 320x50 and 300x250
        // lays out at 320x50 dp.
        if (adUnit.mode == PWAdMode.Banner) adUnit.gadSizes?.firstOrNull()?.let { setSize(it.width, it.height) }
    }

    override fun load() {
        configureView()
        val adUnit = conditionAdUnit()
        // When both checks fail, the missing unit is the reason reported.
        if (loadStatus != LoadStatus.Prepared || adUnit == null) {
            failLoad(if (adUnit == null) "no banner ad unit $adUnitName" else "SDK not initialized")
            return
        }
        loadStatus = LoadStatus.Loading
        // Runs before viewAdLoader is replaced, since destroyInnerAdView reaches the old views
        // through the old loader.
        destroyInnerAdView()
        viewAdLoader = PWViewAdLoader(adUnit, RallavelSDK.asPWAdNetworkProviderInterface).also { loader ->
            loader.allAdNetworks.forEach { it.sizeManager = sizeManager }
            loader.listener = loaderListener
        }
        // A plain load has no bid, so the request builder starts fresh.
        loadInnerAdView(adUnit, null)
    }

    override fun destroy() {
        // After destroy the view can load again, because load re-runs configureView.
        destroyInnerAdView()
        loadStatus = LoadStatus.NotPrepared
    }

    /** Loads the ad unit's views from every network; the winner's view stays as the inner view. */
    protected open fun loadInnerAdView(adUnit: PWAdUnit, adBid: PWAdBid?) {
        // Returns quietly without a loader, leaving loadStatus unchanged.
        val loader = viewAdLoader ?: return
        val adViews = loader.createAdViews(context)
        if (adViews.isEmpty()) {
            failLoad("no ad size for ${adUnit.name}")
            return
        }
        removeInnerAdView()
        // Every network's view is added, but the map's first value becomes innerAdView, so the
        // map's order decides which view is later removed and destroyed.
        adViews.values.forEach { addInnerView(it) }
        innerAdView = adViews.values.first()
        loader.load(context, mapOf("GAMAdRequestBuilder" to createGAMRequestBuilder(adBid)))
    }

    /** A GAM listener that tells this view's listener of a GAM ad's failure and the user's actions. */
    protected fun createGAMAdListener() = object : AdListener() {
        // GAM failures also go through failLoad, so the status and event match the loader's own
        // failures.
        override fun onAdFailedToLoad(loadAdError: LoadAdError) = failLoad(loadAdError.message)
        override fun onAdClicked() = notifyListener { onViewAdClicked(it) }
        override fun onAdImpression() = notifyListener { onViewAdImpression(it) }
        override fun onAdOpened() = notifyListener { onViewAdOpened(it) }
        override fun onAdClosed() = notifyListener { onViewAdClosed(it) }
    }

    /** The bid's request, or a new one, with this view's targeting. */
    protected fun createGAMRequestBuilder(adBid: PWAdBid?): AdManagerAdRequest.Builder =
        gamRequestBuilder(targeting, builder = adBid?.requestBuilder ?: AdManagerAdRequest.Builder())

    protected fun handleAdPaid(revenue: Double) {
        // An empty name is sent when adUnitName is null.
        PWNotifier.notifyEvent("adPaid", false, mapOf("adUnitName" to adUnitName.orEmpty()), mapOf("revenue" to revenue))
    }

    protected fun logLoadSuccess() {
        // Status changes before the listener runs, so the listener already sees Loaded.
        loadStatus = LoadStatus.Loaded
        PWNotifier.notifyEvent("bannerLoaded", false, mapOf("adUnitName" to adUnitName.orEmpty()), null)
        notifyListener { onViewAdLoaded(it) }
    }

    private fun failLoad(message: String) {
        // As on success, the status is set to Failed before the event and the listener.
        loadStatus = LoadStatus.Failed
        PWNotifier.notifyEvent("bannerLoadFailed", true, mapOf("adUnitName" to adUnitName.orEmpty()), mapOf("error" to message))
        notifyListener { onViewAdFailedToLoad(it) }
    }

    private fun notifyListener(event: Listener.(PWViewAd) -> Unit) {
        listener?.event(this)
    }

    protected fun addInnerView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        // Removed from any old parent first, because addView throws for a child that already has a
        // parent. Each child is centered at its own size.
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    protected fun removeInnerAdView() {
        // Only detaches the view; destroying happens in destroyInnerAdView.
        innerAdView?.let { removeView(it) }
    }

    protected open fun destroyInnerAdView() {
        // The loader's views go first. Then only a BaseAdView inner view is destroyed directly,
        // and finally every child is removed.
        viewAdLoader?.destroyAdViews()
        (innerAdView as? BaseAdView)?.destroy()
        removeAllViews()
        innerAdView = null
    }

    private val loaderListener = object : PWAdNetwork.AdListener {
        override fun onAdLoaded(ad: PWAd) = logLoadSuccess()
        override fun onAdLoadFailed(error: PWError) = failLoad(error.message)
        override fun onAdClicked() = notifyListener { onViewAdClicked(it) }
        // Expand and collapse map onto the view listener's opened and closed callbacks.
        override fun onAdExpanded() = notifyListener { onViewAdOpened(it) }
        override fun onAdCollapsed() = notifyListener { onViewAdClosed(it) }
        override fun onAdImpression() = notifyListener { onViewAdImpression(it) }
        override fun onAdPaid(revenue: Double) = handleAdPaid(revenue)
    }
}
