/*
 * Binds the native file decompressor; the library loads when the object is first accessed.
 */
package expo.modules.zstd

object ZstdNative {
    init {
        System.loadLibrary("wellavia")
    }

    external fun decompressFile(inputPath: String, outputPath: String): Int
}
