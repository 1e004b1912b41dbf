/*
 * Robolectric tests for the two QR scanner screens and for the PWA bridge that opens them. A read
 * code is injected by calling decode or fail on the screen's CodeScanner, and a typed id by
 * filling EditTexts and clicking submit. The tests then read the result code and extras the screen
 * set before finishing. The last test drives WebViewActivity's JSBridge: it sends a page event,
 * builds the scanner from the intent the page started, returns the scanner's result with
 * receiveResult and checks the JavaScript the page evaluated.
 */
package com.welvavik.parkwheels

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.budiyev.android.codescanner.CodeScanner
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.welvavik.parkwheels.activities.QrCodeScannerActivity
import com.welvavik.parkwheels.activities.QrScannerActivity
import com.welvavik.parkwheels.activities.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** QrScannerActivity and QrCodeScannerActivity: a read code or a typed tag id goes back to the caller, the PWA page. */
@RunWith(RobolectricTestRunner::class)
class QrScannerJobTest {

    @Before
    fun setUp() {
        // no call is made to the backend here; the app's HTTP client only needs a base address
        System.setProperty("backend.url", "http://127.0.0.1:9/")
        // The camera is granted up front so the scanner screens can start their CodeScanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        System.clearProperty("backend.url")
    }

    /**
     * extras runs on the intent before launch, so a test can add flags such as remove_manual_tag;
     * the default adds none.
     */
    private fun launch(extras: Intent.() -> Unit = {}) = Robolectric.buildActivity(
        QrScannerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), QrScannerActivity::class.java).apply(extras)
    ).setup().get()

    @Test
    fun aReadCodeIsReturnedToTheCaller() {
        val screen = launch()
        // the camera stand-in hands the scanner a code it read
        val scanner = QrScannerActivity::class.java.getDeclaredField("codeScanner")
            .apply { isAccessible = true }.get(screen) as CodeScanner
        // decode hands the scanner a result as if the camera had read it. The two nulls are the
        // raw bytes and the result points.
        scanner.decode(Result("34161FA8203286D8", null, null, BarcodeFormat.QR_CODE))
        // Idling runs whatever the decode callback queued on the main looper before the result is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // A read code comes back under qr_scanner_data.
        assertEquals("34161FA8203286D8", shadowOf(screen).resultIntent.getStringExtra("qr_scanner_data"))
    }

    @Test
    fun typedTagIdIsCheckedThenReturned() {
        val single = launch()
        single.findViewById<EditText>(R.id.tag_no_et)!!.setText("AB1")
        single.findViewById<android.view.View>(R.id.submitBtn)!!.performClick()
        // A three-character id is refused and the screen stays open; four characters are accepted.
        assertFalse("three characters are too few", single.isFinishing)
        single.findViewById<EditText>(R.id.tag_no_et)!!.setText("AB12")
        single.findViewById<android.view.View>(R.id.submitBtn)!!.performClick()
        // A typed id comes back under tag_id_key, not under the extra that read codes use.
        assertEquals("AB12", shadowOf(single).resultIntent.getStringExtra("tag_id_key"))

        // the three-box form (remove_manual_tag) joins the boxes in order and marks the result as typed
        val boxes = launch { putExtra("remove_manual_tag", true) }
        boxes.findViewById<EditText>(R.id.tag_no_et1)!!.setText("608268")
        boxes.findViewById<EditText>(R.id.tag_no_et2)!!.setText("001")
        boxes.findViewById<EditText>(R.id.tag_no_et3)!!.setText("12345")
        boxes.findViewById<android.view.View>(R.id.submitBtn)!!.performClick()
        // With the last box at five characters the submit is refused.
        assertFalse("the last box needs six characters", boxes.isFinishing)
        boxes.findViewById<EditText>(R.id.tag_no_et3)!!.setText("123456")
        boxes.findViewById<android.view.View>(R.id.submitBtn)!!.performClick()
        val result = shadowOf(boxes).resultIntent
        // The boxes are joined in order with no separator: 608268, then 001, then 123456.
        assertEquals("608268001123456", result.getStringExtra("qr_scanner_data"))
        // The flag defaults to false here, so reading true proves the screen set it.
        assertTrue(result.getBooleanExtra("is_mannual", false))
    }

    @Test
    fun scannersOpenedByThePageHandTheirOutcomeToItsCallback() {
        val app = RuntimeEnvironment.getApplication()
        val pwa = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(app, WebViewActivity::class.java).putExtra("web_view_url", "https://pwa.example/home")).setup().get()
        // The test calls the object registered under JSBridge the same way the page's script
        // would.
        val bridge = shadowOf(pwa.webView1).getJavascriptInterface("JSBridge") as WebViewActivity.WebViewJS
        val looper = shadowOf(android.os.Looper.getMainLooper())
        /** The page's event opens a scanner; what the scanner screen returns goes back to the page. */
        fun page(event: String, script: String, screen: (Intent) -> Activity): String? {
            // callback_script is a template whose placeholders the activity fills with the
            // scanner's outcome.
            bridge.sendJavaScriptEvent(event, null, """{"callback_script":"$script"}""")
            looper.idle()
            // The scanner is built from the exact intent the page started, so receiveResult
            // matches it to that request.
            val opened = shadowOf(pwa).nextStartedActivityForResult.intent
            val scanner = screen(opened)
            looper.idle()
            shadowOf(pwa).receiveResult(opened, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
            looper.idle()
            // The last evaluated script shows how the placeholders were filled.
            return shadowOf(pwa.webView1).lastEvaluatedJavascript
        }
        val read = Result("PASS-7731-XY", null, null, BarcodeFormat.QR_CODE)

        // A read code replaces __qrdata__ in the page's callback.
        assertEquals("onQr('PASS-7731-XY')", page("openQrCode", "onQr('__qrdata__')") {
            Robolectric.buildActivity(QrScannerActivity::class.java, it).setup().get().also { s ->
                (QrScannerActivity::class.java.getDeclaredField("codeScanner").apply { isAccessible = true }.get(s) as CodeScanner).decode(read)
            }
        })
        // A typed id fills the same __qrdata__ placeholder as a read code.
        assertEquals("onQr('TAG42')", page("openQrCode", "onQr('__qrdata__')") {
            Robolectric.buildActivity(QrScannerActivity::class.java, it).setup().get().also { s ->
                s.findViewById<EditText>(R.id.tag_no_et)!!.setText("TAG42")
                s.findViewById<android.view.View>(R.id.submitBtn)!!.performClick()
            }
        })
        // For the scanner event, __type__ becomes the outcome and __value__ the code.
        assertEquals("onScan('success','PASS-7731-XY')", page("scanner", "onScan('__type__','__value__')") {
            Robolectric.buildActivity(QrCodeScannerActivity::class.java, it).setup().get().also { s -> s.codeScanner!!.decode(read) }
        })
        // A scanner failure reports the type error with an empty value.
        assertEquals("onScan('error','')", page("scanner", "onScan('__type__','__value__')") {
            Robolectric.buildActivity(QrCodeScannerActivity::class.java, it).setup().get().also { s -> s.codeScanner!!.fail(RuntimeException("no camera")) }
        })
        // the screen's own end of its idle minute
        assertEquals("onScan('timeout','')", page("scanner", "onScan('__type__','__value__')") {
            // runTimeoutAction is called directly on the built screen, so no clock has to be
            // advanced.
            Robolectric.buildActivity(QrCodeScannerActivity::class.java, it).setup().get().also { s -> QrCodeScannerActivity.runTimeoutAction(s) }
        })
    }
}
