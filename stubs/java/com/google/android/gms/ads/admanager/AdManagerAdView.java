// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad service, not rebuilt here.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {
  public AdManagerAdView(Context context) {
    super(context);
  }

  public void setAdSizes(AdSize... adSizes) {
    setAdSizesInternal(adSizes);
  }
}
