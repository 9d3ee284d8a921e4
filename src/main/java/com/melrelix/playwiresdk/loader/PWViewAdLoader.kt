/*
 * Loads view ads from several networks at once and shows only the winning network's view.
 * createAdViews must run first: it builds one container view per network, and loadFromAdNetwork
 * loads into the view for that network. Each network gets an IntermediateListener that completes
 * its deferred on load or failure and queues interaction events. finalizeAdLoad replays the
 * winner's queued events, makes its view visible and discards all listeners.
 */
package com.melrelix.playwiresdk.loader

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.melrelix.playwiresdk.PWAdNetworkProviderInterface
import com.melrelix.playwiresdk.PWAdUnit
import com.melrelix.playwiresdk.ads.PWAd
import com.melrelix.playwiresdk.ads.PWAdNetwork
import com.melrelix.playwiresdk.ads.PWAdNetworkType
import com.melrelix.playwiresdk.ads.PWError
import kotlinx.coroutines.CompletableDeferred

internal class PWViewAdLoader(adUnit: PWAdUnit, adNetworkProvider: PWAdNetworkProviderInterface) :
    PWAdLoader(adUnit, adNetworkProvider) {

    /**
     * Keyed by network type. Networks whose createAdView returns null have no entry, so loads for
     * them fail with "Missing ad view."
     */
    var adViews: Map<PWAdNetworkType, ViewGroup> = mapOf()
        private set

    private val intermediateListeners = mutableMapOf<PWAdNetworkType, IntermediateListener>()

    private inner class IntermediateListener(val deferred: CompletableDeferred<PWAd?>) :
        PWAdNetwork.AdListener {

        // Clicks, impressions, revenue and similar events are held here rather than forwarded, so
        // the outer listener hears only from the winning network.
        private val pendingEvents = mutableListOf<() -> Unit>()

        fun firePendingEvents() {
            pendingEvents.forEach { it.invoke() }
            this.pendingEvents.clear()
        }

        override fun onAdLoaded(ad: PWAd) {
            // complete takes only the first value, so a later load or failure callback on the same
            // deferred is ignored.
            deferred.complete(ad)
        }

        override fun onAdLoadFailed(error: PWError) {
            deferred.complete(null)
        }

        override fun onAdClicked() {
            pendingEvents.add {
                listener?.onAdClicked()
            }
        }

        override fun onAdExpanded() {
            pendingEvents.add {
                listener?.onAdExpanded()
            }
        }

        override fun onAdCollapsed() {
            pendingEvents.add {
                listener?.onAdCollapsed()
            }
        }

        override fun onAdImpression() {
            pendingEvents.add {
                listener?.onAdImpression()
            }
        }

        override fun onAdPaid(revenue: Double) {
            pendingEvents.add {
                listener?.onAdPaid(revenue)
            }
        }
    }

    fun createAdViews(context: Context): Map<PWAdNetworkType, ViewGroup> {
        adViews = allAdNetworks.mapNotNull { adNetwork ->
            val adView = adNetwork.createAdView(context, adUnit)
            adView?.let {
                // On the first call adViews is still empty, so nothing is hidden here;
                // loadFromAdNetwork hides the view again once the new map is assigned.
                hideAdViewIfNeeded(adView)
                adNetwork.type to adView
            }
        }.toMap()

        return adViews
    }

    override fun loadFromAdNetwork(
        context: Context,
        adNetwork: PWAdNetwork,
        extras: Map<String, Any>?
    ) {
        val adView = adViews[adNetwork.type]
        if (adView != null) {
            hideAdViewIfNeeded(adView)
            adNetwork.loadAdView(adView, extras)
        } else {
            // Without a view there is nothing to load into, so a failure is reported to the
            // network's listener instead.
            adNetwork.listener?.onAdLoadFailed(PWError("Missing ad view."))
        }
    }

    private fun hideAdViewIfNeeded(adView: View) {
        // With three networks, for example, all three views stay INVISIBLE until one wins; a
        // single network's view stays visible because it is the only possible winner.
        if (adViews.size > 1) {
            adView.visibility = View.INVISIBLE
        }
    }

    override fun finalizeAdLoad(result: PWAd?) {
        val winningAdNetworkType = result?.adNetworkType
        val winningAdNetwork = allAdNetworks.firstOrNull { it.type == winningAdNetworkType }

        // A null result, or a type not found in allAdNetworks, leaves every view hidden and drops
        // all queued events.
        if (winningAdNetworkType != null && winningAdNetwork != null) {
            intermediateListeners[winningAdNetworkType]?.firePendingEvents()
            adViews[winningAdNetworkType]?.visibility = View.VISIBLE
        }

        // Clearing before calling super means queued events from losing networks are never
        // delivered.
        intermediateListeners.clear()
        super.finalizeAdLoad(result)
    }

    /**
     * Only networks that have a view in adViews are asked to destroy it, and adViews itself is
     * left unchanged.
     */
    fun destroyAdViews() {
        allAdNetworks.forEach { adNetwork ->
            adViews[adNetwork.type]?.let {
                adNetwork.destroyAdView(it)
            }
        }
    }

    override fun createAdNetworkListener(
        type: PWAdNetworkType,
        deferred: CompletableDeferred<PWAd?>
    ): PWAdNetwork.AdListener {
        // Storing the listener by type lets finalizeAdLoad find the winner's queue; a second
        // listener for the same type replaces the first.
        return IntermediateListener(deferred).also {
            intermediateListeners[type] = it
        }
    }
}
