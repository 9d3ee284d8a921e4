/*
 * Lists the React Native packages this app registers: the Expo modules package, a Zstd package and
 * the Rallavel package. Each call to getPackages builds new instances of all three.
 */
package com.facebook.react;

import android.app.Application;

import com.rallavel.sdk.rn.RallavelPackage;
import com.wellavia.ZstdPackage;

import expo.modules.ExpoModulesPackage;

import java.util.ArrayList;
import java.util.Arrays;

/** The autolinked packages of the app's native dependencies. */
public class PackageList {
  private final Application application;

  public PackageList(Application application) {
    this.application = application;
  }

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(
        new ExpoModulesPackage(),
        new ZstdPackage(),
        new RallavelPackage()
    ));
  }
}
