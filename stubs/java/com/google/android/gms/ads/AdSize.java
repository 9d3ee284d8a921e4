// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad service, not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** A banner size in dp; adaptive sizes take the given width and a height that fits the screen. */
public final class AdSize {
  private final int width;
  private final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public int getWidthInPixels(Context context) {
    return Math.round(width * context.getResources().getDisplayMetrics().density);
  }

  public int getHeightInPixels(Context context) {
    return Math.round(height * context.getResources().getDisplayMetrics().density);
  }

  /** 50 dp for a 320 dp width, scaled with the width, between 50 dp and 15% of the screen's height. */
  public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
    int limit = context.getResources().getConfiguration().screenHeightDp * 15 / 100;
    return new AdSize(width, Math.max(50, Math.min(Math.round(width * 50f / 320f), limit)));
  }

  /** At most the screen's height in portrait. */
  public static AdSize getPortraitInlineAdaptiveBannerAdSize(Context context, int width) {
    return new AdSize(width, inlineHeight(context, Configuration.ORIENTATION_PORTRAIT));
  }

  /** At most the screen's height in landscape. */
  public static AdSize getLandscapeInlineAdaptiveBannerAdSize(Context context, int width) {
    return new AdSize(width, inlineHeight(context, Configuration.ORIENTATION_LANDSCAPE));
  }

  public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
    return new AdSize(width, inlineHeight(context, context.getResources().getConfiguration().orientation));
  }

  private static int inlineHeight(Context context, int orientation) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    int longSide = Math.round(Math.max(metrics.widthPixels, metrics.heightPixels) / metrics.density);
    int shortSide = Math.round(Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density);
    return orientation == Configuration.ORIENTATION_LANDSCAPE ? shortSide : longSide;
  }

  @Override
  public String toString() {
    return width + "x" + height;
  }
}
