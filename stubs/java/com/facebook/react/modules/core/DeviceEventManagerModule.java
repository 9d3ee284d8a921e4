// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.modules.core;

import javax.annotation.Nullable;

public final class DeviceEventManagerModule {
  private DeviceEventManagerModule() {}

  /** JavaScript's device event emitter: module events reach JavaScript through it. */
  public interface RCTDeviceEventEmitter {
    void emit(String eventName, @Nullable Object data);
  }
}
