// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {
  boolean hasNextKey();

  String nextKey();
}
