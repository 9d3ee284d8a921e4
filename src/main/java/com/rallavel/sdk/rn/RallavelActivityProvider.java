/*
 * Supplies the activity that ad calls need; null means none is current.
 */
package com.rallavel.sdk.rn;

import android.app.Activity;

import javax.annotation.Nullable;

interface RallavelActivityProvider {

  @Nullable
  Activity currentActivity();
}
