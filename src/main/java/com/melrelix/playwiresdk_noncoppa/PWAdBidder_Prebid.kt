/*
 * Fetches Prebid header-bidding demand for one ad unit and hands the result back through config as
 * a PWAdBid that wraps an ad-manager request builder. register must run before load: it maps the
 * Prebid server type to this class and gives Prebid the application context. load applies server,
 * geo, timeout and app targeting settings to Prebid's global state, then posts to the main looper
 * to run loadBanner or loadInterstitial according to the ad mode. Each path times the fetch,
 * reports prebidRequestSuccess or prebidRequestFail, and then calls config.onSuccess or
 * config.onFailure.
 */
package com.melrelix.playwiresdk_noncoppa

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.melrelix.playwiresdk.PWAdMode
import com.melrelix.playwiresdk.PWAdServerType
import com.melrelix.playwiresdk.PWNotifier
import com.melrelix.playwiresdk.RallavelSDK
import com.melrelix.playwiresdk.headerbidding.PWAdBid
import com.melrelix.playwiresdk.headerbidding.PWAdBidder
import org.prebid.mobile.BannerAdUnit
import org.prebid.mobile.Host
import org.prebid.mobile.InterstitialAdUnit
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.ResultCode
import org.prebid.mobile.TargetingParams
import java.util.Locale

class PWAdBidder_Prebid : PWAdBidder() {
    companion object {
        fun register(context: Context) {
            RallavelSDK.setBidderClassForServerType(
                PWAdBidder_Prebid::class,
                PWAdServerType.Prebid
            )

            // Passes the application context rather than the given one, so Prebid holds a context
            // tied to the app instead of a single screen.
            PrebidMobile.setApplicationContext(context.applicationContext)
        }
    }

    override fun load() {
        val host = config.adServerConfig.host
        val account = config.adServerConfig.account
        // Every Prebid setting and the ad load depend on both host and account being present;
        // without them the load fails.
        if (host != null && account != null) {
            // Host.CUSTOM is a single shared enum value, so setting its URL affects every later
            // Prebid request in the process, not just this bidder.
            Host.CUSTOM.setHostUrl(host)
            PrebidMobile.setPrebidServerHost(Host.CUSTOM)
            PrebidMobile.setPrebidServerAccountId(account)
            // Geo sharing is off when useGeo is unset.
            PrebidMobile.setShareGeoLocation(config.adServerConfig.useGeo ?: false)
            config.adServerConfig?.timeout?.let { PrebidMobile.setTimeoutMillis(it) }

            RallavelSDK.config?.app?.storeUrl?.let { TargetingParams.setStoreUrl(it) }
            // Only a true childProtection flags COPPA. False or null leaves the current
            // TargetingParams setting as it was.
            RallavelSDK.config?.app?.childProtection?.let {
                if (it) TargetingParams.setSubjectToCOPPA(true)
            }
            RallavelSDK.config?.om?.let {
                TargetingParams.setOmidPartnerName(it.partnerName)
                TargetingParams.setOmidPartnerVersion(it.partnerVersion)
            }

            // Ad unit creation and the fetch run on the main thread, while the settings above were
            // already applied on the calling thread.
            Handler(Looper.getMainLooper())
                .post {
                    when (config.adUnit.mode) {
                        PWAdMode.Banner -> {
                            loadBanner()
                        }
                        PWAdMode.Interstitial -> {
                            loadInterstitial()
                        }
                        else -> {
                            config.onFailure()
                        }
                    }
                }
        } else {
            config.onFailure()
        }
    }

