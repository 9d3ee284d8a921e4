/*
 * Exposes a React Native method, tick, that plays one short haptic tap using the best effect the
 * Android version allows. tick gets the vibrator through getVibrator and returns early if the
 * device has none. On R and later it plays a composed primitive, on Q a predefined effect, and on
 * O and P a one-shot pulse whose amplitude follows the scale. Below O it plays a plain 20 ms
 * pulse. Any exception is swallowed, so the caller gets neither a result nor an error.
 */
package com.ralledor.peshub22

import android.content.Context
import android.os.Build
import android.os.VibrationAttributes
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/** Native button haptics. */
class EfHubHapticsModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String = "EfHubHaptics"

  private fun getVibrator(): Vibrator? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      val vm = reactApplicationContext.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
      vm?.defaultVibrator
    } else {
      @Suppress("DEPRECATION")
      reactApplicationContext.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    }
  }

  @ReactMethod
  fun tick(scale: Double, click: Boolean) {
    try {
      val vibrator = getVibrator() ?: return
      if (!vibrator.hasVibrator()) {
        return
      }
      // Clamps scale to 0.01..1, so 2.0 becomes 1. The value sets the primitive strength on R and
      // later and the pulse amplitude on O and P.
      val s = scale.toFloat().coerceIn(0.01f, 1f)
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        vibrator.vibrate(20L)
        return
      }
      val preferredPrimitive =
        if (click) VibrationEffect.Composition.PRIMITIVE_CLICK
        else VibrationEffect.Composition.PRIMITIVE_TICK
      val fallbackPrimitive =
        if (click) VibrationEffect.Composition.PRIMITIVE_TICK
        else VibrationEffect.Composition.PRIMITIVE_CLICK

      val effect: VibrationEffect =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          val primitive =
            when {
              // Tries the requested primitive first, then the other one. If neither is supported,
              // -1 marks the case and a predefined effect is used instead.
              vibrator.areAllPrimitivesSupported(preferredPrimitive) -> preferredPrimitive
              vibrator.areAllPrimitivesSupported(fallbackPrimitive) -> fallbackPrimitive
              else -> -1
            }
          if (primitive != -1) {
            VibrationEffect.startComposition().addPrimitive(primitive, s).compose()
          } else {
            VibrationEffect.createPredefined(
              if (click) VibrationEffect.EFFECT_CLICK else VibrationEffect.EFFECT_TICK,
            )
          }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          VibrationEffect.createPredefined(
            if (click) VibrationEffect.EFFECT_CLICK else VibrationEffect.EFFECT_TICK,
          )
        } else {
          // Maps the clamped scale to 1..255 by truncation, so 0.5 gives 127 and 0.01 gives 2.
          val amp = (255f * s).toInt().coerceIn(1, 255)
          VibrationEffect.createOneShot(20, amp)
        }
      // On 13 and later the vibration carries touch usage attributes.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val attrs = VibrationAttributes.createForUsage(VibrationAttributes.USAGE_TOUCH)
        vibrator.vibrate(effect, attrs)
      } else {
        @Suppress("DEPRECATION")
        vibrator.vibrate(effect)
      }
    } catch (_: Exception) {
      // Ignore vibration failures
    }
  }
}
