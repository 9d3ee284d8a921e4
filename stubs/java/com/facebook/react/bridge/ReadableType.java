// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.bridge;

/** The JavaScript type of a value handed to native code. */
public enum ReadableType {
  Null,
  Boolean,
  Number,
  String,
  Map,
  Array,
}
