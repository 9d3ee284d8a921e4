// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import javax.annotation.Nullable;

/** Creates the native views of one JavaScript component, sets their props and runs commands. */
public abstract class ViewManager<T extends View, C> {
  public abstract String getName();

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  public void receiveCommand(T root, String commandId, ReadableArray args) {
  }

  /** The direct events its views send, each with the prop JavaScript receives it under. */
  public @Nullable Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    return null;
  }

  public T createView(int tag, ThemedReactContext reactContext) {
    T view = createViewInstance(reactContext);
    view.setId(tag);
    return view;
  }

  /** Calls the setter annotated with the prop's name. */
  public void updateProperty(T view, String name, Object value) {
    for (Method method : getClass().getMethods()) {
      ReactProp prop = method.getAnnotation(ReactProp.class);
      if (prop != null && prop.name().equals(name)) {
        try {
          method.setAccessible(true);
          method.invoke(this, view, value);
        } catch (IllegalAccessException | InvocationTargetException e) {
          throw new RuntimeException(e);
        }
      }
    }
  }
}
