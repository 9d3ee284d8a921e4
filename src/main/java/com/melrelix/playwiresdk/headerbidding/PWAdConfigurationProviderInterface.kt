package com.melrelix.playwiresdk.headerbidding

import com.melrelix.playwiresdk.PWAdUnit

/** Finds an ad unit of the loaded config by name. */
interface PWAdConfigurationProviderInterface {
    fun getAdUnit(name: String): PWAdUnit?
}
