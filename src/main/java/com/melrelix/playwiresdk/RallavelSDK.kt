/*
 * Holds the SDK's settings and state in one singleton, which also acts as the four providers the
 * ad classes read: ad unit lookup, network creation, mediators and initialization state.
 * initialize fetches the config through a cached loader and parses it. It then runs consent,
 * analytics, adapter registration and the GAM start in that order. Only after that does it mark
 * the SDK initialized. Ads built on these providers fail to load until isInitialized turns true,
 * which happens just before onComplete. Each stage reports to PWNotifier.
 */
package com.melrelix.playwiresdk

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import com.melrelix.playwiresdk.ads.PWAdNetwork
import com.melrelix.playwiresdk.ads.PWTargeting
import com.melrelix.playwiresdk.analytics.PWAnalytics
import com.melrelix.playwiresdk.analytics.PWAnalyticsLogger
import com.melrelix.playwiresdk.config.PWCachedDataLoader
import com.melrelix.playwiresdk.config.PWFileCache
import com.melrelix.playwiresdk.consent.PWUMPManager
import com.melrelix.playwiresdk.consent.PWUMPManagerType
import com.melrelix.playwiresdk.headerbidding.PWAdConfigurationProviderInterface
import com.melrelix.playwiresdk.headerbidding.PWAdNetworkRegistrationService
import java.io.File
import java.net.URLEncoder
import kotlin.reflect.KClass
import org.json.JSONException

/** The SDK: its settings, its loaded config, and the providers its ads load through. */
object RallavelSDK :
    PWAdConfigurationProviderInterface,
    PWAdMediatorsProviderInterface,
    PWAdNetworkProviderInterface,
    InitializationStateProviderInterface {

    /** The manifest setting that holds the config server's address. */
    const val CONFIG_URL_KEY = "com.melrelix.playwiresdk.CONFIG_URL"

    /** Targeting that every ad request carries. */
    val targeting = PWTargeting()

    /** Test mode: every ad request then carries `pw_test=1`. */
    var test = false

    /**
     * Read on each requestConsent: only GoogleUmp asks the consent manager, while AlreadyLaunched
     * and None go straight on.
     */
    var cmp = PWCMPType.GoogleUmp

    var isMuted = false

    /**
     * Null until a fetched or cached config parses, and replaced by each later successful parse.
     */
    var config: PWConfig? = null
        private set

    /**
     * Set only after GAM's initialize returns inside the main-scope coroutine.
     */
    override var isInitialized = false
        private set

    /**
     * Internal and writable, so code in this module can swap the consent manager before initialize
     * runs.
     */
    internal var consentManager: PWUMPManagerType = PWUMPManager()

    private var analytics: PWAnalytics? = null

    /**
     * One class per server type; setting a type again replaces its class.
     */
    private val bidderClasses = mutableMapOf<PWAdServerType, KClass<*>>()

    /**
     * Views of this same object as each provider, passed by the ads' public constructors.
     */
    val asPWAdUnitConfigurationProviderInterface: PWAdConfigurationProviderInterface get() = this
    val asPWAdMediatorsProviderInterface: PWAdMediatorsProviderInterface get() = this
    val asPWAdNetworkProviderInterface: PWAdNetworkProviderInterface get() = this
    val asInitializationStateProviderInterface: InitializationStateProviderInterface get() = this

    /**
     * Null before any config loads or when no unit has the name; when names repeat, the first unit
     * wins.
     */
    override fun getAdUnit(name: String): PWAdUnit? = config?.adUnit(name)

    /**
     * A new GAM network on each call, so each loader gets its own instance for its listener and
     * size manager.
     */
    override fun createAdNetworks(): List<PWAdNetwork> = listOf(PWAdNetwork_GAM())

    fun getBidderClassForServerType(serverType: PWAdServerType): KClass<*>? = bidderClasses[serverType]

    fun setBidderClassForServerType(bidderClass: KClass<*>, serverType: PWAdServerType) {
        bidderClasses[serverType] = bidderClass
    }

    /**
     * Loads the config of [adUnitIdOrCustomerId] from the config server (the cached copy when the
     * fetch fails), gets consent as [cmp] says, starts analytics, registers the bundled adapters,
     * starts GAM, then calls [onComplete].
     */
    fun initialize(adUnitIdOrCustomerId: String, apiKey: String, activity: Activity, onComplete: () -> Unit) {
        val context = activity.applicationContext
        // Id and key are form-encoded, so an id "a b" appears as "a+b". When the manifest lacks
        // the setting, the address begins with the text null.
        val url = "${configUrl(context)}/${encode(adUnitIdOrCustomerId)}.json?apiKey=${encode(apiKey)}"
        // One cache file per id, kept in the app's files directory.
        val cache = PWFileCache(File(context.filesDir, "pw_config_${encode(adUnitIdOrCustomerId)}.json"))
        PWCachedDataLoader(url, cache).load({ data, fromCache ->
            val loaded = try {
                PWConfig.parse(data)
            } catch (e: JSONException) {
                PWNotifier.notifyEvent("configLoadFailed", true, null, hashMapOf("error" to e.toString()))
                // Unparseable data stops here: config keeps its old value and onComplete is never
                // called.
                return@load
            }
            config = loaded
            PWNotifier.notifyEvent("configLoaded", false, null, hashMapOf("fromCache" to fromCache))
            // Analytics, adapters and GAM start only once consent is settled or skipped.
            requestConsent(activity) {
                analytics = PWAnalytics(PWAnalyticsLogger()).also { it.start() }
                registerAdapters(context, loaded)
                // GAM's initialize suspends, so it runs in the main-scope coroutine; the flag, the
                // event and onComplete follow it on the main thread.
                launch {
                    PWAdNetwork_GAM().initialize(context, loaded)
                    isInitialized = true
                    PWNotifier.notifyEvent("sdkInitialized", false, null, null)
                    onComplete()
                }
            }
        }) {
            PWNotifier.notifyEvent("configLoadFailed", true, null, hashMapOf("error" to "no config at $url"))
        }
    }

    private fun requestConsent(activity: Activity, then: () -> Unit) {
        if (cmp != PWCMPType.GoogleUmp) {
            then()
            return
        }
        // The event is marked as an error when consent was not obtained, but setup goes on either
        // way.
        consentManager.requestConsent(activity) { obtained ->
            PWNotifier.notifyEvent("consent", !obtained, null, null)
            then()
        }
    }

    private fun registerAdapters(context: Context, config: PWConfig) {
        with(PWAdNetworkRegistrationService) {
            // The bundled adapters register whatever the config says. Bidder networks register
            // once per adServers entry, and none when the config lists none.
            listOf(
                ::registerAmazon, ::registerMeta, ::registerVungle, ::registerAppLovin, ::registerChartboost,
                ::registerMintegral, ::registerUnity, ::registerFyber, ::registerPangle, ::registerInmobi,
                ::registerIronSource,
            ).forEach { it(context) }
            config.adServers.forEach { registerBidderNetwork(context, config, it) }
        }
    }

    /**
     * Null when the manifest has no metadata or lacks the key.
     */
    private fun configUrl(context: Context): String? =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(CONFIG_URL_KEY)

    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")
}
