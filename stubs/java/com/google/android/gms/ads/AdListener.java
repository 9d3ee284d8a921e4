// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad service, not rebuilt here.
package com.google.android.gms.ads;

/** Hears of a banner's loads and of the user's actions on it. */
public abstract class AdListener {
  public void onAdLoaded() {}

  public void onAdFailedToLoad(LoadAdError loadAdError) {}

  public void onAdClicked() {}

  public void onAdImpression() {}

  public void onAdOpened() {}

  public void onAdClosed() {}
}
