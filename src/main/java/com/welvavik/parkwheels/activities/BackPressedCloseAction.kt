/*
 * Steps the activity's web view back through its history when it can; otherwise sends a
 * web_view_closed event and finishes the activity.
 */
package com.welvavik.parkwheels.activities

import com.pelrarel.flutterHelper.FlutterBridgeHelper

internal class BackPressedCloseAction(private val activity: WebViewActivity) : () -> Unit {

  override fun invoke() {
    if (this.activity.webView1.canGoBack()) {
      this.activity.webView1.goBack();
    } else {
      FlutterBridgeHelper.sendEvent("web_view_closed", HashMap());
      this.activity.finish();
    }
  }
}
