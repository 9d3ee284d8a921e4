// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.bridge;

import javax.annotation.Nullable;

/** The result of an asynchronous module method, settled once. */
public interface Promise {
  void resolve(@Nullable Object value);

  void reject(String code, @Nullable String message, @Nullable Throwable throwable);
}
