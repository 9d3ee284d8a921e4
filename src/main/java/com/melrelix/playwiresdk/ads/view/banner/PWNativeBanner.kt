package com.melrelix.playwiresdk.ads.view.banner

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.melrelix.playwiresdk.PWAdSize
import com.melrelix.playwiresdk.PWAdUnit
import com.melrelix.playwiresdk.R

/** Loads a combined native + banner ad unit: one request that a native ad or a banner fills. */
interface PWCombinedNativeBannerLoaderInterface {

    /** The view of whichever ad filled, its size, and the native ad when one filled. */
    class Response(
        val adView: ViewGroup,
        val responseInfo: ResponseInfo?,
        val adSize: AdSize?,
        val nativeAd: NativeAd?,
    )

    fun load(
        context: Context,
        adUnit: PWAdUnit,
        listener: AdListener,
        paidEventListener: OnPaidEventListener,
        request: AdManagerAdRequest,
        callback: (Response) -> Unit
    )
}

/** The banner sizes that have a native layout: 320x50 small, 300x250 medium. */
enum class PWNativeBannerMode(val size: PWAdSize) {
    Small(PWAdSize(320, 50)),
    Medium(PWAdSize(300, 250));

    companion object {
        fun forAdSize(size: PWAdSize?): PWNativeBannerMode? = entries.firstOrNull { it.size == size }
    }
}

/** Fills a native banner layout with the native ad's texts. */
internal object PWNativeBannerViewHelper {
    fun configureView(view: NativeAdView, nativeAd: NativeAd) {
        view.findViewById<TextView>(R.id.pw_native_headline)?.let {
            it.text = nativeAd.headline
            view.setHeadlineView(it)
        }
        view.findViewById<TextView>(R.id.pw_native_body)?.let {
            it.text = nativeAd.body
            view.setBodyView(it)
        }
        view.findViewById<TextView>(R.id.pw_native_call_to_action)?.let {
            it.text = nativeAd.callToAction
            view.setCallToActionView(it)
        }
        view.setNativeAd(nativeAd)
    }
}
