package com.pelrarel.flutterHelper

import android.content.Intent
import com.pelrarel.base.core.AppProvider
import com.pelrarel.base.core.BaseApplication
import com.pelrarel.base.moduleBridges.BridgeProvider

/** The base application with what the app's App sets first (AppProvider), without the app's SDK start-up. */
class FlutterTestApp : BaseApplication() {
    override fun onCreate() {
        AppProvider.getInstance().init(this, object : BridgeProvider {}, Intent())
        super.onCreate()
    }
}
