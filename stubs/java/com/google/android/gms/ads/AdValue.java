// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad service, not rebuilt here.
package com.google.android.gms.ads;

/** What an ad earned, in micros of its currency. */
public class AdValue {
  private final long valueMicros;

  public AdValue(long valueMicros) {
    this.valueMicros = valueMicros;
  }

  public long getValueMicros() {
    return valueMicros;
  }
}
