/*
 * Supplies one EfHubLoadBridgeModule per React context and no view managers. MainApplication
 * appends this package to the generated package list so JavaScript can reach the module.
 */
package com.ralledor.peshub22

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers the `EfHubLoadBridge` native module.
 */
class EfHubLoadPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(EfHubLoadBridgeModule(reactContext))

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
    emptyList()
}
