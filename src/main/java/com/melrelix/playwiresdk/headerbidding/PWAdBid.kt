package com.melrelix.playwiresdk.headerbidding

import com.google.android.gms.ads.admanager.AdManagerAdRequest

/** A header bidder's winning bid: the GAM request that carries its targeting. */
class PWAdBid(val requestBuilder: AdManagerAdRequest.Builder)
