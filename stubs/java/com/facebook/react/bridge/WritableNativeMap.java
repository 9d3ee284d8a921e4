// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.bridge;

import java.util.Iterator;
import java.util.LinkedHashMap;

/** A map between JavaScript and native code, kept as a Java map. */
public class WritableNativeMap extends LinkedHashMap<String, Object> implements WritableMap {
  @Override
  public ReadableMapKeySetIterator keySetIterator() {
    Iterator<String> keys = keySet().iterator();
    return new ReadableMapKeySetIterator() {
      @Override
      public boolean hasNextKey() {
        return keys.hasNext();
      }

      @Override
      public String nextKey() {
        return keys.next();
      }
    };
  }

  /**
   * An absent key reads as null in isNull and getType here, whereas React Native's native map
   * throws NoSuchKeyException for it.
   */
  @Override
  public boolean isNull(String name) {
    return get(name) == null;
  }

  @Override
  public ReadableType getType(String name) {
    Object value = get(name);
    if (value == null) {
      return ReadableType.Null;
    }
    if (value instanceof Boolean) {
      return ReadableType.Boolean;
    }
    if (value instanceof Number) {
      return ReadableType.Number;
    }
    if (value instanceof String) {
      return ReadableType.String;
    }
    return value instanceof ReadableMap ? ReadableType.Map : ReadableType.Array;
  }

  @Override
  public String getString(String name) {
    return (String) get(name);
  }

  @Override
  public double getDouble(String name) {
    return ((Number) get(name)).doubleValue();
  }

  @Override
  public void putString(String key, String value) {
    put(key, value);
  }

  @Override
  public void putInt(String key, int value) {
    put(key, value);
  }

  @Override
  public void putDouble(String key, double value) {
    put(key, value);
  }
}
