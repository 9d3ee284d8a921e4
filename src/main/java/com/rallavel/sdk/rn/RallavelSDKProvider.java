/*
 * Exposes an ad SDK to React Native JavaScript. One method initializes the SDK; the rest set
 * targeting, load, show and query readiness for four ad formats, and set global test-mode and
 * consent options. Each ad method first checks a static initialization flag. It then fetches or
 * lazily creates a manager for the ad unit from a map, decodes any targeting, and posts the
 * manager call to the Android main thread. Managers get this provider as both their event emitter
 * and their activity provider, so their events return through sendEvent to the JS device event
 * emitter, and results reach JS only through Callback arguments invoked on the main thread.
 */
package com.rallavel.sdk.rn;

import static com.rallavel.sdk.rn.RallavelConstant.*;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.melrelix.playwiresdk.PWCMPType;
import com.melrelix.playwiresdk.PWNotifier;
import com.melrelix.playwiresdk.RallavelSDK;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import kotlin.jvm.functions.Function0;

/**
 * Bridges the Rallavel SDK to React Native. Every ad call waits until initialization completes,
 * and callbacks are invoked on the main thread.
 */
public class RallavelSDKProvider extends ReactContextBaseJavaModule implements RallavelEventEmitter, RallavelActivityProvider {
    /**
     * Tag for every debug log line written here, including the messages logged when a call is
     * dropped.
     */
    private static final String LOGTAG = "PW_ReactNativeSDK";

    /**
     * Kept so events can be emitted to the JS runtime and the current activity can be checked
     * before initialization.
     */
    private final ReactApplicationContext reactContext;

    /**
     * Static, so every provider instance shares it and it stays true once set. It is set only in
     * the initialization completion callback and is read by every ad method before doing anything.
     */
    private static boolean _isSDKInitialized = false;

    /**
     * Caches holding one manager per ad unit ID for each ad format. Each provider instance has its
     * own, so a manager's events reach the JS runtime of the provider that made it.
     */
    private Map<String, RallavelInterstitialAdUnitManager> interstitialsAdUnitManagers = new HashMap<>();
    private Map<String, RallavelRewardedAdUnitManager> rewardedAdUnitManagers = new HashMap<>();
    private Map<String, RallavelAppOpenAdUnitManager> appOpenAdUnitManagers = new HashMap<>();
    private Map<String, RallavelRewardedInterstitialAdUnitManager> rewardedInterstitialAdUnitManagers = new HashMap<>();

    /**
     * The context passed to super is also stored, because sendEvent and initializeSDK use it
     * directly.
     */
    public RallavelSDKProvider(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        return "RallavelSDKProvider";
    }

    /**
     * Lets other native code check the same static flag that gates the ad methods.
     */
    public static boolean isSDKInitialized() {
        return _isSDKInitialized;
    }

