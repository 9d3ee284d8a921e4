/*
 * Loads and shows one app-open ad for a fixed ad unit and reports each stage to JavaScript as an
 * event whose map holds only the ad unit id. loadAppOpenAd must run before showAppOpenAd. Each
 * load replaces the held ad and clears the used flag, and the listener sets that flag once the ad
 * has shown, failed to show or been dismissed. Targeting and the auto-reload flag are kept here so
 * they can be applied to every newly created ad. When no activity is current, load and show send
 * failure events instead of acting.
 */
package com.rallavel.sdk.rn;

import static com.rallavel.sdk.rn.EventEmitterParameters.adUnitMap;
import static com.rallavel.sdk.rn.RallavelConstant.*;

import android.app.Activity;

import com.facebook.react.bridge.ReadableMap;
import com.melrelix.playwiresdk.ads.PWLoadParams;
import com.melrelix.playwiresdk.ads.PWTargeting;
import com.melrelix.playwiresdk.ads.fullscreen.PWFullScreenAd;
import com.melrelix.playwiresdk.ads.fullscreen.appopen.PWAppOpenAd;

import java.util.Map;

/** AppOpen Ad loading and display logic. */
public class RallavelAppOpenAdUnitManager {

  private final String adUnitId;
  private RallavelEventEmitter emitter;
  private RallavelActivityProvider activityProvider;

  private PWAppOpenAd appOpenAd;
  /**
   * True once the current ad has shown, been dismissed or failed to show; only a new load resets
   * it.
   */
  private boolean isUsed;
  private boolean autoReloadOnExpiration;

  private PWTargeting targeting;

  RallavelAppOpenAdUnitManager(String adUnitId, RallavelEventEmitter emitter, RallavelActivityProvider activityProvider) {
    this.adUnitId = adUnitId;
    this.emitter = emitter;
    this.activityProvider = activityProvider;
    isUsed = false;
    autoReloadOnExpiration = false;
  }

  public void setTargeting(Map<String, String> targets) {
    targeting = new PWTargeting().add(targets);
  }

  /**
   * targets apply to this load only, while targeting stored by setTargeting is copied onto each
   * new ad.
   */
  public void loadAppOpenAd(Map<String, String> targets) {
    isUsed = false;
    // The old ad is dropped first, so a failed activity check leaves no ad and isAppOpenAdReady
    // returns false.
    appOpenAd = null;

    Activity activity = activityProvider.currentActivity();
    if (activity == null) {
      ReadableMap params = adUnitMap(adUnitId);
      emitter.sendEvent(AppOpenAd_FailedToLoad_Event, params);
      return;
    }

    appOpenAd = new PWAppOpenAd(activity.getApplication(), adUnitId, appOpenAdListener);
    // Targeting starts from the new ad's own object: stored targeting is added to it, or the
    // object is cleared when none is stored.
    PWTargeting targeting = appOpenAd.getTargeting();
    if (this.targeting != null) {
      targeting.add(this.targeting);
    } else {
      targeting.clear();
    }
    // The flag may have been set before any ad existed, so it is applied to each new ad here.
    appOpenAd.setAutoReloadOnExpiration(autoReloadOnExpiration);

    if (targets != null) {
      PWLoadParams params = new PWLoadParams().withTargeting(targets);
      appOpenAd.load(params);
    } else {
      appOpenAd.load();
    }
  }

  boolean isAppOpenAdReady() {
    // A used ad can still report loaded but is not ready, so it is not offered twice.
    return isAppOpenAdLoaded() && !isUsed;
  }

  public void showAppOpenAd() {
    Activity activity = activityProvider.currentActivity();
    if (activity == null) {
      ReadableMap params = adUnitMap(adUnitId);
      emitter.sendEvent(AppOpenAd_FailedToOpen_Event, params);
      return;
    }
    // With an activity but no loaded ad, nothing is shown and no event is sent.
    if (isAppOpenAdLoaded()) {
      appOpenAd.show(activity);
    }
  }

  public void setAutoReloadOnExpiration(boolean autoReloadOnExpiration) {
    this.autoReloadOnExpiration = autoReloadOnExpiration;
    // The value is stored even without an ad, so the next load applies it.
    if (appOpenAd == null) {
      return;
    }
    appOpenAd.setAutoReloadOnExpiration(autoReloadOnExpiration);
  }

  public boolean getAutoReloadOnExpiration() {
    return autoReloadOnExpiration;
  }


  private boolean isAppOpenAdLoaded() {
    if (appOpenAd == null) return false;
    return appOpenAd.isLoaded();
  }

  private final PWFullScreenAd.Listener appOpenAdListener = new PWFullScreenAd.Listener() {
    @Override
    public void onFullScreenAdLoaded(PWFullScreenAd ad) {
      // The check uses the currently held ad, not the ad passed in, so the loaded event depends on
      // what this manager holds now.
      if (isAppOpenAdLoaded()) {
        ReadableMap params = adUnitMap(adUnitId);
        emitter.sendEvent(AppOpenAd_Loaded_Event, params);
      }
    }

    @Override
    public void onFullScreenAdFailedToLoad(PWFullScreenAd ad) {
      ReadableMap params = adUnitMap(adUnitId);
      emitter.sendEvent(AppOpenAd_FailedToLoad_Event, params);
    }

    @Override
    public void onFullScreenAdShowedFullScreenContent(PWFullScreenAd ad) {
      isUsed = true; // Prevent the app open ad from being displayed again.
      ReadableMap params = adUnitMap(adUnitId);
      emitter.sendEvent(AppOpenAd_Opened_Event, params);
    }

    @Override
    public void onFullScreenAdFailedToShowFullScreenContent(PWFullScreenAd ad) {
      isUsed = true; // Prevent the app open ad from being displayed again.
      ReadableMap params = adUnitMap(adUnitId);
      emitter.sendEvent(AppOpenAd_FailedToOpen_Event, params);
    }

    @Override
    public void onFullScreenAdDismissedFullScreenContent(PWFullScreenAd ad) {
      isUsed = true; // Prevent the app open ad from being displayed again.
      ReadableMap params = adUnitMap(adUnitId);
      emitter.sendEvent(AppOpenAd_Closed_Event, params);
    }

    @Override
    public void onFullScreenAdReward(PWFullScreenAd ad, String type, int amount) {
      // AppOpenAd is not rewarded.
    }

    @Override
    public void onFullScreenAdImpression(PWFullScreenAd ad) {
      ReadableMap params = adUnitMap(adUnitId);
      emitter.sendEvent(AppOpenAd_RecordedImpression_Event, params);
    }
  };
}
