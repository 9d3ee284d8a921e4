// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad service, not rebuilt here.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
  public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
    load("Rewarded", adUnitId, request, callback, RewardedAd::new);
  }

  /**
   * Ignores the activity and grants a fixed reward at once, unlike the real ad.
   */
  public void show(Activity activity, OnUserEarnedRewardListener listener) {
    present(listener);
  }
}
