/*
 * Sends one analytics event through AnalyticsEventFactory with EMS as its only target, then reads
 * the HTTP request it produces from a MockWebServer. The test first prepares everything the EMS
 * path reads: the Facebook SDK initialised, a stored auth token and the EMS endpoint URL in shared
 * preferences. Remote config also turns batch support off, so the event is posted at once instead
 * of being stored.
 */
package com.pelrarel.base

import android.provider.Settings
import com.facebook.FacebookSdk
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelrarel.base.core.BaseApplication
import com.pelrarel.base.helper.AnalyticsEventFactory
import com.pelrarel.base.helper.getSharedPreferenceInstance
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** An event fired through AnalyticsEventFactory reaches the EMS clickstream with its session fields. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AnalyticsFanOutTest {
    private val server = MockWebServer()

    /**
     * Runs after each test: empties the activated remote-config values set here and stops the
     * server.
     */
    @After
    fun tearDown() {
        FirebaseRemoteConfig.getInstance().setActivatedValues(emptyMap())
        server.shutdown()
    }

    @Test
    fun eventForEmsCarriesSessionFieldsAndDropsTargetAndBlankValues() {
        val app = RuntimeEnvironment.getApplication()
        // The SDK's own background work (settings fetch) is kept from running: no host is called.
        FacebookSdk.setExecutor { }
        // The application id and client token are set before sdkInitialize, which reads them.
        FacebookSdk.setApplicationId("0")
        FacebookSdk.setClientToken("0")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        server.start()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        // commit() writes synchronously, so both values are in place before the event is fired.
        getSharedPreferenceInstance(app).edit().putString("auth_token", "tok")
            .putString("ems_tracker_sdk_url", server.url("/event").toString()).commit()
        FirebaseRemoteConfig.getInstance().setActivatedValues(mapOf("ems_event_config" to "{\"emsBatchSupport\":false}"))
        server.enqueue(MockResponse().setBody("{}"))

        // The "target" entry and the empty "coupon" value are passed in so the assertions below
        // can show that neither is forwarded in event_attributes.
        AnalyticsEventFactory.getInstance(app).fireEvent(
            "wallet_open", hashMapOf("source" to "home", "target" to "EMS", "coupon" to ""), app, fireClickHouse = false, target = listOf("EMS")
        )
        // Sending is asynchronous, so the test waits up to 10 seconds for the request; !! fails
        // the test if none arrives.
        val sent = server.takeRequest(10, TimeUnit.SECONDS)!!
        val data = JSONObject(sent.body.readUtf8()).getJSONArray("data").getJSONObject(0)
        assertEquals("wallet_open", data.getString("event_name"))
        val attributes = data.getJSONObject("event_attributes")
        assertEquals("home", attributes.getString("source"))
        // The session id is sent both as the session-id header and as the session_id attribute,
        // and the two must match.
        assertEquals(sent.getHeader("session-id"), attributes.getString("session_id"))
        assertFalse(attributes.has("target"))
        assertFalse(attributes.has("coupon"))
    }
}
