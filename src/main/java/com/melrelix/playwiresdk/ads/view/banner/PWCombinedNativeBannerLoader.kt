/*
 * Loads a single GAM request that can be answered by either a native ad or an Ad Manager banner.
 * The ad unit's gadSizes serve as the allowed banner sizes and also choose the native layout. Both
 * outcomes attach the same paid-event listener and are wrapped in a Response, holding the view,
 * response info, size and, for native only, the NativeAd, which is passed to the callback. Video
 * starts muted whenever RallavelSDK.isMuted is true.
 */
package com.melrelix.playwiresdk.ads.view.banner

import android.content.Context
import android.view.LayoutInflater

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.melrelix.playwiresdk.PWAdSize
import com.melrelix.playwiresdk.PWAdUnit
import com.melrelix.playwiresdk.RallavelSDK
import com.melrelix.playwiresdk.R

/**
 * Used by [PWBannerView] for combined Banner + Native ad unit.
 */
class PWCombinedNativeBannerLoader : PWCombinedNativeBannerLoaderInterface {

    override fun load(
        context: Context,
        adUnit: PWAdUnit,
        listener: AdListener,
        paidEventListener: OnPaidEventListener,
        request: AdManagerAdRequest,
        callback: (PWCombinedNativeBannerLoaderInterface.Response) -> Unit
    ) {
        // A null gadSizes becomes an empty array, so no banner sizes are offered and createAdView
        // falls back to a plain NativeAdView. The order of sizes matters because the first entry
        // drives both the native layout and the reported native size.
        val availableAdSizes = (adUnit.gadSizes?: arrayOf())
            .map { pwAdSize -> AdSize(pwAdSize.width, pwAdSize.height) }
            .toTypedArray()
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(RallavelSDK.isMuted)
            .build()

        AdLoader.Builder(context, adUnit.gadUnitId)
            .withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(videoOptions).build())
            .forNativeAd { nativeAd ->
                val nativeAdView = createAdView(context, availableAdSizes)
                    .also { nativeBannerView ->
                        nativeAd.setOnPaidEventListener(paidEventListener)
                        // Binds the native ad's assets into the chosen view; the paid listener is
                        // attached before the callback receives the response.
                        PWNativeBannerViewHelper.configureView(
                            nativeBannerView,
                            nativeAd
                        )
                    }

                // A native response reports the first requested size rather than a measured one.
                // For example, sizes [300x250, 320x50] report 300x250.
                callback(
                    PWCombinedNativeBannerLoaderInterface.Response(
                        adView = nativeAdView,
                        responseInfo = nativeAd.responseInfo,
                        adSize = availableAdSizes.firstOrNull(),
                        nativeAd = nativeAd
                    )
                )
            }
            .forAdManagerAdView({ adManagerAdView ->
                adManagerAdView.setOnPaidEventListener(paidEventListener)
                // A banner response reports the size the ad view actually received and carries no
                // NativeAd.
                callback(
                    PWCombinedNativeBannerLoaderInterface.Response(
                        adView = adManagerAdView,
                        responseInfo = adManagerAdView.responseInfo,
                        adSize = adManagerAdView.adSize,
                        nativeAd = null
                    )
                )
            }, *availableAdSizes)
            .withAdListener(listener)
            .withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(videoOptions).build())
            .build()
            .loadAd(request)
    }

    /**
     * Picks the layout from the first size only: Small inflates the layout named for 320x50, and
     * Medium the one named for 300x250. A size with no mode, a null array, or an empty array all
     * give an empty NativeAdView created in code.
     */
    private fun createAdView(
        context: Context,
        availableAdSize: Array<AdSize>?
    ): NativeAdView {
        availableAdSize?.firstOrNull()?.let { adSize ->
            when(PWNativeBannerMode.forAdSize(PWAdSize(adSize.width, adSize.height))) {
                PWNativeBannerMode.Small -> {
                    return LayoutInflater.from(context)
                        .inflate(R.layout.pw_ad_view_native_banner320x50, null) as NativeAdView
                }
                PWNativeBannerMode.Medium -> {
                    return LayoutInflater.from(context)
                        .inflate(R.layout.pw_ad_view_native_banner300x250, null) as NativeAdView
                }
                // A size with no native banner mode falls through to the plain view below.
                null -> {}
            }
        }

        return NativeAdView(context)
    }
}
