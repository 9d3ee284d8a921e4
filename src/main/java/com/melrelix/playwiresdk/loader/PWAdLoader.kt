/*
 * Runs one load of an ad unit across the networks the provider created. load gives each network a
 * listener that completes a per-network deferred, starts the subclass's loadFromAdNetwork, then
 * awaits the deferreds in list order. finalizeAdLoad reports the outcome through PWNotifier and
 * [listener], and hands the winning network over to that listener. [listener] is read only when
 * the load finishes, so it must be set by then to hear the result.
 */
package com.melrelix.playwiresdk.loader

import android.content.Context
import com.melrelix.playwiresdk.PWAdNetworkProviderInterface
import com.melrelix.playwiresdk.PWAdUnit
import com.melrelix.playwiresdk.PWNotifier
import com.melrelix.playwiresdk.ads.PWAd
import com.melrelix.playwiresdk.ads.PWAdNetwork
import com.melrelix.playwiresdk.ads.PWAdNetworkType
import com.melrelix.playwiresdk.ads.PWError
import com.melrelix.playwiresdk.launch
import kotlinx.coroutines.CompletableDeferred

/**
 * Loads one ad unit from every network at once; the first network in order that fills wins, and
 * from then on its events reach [listener].
 */
internal abstract class PWAdLoader(val adUnit: PWAdUnit, adNetworkProvider: PWAdNetworkProviderInterface) {

    /**
     * Created once per loader and reused by every load and by subclasses, so each load overwrites
     * these networks' listeners.
     */
    val allAdNetworks: List<PWAdNetwork> = adNetworkProvider.createAdNetworks()

    val adNetworkTypes: List<PWAdNetworkType> get() = allAdNetworks.map { it.type }

    var listener: PWAdNetwork.AdListener? = null

    fun load(context: Context, extras: Map<String, Any>?) = launch {
        val results = allAdNetworks.map { adNetwork ->
            CompletableDeferred<PWAd?>().also {
                // The listener is set before the network's load starts, so a callback fired during
                // loadFromAdNetwork still completes this network's deferred.
                adNetwork.listener = createAdNetworkListener(adNetwork.type, it)
                loadFromAdNetwork(context, adNetwork, extras)
            }
        }
        // Awaited lazily in list order: with [A, B], if B fills and A fails, A's null is skipped
        // and B's ad is taken; if A fills, B is never awaited. When every network fails, null is
        // passed on.
        finalizeAdLoad(results.firstNotNullOfOrNull { it.await() })
    }

    protected abstract fun loadFromAdNetwork(context: Context, adNetwork: PWAdNetwork, extras: Map<String, Any>?)

    protected open fun createAdNetworkListener(
        type: PWAdNetworkType,
        deferred: CompletableDeferred<PWAd?>
    ): PWAdNetwork.AdListener = object : PWAdNetwork.AdListener {
        override fun onAdLoaded(ad: PWAd) {
            // A second completion of the same deferred is ignored, so only each network's first
            // callback in a load counts.
            deferred.complete(ad)
        }

        override fun onAdLoadFailed(error: PWError) {
            // A failure is a null result, which lets the ordered await move on to the next
            // network.
            deferred.complete(null)
        }
    }

    protected open fun finalizeAdLoad(result: PWAd?) {
        // Both notifications carry the unit's name; a success also carries the winning network's
        // type name.
        val context = mapOf<String, Any>("adUnitName" to adUnit.name)
        if (result == null) {
            PWNotifier.notifyEvent("adLoadFailed", true, context, null)
            listener?.onAdLoadFailed(PWError("No ad network filled ${adUnit.name}."))
            return
        }
        // From here the winning network's later events go straight to the caller's listener; first
        // throws if no network has the ad's type.
        allAdNetworks.first { it.type == result.adNetworkType }.listener = listener
        PWNotifier.notifyEvent("adLoaded", false, context, mapOf("adNetwork" to result.adNetworkType.name))
        listener?.onAdLoaded(result)
    }
}
