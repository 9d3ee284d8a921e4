package com.rallavel.sdk.rn

import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.ump.UserMessagingPlatform
import com.melrelix.playwiresdk.PWCMPType
import com.melrelix.playwiresdk.RallavelSDK
import com.ralledor.peshub22.MainApplication
import com.ralledor.peshub22.buildMainActivity
import com.ralledor.peshub22.setConfigUrl
import configserver.ConfigServer
import java.io.File
import org.json.JSONArray
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

/**
 * Tests of the ad SDK as the app's JavaScript reaches it: through MainApplication's host, whose
 * PackageList registers the bridge, with MainActivity started and stubs/config served.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AdsTestSupport {
  protected val app get() = RuntimeEnvironment.getApplication() as MainApplication
  protected val host get() = app.reactHost
  protected val server = ConfigServer(File("stubs/config"))

  @Before
  fun start() {
    resetSdk()
    setConfigUrl(server.url)
    buildMainActivity().setup()
  }

  @After
  fun stop() = server.stop()

  /** The SDK and its bridge keep their state in statics, which outlive one test's application. */
  protected fun resetSdk() {
    ReflectionHelpers.setStaticField(RallavelSDKProvider::class.java, "_isSDKInitialized", false)
    ReflectionHelpers.setStaticField(RallavelSDK::class.java, "isInitialized", false)
    ReflectionHelpers.setStaticField(RallavelSDK::class.java, "config", null)
    RallavelSDK.targeting.clear()
    RallavelSDK.test = false
    RallavelSDK.cmp = PWCMPType.GoogleUmp
    UserMessagingPlatform.getConsentInformation(app).reset()
  }

  protected fun call(method: String, vararg args: Any?) {
    host.call("RallavelSDKProvider", method, JSONArray(args.toList()))
    idle()
  }

  protected fun idle() = repeat(20) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(5)
  }

  protected fun initialize() {
    call("initializeSDK", "example", "key")
    repeat(200) { if (!RallavelSDKProvider.isSDKInitialized()) idle() }
  }

  /** What reached JavaScript since the last call of this, and clears it. */
  protected fun js(): List<String> = host.messages.map { it.toString() }.also { host.messages.clear() }

  protected fun requests() = ShadowLog.getLogsForTag(AdRequest.LOG_TAG).map { it.msg }
}
