// Stand-in for the consent SDK (com.google.android.ump): a consent form service, not rebuilt here.
package com.google.android.ump;

/** Debug settings of a consent request; the stand-in has no geography to fake, so it reads none. */
public class ConsentDebugSettings {
}
