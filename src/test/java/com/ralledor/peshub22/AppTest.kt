/*
 * Checks the app's wiring under Robolectric, from application start through MainActivity to the
 * native modules that JavaScript calls. call() clears the host's messages before each call and
 * idles the main looper, so lastMessage() is that call's own resolve, reject or event. The zstd
 * tests build their inputs with the machine's zstd tool in a per-instance temp directory. They
 * then decompress through Expo's module and check the output files or the reject codes.
 */
package com.ralledor.peshub22

import android.content.res.Configuration
import android.os.Looper
import android.os.VibrationEffect
import android.os.VibrationEffect.Composition.PRIMITIVE_CLICK
import android.os.VibrationEffect.Composition.PRIMITIVE_TICK
import android.os.VibratorManager
import android.os.vibrator.PrebakedSegment
import com.facebook.react.PackageList
import com.facebook.react.ReactNativeApplicationEntryPoint
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.jalderix.nitro.zstd.wellaviaOnLoad
import com.wellavia.ZstdPackage
import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.ReactActivityDelegateWrapper
import expo.modules.splashscreen.SplashScreenManager
import java.io.File
import java.nio.file.Files
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowVibrator
import org.robolectric.shadows.ShadowVibrator.PrimitiveEffect
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class AppTest {
  private val app get() = RuntimeEnvironment.getApplication() as MainApplication
  private val host get() = app.reactHost
  private val vibrator get() = app.getSystemService(VibratorManager::class.java)!!.defaultVibrator

  private fun call(module: String, method: String, args: String) {
    host.messages.clear()
    host.call(module, method, JSONArray(args))
    shadowOf(Looper.getMainLooper()).idle()
  }

  private fun lastMessage() = host.messages.last().toString()

  @Test
  fun appStartBuildsTheHostAndTellsReactNativeAndExpo() {
    assertEquals(ReleaseLevel.STABLE, DefaultNewArchitectureEntryPoint.releaseLevel)
    assertTrue(ReactNativeApplicationEntryPoint.isLoaded)
    assertSame(app, ApplicationLifecycleDispatcher.createdApplication)
    // Exactly these four native modules are registered, Expo's zstd module among them.
    assertEquals(setOf("ExpoZstd", "RallavelSDKProvider", "EfHubHaptics", "EfHubLoadBridge"), host.nativeModules.keys)

    // A configuration change is forwarded to Expo's lifecycle dispatcher as the same object.
    val config = Configuration(app.resources.configuration).apply { fontScale = 1.5f }
    app.onConfigurationChanged(config)
    assertSame(config, ApplicationLifecycleDispatcher.configuration)
  }

  @Test
  fun mainScreenStartsMainAtTheHighestRefreshRateAndBackPressFinishes() {
    // setup() runs the activity through create, start and resume, so its splash screen, window and
    // React delegate are all in place.
    val activity = buildMainActivity().setup().get()

    assertSame(activity, SplashScreenManager.registeredActivity)
    assertEquals(120f, activity.window.attributes.preferredRefreshRate)
    val wrapper = activity.reactActivityDelegate as ReactActivityDelegateWrapper
    assertTrue(wrapper.delegate is DefaultReactActivityDelegate)
    assertEquals("main", host.mainComponentName)
    assertSame(activity, host.reactContext.currentActivity)

    activity.onBackPressed()
    assertTrue(activity.isFinishing)
  }

  @Test
  fun tickPlaysTheRequestedPrimitiveThenTheOtherThenAPredefinedEffect() {
    shadowOf(vibrator).setSupportedPrimitives(listOf(PRIMITIVE_CLICK, PRIMITIVE_TICK))
    // Both primitives are supported and the flag is true, so a click is played; the first argument
    // 2.0 ends as scale 1f.
    call("EfHubHaptics", "tick", "[2.0, true]")
    assertEquals(listOf(PrimitiveEffect(PRIMITIVE_CLICK, 1f, 0)), shadowOf(vibrator).primitiveSegmentsInPrimitiveEffects)

    shadowOf(vibrator).setSupportedPrimitives(listOf(PRIMITIVE_CLICK))
    // Only click is supported and the flag is false, so the other primitive is played; the first
    // argument 0.0 ends as scale 0.01f.
    call("EfHubHaptics", "tick", "[0.0, false]")
    assertEquals(PrimitiveEffect(PRIMITIVE_CLICK, 0.01f, 0), shadowOf(vibrator).primitiveSegmentsInPrimitiveEffects!!.last())

    shadowOf(vibrator).setSupportedPrimitives(emptyList())
    // With no primitives supported, a predefined tick effect is used instead.
    call("EfHubHaptics", "tick", "[0.5, false]")
    // A predefined effect is not in the primitive list, so it is read from ShadowVibrator's static
    // segment list.
    val segments = ReflectionHelpers.getStaticField<List<Any>>(ShadowVibrator::class.java, "vibrationEffectSegments")
    assertEquals(VibrationEffect.EFFECT_TICK, (segments.last() as PrebakedSegment).effectId)
  }

  @Test
  fun ensureMobileAdsInitializedResolvesTrueOrRejectsWithoutAnAppId() {
    // With the manifest's app ID the bridge resolves true. With APPLICATION_ID removed from the
    // metadata, it rejects with code E_MOBILE_ADS_INIT.
    call("EfHubLoadBridge", "ensureMobileAdsInitialized", "[]")
    assertEquals("resolve EfHubLoadBridge.ensureMobileAdsInitialized [true]", lastMessage())

    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
      .applicationInfo!!.metaData.remove("com.google.android.gms.ads.APPLICATION_ID")
    call("EfHubLoadBridge", "ensureMobileAdsInitialized", "[]")
    assertTrue(lastMessage().startsWith("reject EfHubLoadBridge.ensureMobileAdsInitialized [E_MOBILE_ADS_INIT, "))
  }

  /**
   * JUnit makes a new instance for each test, so each test gets its own temp directory.
   */
  private val dir = Files.createTempDirectory("zstd").toFile()

  private fun compressed(name: String, content: String): File {
    val file = File(dir, name).apply { writeText(content) }
    // Runs the machine's zstd tool: -f overwrites, and --rm deletes the plain input, leaving only
    // name.zst.
    val process = ProcessBuilder("zstd", "-q", "-f", "--rm", file.path).start()
    assertEquals(0, process.waitFor())
    return File(dir, "$name.zst")
  }

  private fun decompress(input: File, output: File) =
    call("ExpoZstd", "decompressFileAsync", JSONArray(listOf(input.path, output.path)).toString())

  @Test
  fun decompressFileAsyncWritesEachFileDecompressed() {
    // The second text is 17 characters repeated 5000 times, 85,000 characters in all.
    val texts = listOf("first file\n", "the second file, ".repeat(5000))
    texts.forEachIndexed { i, text ->
      val output = File(dir, "out$i.txt")
      decompress(compressed("in$i.txt", text), output)
      assertEquals("resolve ExpoZstd.decompressFileAsync [null]", lastMessage())
      assertEquals(text, output.readText())
    }
  }

  @Test
  fun decompressFileAsyncRejectsEachFailureWithItsOwnCode() {
    val good = compressed("good.txt", "some text ".repeat(1000))
    // corrupt keeps a good file's first 20 bytes, then 40 bytes of 7. truncated drops the good
    // file's last 4 bytes.
    val corrupt = File(dir, "corrupt.zst").apply { writeBytes(good.readBytes().copyOf(20) + ByteArray(40) { 7 }) }
    val truncated = File(dir, "truncated.zst").apply { writeBytes(good.readBytes().copyOf(good.length().toInt() - 4)) }
    val cases = listOf(
      File(dir, "missing.zst") to File(dir, "out.txt"),
      good to File(dir, "no/such/dir/out.txt"),
      corrupt to File(dir, "out.txt"),
      truncated to File(dir, "out.txt"),
    )
    // Each case must reject with its own code i + 1: missing input 1, missing output directory 2,
    // corrupt data 3, truncated data 4.
    cases.forEachIndexed { i, (input, output) ->
      decompress(input, output)
      assertEquals(
        "reject ExpoZstd.decompressFileAsync [ERR_FUNCTION_CALL, ZSTD decompression failed with code: ${i + 1}]",
        lastMessage(),
      )
    }
  }

  @Test
  fun theZstdPackageLoadsTheNativeLibraryOnce() {
    // The zstd package is in the autolinked package list. A further initializeNative logs nothing
    // under its tag, since the library was already loaded.
    assertTrue(PackageList(app).packages.any { it is ZstdPackage })
    ShadowLog.clear()
    wellaviaOnLoad.initializeNative()
    assertTrue(ShadowLog.getLogsForTag("wellaviaOnLoad").isEmpty())
  }
}
