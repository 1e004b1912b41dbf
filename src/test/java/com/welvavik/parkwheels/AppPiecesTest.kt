/*
 * Robolectric tests that check how app models map to and from JSON: the device fingerprint payload
 * from SecurityHelper, the fingerprint agent's error path, a stored login answer and navigation
 * screen data. Each test builds or parses an object with Gson and asserts on both the Kotlin
 * properties and the wire field names, so renaming a serialized field makes these tests fail.
 */
package com.welvavik.parkwheels

import android.app.Application
import android.os.Build
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.pelrarel.models.AppBarTheme
import com.pelrarel.models.LoaderType
import com.pelrarel.models.ScreenData
import com.pelrarel.models.UserOtpResponse
import com.zalmeza.android.fpjs_pro.Configuration
import com.zalmeza.android.fpjs_pro.ZalmeZaError
import com.zalmeza.android.fpjs_pro.ZalmeZaFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The plain android Application class is used instead of the app's own, so none of the app's
 * startup code runs before these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppPiecesTest {

    @Test
    fun fingerprintPayloadDescribesThisDeviceUnderItsWireNames() {
        val app = RuntimeEnvironment.getApplication()
        val payload = SecurityHelper.getFpPayload(app)
        // The !! makes a payload without extra info fail with a NullPointerException rather than
        // an assertion message.
        val info = payload.extraInfo!!
        assertEquals(Build.MODEL, info.model)
        assertEquals(Build.MANUFACTURER, info.manufacturer)
        // Only the presence of the root and emulator flags is checked, not their values.
        assertNotNull(info.isRooted)
        assertNotNull(info.isEmulator)
        // no location permission: no Wi-Fi scan is sent
        assertNull(info.wifiInfo)
        // Serializing with Gson and reparsing the result as a tree checks the JSON names rather
        // than the Kotlin property names. Default Gson leaves out null fields, so a null wifiInfo
        // leaves no key at all.
        val json = JsonParser.parseString(Gson().toJson(payload)).asJsonObject
        val extra = json.getAsJsonObject("extra_info")
        assertEquals(Build.MODEL, extra.get("model").asString)
        assertTrue(extra.has("is_rooted"))
        assertFalse(extra.has("wifiInfo"))
    }

    @Test
    fun fingerprintAgentWhoseRequestStringsStayHiddenEndsInItsErrorListener() {
        // Both the success and the error callbacks store their argument in answer and count the
        // latch down, so the test thread wakes on whichever one fires.
        val answered = CountDownLatch(1)
        var answer: Any? = null
        ZalmeZaFactory(RuntimeEnvironment.getApplication())
            .createInstance(Configuration("YOUR_FINGERPRINT_API_KEY", Configuration.Region.AP))
            .getVisitorId("42", { answer = it; answered.countDown() }, { answer = it; answered.countDown() })
        // await returns false if neither listener fires within 30 seconds, so the test fails with
        // this message instead of hanging.
        assertTrue("no listener was called", answered.await(30, TimeUnit.SECONDS))
        // If the success listener fired instead, this cast throws ClassCastException, so the
        // assertion also proves that the error path was taken.
        assertEquals("hidden string not in this tree", (answer as ZalmeZaError).description)
    }

    @Test
    fun storedLoginAnswerGivesTheSignedInUser() {
        // The wire names are snake_case (user_details, phone_number, first_name), and the model
        // has to map them onto userDetails, phoneNumber and firstName.
        val stored = """{"token":"abc","user_details":{"id":42,"phone_number":"9000000001","first_name":"Asha"}}"""
        val response = Gson().fromJson(stored, UserOtpResponse::class.java)
        assertEquals("abc", response.token)
        // userDetails is nullable, so a missing user_details object gives null here and fails the
        // comparison instead of throwing.
        assertEquals(42, response.userDetails?.id)
        assertEquals("9000000001", response.userDetails?.phoneNumber)
        assertEquals("Asha", response.userDetails?.firstName)
    }

    @Test
    fun screenDataFromNavigationSelectsLoaderAndAppBar() {
        val screenData: Map<String, Any?> = mapOf(
            "loader_type" to "server_lottie", "lottie_url" to "https://cdn.example/l.json",
            "show_app_bar" to true, "app_bar_theme" to "dark", "load_approach" to "with_web_view_signal"
        )
        val gson = Gson()
        // Serializing the map and parsing it back as ScreenData checks that each snake_case key
        // lands on its own property.
        val parsed = gson.fromJson(gson.toJson(screenData), ScreenData::class.java)
        // loaderType and appBarTheme are held as strings, so they are compared with the enum
        // constants' names.
        assertEquals(LoaderType.server_lottie.name, parsed.loaderType)
        assertEquals("https://cdn.example/l.json", parsed.lottieUrl)
        assertEquals(true, parsed.showAppBar)
        assertEquals(AppBarTheme.dark.name, parsed.appBarTheme)
        // The map has no app_bar_config key, so Gson leaves appBarConfig null.
        assertNull(parsed.appBarConfig)
    }
}
