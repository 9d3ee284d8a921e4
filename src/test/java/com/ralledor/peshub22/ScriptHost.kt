package com.ralledor.peshub22

import android.content.pm.PackageManager
import android.os.Looper
import com.facebook.react.ReactHost
import com.melrelix.playwiresdk.RallavelSDK
import configserver.ConfigServer
import java.io.File
import java.net.URL
import java.time.Duration
import org.json.JSONArray
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The start command (see the README): starts MainApplication and MainActivity under Robolectric,
 * then plays JavaScript from the script named by -Dscript, printing all that reaches JavaScript
 * and the app's log (where the ad service's stand-in tells each request and its targeting).
 *
 * Each line is one of:
 *   Module.method [json, args]          call a module method; callbacks and promises are the host's
 *   view Manager tag                    create a view of that manager with that tag
 *   prop tag name json                  set a view prop
 *   command tag name [json, args]       send a view command
 *   wait ms                             let that much time pass in the app
 */
@RunWith(RobolectricTestRunner::class)
class ScriptHost {
  @Test
  fun run() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    buildMainActivity().setup()
    val host: ReactHost = app.reactHost
    host.onMessage = { println("  -> $it") }
    ShadowLog.stream = System.out
    // The config server's stand-in, at the address the manifest's setting gives.
    val configUrl = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
      .metaData.getString(RallavelSDK.CONFIG_URL_KEY)
    val configServer = ConfigServer(File("stubs/config"), URL(configUrl).port)
    for (line in File(System.getProperty("script")).readLines().map { it.trim() }) {
      if (line.isEmpty() || line.startsWith("#")) continue
      println(line)
      val words = line.split(" ", limit = 4)
      when (words[0]) {
        "view" -> host.createView(words[1], words[2].toInt())
        "prop" -> host.setViewProp(words[1].toInt(), words[2], JSONArray("[${words[3]}]").get(0))
        "command" -> host.viewCommand(words[1].toInt(), words[2], JSONArray(words.getOrElse(3) { "[]" }))
        "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(words[1].toLong()))
        else -> {
          val (module, method) = words[0].split(".")
          host.call(module, method, JSONArray(line.substringAfter(" ", "[]")))
        }
      }
      settle()
    }
    configServer.stop()
  }

  /** Runs the main looper until the app's background work has had time to post its results. */
  private fun settle() {
    repeat(30) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
  }
}