    /**
     * The JS callback is invoked only after the SDK reports completion. A call that returns early,
     * because the flag is already set or no activity exists, never invokes it, so JS gets no
     * answer.
     */
    @SuppressWarnings("unused")
    @ReactMethod
    public void initializeSDK(String adUnitIdOrCustomerId, String apiKey, Callback callback) {
        if (_isSDKInitialized) {
            return;
        }

        // The SDK is given an Activity. Without one the call is logged and dropped, and nothing is
        // retried automatically.
        if (!reactContext.hasCurrentActivity()) {
            Log.d(LOGTAG, "Rallavel.initializeSDK: SDK is not initialized, the activity cannot be found.");
            return;
        }

        // The activity is read on the calling thread before posting, so the SDK receives the one
        // that was current when JS made the call.
        final Activity activity = currentActivity();

        runOnMainThread(() -> {
            // The completion lambda sets the flag first, then emits the initialization event with
            // null params, then answers JS. Event listeners and the callback therefore both run
            // after the ad methods are enabled.
            RallavelSDK.INSTANCE.initialize(adUnitIdOrCustomerId, apiKey, activity, () -> {
                _isSDKInitialized = true;
                sendEvent(SDK_Initialization_Event, null);
                callback.invoke();

                return null;
            });

            return null;
        });
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void startConsoleLogger() {
        // Forwarded straight to the SDK's notifier, with no initialization check and no
        // main-thread hop.
        PWNotifier.INSTANCE.startConsoleLogger();
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void setGlobalTargeting(@Nullable ReadableMap targeting) {
        // Runs on the calling thread without the initialization check, turning the JS map into
        // string pairs before the SDK's targeting is touched.
        Map<String, String> decodedTargeting = RallavelCustomTargetsDecoder.decode(targeting);

        // Clearing before adding makes this a full replacement: setting {a:1} and then {b:2}
        // leaves only b, not both.
        RallavelSDK.INSTANCE.getTargeting().clear();
        RallavelSDK.INSTANCE.getTargeting().add(decodedTargeting);
    }

    //#region PW_InterstitialModuleBase
    @SuppressWarnings("unused")
    @ReactMethod
    public void setInterstitialTargeting(String adUnitId, @Nullable ReadableMap targeting) {
        // Same gate as every ad method. Before the flag is set the call is logged and dropped, and
        // nothing is queued for later.
        if (!_isSDKInitialized) {
            Log.d(LOGTAG, "Rallavel.setInterstitialTargeting: SDK is not initialized, the interstitial targeting cannot be set.");
            return;
        }

        // The manager is looked up or created here on the thread running React methods, before
        // posting. Map access therefore happens here, never in the posted work on the main thread.
        RallavelInterstitialAdUnitManager manager = interstitialAdUnitManager(adUnitId);
        Map<String, String> decodedTargeting = RallavelCustomTargetsDecoder.decode(targeting);

        // Only the manager call itself is posted, so it runs on the main thread after this method
        // has already returned.
        runOnMainThread(() -> {
            manager.setTargeting(decodedTargeting);
            return null;
        });
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void loadInterstitial(String adUnitId, @Nullable ReadableMap targeting) {
        if (!_isSDKInitialized) {
            Log.d(LOGTAG, "Rallavel.loadInterstitial: SDK is not initialized, the interstitial cannot be loaded.");
            return;
        }

        RallavelInterstitialAdUnitManager manager = interstitialAdUnitManager(adUnitId);
        Map<String, String> decodedTargeting = RallavelCustomTargetsDecoder.decode(targeting);

        runOnMainThread(() -> {
            manager.loadInterstitial(decodedTargeting);
            return null;
        });
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void showInterstitial(String adUnitId) {
        if (!_isSDKInitialized) {
            Log.d(LOGTAG, "Rallavel.showInterstitial: SDK is not initialized, the interstitial is not loaded.");
            return;
        }

        // Showing an ID never used before still creates a manager for it, so show is never refused
        // here; any outcome is left to the manager.
        RallavelInterstitialAdUnitManager manager = interstitialAdUnitManager(adUnitId);

        runOnMainThread(() -> {
            manager.showInterstitial();
            return null;
        });
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void isInterstitialReady(String adUnitId, Callback callback) {
        // When not initialized the callback is never invoked, so JS waiting on it gets no answer
        // rather than false.
        if (!_isSDKInitialized) {
            Log.d(LOGTAG, "Rallavel.getIsInterstitialReady: SDK is not initialized, the interstitial is not loaded.");
            return;
        }

        RallavelInterstitialAdUnitManager manager = interstitialAdUnitManager(adUnitId);
        // Readiness is read on the calling thread before the post; the main thread only delivers
        // that captured value to JS.
        boolean isInterstitialReady =  manager.isInterstitialReady();

        runOnMainThread(() -> {
            callback.invoke(isInterstitialReady);
            return null;
        });
    }
    //#endregion

    //#region PW_RewardedModuleBase
    @SuppressWarnings("unused")
    @ReactMethod
    public void setRewardedTargeting(String adUnitId, @Nullable ReadableMap targeting) {
        if (!_isSDKInitialized) {
            Log.d(LOGTAG, "Rallavel.setRewardedTargeting: SDK is not initialized, the rewarded targeting cannot be set.");
            return;
        }

        // Rewarded managers live in their own map, so one ID string used for both an interstitial
        // and a rewarded unit gets two independent managers.
        RallavelRewardedAdUnitManager manager = rewardedAdUnitManager(adUnitId);
        Map<String, String> decodedTargeting = RallavelCustomTargetsDecoder.decode(targeting);

        runOnMainThread(() -> {
            manager.setTargeting(decodedTargeting);
            return null;
        });
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void loadRewarded(String adUnitId, @Nullable ReadableMap targeting) {
        if (!_isSDKInitialized) {
            Log.d(LOGTAG, "Rallavel.loadRewarded: SDK is not initialized, the rewarded cannot be loaded.");
            return;
        }

        RallavelRewardedAdUnitManager manager = rewardedAdUnitManager(adUnitId);
        Map<String, String> decodedTargeting = RallavelCustomTargetsDecoder.decode(targeting);

        runOnMainThread(() -> {
            manager.loadRewarded(decodedTargeting);
            return null;
        });
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void showRewarded(String adUnitId) {
        if (!_isSDKInitialized) {
            Log.d(LOGTAG, "Rallavel.showRewarded: SDK is not initialized, the rewarded is not loaded.");
            return;
        }

        RallavelRewardedAdUnitManager manager = rewardedAdUnitManager(adUnitId);

        runOnMainThread(() -> {
            manager.showRewarded();
            return null;
        });
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void isRewardedReady(String adUnitId, Callback callback) {
        if (!_isSDKInitialized) {
            Log.d(LOGTAG, "Rallavel.getIsRewardedReady: SDK is not initialized, the rewarded is not loaded.");
            return;
        }

        RallavelRewardedAdUnitManager manager = rewardedAdUnitManager(adUnitId);
        boolean isRewardedReady = manager.isRewardedReady();

        runOnMainThread(() -> {
            callback.invoke(isRewardedReady);
            return null;
        });
    }
    //#endregion

    //#region PW_AppOpenModuleBase
    @SuppressWarnings("unused")
    @ReactMethod
    public void setAppOpenAdTargeting(String adUnitId, @Nullable ReadableMap targeting) {
        if (!_isSDKInitialized) {
            Log.d(LOGTAG, "Rallavel.setAppOpenAdTargeting: SDK is not initialized, the app open ad targeting cannot be set.");
            return;
        }

        RallavelAppOpenAdUnitManager manager = appOpenAdUnitManager(adUnitId);
        Map<String, String> decodedTargeting = RallavelCustomTargetsDecoder.decode(targeting);

        runOnMainThread(() -> {
            manager.setTargeting(decodedTargeting);
            return null;
        });
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void loadAppOpenAd(String adUnitId, @Nullable ReadableMap targeting) {
        if (!_isSDKInitialized) {
            Log.d(LOGTAG, "Rallavel.loadAppOpenAd: SDK is not initialized, the app open ad cannot be loaded.");
            return;
        }

        RallavelAppOpenAdUnitManager manager = appOpenAdUnitManager(adUnitId);
        Map<String, String> decodedTargeting = RallavelCustomTargetsDecoder.decode(targeting);

        runOnMainThread(() -> {
            manager.loadAppOpenAd(decodedTargeting);
            return null;
        });
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void showAppOpenAd(String adUnitId) {
        if (!_isSDKInitialized) {
            Log.d(LOGTAG, "Rallavel.showAppOpenAd: SDK is not initialized, the app open ad is not loaded.");
            return;
        }

        RallavelAppOpenAdUnitManager manager = appOpenAdUnitManager(adUnitId);

        runOnMainThread(() -> {
            manager.showAppOpenAd();
            return null;
        });
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void isAppOpenAdReady(String adUnitId, Callback callback) {
        if (!_isSDKInitialized) {
            Log.d(LOGTAG, "Rallavel.getIsAppOpenAdReady: SDK is not initialized, the app open ad is not loaded.");
            return;
        }

        RallavelAppOpenAdUnitManager manager = appOpenAdUnitManager(adUnitId);
        boolean isAppOpenAdReady = manager.isAppOpenAdReady();

        runOnMainThread(() -> {
            callback.invoke(isAppOpenAdReady);
            return null;
        });
    }

    /**
     * Like the other setters, this is dropped before initialization, so a value sent early is lost
     * rather than applied later.
     */
    @SuppressWarnings("unused")
    @ReactMethod
    public void setAppOpenAdReloadOnExpiration(String adUnitId, boolean isAutoReloadOnExpirationEnabled) {
        if (!_isSDKInitialized) {
            Log.d(LOGTAG, "Rallavel.setAppOpenAdReloadOnExpiration: SDK is not initialized.");
            return;
        }

        RallavelAppOpenAdUnitManager manager = appOpenAdUnitManager(adUnitId);

        runOnMainThread(() -> {
            manager.setAutoReloadOnExpiration(isAutoReloadOnExpirationEnabled);
            return null;
        });
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void getAppOpenAdReloadOnExpiration(String adUnitId, Callback callback) {
        if (!_isSDKInitialized) {
            Log.d(LOGTAG, "Rallavel.getAppOpenAdReloadOnExpiration: SDK is not initialized.");
            return;
        }

        RallavelAppOpenAdUnitManager manager = appOpenAdUnitManager(adUnitId);
        // Read from the manager on the calling thread. For an ID never used before, this creates a
        // fresh manager and reports its default.
        boolean isAutoReloadOnExpirationEnabled = manager.getAutoReloadOnExpiration();

        runOnMainThread(() -> {
            callback.invoke(isAutoReloadOnExpirationEnabled);
            return null;
        });
    }
    //#endregion

    //#region PW_RewardedInterstitialModuleBase
    @SuppressWarnings("unused")
    @ReactMethod
    public void setRewardedInterstitialTargeting(String adUnitId, @Nullable ReadableMap targeting) {
        if (!_isSDKInitialized) {
            Log.d(LOGTAG, "Rallavel.setRewardedInterstitialTargeting: SDK is not initialized, the rewarded interstitial targeting cannot be set.");
            return;
        }

        RallavelRewardedInterstitialAdUnitManager manager = rewardedInterstitialAdUnitManager(adUnitId);
        Map<String, String> decodedTargeting = RallavelCustomTargetsDecoder.decode(targeting);

        runOnMainThread(() -> {
            manager.setTargeting(decodedTargeting);
            return null;
        });
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void loadRewardedInterstitial(String adUnitId, @Nullable ReadableMap targeting) {
        if (!_isSDKInitialized) {
            Log.d(LOGTAG, "Rallavel.loadRewardedInterstitial: SDK is not initialized, the rewarded interstitial cannot be loaded.");
            return;
        }

        RallavelRewardedInterstitialAdUnitManager manager = rewardedInterstitialAdUnitManager(adUnitId);
        Map<String, String> decodedTargeting = RallavelCustomTargetsDecoder.decode(targeting);

        runOnMainThread(() -> {
            manager.loadRewardedInterstitial(decodedTargeting);
            return null;
        });
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void showRewardedInterstitial(String adUnitId) {
        if (!_isSDKInitialized) {
            Log.d(LOGTAG, "Rallavel.showRewardedInterstitial: SDK is not initialized, the rewarded interstitial is not loaded.");
            return;
        }

        RallavelRewardedInterstitialAdUnitManager manager = rewardedInterstitialAdUnitManager(adUnitId);

        runOnMainThread(() -> {
            manager.showRewardedInterstitial();
            return null;
        });
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void isRewardedInterstitialReady(String adUnitId, Callback callback) {
        if (!_isSDKInitialized) {
            Log.d(LOGTAG, "Rallavel.getIsRewardedInterstitialReady: SDK is not initialized, the rewarded interstitial is not loaded.");
            return;
        }

        // Same pattern as the other three formats: lookup on the calling thread, then the manager
        // call or callback on the main thread.
        RallavelRewardedInterstitialAdUnitManager manager = rewardedInterstitialAdUnitManager(adUnitId);
        boolean isRewardedInterstitialReady = manager.isRewardedInterstitialReady();

        runOnMainThread(() -> {
            callback.invoke(isRewardedInterstitialReady);
            return null;
        });
    }
    //#endregion

    //#region Settings
    @SuppressWarnings("unused")
    @ReactMethod
    public void setTest(boolean value) {
        // Set directly on the SDK with no initialization check, so it can be called before
        // initializeSDK.
        RallavelSDK.INSTANCE.setTest(value);
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void getTest(Callback callback) {
        // Read on the calling thread; only the callback is posted to the main thread.
        boolean isTest = RallavelSDK.INSTANCE.getTest();

        runOnMainThread(() -> {
            callback.invoke(isTest);
            return null;
        });
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void setCMP(String cmp) {
        PWCMPType cmpType;

        // Matching is exact and case-sensitive. "GoogleUMP" selects GoogleUmp, while "googleump"
        // or "none" match nothing and fall through to the final branch.
        if (cmp.equals("GoogleUMP")) {
            cmpType = PWCMPType.GoogleUmp;
        } else if (cmp.equals("AlreadyLaunched")) {
            cmpType = PWCMPType.AlreadyLaunched;
        } else if (cmp.equals("None")) {
            cmpType = PWCMPType.None;
        } else {
            // Any unrecognized string defaults to GoogleUmp, so sending an unknown value selects
            // GoogleUmp rather than leaving the setting unchanged.
            cmpType = PWCMPType.GoogleUmp;
        }

        RallavelSDK.INSTANCE.setCmp(cmpType);
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void getCMP(Callback callback) {
        // Starts empty, so a type not covered by the three cases reaches JS as "".
        String cmp = "";
        PWCMPType cmpType = RallavelSDK.INSTANCE.getCmp();

        // The strings mirror those accepted by setCMP, so a value read here can be passed back
        // unchanged.
        switch (cmpType) {
            case GoogleUmp:
                cmp = "GoogleUMP";
                break;
            case AlreadyLaunched:
                cmp = "AlreadyLaunched";
                break;
            case None:
                cmp = "None";
                break;
        }

        // Copied into an effectively final local because the lambda cannot capture cmp, which the
        // switch reassigns.
        String finalCmp = cmp;
        runOnMainThread(() -> {
            callback.invoke(finalCmp);
            return null;
        });
    }
    //#endregion

    //#region RN events
    @SuppressWarnings("unused")
    @ReactMethod
    public void addListener(String eventName) {
        // Required to be implemented for the NativeEventEmitter
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void removeListeners(Integer count) {
        // Required to be implemented for the NativeEventEmitter
    }
    //#endregion

    //region RallavelEventEmitter
    @Override
    public void sendEvent(String eventName, ReadableMap params) {
        // Emits through the JS device event emitter, so JS subscribes by event name. Params may be
        // null, as in the initialization event.
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
    //#endregion

    //region RallavelActivityProvider
    @Nullable
    @Override
    public Activity currentActivity() {
        // May return null when no activity is attached; initializeSDK checks hasCurrentActivity
        // before calling it.
        return getCurrentActivity();
    }
    //#endregion

    private void runOnMainThread(Function0<Void> callback) {
        // A new Handler on the main looper is made per call and the work is always posted, even
        // when already on the main thread, so it never runs synchronously inside the caller.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The Function0 result is ignored; the lambdas return null only because a Void
                // return type still requires a value.
                callback.invoke();
            }
        });
    }

    //#region Utils
    private RallavelInterstitialAdUnitManager interstitialAdUnitManager(String adUnitId) {
        // Creates a manager the first time an ID is seen and reuses it afterwards, so whatever
        // state the manager holds carries across later calls with the same ID.
        RallavelInterstitialAdUnitManager manager = interstitialsAdUnitManagers.get(adUnitId);
        if (manager == null) {
            // This provider is passed twice, once as the event emitter and once as the activity
            // provider.
            manager = new RallavelInterstitialAdUnitManager(adUnitId, this, this);
            interstitialsAdUnitManagers.put(adUnitId, manager);
        }

        return manager;
    }

    private RallavelRewardedAdUnitManager rewardedAdUnitManager(String adUnitId) {
        RallavelRewardedAdUnitManager manager = rewardedAdUnitManagers.get(adUnitId);
        if (manager == null) {
            manager = new RallavelRewardedAdUnitManager(adUnitId, this, this);
            rewardedAdUnitManagers.put(adUnitId, manager);
        }

        return manager;
    }

    private RallavelAppOpenAdUnitManager appOpenAdUnitManager(String adUnitId) {
        RallavelAppOpenAdUnitManager manager = appOpenAdUnitManagers.get(adUnitId);
        if (manager == null) {
            manager = new RallavelAppOpenAdUnitManager(adUnitId, this, this);
            appOpenAdUnitManagers.put(adUnitId, manager);
        }

        return manager;
    }

    private RallavelRewardedInterstitialAdUnitManager rewardedInterstitialAdUnitManager(String adUnitId) {
        RallavelRewardedInterstitialAdUnitManager manager = rewardedInterstitialAdUnitManagers.get(adUnitId);
        if (manager == null) {
            // Managers are never removed from any of the four maps, so each ID used keeps its
            // manager for the provider's lifetime.
            manager = new RallavelRewardedInterstitialAdUnitManager(adUnitId, this, this);
            rewardedInterstitialAdUnitManagers.put(adUnitId, manager);
        }

        return manager;
    }
    //#endregion
}
