// Stand-in for the consent SDK (com.google.android.ump): a consent form service, not rebuilt here.
package com.google.android.ump;

import javax.annotation.Nullable;

public interface ConsentForm {
  interface OnConsentFormDismissedListener {
    void onConsentFormDismissed(@Nullable FormError formError);
  }
}
