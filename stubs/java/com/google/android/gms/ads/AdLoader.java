// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad service, not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Arrays;

import javax.annotation.Nullable;

/**
 * Loads one ad of the formats asked for. The stand-in serves a native ad when native ads are
 * asked for, else a banner of the first size; an empty unit id gets no fill.
 */
public class AdLoader {
  private final Builder builder;

  private AdLoader(Builder builder) {
    this.builder = builder;
  }

  public void loadAd(AdManagerAdRequest request) {
    Log.i(AdRequest.LOG_TAG, "Native or banner request for " + builder.adUnitId + " "
        + Arrays.toString(builder.adSizes) + ": targeting " + request);
    // The outcome comes from the fixed rules below and is posted to the main looper; Google Mobile
    // Ads instead requests the ad from its server.
    new Handler(Looper.getMainLooper()).post(() -> {
      AdListener listener = builder.adListener != null ? builder.adListener : new AdListener() {};
      if (builder.adUnitId.isEmpty()
          || (builder.nativeListener == null && (builder.bannerListener == null || builder.adSizes.length == 0))) {
        listener.onAdFailedToLoad(new LoadAdError(3, "No fill.", AdRequest.DOMAIN));
      } else if (builder.nativeListener != null) {
        NativeAd nativeAd = new NativeAd(builder.adUnitId);
        builder.nativeListener.onNativeAdLoaded(nativeAd);
        // The impression is reported as soon as the ad loads here, while Google Mobile Ads reports
        // it once the ad is shown.
        listener.onAdImpression();
        nativeAd.recordImpression();
      } else {
        AdManagerAdView adView = new AdManagerAdView(builder.context);
        adView.setAdUnitId(builder.adUnitId);
        adView.setAdListener(listener);
        adView.setAdSizes(builder.adSizes);
        adView.fill(builder.adSizes[0]);
        builder.bannerListener.onAdManagerAdViewLoaded(adView);
        adView.recordImpression(listener);
      }
    });
  }

  public static class Builder {
    private final Context context;
    private final String adUnitId;
    private @Nullable NativeAd.OnNativeAdLoadedListener nativeListener;
    private @Nullable OnAdManagerAdViewLoadedListener bannerListener;
    private AdSize[] adSizes = new AdSize[0];
    private @Nullable AdListener adListener;

    public Builder(Context context, String adUnitId) {
      this.context = context;
      this.adUnitId = adUnitId;
    }

    /**
     * The options are ignored here; in Google Mobile Ads they shape the native ad that is served.
     */
    public Builder withNativeAdOptions(NativeAdOptions options) {
      return this;
    }

    public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
      nativeListener = listener;
      return this;
    }

    public Builder forAdManagerAdView(OnAdManagerAdViewLoadedListener listener, AdSize... adSizes) {
      bannerListener = listener;
      this.adSizes = adSizes;
      return this;
    }

    public Builder withAdListener(AdListener listener) {
      adListener = listener;
      return this;
    }

    public AdLoader build() {
      return new AdLoader(this);
    }
  }
}
