// Stand-in for the consent SDK (com.google.android.ump): a consent form service, not rebuilt here.
package com.google.android.ump;

/** Why a consent request or form failed; the stand-in's never fail. */
public class FormError {
}
