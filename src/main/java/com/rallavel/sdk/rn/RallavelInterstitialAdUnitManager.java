/*
 * Wraps one interstitial ad unit for the React Native bridge. loadInterstitial builds a fresh
 * PWInterstitial on the current activity, applies stored and per-call targeting, and starts
 * loading. The shared listener turns each ad callback into a bridge event tagged with the ad unit
 * id. The isUsed flag is cleared on every load and set once the ad opens, fails to open or closes,
 * so the ready check reports a loaded ad only until its first presentation attempt. setTargeting
 * must come before loadInterstitial to reach the next ad, and a load must finish before show does
 * anything.
 */
package com.rallavel.sdk.rn;

import static com.rallavel.sdk.rn.RallavelConstant.*;

import android.app.Activity;

import com.facebook.react.bridge.ReadableMap;
import com.melrelix.playwiresdk.ads.PWLoadParams;
import com.melrelix.playwiresdk.ads.PWTargeting;
import com.melrelix.playwiresdk.ads.fullscreen.PWFullScreenAd;
import com.melrelix.playwiresdk.ads.fullscreen.interstitial.PWInterstitial;

import java.util.Map;

public class RallavelInterstitialAdUnitManager {
    private final String adUnitId;
    private RallavelEventEmitter emitter;
    private RallavelActivityProvider activityProvider;
    private PWInterstitial interstitial;
    private PWTargeting targeting;
    /**
     * True from the first presentation callback until the next load, so an ad that the SDK still
     * reports as loaded is not offered twice.
     */
    private boolean isUsed;

    RallavelInterstitialAdUnitManager(String adUnitId, RallavelEventEmitter emitter, RallavelActivityProvider activityProvider) {
        this.adUnitId = adUnitId;
        this.emitter = emitter;
        this.activityProvider = activityProvider;
        this.isUsed = false;
    }

    /**
     * Only stored here; loadInterstitial copies it onto each new ad, so an ad already built keeps
     * its old targeting.
     */
    public void setTargeting(Map<String, String> target) {
        this.targeting = new PWTargeting().add(target);
    }

    public void loadInterstitial(Map<String, String> target) {
        // Reset before the activity check so a failed attempt leaves no earlier ad counted as
        // ready or showable.
        isUsed = false;
        interstitial = null;
        Activity activity = activityProvider.currentActivity();
        // Without an activity no ad can be built, so this is reported as a load failure and the
        // field stays null.
        if (activity == null) {
            ReadableMap params = EventEmitterParameters.adUnitMap(adUnitId);
            emitter.sendEvent(Interstitial_FailedToLoad_Event, params);
            return;
        }
        interstitial = new PWInterstitial(activity, adUnitId, interstitialListener);
        if (targeting != null) {
            // apply the stored targeting
            interstitial.getTargeting().add(targeting);
        } else {
            // clear previous targeting
            interstitial.getTargeting().clear();
        }
        // Per-call targeting goes only into this load's parameters, while the stored targeting
        // stays on the manager for later loads.
        if (target != null) {
            PWLoadParams loadParams = new PWLoadParams().withTargeting(target);
            interstitial.load(loadParams);
        } else {
            interstitial.load();
        }
    }

    boolean isInterstitialReady() {
        return isInterstitialLoaded() && !isUsed;
    }

    /**
     * Silent no-op when nothing is loaded; callers should check isInterstitialReady first, since
     * this alone does not look at isUsed.
     */
    public void showInterstitial() {
        if (isInterstitialLoaded()) {
            interstitial.show();
        }
    }

    private boolean isInterstitialLoaded() {
        if (interstitial == null) {
            return false;
        }
        return interstitial.isLoaded();
    }

    private final PWFullScreenAd.Listener interstitialListener = new PWFullScreenAd.Listener() {
        @Override
        public void onFullScreenAdLoaded(PWFullScreenAd pwFullScreenAd) {
            // Re-checks the current field, so nothing is sent when it has been cleared to null by
            // a later load.
            if (isInterstitialLoaded()) {
                ReadableMap params = EventEmitterParameters.adUnitMap(adUnitId);
                emitter.sendEvent(Interstitial_Loaded_Event, params);
            }
        }

        @Override
        public void onFullScreenAdFailedToLoad(PWFullScreenAd pwFullScreenAd) {
            ReadableMap params = EventEmitterParameters.adUnitMap(adUnitId);
            emitter.sendEvent(Interstitial_FailedToLoad_Event, params);
        }

        @Override
        public void onFullScreenAdShowedFullScreenContent(PWFullScreenAd pwFullScreenAd) {
            // Marks the ad spent, so isInterstitialReady turns false even while isLoaded may still
            // be true.
            isUsed = true;
            ReadableMap params = EventEmitterParameters.adUnitMap(adUnitId);
            emitter.sendEvent(Interstitial_Opened_Event, params);
        }

        @Override
        public void onFullScreenAdFailedToShowFullScreenContent(PWFullScreenAd pwFullScreenAd) {
            isUsed = true;
            ReadableMap params = EventEmitterParameters.adUnitMap(adUnitId);
            emitter.sendEvent(Interstitial_FailedToOpen_Event, params);
        }

        @Override
        public void onFullScreenAdDismissedFullScreenContent(PWFullScreenAd pwFullScreenAd) {
            isUsed = true;
            ReadableMap params = EventEmitterParameters.adUnitMap(adUnitId);
            emitter.sendEvent(Interstitial_Closed_Event, params);
        }

        @Override
        public void onFullScreenAdReward(PWFullScreenAd pwFullScreenAd, String type, int amount) {

        }

        @Override
        public void onFullScreenAdImpression(PWFullScreenAd pwFullScreenAd) {
            ReadableMap params = EventEmitterParameters.adUnitMap(adUnitId);
            emitter.sendEvent(Interstitial_RecordedImpression_Event, params);
        }
    };
}
