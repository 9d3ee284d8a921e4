/*
 * Declares the abstract native module registered under NAME, whose subclasses supply compress,
 * which maps a string and level to an array, and decompress, which maps an array back to a string.
 */
package com.wellavia;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeZstdSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "Zstd";

  public NativeZstdSpec(ReactApplicationContext context) {
    super(context);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Blocking synchronous methods hand their return value straight back to the JavaScript caller,
   * and level is a double because JavaScript numbers cross the bridge as doubles.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract WritableArray compress(String input, double level);

  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract String decompress(ReadableArray input);
}
