/*
 * Builds the React Native maps used as event payloads: a one-entry string map, an ad-unit map
 * under the key "adUnitId", and a reward map that adds type and amount. Each call creates a new
 * native map, so a payload is never shared between events.
 */
package com.rallavel.sdk.rn;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

class EventEmitterParameters {

  private static String adUnitKey = "adUnitId";
  private static String adRewardTypeKey = "type";
  private static String adRewardAmountKey = "amount";

  static ReadableMap singletonMap(String key, String value) {
    WritableMap map = new WritableNativeMap();
    map.putString(key, value);
    return map;
  }

  /**
   * Same map as singletonMap but typed writable, so callers can add entries, as the banner loaded
   * event does with width and height.
   */
  static WritableMap singletonMutableMap(String key, String value) {
    WritableMap map = new WritableNativeMap();
    map.putString(key, value);
    return map;
  }

  static ReadableMap adUnitMap(String adUnitId) {
    return singletonMap(adUnitKey, adUnitId);
  }

  /**
   * The amount is stored as an int under "amount", and the type as a string under "type".
   */
  static ReadableMap adRewardMap(String adUnitId, String adRewardType, int adRewardAmount) {
    WritableMap map = new WritableNativeMap();
    map.putString(adUnitKey, adUnitId);
    map.putString(adRewardTypeKey, adRewardType);
    map.putInt(adRewardAmountKey, adRewardAmount);
    return map;
  }
}
