// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.bridge;

/** An array that native code fills for JavaScript. */
public interface WritableArray extends ReadableArray {
}
