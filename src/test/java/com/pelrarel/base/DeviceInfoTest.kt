/*
 * Checks that FingerPrintUtils builds its device model from values written into the Robolectric
 * settings provider and from the display metrics. It also checks that SecurityUtil round-trips
 * text through encrypt and decrypt and reads a padded unique id out of a token's claims.
 */
package com.pelrarel.base

import android.provider.Settings
import com.pelrarel.base.util.FingerPrintUtils
import com.pelrarel.base.util.SecurityUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Device signals and the certificate-keyed crypto. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceInfoTest {
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun deviceInfoModelReadsTheDeviceSettings() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9f8e7d")
        // ADB_ENABLED is stored as the int 1 and comes back in the model as the string "1".
        Settings.Global.putInt(app.contentResolver, Settings.Global.ADB_ENABLED, 1)
        val model = runBlocking { FingerPrintUtils.getDeviceInfoModel(app) }
        assertEquals("9f8e7d", model.deviceId)
        assertEquals("1", model.adbEnabled)
        assertEquals("Android", model.osName)
        val metrics = android.content.res.Resources.getSystem().displayMetrics
        // The resolution is height first, then width, joined by x.
        assertEquals("${metrics.heightPixels}x${metrics.widthPixels}", model.screenResolution)
    }

    @Test
    fun secretsRoundTripAndForeignCipherTextStaysAsGiven() {
        val security = SecurityUtil(app)
        val sealed = security.encrypt("https://api.local/")
        assertNotEquals("https://api.local/", sealed)
        assertEquals("https://api.local/", security.decrypt(sealed))
        // Text that is not valid cipher text is returned unchanged instead of throwing.
        assertEquals("not-base64!", security.decrypt("not-base64!"))
    }

    @Test
    fun uniqueIdFromTokenIsPaddedToLength() {
        // The token has three dot-separated parts; the middle one is the Base64 JSON claims
        // holding unique_id.
        val claims = android.util.Base64.encodeToString("{\"unique_id\":\"abc\"}".toByteArray(), android.util.Base64.NO_WRAP)
        // "abc" is padded with 29 zeros to 32 characters. The second call asks for length 8 and,
        // with no id found, gets eight zeros.
        assertEquals("abc" + "0".repeat(29), SecurityUtil(app).getUniqueIdFromToken("h.$claims.s"))
        assertEquals("0".repeat(8), SecurityUtil(app).getUniqueIdFromToken("", 8))
    }
}
