// Stand-in for React Native (com.facebook.react): the served react-android needs its JNI core,
// which cannot load on the JVM. Only the members this app calls.
package com.facebook.react

/** An application that owns the React host its activities use. */
interface ReactApplication {
  val reactHost: ReactHost
}
