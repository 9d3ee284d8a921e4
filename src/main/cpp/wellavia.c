/*
 * Native side of expo.modules.zstd.ZstdNative: streams a .zst file into an output file with
 * libzstd. Returns 0 on success, otherwise one of the codes below.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <zstd.h>

enum {
  WELLAVIA_OK = 0,
  WELLAVIA_INPUT_UNREADABLE = 1,
  WELLAVIA_OUTPUT_UNWRITABLE = 2,
  WELLAVIA_CORRUPT_DATA = 3,
  WELLAVIA_TRUNCATED_DATA = 4,
  WELLAVIA_OUT_OF_MEMORY = 5,
};

static int decompress_file(const char *input_path, const char *output_path) {
  FILE *in = fopen(input_path, "rb");
  if (in == NULL) return WELLAVIA_INPUT_UNREADABLE;
  FILE *out = fopen(output_path, "wb");
  if (out == NULL) {
    fclose(in);
    return WELLAVIA_OUTPUT_UNWRITABLE;
  }

  size_t in_size = ZSTD_DStreamInSize();
  size_t out_size = ZSTD_DStreamOutSize();
  void *in_buf = malloc(in_size);
  void *out_buf = malloc(out_size);
  ZSTD_DCtx *dctx = ZSTD_createDCtx();
  int result = WELLAVIA_OK;
  /* Nonzero while a frame is unfinished: a stream that ends there is truncated. */
  size_t pending = 0;
  int read_any = 0;

  if (in_buf == NULL || out_buf == NULL || dctx == NULL) result = WELLAVIA_OUT_OF_MEMORY;

  size_t read;
  while (result == WELLAVIA_OK && (read = fread(in_buf, 1, in_size, in)) > 0) {
    read_any = 1;
    ZSTD_inBuffer input = { in_buf, read, 0 };
    while (input.pos < input.size) {
      ZSTD_outBuffer output = { out_buf, out_size, 0 };
      pending = ZSTD_decompressStream(dctx, &output, &input);
      if (ZSTD_isError(pending)) {
        result = WELLAVIA_CORRUPT_DATA;
        break;
      }
      if (fwrite(out_buf, 1, output.pos, out) != output.pos) {
        result = WELLAVIA_OUTPUT_UNWRITABLE;
        break;
      }
    }
  }
  if (result == WELLAVIA_OK && ferror(in)) result = WELLAVIA_INPUT_UNREADABLE;
  if (result == WELLAVIA_OK && (pending != 0 || !read_any)) result = WELLAVIA_TRUNCATED_DATA;
  if (fclose(out) != 0 && result == WELLAVIA_OK) result = WELLAVIA_OUTPUT_UNWRITABLE;

  fclose(in);
  ZSTD_freeDCtx(dctx);
  free(in_buf);
  free(out_buf);
  return result;
}

JNIEXPORT jint JNICALL
Java_expo_modules_zstd_ZstdNative_decompressFile(JNIEnv *env, jobject thiz, jstring input_path,
                                                 jstring output_path) {
  (void) thiz;
  const char *in = (*env)->GetStringUTFChars(env, input_path, NULL);
  const char *out = (*env)->GetStringUTFChars(env, output_path, NULL);
  int result = decompress_file(in, out);
  (*env)->ReleaseStringUTFChars(env, input_path, in);
  (*env)->ReleaseStringUTFChars(env, output_path, out);
  return result;
}
