/*
 * Answers a web page's permission request: a true result grants every resource the page asked for,
 * and false denies the whole request.
 */
package com.welvavik.parkwheels.activities

import android.webkit.PermissionRequest

internal class WebPermissionRequestCallback(private val request: PermissionRequest) : (Boolean) -> Unit {

  override fun invoke(allGranted: Boolean) {
    if (allGranted) {
      this.request.grant(this.request.getResources());
    } else {
      this.request.deny();
    }
  }
}
