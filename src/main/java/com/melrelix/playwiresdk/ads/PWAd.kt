package com.melrelix.playwiresdk.ads

/** A loaded ad: the network it came from, the network's own ad object, and the bid it won with. */
class PWAd(val adNetworkType: PWAdNetworkType, val adObject: Any, val bid: Any?)

class PWError(val message: String) {
    override fun toString() = message
}

enum class PWAdNetworkType { GAM }
