package com.ralledor.peshub22

import org.robolectric.Robolectric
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
