/*
 * Frames flow from the camera's preview callback into a single pending slot guarded by
 * processorLock. One worker thread waits on that lock, takes the frame, runs the current processor
 * and gives the buffer back to the camera. With two buffers in circulation, at most one frame
 * waits while another is processed, and a newer frame replaces one still unprocessed. stop must
 * wake the lock so the worker sees active set to false and exits.
 */
package com.welvavik.parkwheels.camera

import android.graphics.ImageFormat
import android.hardware.Camera
import android.view.SurfaceHolder
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Opens the back camera (android.hardware.Camera), shows its preview on a surface and hands each
 * preview frame, on a worker thread, to the [FrameProcessor] set on it.
 */
@Suppress("DEPRECATION")
class CameraSource(private val graphicOverlay: GraphicOverlay) {

    private var camera: Camera? = null
    private var frameProcessor: FrameProcessor? = null
    private var previewWidth = DEFAULT_WIDTH
    private var previewHeight = DEFAULT_HEIGHT
    /**
     * Fixed 90-degree display rotation, also passed to processors in every FrameMetadata.
     */
    private var rotation = 90
    private val processorLock = java.lang.Object()
    private var processingThread: Thread? = null
    @Volatile
    private var pendingFrame: ByteArray? = null
    @Volatile
    private var active = false

    @Synchronized
    @Throws(IOException::class)
    fun start(surfaceHolder: SurfaceHolder) {
        // A second start while the camera is open does nothing.
        if (camera != null) return
        val cam = Camera.open() ?: throw IOException("No back-facing camera")
        val parameters = cam.parameters
        // Picks the supported size whose pixel area is nearest 1280x720; if none are reported, the
        // defaults stay.
        parameters.supportedPreviewSizes?.minByOrNull {
            Math.abs(it.width * it.height - DEFAULT_WIDTH * DEFAULT_HEIGHT)
        }?.let {
            previewWidth = it.width
            previewHeight = it.height
        }
        parameters.setPreviewSize(previewWidth, previewHeight)
        parameters.previewFormat = ImageFormat.NV21
        if (parameters.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        }
        cam.parameters = parameters
        cam.setDisplayOrientation(rotation)
        // Width and height are swapped for the overlay because the preview is displayed rotated by
        // 90 degrees.
        graphicOverlay.setPreviewSize(previewHeight, previewWidth)
        cam.setPreviewCallbackWithBuffer { data, c ->
            synchronized(processorLock) {
                // A frame still waiting is dropped and its buffer goes back to the camera
                pendingFrame?.let { c?.addCallbackBuffer(it) }
                pendingFrame = data
                processorLock.notifyAll()
            }
        }
        // Two buffers let the camera fill one while the worker processes the other.
        cam.addCallbackBuffer(newBuffer())
        cam.addCallbackBuffer(newBuffer())
        cam.setPreviewDisplay(surfaceHolder)
        camera = cam
        active = true
        // The worker starts before the preview, so it is already waiting when the first frame
        // arrives.
        processingThread = Thread(::processFrames, "CameraSource").apply { start() }
        cam.startPreview()
    }

    @Synchronized
    fun stop() {
        active = false
        // Wakes the waiting worker so it sees active false and returns. The join waits at most 500
        // ms.
        synchronized(processorLock) { processorLock.notifyAll() }
        processingThread?.join(500)
        processingThread = null
        camera?.let {
            it.stopPreview()
            it.setPreviewCallbackWithBuffer(null)
            it.release()
        }
        camera = null
        pendingFrame = null
    }

    /**
     * Unlike stop, this also stops and drops the frame processor, so frames go to no processor
     * until setFrameProcessor is called again.
     */
    fun release() {
        graphicOverlay.clear()
        stop()
        synchronized(processorLock) {
            frameProcessor?.stop()
            frameProcessor = null
        }
    }

    fun setFrameProcessor(processor: FrameProcessor) {
        graphicOverlay.clear()
        synchronized(processorLock) {
            frameProcessor?.stop()
            frameProcessor = processor
        }
    }

    /** Sets the torch: Camera.Parameters.FLASH_MODE_TORCH or FLASH_MODE_OFF. */
    fun updateFlashMode(flashMode: String) {
        val cam = camera ?: return
        val parameters = cam.parameters
        parameters.flashMode = flashMode
        cam.parameters = parameters
    }

    /**
     * NV21 takes 12 bits per pixel: 1280x720 gives 1382400 bytes, plus one extra byte.
     */
    private fun newBuffer() = ByteArray(previewWidth * previewHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1)

    private fun processFrames() {
        while (true) {
            val data: ByteArray
            val processor: FrameProcessor?
            synchronized(processorLock) {
                // Waiting in a loop guards against spurious wakeups. An interrupt ends the thread.
                while (active && pendingFrame == null) {
                    try {
                        processorLock.wait()
                    } catch (e: InterruptedException) {
                        return
                    }
                }
                if (!active) return
                data = pendingFrame!!
                pendingFrame = null
                // The processor is read under the lock, so a change from setFrameProcessor applies
                // from the next frame.
                processor = frameProcessor
            }
            try {
                processor?.process(
                    ByteBuffer.wrap(data),
                    FrameMetadata(previewWidth, previewHeight, rotation),
                    graphicOverlay
                )
            } finally {
                // The buffer goes back to the camera even if processing throws. Once stop has
                // cleared camera, the buffer is simply dropped.
                camera?.addCallbackBuffer(data)
            }
        }
    }

    companion object {
        private const val DEFAULT_WIDTH = 1280
        private const val DEFAULT_HEIGHT = 720
    }
}
