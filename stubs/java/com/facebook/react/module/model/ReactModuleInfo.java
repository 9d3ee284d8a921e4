// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.module.model;

/** What a package tells of one module it can create; nothing in this app lists one. */
public final class ReactModuleInfo {
}
