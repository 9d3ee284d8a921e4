package com.ralledor.peshub22

import com.melrelix.playwiresdk.RallavelSDK
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

/**
 * Builds MainActivity as the system does. Robolectric attaches activities to the application's
 * context, which shows on no display, so that context is marked as a display context first
 * (ContextImpl's CONTEXT_TYPE_DISPLAY_CONTEXT) for MainActivity's display lookup.
 */
fun buildMainActivity(): ActivityController<MainActivity> {
  ReflectionHelpers.setField(RuntimeEnvironment.getApplication().baseContext, "mContextType", 1)
  return Robolectric.buildActivity(MainActivity::class.java)
}

/** Points the ad SDK's config setting at [url], as a manifest of this machine would. */
fun setConfigUrl(url: String) {
  val app = RuntimeEnvironment.getApplication()
  shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
    .metaData.putString(RallavelSDK.CONFIG_URL_KEY, url)
}
