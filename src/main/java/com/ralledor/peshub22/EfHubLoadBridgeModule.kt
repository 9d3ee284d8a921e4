/*
 * Exposes ensureMobileAdsInitialized to JavaScript. It starts the Google Mobile Ads SDK with the
 * application context and resolves the promise with true from the completion callback. An
 * exception thrown during the call rejects the promise with E_MOBILE_ADS_INIT.
 */
package com.ralledor.peshub22

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.android.gms.ads.MobileAds

class EfHubLoadBridgeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String = "EfHubLoadBridge"

  @ReactMethod
  fun ensureMobileAdsInitialized(promise: Promise) {
    try {
      MobileAds.initialize(reactApplicationContext.applicationContext) { promise.resolve(true) }
    } catch (e: Exception) {
      promise.reject("E_MOBILE_ADS_INIT", e.message, e)
    }
  }
}
