/*
 * Banner view that loads through combinedNativeBannerLoader instead of the base path when three
 * conditions hold: the ad unit includes native, the loader's network types are GAM alone, and the
 * unit's first size maps to a native banner mode. In that case the returned view replaces the
 * inner ad view, its size is applied, and any NativeAd is kept until the next load or teardown.
 * All other units use PWBannerViewBase.loadInnerAdView. configureView adds a size-conditioning
 * step once the view is Prepared.
 */
package com.melrelix.playwiresdk.ads.view.banner

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import com.melrelix.playwiresdk.PWAdMode
import com.melrelix.playwiresdk.PWAdUnit
import com.melrelix.playwiresdk.ads.PWAdNetworkType
import com.melrelix.playwiresdk.ads.view.PWViewAd
import com.melrelix.playwiresdk.headerbidding.PWAdBid
import com.melrelix.playwiresdk.getRevenue
import com.melrelix.playwiresdk.setSize

class PWBannerView : PWBannerViewBase {

    /**
     * NativeAd from the latest combined load, or null when a banner answered. It is destroyed
     * before being replaced and in destroyInnerAdView.
     */
    private var nativeAd: NativeAd? = null

    /**
     * Because it is an internal var, code in the same module can replace it with another
     * implementation of the interface.
     */
    internal var combinedNativeBannerLoader: PWCombinedNativeBannerLoaderInterface =
        PWCombinedNativeBannerLoader()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    internal constructor(
        context: Context?,
        adUnitName: String,
        listener: PWViewAd.Listener? = null,
    ) : super(context, adUnitName, listener)

    override fun adMode() = PWAdMode.Banner

    override fun configureView() {
        super.configureView()

        // Only a Prepared view gets its size conditioned, and only when conditionAdUnit returns a
        // unit.
        if (loadStatus == PWViewAd.LoadStatus.Prepared) {
            conditionAdUnit()?.let { adUnit ->
                conditionAdSize(adUnit)
            }
        }
    }

    override fun loadInnerAdView(adUnit: PWAdUnit, adBid: PWAdBid?) {
        // singleOrNull yields null for an empty or multi-entry list, so network types [GAM]
        // qualify but [GAM, another] fall back to super.
        if (adUnit.includeNative &&
            viewAdLoader?.adNetworkTypes?.singleOrNull() == PWAdNetworkType.GAM &&
            PWNativeBannerMode.forAdSize(adUnit.gadSizes?.firstOrNull()) != null
        ) {
            combinedNativeBannerLoader.load(
                context = context,
                adUnit = adUnit,
                listener = createGAMAdListener(),
                paidEventListener = OnPaidEventListener { handleAdPaid(it.getRevenue()) },
                request = createGAMRequestBuilder(adBid).build()
            ) { response ->
                replaceInnerAdView(response.adView)

                // A null adSize leaves the view's current size unchanged.
                response.adSize?.also { setSize(it.width, it.height) }

                // The previous native ad is destroyed before the new value is stored. After a
                // banner response, that new value is null.
                nativeAd?.destroy()
                nativeAd = response.nativeAd

                logLoadSuccess()
            }
        } else {
            super.loadInnerAdView(adUnit, adBid)
        }
    }

    private fun replaceInnerAdView(adView: ViewGroup) {
        removeInnerAdView()
        innerAdView = adView
        addInnerView(adView)
    }

    /**
     * Native ad resources are released before the base class tears down the inner view.
     */
    override fun destroyInnerAdView() {
        nativeAd?.destroy()
        super.destroyInnerAdView()
    }
}
