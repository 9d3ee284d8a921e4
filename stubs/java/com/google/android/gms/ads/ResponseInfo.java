// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad service, not rebuilt here.
package com.google.android.gms.ads;

/** What the ad service tells of the response that filled an ad; nothing in this app reads it. */
public class ResponseInfo {
}
