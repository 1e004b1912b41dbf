package com.pelrarel.flutterHelper

import android.content.Intent
import android.provider.Settings
import com.facebook.FacebookSdk
import com.pelrarel.base.core.AppProvider
import com.pelrarel.base.core.BaseApplication
import com.pelrarel.base.moduleBridges.BridgeProvider

/** The base application with what the app's App sets first (AppProvider, the Facebook SDK's start), without the app's SDK start-up. */
class FlutterTestApp : BaseApplication() {
    override fun onCreate() {
        // a device always has an ANDROID_ID; Robolectric's has none
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        AppProvider.getInstance().init(this, object : BridgeProvider {}, Intent())
        FacebookSdk.setExecutor { }
        FacebookSdk.setApplicationId("0")
        FacebookSdk.setClientToken("0")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(this)
        super.onCreate()
    }
}
