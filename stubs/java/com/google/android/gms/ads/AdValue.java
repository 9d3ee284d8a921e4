// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad service, not rebuilt here.
package com.google.android.gms.ads;

/** What an ad earned: micros of its currency. */
public class AdValue {
  private final String currencyCode;
  private final long valueMicros;

  public AdValue(String currencyCode, long valueMicros) {
    this.currencyCode = currencyCode;
    this.valueMicros = valueMicros;
  }

  public String getCurrencyCode() {
    return currencyCode;
  }

  public long getValueMicros() {
    return valueMicros;
  }
}
