// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.views.view;

import android.content.Context;
import android.view.ViewGroup;

/** A view group that JavaScript lays out; it places no children itself. */
public class ReactViewGroup extends ViewGroup {
  public ReactViewGroup(Context context) {
    super(context);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
  }
}
