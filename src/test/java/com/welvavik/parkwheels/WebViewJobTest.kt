package com.welvavik.parkwheels

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import backend.Backend
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.welvavik.parkwheels.activities.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job A4: the PWA in WebViewActivity, its JSBridge dispatching events through WebViewEventHelper. */
@RunWith(RobolectricTestRunner::class)
class WebViewJobTest {

    private lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend.start("stubs/backend/backend.json")
        System.setProperty("backend.url", backend.url())
        FirebaseRemoteConfig.getInstance().setActivatedValues(emptyMap())
    }

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("backend.url")
    }

    @Test
    fun pwaLoadsItsUrlAndBridgeEventStoresAPreference() {
        val app = RuntimeEnvironment.getApplication()
        val pwaUrl = backend.url().trimEnd('/') + "/pwa/home"
        val intent = Intent(app, WebViewActivity::class.java).putExtra("web_view_url", pwaUrl)
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val webView = screen.webView1
        val loaded = shadowOf(webView).lastLoadedUrl
        assertNotNull(loaded)
        // the PWA gets the app's session and device details appended to its URL
        assertTrue(loaded, loaded!!.startsWith("$pwaUrl?auth_token="))
        assertTrue(loaded, loaded.contains("source=androidCarHub"))

        // the page calls JSBridge.sendJavaScriptEvent(...) as it would from JavaScript
        val bridge = shadowOf(webView).getJavascriptInterface("JSBridge") as WebViewActivity.WebViewJS
        bridge.sendJavaScriptEvent("setSharedPreference", null, """{"key":"pwa_saved_key","value":"from-pwa"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("from-pwa", getSharedPreferenceInstance(app).getString("pwa_saved_key", null))
    }
}
