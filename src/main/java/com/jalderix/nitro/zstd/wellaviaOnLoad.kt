/*
 * Loads the native library "wellavia" through initializeNative and skips the load once it has
 * succeeded. A failure is logged and rethrown, and didLoad stays false, so a later call tries the
 * load again.
 */
package com.jalderix.nitro.zstd

import android.util.Log

class wellaviaOnLoad {
  companion object {
    private const val TAG = "wellaviaOnLoad"
    private var didLoad = false
    @JvmStatic
    fun initializeNative(){
      if (didLoad) return
      try {
        Log.i(TAG, "Loading wellavia C++ library...")
        System.loadLibrary("wellavia")
        Log.i(TAG, "Successfully loaded wellavia C++ library!")
        didLoad = true } catch (e: Error) {
        Log.e(TAG, "Failed to load wellavia C++ library! Is it properly installed and linked? " +
          "Is the name correct? (see `CMakeLists.txt`, at `add_library(...)`)", e)
        throw e
      }
    }
  }
}
