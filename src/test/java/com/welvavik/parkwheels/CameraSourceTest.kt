/*
 * A Robolectric test that drives CameraSource on a shadow camera. It starts the source on a
 * SurfaceView holder and pushes one fake preview frame through the shadow's preview callback. It
 * then checks that the registered FrameProcessor gets the frame with the preview's size and
 * rotation, and that the GraphicOverlay is sized to the rotated preview.
 */
package com.welvavik.parkwheels

import android.app.Application
import android.hardware.Camera
import android.view.SurfaceView
import com.welvavik.parkwheels.camera.CameraSource
import com.welvavik.parkwheels.camera.FrameMetadata
import com.welvavik.parkwheels.camera.FrameProcessor
import com.welvavik.parkwheels.camera.GraphicOverlay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraSourceTest {

    @Test
    fun previewFramesReachTheFrameProcessorWithTheirSize() {
        val app = RuntimeEnvironment.getApplication()
        val overlay = GraphicOverlay(app)
        val source = CameraSource(overlay)
        val got = CountDownLatch(1)
        var metadata: FrameMetadata? = null
        var bytes = 0
        source.setFrameProcessor(object : FrameProcessor {
            override fun process(data: ByteBuffer, frameMetadata: FrameMetadata, graphicOverlay: GraphicOverlay) {
                metadata = frameMetadata
                bytes = data.remaining()
                got.countDown()
            }

            override fun stop() {}
        })
        source.start(SurfaceView(app).holder)
        // The private camera field is read by reflection after start, so it holds the camera that
        // start opened.
        val camera = CameraSource::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(source) as Camera
        val size = camera.parameters.previewSize
        // width*height*3/2 is the byte size of a 4:2:0 YUV frame; for example, 640x480 gives
        // 460800 bytes, and the processor must see exactly that many remaining.
        val frame = ByteArray(size.width * size.height * 3 / 2)
        shadowOf(camera).invokePreviewCallback(frame)

        assertTrue(got.await(5, TimeUnit.SECONDS))
        assertEquals(size.width, metadata!!.width)
        assertEquals(size.height, metadata!!.height)
        // The metadata keeps the camera's unrotated width and height and reports the 90-degree
        // turn separately.
        assertEquals(90, metadata!!.rotation)
        assertEquals(frame.size, bytes)
        // the overlay is sized to the upright preview
        assertEquals(size.height, overlay.previewWidth)
        // release stops the source and frees the camera it opened.
        source.release()
    }
}
