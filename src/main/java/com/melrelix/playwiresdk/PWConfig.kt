package com.melrelix.playwiresdk

import org.json.JSONArray
import org.json.JSONObject

/** The SDK's configuration for one app, as its config server serves it in JSON. */
class PWConfig(
    val app: PWAppConfig,
    val adUnits: List<PWAdUnit>,
    val adServers: List<PWAdServerConfig>,
) {
    fun adUnit(name: String): PWAdUnit? = adUnits.firstOrNull { it.name == name }

    companion object {
        /** Throws JSONException when the data is not a config. */
        fun parse(data: String): PWConfig {
            val json = JSONObject(data)
            return PWConfig(
                app = PWAppConfig(json.getJSONObject("app").getString("gamAppId")),
                adUnits = json.getJSONArray("adUnits").objects().map { unit ->
                    PWAdUnit(
                        name = unit.getString("name"),
                        mode = PWAdMode.valueOf(unit.getString("mode")),
                        gadUnitId = unit.getString("gadUnitId"),
                        gadSizes = unit.optJSONArray("sizes")?.objects()
                            ?.map { PWAdSize(it.getInt("width"), it.getInt("height")) }?.toTypedArray(),
                        includeNative = unit.optBoolean("includeNative"),
                    )
                },
                adServers = json.optJSONArray("adServers")?.objects()
                    ?.map { PWAdServerConfig(PWAdServerType.valueOf(it.getString("serverType"))) }
                    .orEmpty(),
            )
        }

        private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }
    }
}

class PWAppConfig(val gamAppId: String)

/** One ad unit: the name apps load it by, its format, and its GAM unit id and sizes. */
class PWAdUnit(
    val name: String,
    val mode: PWAdMode,
    val gadUnitId: String,
    val gadSizes: Array<PWAdSize>?,
    val includeNative: Boolean,
)

enum class PWAdMode { Banner, BannerAnchored, BannerInline, Interstitial, Rewarded, RewardedInterstitial, AppOpenAd }

/** A size in dp. */
data class PWAdSize(val width: Int, val height: Int)

class PWAdServerConfig(val serverType: PWAdServerType)

enum class PWAdServerType { GAM, Prebid }

/** How the SDK gets the user's consent before it starts its ad network. */
enum class PWCMPType { GoogleUmp, AlreadyLaunched, None }
