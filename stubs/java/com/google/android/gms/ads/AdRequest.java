// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad service, not rebuilt here.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.TreeSet;

/** An ad request and the custom targeting it carries. */
public class AdRequest {
  /** The log tag under which the stand-in reports each request it receives. */
  public static final String LOG_TAG = "Ads";
  static final String DOMAIN = "com.google.android.gms.ads";

  private final Bundle customTargeting;

  protected AdRequest(Bundle customTargeting) {
    this.customTargeting = customTargeting;
  }

  public Bundle getCustomTargeting() {
    return customTargeting;
  }

  /** The targeting in key order, such as {a=1, b=2}. */
  @Override
  public String toString() {
    StringBuilder text = new StringBuilder("{");
    for (String key : new TreeSet<>(customTargeting.keySet())) {
      text.append(text.length() > 1 ? ", " : "").append(key).append('=').append(customTargeting.get(key));
    }
    return text.append('}').toString();
  }
}
