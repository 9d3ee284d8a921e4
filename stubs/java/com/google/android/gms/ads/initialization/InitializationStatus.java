// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad service, not rebuilt here.
package com.google.android.gms.ads.initialization;

/** The ad service's state after starting; nothing in this app reads it. */
public class InitializationStatus {
}
