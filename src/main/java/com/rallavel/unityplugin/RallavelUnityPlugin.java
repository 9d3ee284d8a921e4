/*
 * Bridges string-based calls from a Unity game to the native ad SDK and sends SDK events back to
 * Unity. Each per-ad-unit entry point first checks a static initialization flag. It then fetches
 * or lazily creates the manager for that ad unit id in one static map per ad format, and hands it
 * targeting decoded from a JSON string. Events go back through UnitySendMessage to a fixed
 * callback object. onInitialize must run before any per-unit call does anything; global targeting,
 * test-ad, CMP and logger settings skip that check and work at any time.
 */
package com.rallavel.unityplugin;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrelix.playwiresdk.PWCMPType;
import com.melrelix.playwiresdk.PWNotifier;
import com.melrelix.playwiresdk.RallavelSDK;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class RallavelUnityPlugin {

    private static final String LOG_TAG = "PW_UnityPlugin";

    /**
     * Name of the Unity GameObject that receives every event; it must match an object in the
     * running scene or the messages are not delivered.
     */
    private static final String CALLBACK_OBJECT_NAME = "RallavelSDKCallback";
    /**
     * Method on that GameObject that is invoked with the whole message string as its single
     * argument.
     */
    private static final String CALLBACK_METHOD_NAME = "HandleEvent";

    /**
     * Keyed by ad unit id, one manager per id. Nothing in this class removes entries, so a manager
     * stays for the process once created, even after destroyBanner.
     */
    private static Map<String, RallavelBannerAdUnitManager> bannersAdUnitManagers = new HashMap<String, RallavelBannerAdUnitManager>();

    private static Map<String, RallavelInterstitialAdUnitManager> interstitialsAdUnitManagers = new HashMap<String, RallavelInterstitialAdUnitManager>();

    private static Map<String, RallavelRewardedAdUnitManager> rewardedAdUnitManagers = new HashMap<String, RallavelRewardedAdUnitManager>();

    private static Map<String, RallavelAppOpenAdUnitManager> appOpenAdUnitManagers = new HashMap<String, RallavelAppOpenAdUnitManager>();

    private static Map<String, RallavelRewardedInterstitialAdUnitManager> rewardedInterstitialAdUnitManagers = new HashMap<String, RallavelRewardedInterstitialAdUnitManager>();

    /**
     * Set to true only by onInitialize and never reset here; every per-unit method returns early
     * while it is false.
     */
    private static Boolean isInitialized = false;

    /**
     * The flag is set before the event is sent, so any call Unity makes in reaction to the event
     * already passes the isInitialized check.
     */
    static void onInitialize()
    {
        isInitialized = true;
        sendMessage(RallavelUnityMessageBuilder.build("PW_OnSDKInitializedEvent"));
    }

    /**
     * Get-or-create: the first call for "unitA" builds and stores a manager, and later calls
     * return that same instance, so loaded-banner state carries across load, show, hide and
     * refresh. Even show, hide or destroy for an id never loaded creates an empty manager here.
     */
    private static RallavelBannerAdUnitManager bannerAdUnitManager(final String adUnitId)
    {
        RallavelBannerAdUnitManager adUnitManager = bannersAdUnitManagers.get(adUnitId);
        if (adUnitManager == null)
        {
            //Creates new Ad Unit Manager
            adUnitManager = new RallavelBannerAdUnitManager(adUnitId);
            bannersAdUnitManagers.put(adUnitId, adUnitManager);
        }

        return adUnitManager;
    }

    /**
     * Same get-or-create lookup as the banner version, over the interstitial map.
     */
    private static RallavelInterstitialAdUnitManager interstitialAdUnitManager(final String adUnitId)
    {
        RallavelInterstitialAdUnitManager adUnitManager = interstitialsAdUnitManagers.get(adUnitId);
        if (adUnitManager == null)
        {
            //Creates new Ad Unit Manager
            adUnitManager = new RallavelInterstitialAdUnitManager(adUnitId);
            interstitialsAdUnitManagers.put(adUnitId, adUnitManager);
        }

        return adUnitManager;
    }

    /**
     * Same get-or-create lookup, over the rewarded map.
     */
    private static RallavelRewardedAdUnitManager rewardedAdUnitManager(final String adUnitId)
    {
        RallavelRewardedAdUnitManager adUnitManager = rewardedAdUnitManagers.get(adUnitId);
        if (adUnitManager == null)
        {
            //Creates new Ad Unit Manager
            adUnitManager = new RallavelRewardedAdUnitManager(adUnitId);
            rewardedAdUnitManagers.put(adUnitId, adUnitManager);
        }

        return adUnitManager;
    }

    /**
     * Same get-or-create lookup, over the app open map.
     */
    private static RallavelAppOpenAdUnitManager appOpenAdUnitManager(final String adUnitId)
    {
        RallavelAppOpenAdUnitManager adUnitManager = appOpenAdUnitManagers.get(adUnitId);
        if (adUnitManager == null)
        {
            //Creates new Ad Unit Manager
            adUnitManager = new RallavelAppOpenAdUnitManager(adUnitId);
            appOpenAdUnitManagers.put(adUnitId, adUnitManager);
        }

        return adUnitManager;
    }

    /**
     * Same get-or-create lookup, over the rewarded interstitial map.
     */
    private static RallavelRewardedInterstitialAdUnitManager rewardedInterstitialAdUnitManager(final String adUnitId)
    {
        RallavelRewardedInterstitialAdUnitManager adUnitManager = rewardedInterstitialAdUnitManagers.get(adUnitId);
        if (adUnitManager == null)
        {
            //Creates new Ad Unit Manager
            adUnitManager = new RallavelRewardedInterstitialAdUnitManager(adUnitId);
            rewardedInterstitialAdUnitManagers.put(adUnitId, adUnitManager);
        }

        return adUnitManager;
    }

    /**
     * Has no isInitialized check, so global targeting can be set before the SDK finishes
     * initializing. The existing targets are cleared before the decoded ones are added, so this
     * replaces the whole set rather than merging: passing "{}" leaves no global targets.
     */
    public static void setGlobalTargeting(final String customTargets)
    {
        Map<String, String> customTargetsDictionary = decodeCustomTargetsFromString(customTargets);
        RallavelSDK.INSTANCE.getTargeting().clear();
        RallavelSDK.INSTANCE.getTargeting().add(customTargetsDictionary);
    }

    /**
     * Before initialization this logs at debug level and returns, so the targets are dropped
     * rather than queued, and no manager is created.
     */
    public static void setBannerTargeting(final String adUnitId, final String customTargets)
    {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "setBannerTargeting: SDK is not initialized, banner targeting cannot be set.");
            return;
        }

        Map<String, String> customTargetsDictionary = decodeCustomTargetsFromString(customTargets);
        RallavelBannerAdUnitManager adUnitManager = bannerAdUnitManager(adUnitId);
        adUnitManager.setTargeting(customTargetsDictionary);
    }

    /**
     * The position string is mapped before anything else and is dereferenced there, so it must not
     * be null. Targeting that fails to decode reaches the manager as null.
     */
    public static void loadBanner(final String adUnitId, final String position, final String customTargets)
    {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "loadBanner: SDK is not initialized, banner cannot be loaded.");
            return;
        }

        AdPosition adPosition = position(position);
        Map<String, String> customTargetsDictionary = decodeCustomTargetsFromString(customTargets);
        RallavelBannerAdUnitManager adUnitManager = bannerAdUnitManager(adUnitId);
        adUnitManager.loadBanner(adPosition, customTargetsDictionary);
    }

    /**
     * Looks up the manager through the get-or-create helper, so the manager decides what showing
     * means for a banner that was never loaded.
     */
    public static void showBanner(final String adUnitId)
    {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "showBanner: SDK is not initialized, banner is not loaded.");
            return;
        }

        RallavelBannerAdUnitManager adUnitManager = bannerAdUnitManager(adUnitId);
        adUnitManager.showBanner();
    }


    /**
     * Destroying goes through the manager, but the manager itself stays in the map, so a later
     * loadBanner with the same id reuses it.
     */
    public static void destroyBanner(final String adUnitId)
    {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "destroyBanner: SDK is not initialized, banner cannot be destroyed.");
            return;
        }

        RallavelBannerAdUnitManager adUnitManager = bannerAdUnitManager(adUnitId);
        adUnitManager.destroyBanner();
    }

    public static void hideBanner(final String adUnitId)
    {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "hideBanner: SDK is not initialized, banner is not loaded.");
            return;
        }

        RallavelBannerAdUnitManager adUnitManager = bannerAdUnitManager(adUnitId);
        adUnitManager.hideBanner();
    }

    /**
     * Like show and hide, this relies on the manager to handle a banner that was never loaded.
     */
    public static void refreshBanner(final String adUnitId)
    {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "refreshBanner: SDK is not initialized, banner cannot be refreshed.");
            return;
        }

        RallavelBannerAdUnitManager adUnitManager = bannerAdUnitManager(adUnitId);
        adUnitManager.refreshBanner();
    }

    /**
     * Targeting set here is stored on the per-unit manager, separate from the global targeting on
     * the SDK instance.
     */
    public static void setInterstitialTargeting(final String adUnitId, final String customTargets)
    {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "setInterstitialTargeting: SDK is not initialized, interstitial targeting cannot be set.");
            return;
        }

        Map<String, String> customTargetsDictionary = decodeCustomTargetsFromString(customTargets);
        RallavelInterstitialAdUnitManager adUnitManager = interstitialAdUnitManager(adUnitId);
        adUnitManager.setTargeting(customTargetsDictionary);
    }

    public static void loadInterstitial(final String adUnitId, final String customTargets)
    {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "loadInterstitial: SDK is not initialized, interstitial cannot be loaded.");
            return;
        }

        Map<String, String> customTargetsDictionary = decodeCustomTargetsFromString(customTargets);
        RallavelInterstitialAdUnitManager adUnitManager = interstitialAdUnitManager(adUnitId);
        adUnitManager.loadInterstitial(customTargetsDictionary);
    }

    /**
     * Returns false both before initialization and when no ad is ready, so the caller cannot tell
     * the two cases apart from the result.
     */
    public static boolean isInterstitialReady(final String adUnitId)
    {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "isInterstitialReady: SDK is not initialized, interstitial cannot be loaded.");
            return false;
        }

        RallavelInterstitialAdUnitManager adUnitManager = interstitialAdUnitManager(adUnitId);
        return adUnitManager.isInterstitialReady();
    }

    /**
     * Callers are expected to check isInterstitialReady first; showing is delegated without a
     * readiness check here.
     */
    public static void showInterstitial(final String adUnitId)
    {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "showInterstitial: SDK is not initialized, interstitial is not loaded.");
            return;
        }

        RallavelInterstitialAdUnitManager adUnitManager = interstitialAdUnitManager(adUnitId);
        adUnitManager.showInterstitial();
    }

    public static void setRewardedTargeting(final String adUnitId, final String customTargets)
    {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "setRewardedTargeting: SDK is not initialized, rewarded targeting cannot be set.");
            return;
        }

        Map<String, String> customTargetsDictionary = decodeCustomTargetsFromString(customTargets);
        RallavelRewardedAdUnitManager adUnitManager = rewardedAdUnitManager(adUnitId);
        adUnitManager.setTargeting(customTargetsDictionary);
    }

    /**
     * The rewarded flow mirrors the interstitial one: set targeting, load with targets, poll
     * readiness, then show.
     */
    public static void loadRewarded(final String adUnitId, final String customTargets)
    {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "loadRewarded: SDK is not initialized, rewarded cannot be loaded.");
            return;
        }

        Map<String, String> customTargetsDictionary = decodeCustomTargetsFromString(customTargets);
        RallavelRewardedAdUnitManager adUnitManager = rewardedAdUnitManager(adUnitId);
        adUnitManager.loadRewarded(customTargetsDictionary);
    }

    /**
     * Returns false before initialization, the same as when the ad is simply not ready.
     */
    public static boolean isRewardedReady(final String adUnitId)
    {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "isRewardedReady: SDK is not initialized, rewarded cannot be loaded.");
            return false;
        }

        RallavelRewardedAdUnitManager adUnitManager = rewardedAdUnitManager(adUnitId);
        return adUnitManager.isRewardedReady();
    }

    public static void showRewarded(final String adUnitId)
    {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "showRewarded: SDK is not initialized, rewarded is not loaded.");
            return;
        }

        RallavelRewardedAdUnitManager adUnitManager = rewardedAdUnitManager(adUnitId);
        adUnitManager.showRewarded();
    }

    /**
     * The app open methods follow the same guard, decode and get-or-create pattern as the other
     * formats.
     */
    public static void setAppOpenAdTargeting(final String adUnitId, final String customTargets) {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "setAppOpenAdTargeting: SDK is not initialized, app open ad targeting cannot be set.");
            return;
        }

        Map<String, String> customTargetsDictionary = decodeCustomTargetsFromString(customTargets);
        RallavelAppOpenAdUnitManager adUnitManager = appOpenAdUnitManager(adUnitId);
        adUnitManager.setTargeting(customTargetsDictionary);
    }

    public static void loadAppOpenAd(final String adUnitId, final String customTargets) {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "loadAppOpenAd: SDK is not initialized, app open ad cannot be loaded.");
            return;
        }

        Map<String, String> customTargetsDictionary = decodeCustomTargetsFromString(customTargets);
        RallavelAppOpenAdUnitManager adUnitManager = appOpenAdUnitManager(adUnitId);
        adUnitManager.loadAppOpenAd(customTargetsDictionary);
    }

    public static boolean isAppOpenAdReady(final String adUnitId) {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "isAppOpenAdReady: SDK is not initialized, app open ad cannot be loaded.");
            return false;
        }

        RallavelAppOpenAdUnitManager adUnitManager = appOpenAdUnitManager(adUnitId);
        return adUnitManager.isAppOpenAdReady();
    }

    public static void showAppOpenAd(final String adUnitId) {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "showAppOpenAd: SDK is not initialized, app open ad is not loaded.");
            return;
        }

        RallavelAppOpenAdUnitManager adUnitManager = appOpenAdUnitManager(adUnitId);
        adUnitManager.showAppOpenAd();
    }

    /**
     * Before initialization the setting is dropped, not stored for later.
     */
    public static void setAppOpenAdReloadOnExpiration(final String adUnitId, boolean isEnabled) {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "setAppOpenAdReloadOnExpiration: SDK is not initialized, app open ad is not loaded.");
            return;
        }

        RallavelAppOpenAdUnitManager adUnitManager = appOpenAdUnitManager(adUnitId);
        adUnitManager.setAppOpenAdReloadOnExpiration(isEnabled);

    }

    /**
     * Before initialization this reports false whatever the caller set earlier, because the
     * earlier set call was also dropped.
     */
    public static boolean getAppOpenAdReloadOnExpiration(final String adUnitId) {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "getAppOpenAdReloadOnExpiration: SDK is not initialized, app open ad is not loaded.");
            return false;
        }

        RallavelAppOpenAdUnitManager adUnitManager = appOpenAdUnitManager(adUnitId);
        return adUnitManager.getAppOpenAdReloadOnExpiration();
    }

    /**
     * Rewarded interstitial methods repeat the same pattern over their own map, so the same id
     * used for a rewarded ad gets a different manager here.
     */
    public static void setRewardedInterstitialTargeting(final String adUnitId, final String customTargets) {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "setRewardedInterstitialTargeting: SDK is not initialized, rewarded interstitial targeting cannot be set.");
            return;
        }

        Map<String, String> customTargetsDictionary = decodeCustomTargetsFromString(customTargets);
        RallavelRewardedInterstitialAdUnitManager adUnitManager = rewardedInterstitialAdUnitManager(adUnitId);
        adUnitManager.setTargeting(customTargetsDictionary);
    }

    public static void loadRewardedInterstitial(final String adUnitId, final String customTargets) {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "loadRewardedInterstitial: SDK is not initialized, rewarded interstitial cannot be loaded.");
            return;
        }

        Map<String, String> customTargetsDictionary = decodeCustomTargetsFromString(customTargets);
        RallavelRewardedInterstitialAdUnitManager adUnitManager = rewardedInterstitialAdUnitManager(adUnitId);
        adUnitManager.loadRewardedInterstitial(customTargetsDictionary);
    }

    /**
     * False covers both the uninitialized case and an ad that is not ready.
     */
    public static boolean isRewardedInterstitialReady(final String adUnitId) {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "isRewardedInterstitialReady: SDK is not initialized, rewarded interstitial is not loaded.");
            return false;
        }

        RallavelRewardedInterstitialAdUnitManager adUnitManager = rewardedInterstitialAdUnitManager(adUnitId);
        return adUnitManager.isRewardedInterstitialReady();
    }

    public static void showRewardedInterstitial(final String adUnitId) {
        if (!isInitialized)
        {
            Log.d(LOG_TAG, "showRewardedInterstitial: SDK is not initialized, rewarded interstitial is not loaded.");
            return;
        }

        RallavelRewardedInterstitialAdUnitManager adUnitManager = rewardedInterstitialAdUnitManager(adUnitId);
        adUnitManager.showRewardedInterstitial();
    }

    //SDK Settings

    public static void startConsoleLogger(){
        // Starts console logging in the SDK's notifier; like the other settings below, it needs no
        // initialization.
        PWNotifier.INSTANCE.startConsoleLogger();
    }

    public static void setTestAds(boolean enableTestAds) {
        // Writes straight to the SDK singleton, so the value applies to every ad unit and format.
        RallavelSDK.INSTANCE.setTest(enableTestAds);
    }

    public static boolean getTestAds() {
        return RallavelSDK.INSTANCE.getTest();
    }

    /**
     * Matching is exact and case-sensitive, and the string must not be null. "GoogleUMP" and any
     * unrecognised value, such as "googleump" or "UMP", both end up as GoogleUmp.
     */
    public static void setCMP(final String cmpType){
        PWCMPType type;

        if (cmpType.equals("GoogleUMP"))
            type = PWCMPType.GoogleUmp;
        else if (cmpType.equals("AlreadyLaunched"))
            type = PWCMPType.AlreadyLaunched;
        else if (cmpType.equals("None"))
            type = PWCMPType.None;
        else
            type = PWCMPType.GoogleUmp;
        
        RallavelSDK.INSTANCE.setCmp(type);
    }

    public static String getCMP(){
        // Converts the SDK's current CMP value to a string with toString.
        return RallavelSDK.INSTANCE.getCmp().toString();
    }

    //Helper methods

    static void sendMessage(final String totalMessage)
    {
        // Every event built elsewhere in the plugin goes through this single call, so the object
        // and method names above are the one link back to Unity.
        UnityPlayer.UnitySendMessage(CALLBACK_OBJECT_NAME, CALLBACK_METHOD_NAME, totalMessage);
    }

    /**
     * Matching is exact and case-sensitive. Any unrecognised value, for example "bottomcenter" or
     * "Top", falls back to BOTTOM_CENTER, the same as "BottomCenter".
     */
    static AdPosition position(final String position)
    {
        if (position.equals("TopLeft")) { return AdPosition.TOP_LEFT; }
        else if (position.equals("TopCenter")) { return AdPosition.TOP_CENTER; }
        else if (position.equals("TopRight")) { return AdPosition.TOP_RIGHT; }
        else if (position.equals("CenterLeft")) { return AdPosition.CENTER_LEFT; }
        else if (position.equals("Center")) { return AdPosition.CENTER; }
        else if (position.equals("CenterRight")) { return AdPosition.CENTER_RIGHT; }
        else if (position.equals("BottomLeft")) { return AdPosition.BOTTOM_LEFT; }
        else if (position.equals("BottomCenter")) { return AdPosition.BOTTOM_CENTER; }
        else if (position.equals("BottomRight")) { return AdPosition.BOTTOM_RIGHT; }
        else { return AdPosition.BOTTOM_CENTER; }
    }

    static Map<String, String> decodeCustomTargetsFromString(String customTargets) {
        // Stays null when the input is null or when parsing throws, so callers get null instead of
        // an empty map in both cases.
        Map<String, String> customTargetsDictionary = null;
        if (customTargets != null) {
            try {
                // A JSON object such as {"tier":"gold"} becomes a map with tier set to gold. A
                // nested object or array as a value makes parsing throw, and the whole map is
                // discarded, not returned in part.
                customTargetsDictionary = new Gson().fromJson(customTargets,
                        new TypeToken<Map<String, String>>() {}.getType());
            } catch (Exception e) {
                //Ignored
            }
        }
        return customTargetsDictionary;
    }
}
