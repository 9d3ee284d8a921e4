/*
 * Sets up the app process for React Native and Expo. A lazily built ReactHost carries the
 * generated package list plus the two local packages. onCreate sets the release level, loads React
 * Native and then notifies Expo lifecycle listeners. Configuration changes go to the same
 * dispatcher after the platform has handled them.
 */
package com.ralledor.peshub22

import android.app.Application
import android.content.res.Configuration
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.ReactNativeApplicationEntryPoint.loadReactNative
import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.ExpoReactHostFactory

class MainApplication : Application(), ReactApplication {

  override val reactHost: ReactHost by lazy {
    ExpoReactHostFactory.getDefaultReactHost(
      context = applicationContext,
      packageList =
        PackageList(this).packages.apply {
          add(EfHubHapticsPackage())
          add(EfHubLoadPackage())
        },
    )
  }

  override fun onCreate() {
    super.onCreate()
    // Uppercases "stable" to match the enum constant name, and falls back to STABLE if no constant
    // matches.
    DefaultNewArchitectureEntryPoint.releaseLevel = try {
      ReleaseLevel.valueOf("stable".uppercase())
    } catch (e: IllegalArgumentException) {
      ReleaseLevel.STABLE
    }
    // Load the native entry point for this app.
    loadReactNative(this)
    ApplicationLifecycleDispatcher.onApplicationCreate(this)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig)
  }
}
