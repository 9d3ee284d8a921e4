/*
 * Sends a named event with its map payload; the app-open manager reports through it.
 */
package com.rallavel.sdk.rn;

import com.facebook.react.bridge.ReadableMap;

interface RallavelEventEmitter {

  void sendEvent(String event, ReadableMap params);
}
