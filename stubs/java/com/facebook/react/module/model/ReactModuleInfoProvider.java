// Stand-in for React Native (com.facebook.react): only the members this app calls.
package com.facebook.react.module.model;

import java.util.Map;

/** Lists the modules a package can create, by name. */
public interface ReactModuleInfoProvider {
  Map<String, ReactModuleInfo> getReactModuleInfos();
}
