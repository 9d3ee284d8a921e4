package com.rallavel.sdk.rn;

import android.util.Log;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts the JS targeting map into a plain string map for the SDK.
 */
class RallavelCustomTargetsDecoder {

  private static final String LOGTAG = "PW_ReactNativeSDK";

  /**
   * Entries whose value is not a string are skipped. Returns null, and logs an error, for null input
   * or when no entries remain, so callers keep their earlier targeting.
   */
  static Map<String, String> decode(ReadableMap rawCustomTargets) {
    if (rawCustomTargets == null) {
      return null;
    }

    ReadableMapKeySetIterator iterator = rawCustomTargets.keySetIterator();
    HashMap<String, String> decodedTargets = new HashMap<>();
    while (iterator.hasNextKey()) {
      String key = iterator.nextKey();
      String value = rawCustomTargets.getType(key) == ReadableType.String ? rawCustomTargets.getString(key) : null;
      if (value != null) {
        decodedTargets.put(key, value);
      }
    }

    if (decodedTargets.isEmpty()) {
      Log.e(LOGTAG, "Rallavel.customTargets: Custom targets are invalid.");
      return null;
    }

    return decodedTargets;
  }
}