    fun loadBanner() {
        // The first size becomes the primary size passed to BannerAdUnit, so an empty or null list
        // cannot build an ad unit.
        if (config.adUnitConfig.adSizes.isNullOrEmpty()) {
            config.onFailure()
            return
        }

        val adUnit = BannerAdUnit(
            config.adUnitConfig.adUnitId,
            config.adUnitConfig.adSizes!![0].width,
            config.adUnitConfig.adSizes!![0].height
        )

        // Index 0 is skipped because it is already the primary size. For example, sizes [320x50,
        // 300x250] add only 300x250.
        config.adUnitConfig.adSizes!!.forEachIndexed { index, adSize ->
            if (index != 0) {
                adUnit.addAdditionalSize(adSize.width, adSize.height)
            }
        }

        val startTimestamp = PWNotifier.timestamp()
        // fetchDemand fills this map, and the callback then reads the keywords from it.
        val keywords = hashMapOf<String, String>()

        adUnit.fetchDemand(keywords) { resultCode ->
            val endTimestamp = PWNotifier.timestamp()
            val duration = endTimestamp - startTimestamp

            if (resultCode === ResultCode.SUCCESS) {
                val requestBuilder = AdManagerAdRequest.Builder()

                for ((key, value) in keywords.entries) {
                    requestBuilder.addCustomTargeting(key, value)

                    // hb_pb also produces an hb_val entry. A value of 42.5 becomes "30.00" and
                    // 1.234 becomes "1.23", while a non-numeric hb_pb adds no hb_val.
                    if (key == "hb_pb") {
                        var price = value.toDoubleOrNull()

                        if (price !== null) {
                            // Cap the reported price at 30
                            if (price > 30.0) {
                                price = 30.0
                            }

                            // Locale.US keeps a dot as the decimal separator whatever the device
                            // locale.
                            requestBuilder.addCustomTargeting(
                                "hb_val",
                                String.format(Locale.US, "%.2f", price)
                            )
                        }
                    }
                }

                config.bid = PWAdBid(requestBuilder)

                // The response detail is the PWAdBid just assigned. The empty-map fallback applies
                // only if config.bid reads back null.
                PWNotifier.notifyEvent(
                    "prebidRequestSuccess",
                    error = false,
                    context = logContext,
                    details = hashMapOf(
                        "response" to (config.bid ?: hashMapOf<String, Any>()),
                        "timestamp" to endTimestamp,
                        "duration" to duration
                    )
                )
                // onSuccess runs after the bid is stored, so the success handler can read
                // config.bid.
                config.onSuccess()
            } else {
                PWNotifier.notifyEvent(
                    "prebidRequestFail",
                    error = true,
                    context = logContext,
                    details = hashMapOf(
                        "error" to resultCode.name,
                        "timestamp" to endTimestamp,
                        "duration" to duration
                    )
                )
                config.onFailure()
            }
        }
    }

    fun loadInterstitial() {
        // Unlike the banner path, fetchDemand writes targeting straight into this builder, which
        // is then wrapped as the bid without extra keys such as hb_val.
        val requestBuilder = AdManagerAdRequest.Builder()
        val adUnit = InterstitialAdUnit(config.adUnitConfig.adUnitId)

        val startTimestamp = PWNotifier.timestamp()
        adUnit.fetchDemand(requestBuilder) { resultCode ->
            val endTimestamp = PWNotifier.timestamp()
            val duration = endTimestamp - startTimestamp

            if (resultCode === ResultCode.SUCCESS) {
                config.bid = PWAdBid(requestBuilder)

                PWNotifier.notifyEvent(
                    "prebidRequestSuccess",
                    error = false,
                    context = logContext,
                    details = hashMapOf(
                        "response" to (config.bid ?: hashMapOf<String, Any>()),
                        "timestamp" to endTimestamp,
                        "duration" to duration
                    )
                )
                config.onSuccess()
            } else {
                // A failure reports the ResultCode name as its error, and config.bid is not
                // assigned on this path.
                PWNotifier.notifyEvent(
                    "prebidRequestFail",
                    error = true,
                    context = logContext,
                    details = hashMapOf(
                        "error" to resultCode.name,
                        "timestamp" to endTimestamp,
                        "duration" to duration
                    )
                )
                config.onFailure()
            }
        }
    }
}
