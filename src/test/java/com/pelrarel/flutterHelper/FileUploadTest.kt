package com.pelrarel.flutterHelper

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import com.pelrarel.flutterHelper.DartSide.Companion.eventsOf
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import android.content.ClipData
import android.graphics.Bitmap
import backend.Backend
import com.pelrarel.base.util.WebViewEventHelper
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * A PWA media upload inside the Flutter screen (Dart's nativeMediaUpload event): the picked video is compressed
 * (LightCompressor) and then posted by FileUploadService to the page's upload URL, and the page's callback script
 * hears each step through Dart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlutterTestApp::class)
class FileUploadTest {
    private val dartSide = DartSide()
    private val server = MockWebServer()
    private var standIn: Backend? = null

    @Before
    fun pointTheAppAtALocalServer() {
        server.start()
        System.setProperty("backend.url", server.url("/").toString())
    }

    @After
    fun stopServer() {
        System.clearProperty("backend.url")
        server.shutdown()
        standIn?.stop()
    }

    /** Dart asks for a media upload; the host grants the permissions and the user picks [video]: the page's steps so far. */
    private fun pickVideoForUpload(video: File): DartSide.Sink = pickForUpload(
        """{"type":"video","trimVideo":true,"uploadUrl":"${server.url("/media/upload")}","body":{"key":"k-1"},
            "callbackScript":"onUpload('__status__','__progress__','__response__')"}""", Intent().setData(Uri.fromFile(video))).second

    private fun pickForUpload(upload: String, picked: Intent): Pair<CustomFlutterActivity, DartSide.Sink> {
        val app = RuntimeEnvironment.getApplication()
        // the host binds the upload service when the app asks for it
        val service = Robolectric.buildService(FileUploadService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, FileUploadService::class.java), service.onBind(Intent()))

        val (activity, dart, sink) = dartSide.openScreen()
        dartSide.call(dart, "pwa_events", mapOf("event" to "nativeMediaUpload", "data" to upload))

        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        val chooser = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, picked)
        return activity to sink
    }


    @Test
    fun pickedVideoIsCompressedThenUploadedAndThePageHearsEachStep() {
        val app = RuntimeEnvironment.getApplication()
        server.enqueue(MockResponse().setBody("{}"))
        val video = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(40_000) { (it % 251).toByte() }) }

        val sink = pickVideoForUpload(video)
        val steps = dartSide.await {
            sink.eventsOf("pwa_event_data").map { it.getString("callback_script") }.takeIf { it.any { s -> s.startsWith("onUpload('finished'") } }
        }
        val statuses = steps.map { it.substringAfter("onUpload('").substringBefore("'") }.distinct()
        assertEquals(listOf("picked", "compressing", "uploading", "finished"), statuses)
        // the ready step (no percent) comes last among the compression steps
        assertEquals("onUpload('compressing','null','null')", steps.last { it.startsWith("onUpload('compressing'") })
        assertEquals("onUpload('finished','200','OK')", steps.last())

        // the server got the page's fields, the file name and the compressed copy's bytes
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/media/upload", request.path)
        val body = request.body.readByteArray()
        val text = String(body, Charsets.ISO_8859_1)
        assertTrue(text.contains("name=\"key\"") && text.contains("k-1"))
        assertTrue(text.contains("name=\"doc_name\""))
        val compressed = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "SampleApp").listFiles()!!.single()
        assertTrue(compressed.name.startsWith("output-video_"))
        assertTrue(text.contains("filename=\"${compressed.name}\""))
        assertTrue(String(body, Charsets.ISO_8859_1).contains(String(video.readBytes(), Charsets.ISO_8859_1)))
    }

    @Test
    fun videoThatFailsToCompressIsCleanedUpAndPassedOnAsPicked() {
        // the compressor cannot read it: its output is removed and the page hears the item is ready (no percent)
        val sink = pickVideoForUpload(File(RuntimeEnvironment.getApplication().cacheDir, "gone.mp4"))
        val ready = dartSide.await { sink.eventsOf("pwa_event_data").map { it.getString("callback_script") }.firstOrNull { it == "onUpload('compressing','null','null')" } }
        assertEquals("onUpload('compressing','null','null')", ready)
        assertTrue(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "SampleApp").listFiles().isNullOrEmpty())
    }

    @Test
    fun anAlbumOfTwoImagesReachesTheBackendAsTwoUploadsAndTheUploadIsAcknowledged() {
        val backend = Backend.start("stubs/backend/backend.json").also { standIn = it }
        System.setProperty("backend.url", backend.url())
        val app = RuntimeEnvironment.getApplication()
        val images = (1..2).map { n -> Uri.fromFile(File(app.cacheDir, "album-$n.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }) }
        // the page holds a pre-signed URL for the first image; the host asks the page's presign API for the second
        val firstUrl = JSONObject(OkHttpClient().newCall(Request.Builder().url("${backend.url()}api/v1/presigned-url")
            .post("{}".toRequestBody()).build()).execute().body!!.string()).getString("presigned_url")
        val upload = """{"type":"multiple_image","limit":2,"uploadUrl":"$firstUrl","presignedApiUrl":"${backend.url()}api/v1/presigned-url",
            "presignedApiPayload":{"file_type":"image"},"callbackScript":"onUpload('__status__','__progress__','__response__')"}"""
        val picked = Intent().apply { clipData = ClipData.newRawUri("album", images[0]).apply { addItem(ClipData.Item(images[1])) } }
        val (activity, sink) = pickForUpload(upload, picked)

        dartSide.await { sink.eventsOf("pwa_event_data").firstOrNull { it.getString("callback_script").startsWith("onUpload('finished'") } }
        // two files, each at its own pre-signed URL: the page's and the one the host asked for
        val ids = dartSide.await { backend.kept["uploads"]?.map { it.asString.substringBefore(" ") }?.toSet()?.takeIf { it.size == 2 } }
        assertTrue(firstUrl.substringAfterLast("/") in ids)
        assertEquals(2, backend.kept["presigned"]!!.size)
        // the page's acknowledgement of the uploaded files reaches the backend
        activity.uploadPwaFileAck(WebViewEventHelper.CallBackScriptResponse("create", "${backend.url()}api/v1/upload/ack", mapOf("files" to 2.0)))
        assertEquals(2, dartSide.await { backend.kept["upload_acks"]?.firstOrNull() }.asJsonObject.get("files").asInt)
    }
}
