/*
 * Wraps one rewarded interstitial ad unit for the React Native bridge, using the same load, ready
 * and show flow as the other full-screen managers. loadRewardedInterstitial discards any prior ad,
 * reports a load failure at once if no activity is available, and otherwise builds a
 * PWRewardedInterstitial with stored targeting and optional per-call targeting. Listener callbacks
 * become bridge events keyed by adUnitId, and reward callbacks also pass type and amount. The
 * isUsed flag, reset by load and set by any presentation outcome, keeps
 * isRewardedInterstitialReady true for at most one presentation per load.
 */
package com.rallavel.sdk.rn;

import static com.rallavel.sdk.rn.RallavelConstant.*;

import android.app.Activity;

import com.facebook.react.bridge.ReadableMap;
import com.melrelix.playwiresdk.ads.PWLoadParams;
import com.melrelix.playwiresdk.ads.PWTargeting;
import com.melrelix.playwiresdk.ads.fullscreen.PWFullScreenAd;
import com.melrelix.playwiresdk.ads.fullscreen.rewardedinterstitial.PWRewardedInterstitial;

import java.util.Map;

public class RallavelRewardedInterstitialAdUnitManager {
    private final String adUnitId;
    private RallavelEventEmitter emitter;
    private RallavelActivityProvider activityProvider;
    private PWRewardedInterstitial rewardedInterstitialAd;
    private PWTargeting targeting;
    /**
     * Tracks whether the current ad has gone through a presentation attempt; a fresh load is the
     * only way to clear it.
     */
    private boolean isUsed;

    RallavelRewardedInterstitialAdUnitManager(String adUnitId, RallavelEventEmitter emitter, RallavelActivityProvider activityProvider) {
        this.adUnitId = adUnitId;
        this.emitter = emitter;
        this.activityProvider = activityProvider;
        this.isUsed = false;
    }

    /**
     * Replaces any earlier stored targeting with a new object built from this map; it takes effect
     * from the next load on.
     */
    public void setTargeting(Map<String, String> target) {
        this.targeting = new PWTargeting().add(target);
    }

    public void loadRewardedInterstitial(Map<String, String> target) {
        // Both resets happen before the activity check, so the no-activity path leaves no ready or
        // showable ad behind.
        isUsed = false;
        rewardedInterstitialAd = null;
        Activity activity = activityProvider.currentActivity();
        if (activity == null) {
            ReadableMap params = EventEmitterParameters.adUnitMap(adUnitId);
            emitter.sendEvent(RewardedInterstitial_FailedToLoad_Event, params);
            return;
        }
        rewardedInterstitialAd = new PWRewardedInterstitial(activity, adUnitId, rewardedInterstitialListener);
        // With no stored targeting the new ad's targeting is cleared explicitly, so it starts
        // empty rather than holding keys from elsewhere.
        if (targeting != null) {
            rewardedInterstitialAd.getTargeting().add(targeting);
        } else {
            rewardedInterstitialAd.getTargeting().clear();
        }
        // A null map loads with default parameters; a non-null map applies only to this request.
        if (target != null) {
            PWLoadParams loadParams = new PWLoadParams().withTargeting(target);
            rewardedInterstitialAd.load(loadParams);
        } else {
            rewardedInterstitialAd.load();
        }
    }

    /**
     * Both parts are needed: loaded alone stays true after presentation, and unused alone is true
     * before any load completes.
     */
    boolean isRewardedInterstitialReady() {
        return isRewardedInterstitialLoaded() && !isUsed;
    }

    /**
     * Does nothing when no ad is loaded and does not look at isUsed; callers should gate on
     * isRewardedInterstitialReady.
     */
    public void showRewardedInterstitial() {
        if (isRewardedInterstitialLoaded()) {
            rewardedInterstitialAd.show();
        }
    }

    private boolean isRewardedInterstitialLoaded() {
        if (rewardedInterstitialAd == null) {
            return false;
        }
        return rewardedInterstitialAd.isLoaded();
    }

    private final PWFullScreenAd.Listener rewardedInterstitialListener = new PWFullScreenAd.Listener() {
        @Override
        public void onFullScreenAdLoaded(PWFullScreenAd pwFullScreenAd) {
            // Confirms the current field is non-null and loaded before emitting, so nothing is
            // sent once a later load has cleared the field to null.
            if (isRewardedInterstitialLoaded()) {
                ReadableMap params = EventEmitterParameters.adUnitMap(adUnitId);
                emitter.sendEvent(RewardedInterstitial_Loaded_Event, params);
            }
        }

        @Override
        public void onFullScreenAdFailedToLoad(PWFullScreenAd pwFullScreenAd) {
            ReadableMap params = EventEmitterParameters.adUnitMap(adUnitId);
            emitter.sendEvent(RewardedInterstitial_FailedToLoad_Event, params);
        }

        @Override
        public void onFullScreenAdShowedFullScreenContent(PWFullScreenAd pwFullScreenAd) {
            isUsed = true;
            ReadableMap params = EventEmitterParameters.adUnitMap(adUnitId);
            emitter.sendEvent(RewardedInterstitial_Opened_Event, params);
        }

        @Override
        public void onFullScreenAdFailedToShowFullScreenContent(PWFullScreenAd pwFullScreenAd) {
            isUsed = true;
            ReadableMap params = EventEmitterParameters.adUnitMap(adUnitId);
            emitter.sendEvent(RewardedInterstitial_FailedToOpen_Event, params);
        }

        @Override
        public void onFullScreenAdDismissedFullScreenContent(PWFullScreenAd pwFullScreenAd) {
            // Closing spends the ad as well, so the ready check stays false until
            // loadRewardedInterstitial runs again.
            isUsed = true;
            ReadableMap params = EventEmitterParameters.adUnitMap(adUnitId);
            emitter.sendEvent(RewardedInterstitial_Closed_Event, params);
        }

        @Override
        public void onFullScreenAdReward(PWFullScreenAd pwFullScreenAd, String type, int amount) {
            // Type and amount are passed through unchanged, so a reward of type t and amount 5
            // reaches the bridge as t and 5 beside the ad unit id.
            ReadableMap params = EventEmitterParameters.adRewardMap(adUnitId, type, amount);
            emitter.sendEvent(RewardedInterstitial_Earned_Event, params);
        }

        @Override
        public void onFullScreenAdImpression(PWFullScreenAd pwFullScreenAd) {
            ReadableMap params = EventEmitterParameters.adUnitMap(adUnitId);
            emitter.sendEvent(RewardedInterstitial_RecordedImpression_Event, params);
        }
    };
}
