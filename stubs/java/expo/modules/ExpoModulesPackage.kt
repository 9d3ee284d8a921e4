// Stand-in for Expo (expo.modules): served only as sources that need React Native's native core.
package expo.modules

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.modules.Module

/** Expo's package: one native module for each module of the app's Expo module list. */
class ExpoModulesPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    ExpoModulesPackageList.getModulesList().map { ExpoNativeModule(it.getDeclaredConstructor().newInstance()) }

  /** Runs an async function to its end; its result resolves the promise, a thrown exception rejects it. */
  class ExpoNativeModule(module: Module) : NativeModule {
    private val definition = module.definition()

    override fun getName() = definition.name

    fun callAsync(functionName: String, args: List<Any?>, promise: Promise) {
      val function = definition.asyncFunctions.getValue(functionName)
      try {
        promise.resolve(function(args).takeUnless { it == Unit })
      } catch (e: Exception) {
        promise.reject("ERR_FUNCTION_CALL", e.message, e)
      }
    }
  }
}
