/*
 * Drives banners the way JavaScript does. banner() creates the view through the host, sets its
 * size and targeting props, then issues setAdUnitId and idles. The tests compare what reached
 * JavaScript and the logged ad requests against exact strings. Each test starts from
 * AdsTestSupport's reset SDK and a fresh MainActivity, so whether initialize ran first decides
 * whether a banner loads.
 */
package com.rallavel.sdk.rn

import android.os.Looper
import android.widget.TextView
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.melrelix.playwiresdk.R
import com.melrelix.playwiresdk.ads.view.banner.PWBannerView
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** RallavelBannerView, through the view manager and its container, to PWBannerView and GAM. */
class BannerTest : AdsTestSupport() {

  private fun banner(tag: Int, unit: String, size: String? = null, targeting: String? = null): RallavelBannerContainerView {
    val view = host.createView("RallavelBannerView", tag) as RallavelBannerContainerView
    // size may hold several JSON values split on ';', each set in turn; the test below expects
    // later invalid values to leave the last valid size in place.
    size?.split(";")?.forEach { host.setViewProp(tag, "size", JSONTokener(it).nextValue()) }
    targeting?.let { host.setViewProp(tag, "targeting", JSONObject(it)) }
    host.viewCommand(tag, "setAdUnitId", JSONArray(listOf(unit)))
    idle()
    return view
  }

  /** The banner's load results that reached JavaScript. */
  private fun loads() = js().filter { "onAdLoaded" in it || "onAdFailedToLoad" in it }

  /**
   * Sizes reach JavaScript as doubles, so an Int 300 shows as 300.0.
   */
  private fun loaded(tag: Int, unit: String, width: Int, height: Int) =
    "RCTEventEmitter.receiveEvent [$tag, onAdLoaded, {adUnitId=$unit, width=$width.0, height=$height.0}]"

  @Test
  fun aBannerReportsItsGivenOrMeasuredSizeInDpAndCarriesItsTargeting() {
    initialize()
    banner(1, "banner", size = """{"width": 300, "height": 100}""", targeting = """{"slot": "top"}""")
    banner(2, "banner")
    banner(3, "banner_anchored")

    // Banner 1 reports its given 300x100 while its request still asks for 320x50. The anchored
    // unit is requested at the screen's width in dp but reports 320x50.
    assertEquals(listOf(loaded(1, "banner", 300, 100), loaded(2, "banner", 320, 50), loaded(3, "banner_anchored", 320, 50)), loads())
    val screenWidthDp = app.resources.configuration.screenWidthDp
    assertEquals(
      listOf(
        "Banner request for /0000/example/banner [320x50]: targeting {slot=top}",
        "Banner request for /0000/example/banner [320x50]: targeting {}",
        "Banner request for /0000/example/banner_anchored [${screenWidthDp}x50]: targeting {}",
      ),
      requests(),
    )
  }

  @Test
  fun aRefreshWhileTheLastRevenueWaitRunsGetsItsPaidEvent() {
    // Turns on the console logger so PWNotifier events reach the log that the assertion reads.
    call("startConsoleLogger")
    initialize()
    val gamView = (banner(1, "banner").getChildAt(0) as PWBannerView).getChildAt(0) as AdManagerAdView
    // The GAM view's listeners are driven by hand. One second passes, a load is reported, then 4.5
    // s pass before the paid event. The paid value of 250000 micros must still be logged as
    // revenue=0.25.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    gamView.adListener!!.onAdLoaded()
    idle()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500))
    gamView.onPaidEventListener!!.onPaidEvent(AdValue(250_000))
    idle()
    assertTrue(ShadowLog.getLogsForTag("PWNotifier").any { it.msg.startsWith("adPaid") && "revenue=0.25" in it.msg })
  }

  @Test
  fun theCombinedNativeBannerUsesTheLayoutOfItsFirstSize() {
    initialize()
    val container = banner(1, "native_banner")

    // The native_banner unit reports 300x250, the size of PWNativeBannerMode.Medium, and its body
    // text is what the stub served.
    assertEquals(listOf(loaded(1, "native_banner", 300, 250)), loads())
    val nativeView = (container.getChildAt(0) as PWBannerView).getChildAt(0) as NativeAdView
    assertEquals("Served for /0000/example/native_banner", nativeView.findViewById<TextView>(R.id.pw_native_body)?.text)
  }

  @Test
  fun setAdUnitIdBeforeInitializeIsDroppedAndInvalidSizesAreIgnored() {
    // Before initialize, setAdUnitId produces neither a JavaScript event nor a request.
    banner(1, "banner")
    assertEquals(emptyList<String>(), js() + requests())

    initialize()
    banner(2, "banner", size = """{"width": 300, "height": 100};{"width": null, "height": 60};null""")
    assertEquals(listOf(loaded(2, "banner", 300, 100)), loads())
  }

  @Test
  fun theSameIdLoadsOnceAndDestroyRemovesTheBanner() {
    initialize()
    val container = banner(1, "banner")
    // Repeating setAdUnitId with the same unit adds no second request.
    host.viewCommand(1, "setAdUnitId", JSONArray(listOf("banner")))
    idle()
    assertEquals(1, requests().size)

    host.viewCommand(1, "destroy", JSONArray())
    idle()
    assertEquals(0, container.childCount)
  }

  @Test
  fun anUnfilledBannerFailsToLoad() {
    initialize()
    banner(1, "unfilled_banner")
    assertEquals(listOf("RCTEventEmitter.receiveEvent [1, onAdFailedToLoad, {adUnitId=unfilled_banner}]"), loads())
    // The unfilled unit's request has an empty ad unit path, hence the two spaces before the size.
    assertTrue(requests().single().startsWith("Banner request for  [320x50]"))
  }
}
