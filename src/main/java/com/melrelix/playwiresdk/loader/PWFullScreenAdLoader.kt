/*
 * Adapts the ad loader to full-screen formats. Each network builds a fresh full-screen ad object
 * for the unit and loads into it. Showing looks up the network whose type matches the ad's own and
 * lets it show the ad.
 */
package com.melrelix.playwiresdk.loader

import android.app.Activity
import android.content.Context
import com.melrelix.playwiresdk.PWAdNetworkProviderInterface
import com.melrelix.playwiresdk.PWAdUnit
import com.melrelix.playwiresdk.ads.PWAd
import com.melrelix.playwiresdk.ads.PWAdNetwork

/** Loads a full-screen ad unit, and shows the loaded ad through the network it came from. */
internal class PWFullScreenAdLoader(adUnit: PWAdUnit, adNetworkProvider: PWAdNetworkProviderInterface) :
    PWAdLoader(adUnit, adNetworkProvider) {

    override fun loadFromAdNetwork(context: Context, adNetwork: PWAdNetwork, extras: Map<String, Any>?) {
        adNetwork.loadFullScreenAd(context, adUnit, adNetwork.createFullScreenAd(adUnit), extras)
    }

    fun showAd(activity: Activity, ad: PWAd) {
        // An ad whose network type matches none of this loader's networks is not shown, and
        // nothing reports that.
        allAdNetworks.firstOrNull { it.type == ad.adNetworkType }?.showFullScreenAd(activity, ad)
    }
}
