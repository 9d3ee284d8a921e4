// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad service, not rebuilt here.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The app's layout of a native ad, told which of its views shows which asset. */
public class NativeAdView extends FrameLayout {
  public NativeAdView(Context context) {
    super(context);
  }

  public NativeAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setHeadlineView(View view) {
  }

  public void setBodyView(View view) {
  }

  public void setCallToActionView(View view) {
  }

  /** Registers the ad for this view; the stand-in counts no clicks or views of its own. */
  public void setNativeAd(NativeAd nativeAd) {
  }
}
