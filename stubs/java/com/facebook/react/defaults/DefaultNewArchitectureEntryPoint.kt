// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.defaults

import com.facebook.react.common.ReleaseLevel

/** The new architecture's settings: the release level the app chose, and Fabric always on. */
object DefaultNewArchitectureEntryPoint {
  var releaseLevel: ReleaseLevel = ReleaseLevel.STABLE

  val fabricEnabled: Boolean = true
}
