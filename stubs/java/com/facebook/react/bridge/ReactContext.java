// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.ReactHost;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.annotation.Nullable;

/** The context modules run in: the current activity, and JavaScript modules to call. */
public class ReactContext extends ContextWrapper {
  public final ReactHost host;
  private @Nullable Activity currentActivity;

  public ReactContext(Context base, ReactHost host) {
    super(base);
    this.host = host;
  }

  public boolean hasCurrentActivity() {
    return getCurrentActivity() != null;
  }

  public @Nullable Activity getCurrentActivity() {
    return currentActivity;
  }

  public void setCurrentActivity(@Nullable Activity activity) {
    currentActivity = activity;
  }

  /** A JavaScript module: each call on it reaches the host's JavaScript side by method name. */
  public <T> T getJSModule(Class<T> jsInterface) {
    return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
        (proxy, method, args) -> {
          host.callJs(jsInterface.getSimpleName() + "." + method.getName(), Arrays.asList(args));
          return null;
        }));
  }
}
