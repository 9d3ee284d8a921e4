/*
 * Registers the banner container as the React Native view "RallavelBannerView", creating one
 * container per instance. JavaScript drives it through two commands, setAdUnitId and destroy, and
 * through the size and targeting props, which are stored on the container and used when it creates
 * and loads a banner. Each banner event is exported as a direct event whose registration name
 * equals the event name, so it arrives as a prop of the same name.
 */
package com.rallavel.sdk.rn;

import static com.rallavel.sdk.rn.RallavelConstant.*;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

/** manages RallavelBannerView components. */
class RallavelBannerViewManager extends SimpleViewManager<RallavelBannerContainerView> {

  private static final String LOGTAG = "PW_ReactNativeSDK";

  private final ReactApplicationContext reactApplicationContext;

  public RallavelBannerViewManager(ReactApplicationContext reactApplicationContext) {
    this.reactApplicationContext = reactApplicationContext;
  }

  // All events for RallavelBannerView must be added here.
  @Override
  public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
    builder.put(
            Banner_Loaded_Event, MapBuilder.of("registrationName", Banner_Loaded_Event));
    builder.put(
            Banner_FailedToLoad_Event,
            MapBuilder.of("registrationName", Banner_FailedToLoad_Event));
    builder.put(
            Banner_Opened_Event, MapBuilder.of("registrationName", Banner_Opened_Event));
    builder.put(
            Banner_Closed_Event, MapBuilder.of("registrationName", Banner_Closed_Event));
    builder.put(
            Banner_Clicked_Event, MapBuilder.of("registrationName", Banner_Clicked_Event));
    builder.put(
            Banner_RecordedImpression_Event,
            MapBuilder.of("registrationName", Banner_RecordedImpression_Event));
    return builder.build();
  }

  @Override
  public String getName() {
    return "RallavelBannerView";
  }

  @Override
  protected RallavelBannerContainerView createViewInstance(ThemedReactContext reactContext) {
    return new RallavelBannerContainerView(reactContext);
  }

  @Override
  public void receiveCommand(RallavelBannerContainerView rallavelBannerView, String command, ReadableArray args) {
    // setAdUnitId reads only the first argument; any other command, or setAdUnitId with null args,
    // is only logged.
    if ("setAdUnitId".equals(command)
        && args != null) {
      String adUnitId = args.getString(0);

      setAdUnitId(rallavelBannerView, adUnitId);
    } else if ("destroy".equals(command)) {
      destroy(rallavelBannerView);
    } else {
      Log.d(LOGTAG, "RallavelBannerView: Unable to parse command: " + command + ".");
    }
  }

  public void setAdUnitId(RallavelBannerContainerView view, String adUnitId) {
    // Before SDK initialization the id is dropped rather than stored, so the same id must be sent
    // again afterwards to load a banner.
    if (!RallavelSDKProvider.isSDKInitialized()) {
      Log.d(LOGTAG, "RallavelBannerView: SDK is not initialized, the banner cannot be loaded.");
      return;
    }

    view.attachAdView(adUnitId);
  }

  public void destroy(RallavelBannerContainerView view) {
    // The view forgets its id, so a later setAdUnitId with the same id loads a new banner.
    view.destroy();
  }

  @ReactProp(name = "size")
  public void setSize(RallavelBannerContainerView view, ReadableMap size) {
    double width;
    double height;

    // The size and both its width and height must be non-null. Otherwise the previous size stays
    // in place.
    if (size == null || size.isNull("width") || size.isNull("height")) {
      Log.e(LOGTAG, "RallavelBannerView: Size props are invalid.");
      return;
    }

    // Values stay in dp until a banner loads; at density 2, for example, 320 by 50 becomes a 640
    // by 100 pixel container.
    width = size.getDouble("width");
    height = size.getDouble("height");
    view.setSize(new BannerSize(width, height));
  }

  @ReactProp(name = "targeting")
  public void setTargeting(RallavelBannerContainerView view, ReadableMap customTargets) {
    // Null input, or a map with no string values, leaves the view's earlier targeting in place;
    // new targeting applies to banners created after it is set.
    Map<String, String> targets = RallavelCustomTargetsDecoder.decode(customTargets);
    if (targets == null) {
      return;
    }
    view.setTargeting(targets);
  }
}
