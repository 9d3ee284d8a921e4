package com.ralledor.peshub22

import android.os.Build
import android.os.Bundle
import android.view.Display
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import expo.modules.ReactActivityDelegateWrapper
import expo.modules.splashscreen.SplashScreenManager

class MainActivity : ReactActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    // Splash registration runs before super.onCreate.
    SplashScreenManager.registerOnActivity(this)
    // Null is passed instead of savedInstanceState, so no saved state is restored and the activity
    // always starts fresh.
    super.onCreate(null)
    enableHighRefreshRate()
  }

  /**
   * Ask the panel to switch to its highest refresh rate (120fps on capable displays).
   */
  private fun enableHighRefreshRate() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      // Android 15+: unlock frame-rate boost during touch interaction.
      window.setFrameRateBoostOnTouchEnabled(true)
    }

    val display: Display? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      display
    } else {
      @Suppress("DEPRECATION")
      windowManager.defaultDisplay
    }
    // Without a display, no mode or rate is requested. The touch boost set above still applies.
    display ?: return

    val params = window.attributes
    when {
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
        // Android 14+: request 120 Hz directly.
        params.preferredRefreshRate = 120f
      }
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
        // Picks the largest-resolution mode at 119 Hz or more. The threshold tolerates rates just
        // under 120. If no mode matches, the current mode is kept.
        val best = display.supportedModes
          .filter { it.refreshRate >= 119f }
          .maxByOrNull { it.physicalWidth * it.physicalHeight }
        if (best != null) params.preferredDisplayModeId = best.modeId
      }
      else -> {
        @Suppress("DEPRECATION")
        val rates = display.supportedRefreshRates
        // Highest supported rate at 119 Hz or more. If none exists, the rate is left unchanged.
        val best = rates?.filter { it >= 119f }?.maxOrNull()
        if (best != null) params.preferredRefreshRate = best
      }
    }
    // The attributes are assigned back to the window so that the changed preferences take effect.
    window.attributes = params

    // Opt out of the system's power-saving frame rate balancing for this window.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      window.setFrameRatePowerSavingsBalanced(false)
    }
  }

  /**
   * Returns the main component name of the application.
   */
  override fun getMainComponentName(): String = "main"

  override fun createReactActivityDelegate(): ReactActivityDelegate {
    return ReactActivityDelegateWrapper(
          this,
          true,
          object : DefaultReactActivityDelegate(
              this,
              mainComponentName,
              DefaultNewArchitectureEntryPoint.fabricEnabled
            ){})
  }

  /**
    * Up to Android R, move root activities to the background instead of finishing them.
    */
  override fun invokeDefaultOnBackPressed() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            if (!moveTaskToBack(false)) {
                // For non-root activities, use the default implementation to finish them.
                super.invokeDefaultOnBackPressed()
            }
            return
        }

        // Use the default back button implementation on Android S and later.
        super.invokeDefaultOnBackPressed()
    }
}
