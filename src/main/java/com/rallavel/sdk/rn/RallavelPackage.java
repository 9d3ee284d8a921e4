/*
 * React Native calls these two methods when it builds its module and view registries. Each call
 * returns one new instance bound to the given context: the bridge module from the first, the
 * banner view manager from the second.
 */
package com.rallavel.sdk.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/** Registers the ad SDK's bridge module and banner view with React Native. */
public class RallavelPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.singletonList(new RallavelSDKProvider(reactContext));
  }

  @Override
  public List<ViewManager<?, ?>> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.singletonList(new RallavelBannerViewManager(reactContext));
  }
}
