/*
 * Robolectric tests that drive WebViewActivity the way its web page would, by calling the JSBridge
 * object straight from Kotlin instead of from JavaScript. Before each test a Backend is started
 * from a JSON description, and its address is published as the backend.url system property; after
 * the test both are torn down. Each test builds the activity from an intent extra, idles the main
 * looper so work posted there runs, then checks Robolectric shadows: the loaded URL, started
 * intents, the vibrator pattern or the last evaluated script. openPwaHome holds the setup that
 * most tests share.
 */
package com.welvavik.parkwheels

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.pelrarel.flutterHelper.FileUploadService
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.widget.SeekBar
import com.welvavik.parkwheels.activities.VideoTrimmerActivity
import android.os.Environment
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import android.os.Looper
import android.os.Vibrator
import android.webkit.WebView
import backend.Backend
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelrarel.base.helper.getSharedPreferenceInstance
import com.welvavik.parkwheels.activities.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    /**
     * A new instance is started in startBackend and stopped in stopBackend, so it is reachable
     * only inside one test. Because it is lateinit, reading it before startBackend throws.
     */
    private lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend.start("stubs/backend/backend.json")
        System.setProperty("backend.url", backend.url())
        // FirebaseRemoteConfig.getInstance() is a process-wide singleton, so values activated in
        // one test would otherwise still be there in the next.
        FirebaseRemoteConfig.getInstance().setActivatedValues(emptyMap())
    }

    @After
    fun stopBackend() {
        backend.stop()
        // Clears the property so a later test does not pick up the address of a server that has
        // been stopped.
        System.clearProperty("backend.url")
    }

    @Test
    fun pwaLoadsItsUrlAndBridgeEventStoresAPreference() {
        val app = RuntimeEnvironment.getApplication()
        // Trimming first makes sure there is exactly one slash before pwa, whether or not the
        // server address ends in '/'.
        val pwaUrl = backend.url().trimEnd('/') + "/pwa/home"
        val intent = Intent(app, WebViewActivity::class.java).putExtra("web_view_url", pwaUrl)
        // setup() takes the activity through create, start and resume; the idle() that follows
        // runs whatever that lifecycle posted to the main looper.
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val webView = screen.webView1
        // The shadow records the argument of the last loadUrl call, so null here means the
        // activity never called loadUrl.
        val loaded = shadowOf(webView).lastLoadedUrl
        assertNotNull(loaded)
        // the PWA gets the app's session and device details appended to its URL
        assertTrue(loaded, loaded!!.startsWith("$pwaUrl?auth_token="))
        assertTrue(loaded, loaded.contains("source=androidCarHub"))
        // The device id has '&' on both sides, so the check also proves it is neither the first
        // nor the last query parameter.
        assertTrue(loaded, loaded.contains("&device_id=${TestApp.DEVICE_ID}&"))

        // the page calls JSBridge.sendJavaScriptEvent(...) as it would from JavaScript
        val bridge = shadowOf(webView).getJavascriptInterface("JSBridge") as WebViewActivity.WebViewJS
        // The payload is a JSON string that carries the preference key and its value.
        bridge.sendJavaScriptEvent("setSharedPreference", null, """{"key":"pwa_saved_key","value":"from-pwa"}""")
        // The looper is idled before the preference is read, so any work the bridge posted to the
        // main thread has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("from-pwa", getSharedPreferenceInstance(app).getString("pwa_saved_key", null))
    }

    @Test
    fun htmlTextIsShownInThePageView() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("web_html_text", "<p>Terms</p>")
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // lastLoadData records the last loadData call; the assertion expects the HTML to have gone
        // in Base64-encoded, so it decodes the data before comparing.
        val shown = shadowOf(screen.webView1).lastLoadData
        assertEquals("<p>Terms</p>", String(android.util.Base64.decode(shown.data, android.util.Base64.DEFAULT)))
    }

    @Test
    fun pageOpensAnotherWebViewShowingItsUrl() {
        val (pwa, bridge) = openPwaHome()
        // The second argument is the title of the new screen and the third is the URL it should
        // show.
        bridge.sendJavaScriptEvent("openWebView", "Offers", backend.url() + "pwa/offers")
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric only records the intent the page started, so the test builds the second
        // activity from that recorded intent.
        val opened = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(pwa).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("the opened screen closed (Invalid URL)", opened.isFinishing)
        // Unlike the home page, the opened URL must load exactly as given, with no session or
        // device parameters appended.
        assertEquals(backend.url() + "pwa/offers", shadowOf(opened.webView1).lastLoadedUrl)
    }

    @Test
    fun hapticPatternWithoutAmplitudesVibrates() {
        val (pwa, bridge) = openPwaHome()
        // The payload has timings but no amplitudes array, which is the case this test covers.
        bridge.sendJavaScriptEvent("hapticFeedback", null, """{"timings":[10,100,50,100]}""")
        shadowOf(Looper.getMainLooper()).idle()
        val vibrator = pwa.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The shadow keeps the last pattern passed to the vibrator; contentEquals compares the
        // arrays element by element.
        assertTrue(shadowOf(vibrator).pattern.contentEquals(longArrayOf(10, 100, 50, 100)))
    }

    @Test
    fun shareEventOffersTheScreenshotInAShareSheet() {
        val app = RuntimeEnvironment.getApplication()
        val (pwa, bridge) = openPwaHome()
        // on a device the public Download folder lies inside external storage (the file paths' external root)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        bridge.sendJavaScriptEvent("share", "Share", "My car's page")
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes the newest started intent from the queue; the bridge must
        // have started a chooser rather than a send intent directly.
        val chooser = shadowOf(pwa).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("My car's page", send.getStringExtra(Intent.EXTRA_TEXT))
        val shot = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", shot.scheme)
        // The screenshot goes out as a content URI under this provider authority, not as a file
        // URI.
        assertEquals("com.pelrarel.app.provider", shot.authority)
        // Reading through the content resolver proves that the URI resolves to a file that has
        // data in it.
        assertTrue(shot.toString(), app.contentResolver.openInputStream(shot)!!.use { it.readBytes() }.isNotEmpty())
    }

    @Test
    fun pickedVideoIsTrimmedCompressedAndUploadedForThePage() {
        val app = RuntimeEnvironment.getApplication()
        // a 10 s clip: its bytes on disk, its length and track as the platform's media reader reports them
        val clip = ByteArray(30_000) { (it % 251).toByte() }
        val video = Uri.fromFile(File(app.cacheDir, "clip.mp4").apply { writeBytes(clip) })
        // The metadata is keyed by the same data source the app opens for this URI; a duration of
        // 10000 ms makes the clip 10 s long.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, video), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000")
        // Registers one 320 by 240 AVC video track whose sample data is the clip's bytes.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, video), MediaFormat.createVideoFormat("video/avc", 320, 240), clip)
        // Both permissions are granted up front, so the test never has to answer a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        // the host binds the upload service when the app asks for it
        val service = Robolectric.buildService(FileUploadService::class.java).create().get()
        // Without this mapping, Robolectric's bindService would not hand the app this service's
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, FileUploadService::class.java), service.onBind(Intent()))

        val (pwa, bridge) = openPwaHome()
        bridge.sendJavaScriptEvent("nativeMediaUpload", null, """{"type":"video","uploadUrl":"https://uploads.example/media",
            "callbackScript":"onUpload('__status__','__progress__','__response__')"}""")
        shadowOf(Looper.getMainLooper()).idle()
        // Reads the chooser that was started for a result, then feeds back the picked video URI as
        // the result data.
        val chooser = shadowOf(pwa).nextStartedActivityForResult
        shadowOf(pwa).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(video))
        shadowOf(Looper.getMainLooper()).idle()

        // the picked video goes to the app's trimmer; the user keeps 2 s to 8 s
        val trim = shadowOf(pwa).nextStartedActivityForResult.intent
        assertEquals(VideoTrimmerActivity::class.java.name, trim.component!!.className)
        val trimmer = Robolectric.buildActivity(VideoTrimmerActivity::class.java, trim).setup().get()
        // With the 10 s duration set above, positions 20 and 80 are the 2 s and 8 s of the comment
        // above.
        trimmer.findViewById<SeekBar>(R.id.trimStartSeek)!!.progress = 20
        trimmer.findViewById<SeekBar>(R.id.trimEndSeek)!!.progress = 80
        trimmer.findViewById<android.view.View>(R.id.trimDoneBtn)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(trimmer).resultCode)
        // Robolectric does not route results between activities that were built separately, so the
        // trimmer's result intent is handed back to the page screen by hand.
        shadowOf(pwa).receiveResult(trim, Activity.RESULT_OK, shadowOf(trimmer).resultIntent)

        // The upload finishes in real time away from the test thread, so the test polls for up to
        // 15 s. It idles the main looper every 50 ms so callbacks posted there run, until the last
        // evaluated script starts with the finished call. If time runs out, the assertion below
        // fails and shows the last script.
        val deadline = System.currentTimeMillis() + 15_000
        while (shadowOf(pwa.webView1).lastEvaluatedJavascript?.startsWith("onUpload('finished'") != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("onUpload('finished','200','OK')", shadowOf(pwa.webView1).lastEvaluatedJavascript)
        // the trimmed cut was compressed into the app's Movies folder (the cut itself removed) and that copy posted
        val compressed = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "CarHub").listFiles()!!.single()
        assertTrue(compressed.readBytes().contentEquals(clip))
        // The trimmer's result extra names the trimmed cut's path; that file must have been
        // deleted by now.
        assertFalse(File(shadowOf(trimmer).resultIntent.getStringExtra(VideoTrimmerActivity.INTENT_VIDEO_FILE)!!).exists())
        // On failure, the message prints every request the backend recorded.
        assertTrue(backend.requests.toString(), backend.requests.contains("POST /media"))
    }

    /** The PWA's home page in WebViewActivity, with the JSBridge its JavaScript calls. */
    private fun openPwaHome(): Pair<WebViewActivity, WebViewActivity.WebViewJS> {
        // The intent carries only the page URL, which is the same form that
        // pwaLoadsItsUrlAndBridgeEventStoresAPreference builds by hand.
        val pwa = Robolectric.buildActivity(WebViewActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            WebViewActivity::class.java).putExtra("web_view_url", backend.url() + "pwa/home")).setup().get()
        // Looks up the object registered under the JavaScript name JSBridge; the cast fails if an
        // object of another type is registered there.
        return pwa to shadowOf(pwa.webView1).getJavascriptInterface("JSBridge") as WebViewActivity.WebViewJS
    }
}
