// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.bridge;

import java.util.ArrayList;

/** An array between JavaScript and native code, kept as a Java list. */
public class WritableNativeArray extends ArrayList<Object> implements WritableArray {
  @Override
  public String getString(int index) {
    return (String) get(index);
  }
}
