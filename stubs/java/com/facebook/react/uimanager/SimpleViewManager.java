// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.uimanager;

import android.view.View;

/** A view manager whose views lay out nothing of their own. */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T, Object> {
}
