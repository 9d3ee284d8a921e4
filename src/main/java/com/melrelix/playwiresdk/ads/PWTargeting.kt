package com.melrelix.playwiresdk.ads

/** Custom targeting key-values; adding a key again replaces its value. */
class PWTargeting {
    internal val values = linkedMapOf<String, String>()

    fun add(targeting: Map<String, String>?): PWTargeting = apply { targeting?.let { values.putAll(it) } }

    fun add(targeting: PWTargeting): PWTargeting = add(targeting.values)

    fun clear() = values.clear()
}

/** What one load adds to an ad's request. */
class PWLoadParams {
    internal val targeting = PWTargeting()

    fun withTargeting(targeting: Map<String, String>?): PWLoadParams = apply { this.targeting.add(targeting) }
}
