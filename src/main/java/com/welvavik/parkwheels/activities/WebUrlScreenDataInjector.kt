/*
 * Each call stores the activity's current web URL under "web_url" in the shared screen-data map,
 * whatever string it receives.
 */
package com.welvavik.parkwheels.activities

class WebUrlScreenDataInjector(val screenData: HashMap<String, Any?>, val activity: SplashActivity) :
    (String) -> Unit {
    override fun invoke(it: String) {
        screenData["web_url"] = activity.webUrl
    }
}
