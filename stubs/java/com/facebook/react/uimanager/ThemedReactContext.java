// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.uimanager;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

/** The context views are created in: the activity's theme, the application's React context. */
public class ThemedReactContext extends ReactContext {
  private final ReactApplicationContext reactApplicationContext;

  public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base) {
    super(base, reactApplicationContext.host);
    this.reactApplicationContext = reactApplicationContext;
  }

  @Override
  public android.app.Activity getCurrentActivity() {
    return reactApplicationContext.getCurrentActivity();
  }
}
