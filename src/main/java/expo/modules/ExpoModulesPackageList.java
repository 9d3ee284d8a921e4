package expo.modules;

import expo.modules.kotlin.modules.Module;
import expo.modules.zstd.ExpoZstdModule;

import java.util.Arrays;
import java.util.List;

/** The app's Expo modules, as autolinking lists them. */
public class ExpoModulesPackageList {
  public static List<Class<? extends Module>> getModulesList() {
    return Arrays.asList(ExpoZstdModule.class);
  }
}
