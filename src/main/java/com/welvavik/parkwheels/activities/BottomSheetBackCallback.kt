/*
 * Routes the cancel sheet's choices to the activity: submitted JavaScript runs in its web view and
 * is skipped when null, and closing finishes the activity.
 */
package com.welvavik.parkwheels.activities

import com.welvavik.parkwheels.activities.bottomSheet.CancelPageBottomSheet

class BottomSheetBackCallback(private val activity: WebViewActivity) : CancelPageBottomSheet.SetContinueCallback {
  public override fun onSubmit(js: String?) {
    if (js != null) {
      activity.webView1.evaluateJavascript(js) { }
    }
  }

  public override fun onClose() {
    activity.finish();
  }
}
