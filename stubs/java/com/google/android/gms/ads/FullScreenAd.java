// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad service, not rebuilt here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.function.Supplier;

import javax.annotation.Nullable;

/**
 * The stand-in's shared part of its full-screen formats: a load fills for a non-empty unit id and
 * fails otherwise; a show reports showed, impression, paid, the reward of a rewarded format, then
 * dismissed, and fails once the ad was shown.
 */
public abstract class FullScreenAd {
  private boolean shown;
  private @Nullable FullScreenContentCallback fullScreenContentCallback;
  private @Nullable OnPaidEventListener onPaidEventListener;

  protected static <T extends FullScreenAd> void load(String format, String adUnitId, AdRequest request,
      AdLoadCallback<T> callback, Supplier<T> create) {
    Log.i(AdRequest.LOG_TAG, format + " request for " + adUnitId + ": targeting " + request);
    new Handler(Looper.getMainLooper()).post(() -> {
      if (adUnitId == null || adUnitId.isEmpty()) {
        callback.onAdFailedToLoad(new LoadAdError(3, "No fill.", AdRequest.DOMAIN));
      } else {
        callback.onAdLoaded(create.get());
      }
    });
  }

  public @Nullable FullScreenContentCallback getFullScreenContentCallback() {
    return fullScreenContentCallback;
  }

  public void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback) {
    fullScreenContentCallback = callback;
  }

  public @Nullable OnPaidEventListener getOnPaidEventListener() {
    return onPaidEventListener;
  }

  public void setOnPaidEventListener(@Nullable OnPaidEventListener listener) {
    onPaidEventListener = listener;
  }

  protected void present(@Nullable OnUserEarnedRewardListener rewardListener) {
    FullScreenContentCallback callback = fullScreenContentCallback != null ? fullScreenContentCallback : new FullScreenContentCallback() {};
    if (shown) {
      callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", AdRequest.DOMAIN));
      return;
    }
    shown = true;
    callback.onAdShowedFullScreenContent();
    callback.onAdImpression();
    if (onPaidEventListener != null) {
      onPaidEventListener.onPaidEvent(new AdValue(2500));
    }
    if (rewardListener != null) {
      rewardListener.onUserEarnedReward(new RewardItem("coins", 10));
    }
    callback.onAdDismissedFullScreenContent();
  }
}
