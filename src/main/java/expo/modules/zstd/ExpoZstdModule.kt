/*
 * Exposes an Expo module whose async function decompresses one file into another through native
 * code.
 */
package expo.modules.zstd

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class ExpoZstdModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("ExpoZstd")

    AsyncFunction("decompressFileAsync") { inputPath: String, outputPath: String ->
      val result = ZstdNative.decompressFile(inputPath, outputPath)
      // Any nonzero native status rejects the JavaScript promise and reports that code.
      if (result != 0) {
        throw Exception("ZSTD decompression failed with code: $result")
      }
    }
  }
}
