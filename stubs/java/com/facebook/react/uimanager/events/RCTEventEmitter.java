// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

import javax.annotation.Nullable;

/** JavaScript's receiver of a view's direct events. */
public interface RCTEventEmitter {
  void receiveEvent(int targetTag, String eventName, @Nullable WritableMap event);
}
