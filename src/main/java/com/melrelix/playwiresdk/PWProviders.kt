package com.melrelix.playwiresdk

import com.melrelix.playwiresdk.ads.PWAdNetwork

/** Creates the ad networks one ad loads from, each with its own listener. */
interface PWAdNetworkProviderInterface {
    fun createAdNetworks(): List<PWAdNetwork>
}

/** The mediation adapters registered for the ads; none is built into this app. */
interface PWAdMediatorsProviderInterface

// The ad network's nested types under the names that ad networks of this package use.
internal typealias AdListener = PWAdNetwork.AdListener
internal typealias FullScreenAdListener = PWAdNetwork.FullScreenAdListener
internal typealias AdSizeManager = PWAdNetwork.AdSizeManager
