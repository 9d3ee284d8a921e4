// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.turbomodule.core.interfaces;

/** Marks a module of the new architecture. */
public interface TurboModule {
}
