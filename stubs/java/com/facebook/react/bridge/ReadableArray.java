// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.bridge;

/** A JavaScript array handed to native code. */
public interface ReadableArray {
  String getString(int index);
}
