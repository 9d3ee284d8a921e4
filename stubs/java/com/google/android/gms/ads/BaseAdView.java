// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad service, not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.util.Arrays;

import javax.annotation.Nullable;

/**
 * A banner: a load fills for a non-empty unit id with its first size, reporting loaded,
 * impression and paid; otherwise it fails. It measures as its loaded size.
 */
public abstract class BaseAdView extends ViewGroup {
  private String adUnitId = "";
  private AdSize[] adSizes = new AdSize[0];
  private @Nullable AdSize adSize;
  private @Nullable AdListener adListener;
  private @Nullable OnPaidEventListener onPaidEventListener;
  private boolean destroyed;

  protected BaseAdView(Context context) {
    super(context);
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public @Nullable AdSize getAdSize() {
    return adSize;
  }

  public @Nullable ResponseInfo getResponseInfo() {
    return adSize == null ? null : new ResponseInfo();
  }

  protected void setAdSizesInternal(AdSize... adSizes) {
    this.adSizes = adSizes;
  }

  public @Nullable AdListener getAdListener() {
    return adListener;
  }

  public void setAdListener(@Nullable AdListener adListener) {
    this.adListener = adListener;
  }

  public @Nullable OnPaidEventListener getOnPaidEventListener() {
    return onPaidEventListener;
  }

  public void setOnPaidEventListener(@Nullable OnPaidEventListener listener) {
    onPaidEventListener = listener;
  }

  public void loadAd(AdRequest request) {
    Log.i(AdRequest.LOG_TAG, "Banner request for " + adUnitId + " " + Arrays.toString(adSizes) + ": targeting " + request);
    new Handler(Looper.getMainLooper()).post(() -> {
      if (destroyed) {
        return;
      }
      AdListener listener = adListener != null ? adListener : new AdListener() {};
      if (adUnitId.isEmpty() || adSizes.length == 0) {
        listener.onAdFailedToLoad(new LoadAdError(3, "No fill.", AdRequest.DOMAIN));
        return;
      }
      fill(adSizes[0]);
      listener.onAdLoaded();
      recordImpression(listener);
    });
  }

  /** Takes the size of the ad it was filled with. */
  public void fill(AdSize size) {
    adSize = size;
    requestLayout();
  }

  /** The ad was seen: the listener hears of the impression, then what it earned is reported. */
  public void recordImpression(AdListener listener) {
    listener.onAdImpression();
    if (onPaidEventListener != null) {
      onPaidEventListener.onPaidEvent(new AdValue(400));
    }
  }

  public void destroy() {
    destroyed = true;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(adSize == null ? 0 : adSize.getWidthInPixels(getContext()),
        adSize == null ? 0 : adSize.getHeightInPixels(getContext()));
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
  }
}
