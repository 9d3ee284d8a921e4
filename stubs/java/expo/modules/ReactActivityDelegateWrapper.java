// Stand-in for Expo (expo.modules): served only as sources that need React Native's native core.
package expo.modules;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

import javax.annotation.Nullable;

/** Wraps the app's delegate so that Expo sees the activity's lifecycle; the wrapped one does the work. */
public class ReactActivityDelegateWrapper extends ReactActivityDelegate {
  private final ReactActivityDelegate delegate;

  public ReactActivityDelegateWrapper(ReactActivity activity, boolean isNewArchitectureEnabled, ReactActivityDelegate delegate) {
    super(activity, null);
    this.delegate = delegate;
  }

  public ReactActivityDelegate getDelegate() {
    return delegate;
  }

  @Override
  public @Nullable String getMainComponentName() {
    return delegate.getMainComponentName();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    delegate.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    delegate.onResume();
  }

  @Override
  public void onPause() {
    delegate.onPause();
  }
}
