// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad service, not rebuilt here.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import javax.annotation.Nullable;

/** A native ad: its texts, which the app lays out itself. */
public class NativeAd {
  private final String adUnitId;
  private @Nullable OnPaidEventListener onPaidEventListener;

  public NativeAd(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public String getHeadline() {
    return "Native ad";
  }

  public String getBody() {
    return "Served for " + adUnitId;
  }

  public String getCallToAction() {
    return "Open";
  }

  public ResponseInfo getResponseInfo() {
    return new ResponseInfo();
  }

  public void setOnPaidEventListener(@Nullable OnPaidEventListener listener) {
    onPaidEventListener = listener;
  }

  /** The stand-in's native ad holds nothing to free. */
  public void destroy() {
  }

  /** The ad was seen: it reports what it earned. */
  public void recordImpression() {
    if (onPaidEventListener != null) {
      onPaidEventListener.onPaidEvent(new AdValue(600));
    }
  }

  public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(NativeAd nativeAd);
  }
}
