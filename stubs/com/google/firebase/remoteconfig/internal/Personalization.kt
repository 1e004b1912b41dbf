// Stands in for Remote Config's Personalization (firebase-config is not served): b provides the
// Analytics connector, c holds the choice id last logged for each arm key.
package com.google.firebase.remoteconfig.internal

import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.inject.Provider

class Personalization(@JvmField val b: Provider<AnalyticsConnector?>) {
    @JvmField
    val c: MutableMap<String, String> = HashMap()
}
