// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad service, not rebuilt here.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedInterstitialAd extends FullScreenAd {
  public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
    load("Rewarded interstitial", adUnitId, request, callback, RewardedInterstitialAd::new);
  }

  /**
   * Ignores the activity; reward and dismissal come within this call, unlike the real ad.
   */
  public void show(Activity activity, OnUserEarnedRewardListener listener) {
    present(listener);
  }
}
