// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.bridge;

import android.content.Context;

import com.facebook.react.ReactHost;

/** The application-wide React context that modules are created with. */
public class ReactApplicationContext extends ReactContext {
  public ReactApplicationContext(Context context, ReactHost host) {
    super(context.getApplicationContext(), host);
  }
}
