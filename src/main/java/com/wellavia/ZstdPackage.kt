/*
 * Registers a React Native package that provides no modules of its own; loading the class runs
 * native initialization once through the companion object.
 */
package com.wellavia

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.jalderix.nitro.zstd.wellaviaOnLoad

class ZstdPackage : BaseReactPackage() {

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
    return ReactModuleInfoProvider { HashMap() }
  }

  override fun getModule(
    name: String,
    reactContext: ReactApplicationContext
  ): NativeModule? {
    // Returns null for every name, so this package never builds a module.
    return null
  }

  companion object {
    init {
      wellaviaOnLoad.initializeNative()
    }
  }
}
