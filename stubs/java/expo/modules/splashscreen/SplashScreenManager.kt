// Stand-in for Expo (expo.modules): served only as sources that need React Native's native core.
package expo.modules.splashscreen

import android.app.Activity

/** Keeps the splash screen up on the activity until JavaScript hides it; the stand-in draws none. */
object SplashScreenManager {
  var registeredActivity: Activity? = null
    private set

  fun registerOnActivity(activity: Activity) {
    registeredActivity = activity
  }
}
