/*
 * Calls the bridge module by name through the host, as JavaScript would. Each test then checks the
 * strings that reached JavaScript, both emitted events and callbacks, and the ad request log. js()
 * drains the host's messages, so tests call it to drop output they do not check, such as
 * initialization's event and callback. resetSdk between phases lets one test initialize twice.
 */
package com.rallavel.sdk.rn

import android.os.Looper
import com.facebook.react.PackageList
import com.facebook.react.ReactHost
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.UserMessagingPlatform
import com.melrelix.playwiresdk.ads.fullscreen.appopen.PWAppOpenAd
import java.time.Duration
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The bridge module's calls, through the SDK, to the ad service. */
class SdkTest : AdsTestSupport() {
  /**
   * Builds the expected emit strings, e.g. events("x", "InterstitialAdLoaded") gives one line of
   * the form emit [PW_OnInterstitialAdLoadedEvent, {adUnitId=x}].
   */
  private fun events(unit: String, vararg names: String) = names.map { "RCTDeviceEventEmitter.emit [PW_On${it}Event, {adUnitId=$unit}]" }

  /**
   * Readiness is queried before and after the show, so its two callbacks bracket the show's
   * events.
   */
  private fun loadAndShow(format: String, unit: String) {
    call("load$format", unit, null)
    call("is${format}Ready", unit)
    call("show$format", unit)
    call("is${format}Ready", unit)
  }

  @Test
  fun initializeSdkGetsConsentStartsAdsThenEmitsAndCallsBackWhileEarlierAdCallsAreDropped() {
    // Ad calls made before initialize are dropped: isInterstitialReady gets no callback and no
    // request is made.
    call("loadInterstitial", "interstitial", null)
    call("isInterstitialReady", "interstitial")
    assertEquals(emptyList<String>(), js() + requests())

    initialize()
    // Initialization emits its event first, then runs the JavaScript callback, which gets no
    // arguments.
    assertEquals(listOf("RCTDeviceEventEmitter.emit [PW_OnSDKInitializedEvent, null]", "callback RallavelSDKProvider.initializeSDK []"), js())
    assertEquals(ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(app).consentStatus)
  }

  @Test
  fun theSdkRunsNoConsentForOtherCmpsAndUsesItsCachedConfigWhenTheFetchFails() {
    // With CMP set to None, initialize leaves the consent status UNKNOWN.
    call("setCMP", "None")
    initialize()
    assertEquals(ConsentStatus.UNKNOWN, UserMessagingPlatform.getConsentInformation(app).consentStatus)

    // The SDK is reset and the config server stopped, so this initialize can only use the config
    // cached by the first one. Its two initialization messages are dropped before the load events
    // are compared.
    resetSdk()
    js()
    server.stop()
    initialize()
    assertTrue(RallavelSDKProvider.isSDKInitialized())
    call("loadInterstitial", "interstitial", null)
    assertEquals(events("interstitial", "InterstitialAdLoaded"), js().drop(2))
    assertEquals(1, requests().size)
  }

  @Test
  fun theConsoleLoggerLogsSdkEvents() {
    call("startConsoleLogger")
    initialize()
    assertTrue(ShadowLog.getLogsForTag("PWNotifier").any { it.msg.startsWith("sdkInitialized") })
  }

  @Test
  fun requestsCarryGlobalThenStoredThenPerLoadTargetingAndTheTestFlag() {
    // The second global map replaces the first: 'old' appears in no request, and the numeric value
    // 1 is left out too.
    call("setGlobalTargeting", mapOf("old" to "1"))
    call("setGlobalTargeting", mapOf("a" to "global", "b" to "global", "c" to "global", "number" to 1))
    initialize()
    call("setInterstitialTargeting", "interstitial", mapOf("b" to "stored", "c" to "stored"))
    // Per-load targeting wins over stored per-unit targeting, which wins over global. Per-load
    // values apply only to their own load; setTest adds pw_test=1 to later requests.
    call("loadInterstitial", "interstitial", mapOf("c" to "load"))
    call("setTest", true)
    call("loadInterstitial", "interstitial", null)

    assertEquals(
      listOf(
        "Interstitial request for /0000/example/interstitial: targeting {a=global, b=stored, c=load}",
        "Interstitial request for /0000/example/interstitial: targeting {a=global, b=stored, c=stored, pw_test=1}",
      ),
      requests(),
    )
  }

  @Test
  fun aReloadedBridgeGetsTheEventsOfItsOwnAdCalls() {
    initialize()
    call("loadInterstitial", "interstitial", null)
    // A second host built from the same package list gets its own bridge module, and its load's
    // event reaches that host's messages.
    val reloaded = ReactHost(app, PackageList(app).packages).apply { onHostResume(host.reactContext.currentActivity) }
    reloaded.call("RallavelSDKProvider", "loadInterstitial", JSONArray(listOf("interstitial", null)))
    idle()
    assertEquals(events("interstitial", "InterstitialAdLoaded"), reloaded.messages.map { it.toString() })
  }

