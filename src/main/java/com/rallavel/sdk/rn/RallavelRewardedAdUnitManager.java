/*
 * Wraps one rewarded ad unit for the React Native bridge. loadRewarded creates a new PWRewarded
 * bound to the current activity, layers stored and per-call targeting onto it, and loads it. The
 * listener maps each SDK callback to a bridge event carrying the ad unit id, and reward callbacks
 * also carry the reward type and amount. isUsed is cleared by each load and set by open, open
 * failure or close, which limits isRewardedReady to one presentation per load.
 */
package com.rallavel.sdk.rn;

import static com.rallavel.sdk.rn.RallavelConstant.*;

import android.app.Activity;

import com.facebook.react.bridge.ReadableMap;
import com.melrelix.playwiresdk.ads.PWLoadParams;
import com.melrelix.playwiresdk.ads.PWTargeting;
import com.melrelix.playwiresdk.ads.fullscreen.PWFullScreenAd;
import com.melrelix.playwiresdk.ads.fullscreen.rewarded.PWRewarded;

import java.util.Map;

public class RallavelRewardedAdUnitManager {
    private final String adUnitId;
    private RallavelEventEmitter emitter;
    private RallavelActivityProvider activityProvider;
    private PWRewarded rewardedAd;
    private PWTargeting targeting;
    /**
     * Set by any presentation outcome and cleared only by loadRewarded; it is the only thing
     * separating a loaded ad from a ready one.
     */
    private boolean isUsed;

    RallavelRewardedAdUnitManager(String adUnitId, RallavelEventEmitter emitter, RallavelActivityProvider activityProvider) {
        this.adUnitId = adUnitId;
        this.emitter = emitter;
        this.activityProvider = activityProvider;
        this.isUsed = false;
    }

    /**
     * Kept for later loads; the next loadRewarded adds it to the new ad's targeting, and without
     * it that ad's targeting is cleared.
     */
    public void setTargeting(Map<String, String> target) {
        this.targeting = new PWTargeting().add(target);
    }

    public void loadRewarded(Map<String, String> target) {
        isUsed = false;
        // Dropping the previous ad first means a failed activity lookup leaves isRewardedLoaded
        // false, so showRewarded cannot present a stale ad.
        rewardedAd = null;
        Activity activity = activityProvider.currentActivity();
        if (activity == null) {
            ReadableMap params = EventEmitterParameters.adUnitMap(adUnitId);
            emitter.sendEvent(Rewarded_FailedToLoad_Event, params);
            return;
        }
        rewardedAd = new PWRewarded(activity, adUnitId, rewardedListener);
        if (targeting != null) {
            rewardedAd.getTargeting().add(targeting);
        } else {
            rewardedAd.getTargeting().clear();
        }
        // A null map loads with default parameters; a non-null map applies to this request only.
        if (target != null) {
            PWLoadParams loadParams = new PWLoadParams().withTargeting(target);
            rewardedAd.load(loadParams);
        } else {
            rewardedAd.load();
        }
    }

    boolean isRewardedReady() {
        return isRewardedLoaded() && !isUsed;
    }

    /**
     * Ignores isUsed and emits nothing when no ad is loaded.
     */
    public void showRewarded() {
        if (isRewardedLoaded()) {
            rewardedAd.show();
        }
    }

    private boolean isRewardedLoaded() {
        if (rewardedAd == null) {
            return false;
        }
        return rewardedAd.isLoaded();
    }

    private final PWFullScreenAd.Listener rewardedListener = new PWFullScreenAd.Listener() {
        @Override
        public void onFullScreenAdLoaded(PWFullScreenAd pwFullScreenAd) {
            // Guards on the current field so no Loaded event is sent once loadRewarded has cleared
            // it to null.
            if (isRewardedLoaded()) {
                ReadableMap params = EventEmitterParameters.adUnitMap(adUnitId);
                emitter.sendEvent(Rewarded_Loaded_Event, params);
            }
        }

        @Override
        public void onFullScreenAdFailedToLoad(PWFullScreenAd pwFullScreenAd) {
            ReadableMap params = EventEmitterParameters.adUnitMap(adUnitId);
            emitter.sendEvent(Rewarded_FailedToLoad_Event, params);
        }

        @Override
        public void onFullScreenAdShowedFullScreenContent(PWFullScreenAd pwFullScreenAd) {
            isUsed = true;
            ReadableMap params = EventEmitterParameters.adUnitMap(adUnitId);
            emitter.sendEvent(Rewarded_Opened_Event, params);
        }

        @Override
        public void onFullScreenAdFailedToShowFullScreenContent(PWFullScreenAd pwFullScreenAd) {
            // A failed presentation also spends the ad, so the caller must load again before it is
            // reported ready.
            isUsed = true;
            ReadableMap params = EventEmitterParameters.adUnitMap(adUnitId);
            emitter.sendEvent(Rewarded_FailedToOpen_Event, params);
        }

        @Override
        public void onFullScreenAdDismissedFullScreenContent(PWFullScreenAd pwFullScreenAd) {
            isUsed = true;
            ReadableMap params = EventEmitterParameters.adUnitMap(adUnitId);
            emitter.sendEvent(Rewarded_Closed_Event, params);
        }

        @Override
        public void onFullScreenAdReward(PWFullScreenAd pwFullScreenAd, String type, int amount) {
            // The SDK's type and amount are forwarded unchanged, so a reward of type t and amount
            // 5 reaches the bridge as t and 5 with the ad unit id.
            ReadableMap params = EventEmitterParameters.adRewardMap(adUnitId, type, amount);
            emitter.sendEvent(Rewarded_Earned_Event, params);
        }

        @Override
        public void onFullScreenAdImpression(PWFullScreenAd pwFullScreenAd) {
            ReadableMap params = EventEmitterParameters.adUnitMap(adUnitId);
            emitter.sendEvent(Rewarded_RecordedImpression_Event, params);
        }
    };}
