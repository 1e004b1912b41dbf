package com.pelrarel.discovery

// Runs under BaseApplication (App does not start under Robolectric yet: its onCreate needs a
// FirebaseApp); the web view intent comes from a plain intent helper set before each test.

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.Uri
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.pelrarel.base.helper.ActionHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.pelrarel.base.core.BaseApplication
import com.pelrarel.models.NavigationData
import com.pelrarel.models.YoutubeSort
import org.junit.Before
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class QrScannerNewActivityTest {

    @Before
    fun intents() {
        BaseApplication.baseApplication().intentHelper = object : ActionHelper.IntentHelper {
            override val qrCodeScannerIntent get() = Intent()
            override val qrScannerIntent get() = Intent()
            override val scanFastag get() = Intent()
            override val videoTrimActivity get() = Intent()
            override fun getWebView(navigationData: NavigationData?) = Intent("test.webview")
            override fun getYouTubeShortIntent(youtubeSort: YoutubeSort) = Intent()
        }
    }

    private fun launch(): QrScannerNewActivity {
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(Manifest.permission.CAMERA)
        val intent = Intent("action.qrscanner.new.open").setPackage(RuntimeEnvironment.getApplication().packageName)
        return Robolectric.buildActivity(QrScannerNewActivity::class.java, intent).setup().get()
    }

    private fun scan(activity: QrScannerNewActivity, text: String) {
        QrScannerNewActivity.onCodeScanned(Result(text, null, null, BarcodeFormat.QR_CODE), activity)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theActionResolvesToTheScanner() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("action.qrscanner.new.open").setPackage(app.packageName)
        val found = app.packageManager.queryIntentActivities(intent, 0)
        assertEquals(QrScannerNewActivity::class.java.name, found.single().activityInfo.name)
    }

    @Test
    fun aScannedWebLinkOpensTheWebViewAndCloses() {
        val activity = launch()
        scan(activity, "https://parking.example.org/slot/42")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("https://parking.example.org/slot/42", next.getStringExtra(ActionHelper.WEB_VIEW_URL))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun textThatIsNoLinkOnlyShowsTheError() {
        val activity = launch()
        scan(activity, "not a link")
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(com.pelrarel.base.R.string.qr_code_error), ShadowToast.getTextOfLatestToast())
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun theTypedProjectIdOpensTheSocietyPageEncoded() {
        val activity = launch()
        activity.findViewById<android.widget.EditText>(R.id.projectIdET)!!.setText("A 12&b")
        activity.findViewById<android.view.View>(R.id.proceedBtn)!!.performClick()
        val url = shadowOf(activity).nextStartedActivity.getStringExtra(ActionHelper.WEB_VIEW_URL)
        assertEquals("A 12&b", Uri.parse(url).getQueryParameter("projectId"))
    }

    @Test
    fun aBlankProjectIdDoesNothing() {
        val activity = launch()
        activity.findViewById<android.view.View>(R.id.proceedBtn)!!.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
