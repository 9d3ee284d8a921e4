// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.bridge;

import android.app.Activity;

import javax.annotation.Nullable;

/** A module that keeps the React context it was created with. */
public abstract class ReactContextBaseJavaModule implements NativeModule {
  private final ReactApplicationContext reactApplicationContext;

  public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    reactApplicationContext = reactContext;
  }

  protected final ReactApplicationContext getReactApplicationContext() {
    return reactApplicationContext;
  }

  protected final @Nullable Activity getCurrentActivity() {
    return reactApplicationContext.getCurrentActivity();
  }
}
