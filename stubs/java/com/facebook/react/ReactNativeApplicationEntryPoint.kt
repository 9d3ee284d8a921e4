// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react

import android.content.Context

/** Loads React Native for the application; the stand-in has no native core, so it only records it. */
object ReactNativeApplicationEntryPoint {
  @JvmStatic
  var isLoaded = false
    private set

  @JvmStatic
  fun loadReactNative(context: Context) {
    isLoaded = true
  }
}
