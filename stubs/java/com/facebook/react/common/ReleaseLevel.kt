// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.common

enum class ReleaseLevel { EXPERIMENTAL, CANARY, STABLE }
