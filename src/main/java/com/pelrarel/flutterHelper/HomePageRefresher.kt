/*
 * Suspends while the shared app instance refreshes its home page from outside.
 */
package com.pelrarel.flutterHelper

import com.pelrarel.base.core.AppProvider
import com.pelrarel.base.extension.refreshHomePageFromExternal

class HomePageRefresher {
    suspend fun refresh() {
        AppProvider.getInstance().app.refreshHomePageFromExternal()
    }
}
