// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.bridge;

import javax.annotation.Nullable;

/** A JavaScript object handed to native code. */
public interface ReadableMap {
  ReadableMapKeySetIterator keySetIterator();

  boolean isNull(String name);

  ReadableType getType(String name);

  @Nullable String getString(String name);

  double getDouble(String name);
}
