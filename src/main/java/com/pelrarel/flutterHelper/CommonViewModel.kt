package com.pelrarel.flutterHelper

import android.content.Context
import com.pelrarel.base.extension.refreshHomePageFromExternal

/**
 * Home-screen actions shared by native callers; the home screen itself lives in Flutter.
 */
class CommonViewModel(private val app: Context) {

    /** Asks the Flutter home to rebuild (tag and location data are fetched again). */
    fun onCreateHomeView() {
        app.refreshHomePageFromExternal()
    }
}
