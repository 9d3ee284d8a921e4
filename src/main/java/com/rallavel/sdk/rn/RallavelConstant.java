/*
 * Holds the event names sent to JavaScript, grouped by ad format. The full-screen groups and the
 * initialization event use names of the form PW_On, format, Ad, stage, Event, while banner names
 * are direct view event names. Changing a value changes the name JavaScript receives.
 */
package com.rallavel.sdk.rn;

/** Dispatchable events constants. */
class RallavelConstant {
  /**
   * The class only holds static constants, so it is never instantiated.
   */
  private RallavelConstant() {

  }
  /**
   * The one initialization event, kept apart from the per-format groups below.
   */
  static final String SDK_Initialization_Event = "PW_OnSDKInitializedEvent";

  // Interstitial events.
  static final String Interstitial_Loaded_Event = "PW_OnInterstitialAdLoadedEvent";
  /**
   * Interstitial stages are loaded, failed to load, opened, failed to open, closed, clicked and
   * impression.
   */
  static final String Interstitial_FailedToLoad_Event = "PW_OnInterstitialAdFailedToLoadEvent";
  static final String Interstitial_Opened_Event = "PW_OnInterstitialAdOpenedEvent";
  static final String Interstitial_FailedToOpen_Event = "PW_OnInterstitialAdFailedToOpenEvent";
  static final String Interstitial_Closed_Event = "PW_OnInterstitialAdClosedEvent";
  static final String Interstitial_Clicked_Event = "PW_OnInterstitialAdClickedEvent";
  static final String Interstitial_RecordedImpression_Event = "PW_OnInterstitialAdRecordedImpressionEvent";

  // Rewarded events.
  static final String Rewarded_Loaded_Event = "PW_OnRewardedAdLoadedEvent";
  /**
   * The rewarded groups add an Earned stage, which the interstitial and app-open groups lack.
   */
  static final String Rewarded_FailedToLoad_Event = "PW_OnRewardedAdFailedToLoadEvent";
  static final String Rewarded_Opened_Event = "PW_OnRewardedAdOpenedEvent";
  static final String Rewarded_FailedToOpen_Event = "PW_OnRewardedAdFailedToOpenEvent";
  static final String Rewarded_Closed_Event = "PW_OnRewardedAdClosedEvent";
  static final String Rewarded_Earned_Event = "PW_OnRewardedAdEarnedEvent";
  static final String Rewarded_Clicked_Event = "PW_OnRewardedAdClickedEvent";
  static final String Rewarded_RecordedImpression_Event = "PW_OnRewardedAdRecordedImpressionEvent";

  // Rewarded Interstitial events.
  static final String RewardedInterstitial_Loaded_Event = "PW_OnRewardedInterstitialAdLoadedEvent";
  /**
   * Same stages as the rewarded group, with the format name RewardedInterstitial.
   */
  static final String RewardedInterstitial_FailedToLoad_Event = "PW_OnRewardedInterstitialAdFailedToLoadEvent";
  static final String RewardedInterstitial_Opened_Event = "PW_OnRewardedInterstitialAdOpenedEvent";
  static final String RewardedInterstitial_FailedToOpen_Event = "PW_OnRewardedInterstitialAdFailedToOpenEvent";
  static final String RewardedInterstitial_Closed_Event = "PW_OnRewardedInterstitialAdClosedEvent";
  static final String RewardedInterstitial_Earned_Event = "PW_OnRewardedInterstitialAdEarnedEvent";
  static final String RewardedInterstitial_Clicked_Event = "PW_OnRewardedInterstitialAdClickedEvent";
  static final String RewardedInterstitial_RecordedImpression_Event = "PW_OnRewardedInterstitialAdRecordedImpressionEvent";

  // AppOpen events.
  static final String AppOpenAd_Loaded_Event = "PW_OnAppOpenAdLoadedEvent";
  /**
   * App-open events have no Earned stage, since app-open ads give no reward.
   */
  static final String AppOpenAd_FailedToLoad_Event = "PW_OnAppOpenAdFailedToLoadEvent";
  static final String AppOpenAd_Opened_Event = "PW_OnAppOpenAdOpenedEvent";
  static final String AppOpenAd_FailedToOpen_Event = "PW_OnAppOpenAdFailedToOpenEvent";
  static final String AppOpenAd_Closed_Event = "PW_OnAppOpenAdClosedEvent";
  static final String AppOpenAd_Clicked_Event = "PW_OnAppOpenAdClickedEvent";
  static final String AppOpenAd_RecordedImpression_Event = "PW_OnAppOpenAdRecordedImpressionEvent";

  // Banner events.
  static final String Banner_Loaded_Event = "onAdLoaded";
  /**
   * Banner events are direct view events registered in RallavelBannerViewManager and received as
   * component props, hence their onAd names without the prefix.
   */
  static final String Banner_FailedToLoad_Event = "onAdFailedToLoad";
  /**
   * The view manager registers each banner event under its own value, so a renamed value changes
   * the prop name JavaScript must use.
   */
  static final String Banner_Opened_Event = "onAdOpened";
  static final String Banner_Closed_Event = "onAdClosed";
  static final String Banner_Clicked_Event = "onAdClicked";
  /**
   * The impression name uses ImpressionRecorded, not the RecordedImpression order of the constant
   * names.
   */
  static final String Banner_RecordedImpression_Event = "onAdImpressionRecorded";
}
