// Stand-in for the consent SDK (com.google.android.ump): a consent form service, not rebuilt here.
package com.google.android.ump;

import android.app.Activity;

/**
 * The user's consent: unknown until a request; a request finds it required until the form was
 * shown, and obtained after that.
 */
public class ConsentInformation {
  public static final class ConsentStatus {
    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;
    public static final int REQUIRED = 2;
    public static final int OBTAINED = 3;
  }

  public interface OnConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
  }

  public interface OnConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(FormError formError);
  }

  private int consentStatus = ConsentStatus.UNKNOWN;
  private boolean formShown;

  public int getConsentStatus() {
    return consentStatus;
  }

  public void reset() {
    consentStatus = ConsentStatus.UNKNOWN;
    formShown = false;
  }

  public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
      OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
    consentStatus = formShown ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    onSuccess.onConsentInfoUpdateSuccess();
  }

  void showForm() {
    formShown = true;
    consentStatus = ConsentStatus.OBTAINED;
  }
}
