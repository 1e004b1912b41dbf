// Stand-in for the MoEngage Android SDK (not served here): the in-app activity (i is its log tag).
package com.moengage.inapp.internal.activity

import android.app.Activity

open class MoEInAppActivity : Activity() {
    @JvmField
    val i = "InApp_8.6.0_MoEInAppActivity"
}