  @Test
  fun anInterstitialLoadsShowsOnceAndFailsToShowAgain() {
    initialize()
    js()
    loadAndShow("Interstitial", "interstitial")
    // A second show finds no loaded ad and emits FailedToOpen instead of Opened.
    call("showInterstitial", "interstitial")
    assertEquals(
      events("interstitial", "InterstitialAdLoaded").take(1) + "callback RallavelSDKProvider.isInterstitialReady [true]" +
        events("interstitial", "InterstitialAdOpened", "InterstitialAdRecordedImpression", "InterstitialAdClosed") +
        "callback RallavelSDKProvider.isInterstitialReady [false]" + events("interstitial", "InterstitialAdFailedToOpen"),
      js(),
    )
  }

  @Test
  fun aRewardedAdEarnsItsReward() {
    initialize()
    js()
    loadAndShow("Rewarded", "rewarded")
    // The reward event carries the reward's type and amount and comes between the impression and
    // the close.
    assertEquals(
      events("rewarded", "RewardedAdLoaded") + "callback RallavelSDKProvider.isRewardedReady [true]" +
        events("rewarded", "RewardedAdOpened", "RewardedAdRecordedImpression") +
        "RCTDeviceEventEmitter.emit [PW_OnRewardedAdEarnedEvent, {adUnitId=rewarded, type=coins, amount=10}]" +
        events("rewarded", "RewardedAdClosed") + "callback RallavelSDKProvider.isRewardedReady [false]",
      js(),
    )
  }

  @Test
  fun aRewardedInterstitialEarnsItsReward() {
    initialize()
    js()
    loadAndShow("RewardedInterstitial", "rewarded_interstitial")
    assertTrue(js().contains("RCTDeviceEventEmitter.emit [PW_OnRewardedInterstitialAdEarnedEvent, {adUnitId=rewarded_interstitial, type=coins, amount=10}]"))
  }

  @Test
  fun anAppOpenAdExpiresAndReloadsOnlyWhenSet() {
    initialize()
    js()
    // Reload on expiration is kept per unit: app_open reads back true, and a unit never set reads
    // false.
    call("setAppOpenAdReloadOnExpiration", "app_open", true)
    call("getAppOpenAdReloadOnExpiration", "app_open")
    call("getAppOpenAdReloadOnExpiration", "other")
    assertEquals(listOf("[true]", "[false]"), js().map { it.substringAfterLast(" ") })
    call("loadAppOpenAd", "app_open", null)
    js()
    // With reload on, the ad expires after one expiration period and a fresh load starts. The
    // earlier Loaded event was cleared, so this one comes from the reload.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PWAppOpenAd.EXPIRATION_MILLIS))
    idle()
    call("isAppOpenAdReady", "app_open")
    assertEquals(events("app_open", "AppOpenAdLoaded") + "callback RallavelSDKProvider.isAppOpenAdReady [true]", js())

    // With reload off, the next expiry leaves no ad: it is not ready and the show emits nothing.
    // The two requests are the first load and the one reload.
    call("setAppOpenAdReloadOnExpiration", "app_open", false)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PWAppOpenAd.EXPIRATION_MILLIS))
    idle()
    call("isAppOpenAdReady", "app_open")
    call("showAppOpenAd", "app_open")
    assertEquals(listOf("callback RallavelSDKProvider.isAppOpenAdReady [false]"), js())
    assertEquals(2, requests().size)
  }

  @Test
  fun settingsReadBackWhatWasSetAndAnUnknownCmpIsGoogleUmp() {
    call("setTest", true)
    call("getTest")
    // Each CMP name reads back as set. An unknown name set after None reads back as GoogleUMP.
    for (cmp in listOf("None", "AlreadyLaunched", "GoogleUMP")) {
      call("setCMP", cmp)
      call("getCMP")
    }
    call("setCMP", "None")
    call("setCMP", "Other")
    call("getCMP")
    assertEquals(
      listOf("[true]", "[None]", "[AlreadyLaunched]", "[GoogleUMP]", "[GoogleUMP]"),
      js().map { it.substringAfterLast(" ") },
    )
  }

  @Test
  fun loadsOfAnUnfilledOrUnknownUnitFail() {
    initialize()
    js()
    call("loadInterstitial", "unfilled", null)
    // Loading the interstitial unit as a rewarded ad fails too, with the rewarded failure event.
    call("loadRewarded", "interstitial", null)
    assertEquals(events("unfilled", "InterstitialAdFailedToLoad") + events("interstitial", "RewardedAdFailedToLoad"), js())
  }
}
