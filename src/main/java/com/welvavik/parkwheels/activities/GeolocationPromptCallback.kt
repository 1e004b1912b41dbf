/*
 * Reports a geolocation decision for the stored origin to the web view's permission callback,
 * asking it not to retain the choice. It does nothing when that callback is null.
 */
package com.welvavik.parkwheels.activities

import android.webkit.GeolocationPermissions

internal class GeolocationPromptCallback(
  private val callback: GeolocationPermissions.Callback?,
  private val origin: String
) : (Boolean) -> Unit {

  override fun invoke(granted: Boolean) {
    val permissionCallback = this.callback;
    if (permissionCallback != null) {
      permissionCallback.invoke(this.origin, granted, false);
    }
  }
}
