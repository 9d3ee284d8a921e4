// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.bridge;

/** A native module, found by JavaScript under its name. */
public interface NativeModule {
  String getName();
}
