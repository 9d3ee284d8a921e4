package com.rallavel.sdk.rn;

import static com.rallavel.sdk.rn.RallavelConstant.*;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.view.ReactViewGroup;
import com.melrelix.playwiresdk.ads.PWTargeting;
import com.melrelix.playwiresdk.ads.view.PWViewAd;
import com.melrelix.playwiresdk.ads.view.banner.PWBannerView;

import java.util.Map;

/** Banner Container View responsible for managing the banner views and declare events dispatching. */
class RallavelBannerContainerView extends ReactViewGroup {

  private static final String LOGTAG = "PW_ReactNativeSDK";
  private static final String adUnitKey = "adUnitId";

  private final ThemedReactContext reactContext;
  private int containerWidthPx;
  private int containerHeightPx;

  private PWBannerView adView;
  private BannerSize size;
  private String adUnitId;
  private PWTargeting targeting;

  public RallavelBannerContainerView(Context context) {
    super(context);
    // The cast requires a ThemedReactContext. The view manager always creates this view with one.
    this.reactContext = (ThemedReactContext) context;
    // Keeps the banner from drawing outside the container's bounds.
    setClipChildren(true);
  }

  @Override
  public void requestLayout() {
    super.requestLayout();
    // Measure and layout the bannerView according to its react parent constraints.
    if (adView != null && RallavelSDKProvider.isSDKInitialized()) {
      adView.measure(
          View.MeasureSpec.makeMeasureSpec(containerWidthPx, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(containerHeightPx, View.MeasureSpec.EXACTLY));

      adView.layout(0, 0, containerWidthPx, containerHeightPx);
    }
  }

  /**
   * Acts only when the id changes, so repeating the same id does nothing until a destroy. The id is
   * stored before the activity check. A repeat after a missing activity is therefore ignored, and an
   * empty id is recorded without replacing the current banner.
   */
  public void attachAdView(String adUnitId) {
    if (this.adUnitId == null || !this.adUnitId.equals(adUnitId)) {
      this.adUnitId = adUnitId;

      Activity activity = reactContext.getCurrentActivity();
      if (activity == null) {
        Log.e(LOGTAG, "RallavelBannerView: Unable to attach RallavelBannerView, activity not found.");
        return;
      }

      if (!TextUtils.isEmpty(adUnitId)) {
        // Destroy the existing banner view if necessary.
        post(this::removeAdViewsIfNecessary);
        // Queued after the destroy posted above. Posts run in order, so the old banner is removed
        // before the new one is created.
        post(() -> {
          // Create and load the new RallavelBannerView.
          adView = new PWBannerView(activity, adUnitId, bannerEventsListener);
          // Copies the stored targeting into the new banner, or clears its targeting when none was
          // set.
          PWTargeting targeting = adView.getTargeting();
          if (this.targeting != null) {
            targeting.add(this.targeting);
          } else {
            targeting.clear();
          }
          adView.load();
        });
      }
    }
  }

  public void setSize(BannerSize size) {
    this.size = size;
  }

  public void setTargeting(Map<String, String> targets) {
    this.targeting = new PWTargeting().add(targets);
  }

  /**
   * Posted, so it runs on the view's thread after any work already queued. The id is forgotten, so
   * sending it again loads a new banner.
   */
  public void destroy() {
    adUnitId = null;
    post(this::removeAdViewsIfNecessary);
  }

  private void sendEvent(String eventName, WritableMap params) {
    reactContext
            .getJSModule(RCTEventEmitter.class)
            .receiveEvent(getId(), eventName, params);
  }

  /**
   * Requires adView to be set. Returns null when the banner has no ad unit name, and events are
   * then sent with null params.
   */
  private WritableMap generateBannerEventParams() {
    String adUnitName = adView.getAdUnitName();
    if (adUnitName != null) {
      return EventEmitterParameters.singletonMutableMap(adUnitKey, adUnitName);
    }
    return null;
  }

  private void addBannerViewToContainerIfNecessary() {
    // Skips the add when the banner already has a parent, so a repeated load callback cannot add
    // it twice.
    post(() -> {
          if (adView.getParent() != null) {
            return;
          }
          addView(adView);
        });
  }

  /**
   * Destroys the banner, detaches it from whatever parent holds it, then clears this container's
   * children.
   */
  private void removeAdViewsIfNecessary() {
    if (adView == null) {
      return;
    }
    adView.destroy();
    ViewParent parent = adView.getParent();
    if (parent instanceof ViewGroup) {
      ViewGroup parentViewGroup = (ViewGroup) parent;
      parentViewGroup.removeView(adView);
    }
    removeAllViews();
  }

  // Converts dp to whole pixels, rounded.
  private static int asIntPixels(float dp, Context context) {
    return (int) (asFloatPixels(dp, context) + 0.5F);
  }

  /**
   * Scales by display density. At density 2, 320 dp is 640.0 px.
   */
  private static float asFloatPixels(float dp, Context context) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }

  /*
   * Banner events listener that will dispatch the corresponding events.
   */
  final PWViewAd.Listener bannerEventsListener =
      new PWViewAd.Listener() {
        @Override
        public void onViewAdLoaded(PWViewAd ad) {
          // An explicit size wins. Otherwise the banner is measured unconstrained and its natural
          // size is used.
          if (size != null) {
            containerWidthPx = asIntPixels((float) size.width, reactContext);
            containerHeightPx = asIntPixels((float) size.height, reactContext);
          } else {

            // Get the measured dimensions of the banner if no size was provided.
            adView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            containerWidthPx = adView.getMeasuredWidth();
            containerHeightPx = adView.getMeasuredHeight();
          }

          addBannerViewToContainerIfNecessary();
          WritableMap params = generateBannerEventParams();
          if (params != null) {
            // Reports the size back in dp. Example: 825 px at density 2.75 is 300.
            final float density = reactContext.getResources().getDisplayMetrics().density;
            params.putDouble("width", containerWidthPx / density);
            params.putDouble("height", containerHeightPx / density);
          }

          // params may be null here, as generateBannerEventParams allows.
          sendEvent(Banner_Loaded_Event, params);
        }

        @Override
        public void onViewAdFailedToLoad(PWViewAd ad) {
          WritableMap params = generateBannerEventParams();

          sendEvent(Banner_FailedToLoad_Event, params);
        }

        @Override
        public void onViewAdOpened(PWViewAd ad) {
          WritableMap params = generateBannerEventParams();

          sendEvent(Banner_Opened_Event, params);
        }

        @Override
        public void onViewAdClosed(PWViewAd ad) {
          WritableMap params = generateBannerEventParams();

          sendEvent(Banner_Closed_Event, params);
        }

        @Override
        public void onViewAdClicked(PWViewAd ad) {
          WritableMap params = generateBannerEventParams();

          sendEvent(Banner_Clicked_Event, params);
        }

        @Override
        public void onViewAdImpression(PWViewAd ad) {
          WritableMap params = generateBannerEventParams();

          sendEvent(Banner_RecordedImpression_Event, params);
        }
      };
}
