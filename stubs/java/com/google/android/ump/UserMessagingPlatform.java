// Stand-in for the consent SDK (com.google.android.ump): a consent form service, not rebuilt here.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/** One consent state for the app; the form, when required, is shown and dismissed at once. */
public final class UserMessagingPlatform {
  private static final ConsentInformation consentInformation = new ConsentInformation();

  private UserMessagingPlatform() {}

  public static ConsentInformation getConsentInformation(Context context) {
    return consentInformation;
  }

  public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
      consentInformation.showForm();
    }
    listener.onConsentFormDismissed(null);
  }
}
