// Stand-in for the consent SDK (com.google.android.ump): a consent form service, not rebuilt here.
package com.google.android.ump;

/** A consent request's parameters; the stand-in asks every user alike, so it keeps none. */
public class ConsentRequestParameters {
  public static class Builder {
    public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
      return this;
    }

    public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
      return this;
    }

    public ConsentRequestParameters build() {
      return new ConsentRequestParameters();
    }
  }
}
