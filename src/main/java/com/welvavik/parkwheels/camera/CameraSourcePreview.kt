/*
 * start only records the request. The camera starts when a request is pending and the surface
 * exists, and whichever of the two comes last calls startIfReady. The request is cleared after
 * starting, so a later surfaceCreated alone does not start the camera again.
 */
package com.welvavik.parkwheels.camera

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import java.io.IOException

/** Hosts the surface the [CameraSource] previews on; starts the source once the surface exists. */
class CameraSourcePreview(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val surfaceView = SurfaceView(context).apply {
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceAvailable = true
                startIfReady()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // Losing the surface only clears the flag; the camera source is not stopped here.
                surfaceAvailable = false
            }
        })
    }
    private var startRequested = false
    private var surfaceAvailable = false
    private var cameraSource: CameraSource? = null

    init {
        addView(surfaceView)
    }

    @Throws(IOException::class)
    fun start(cameraSource: CameraSource) {
        this.cameraSource = cameraSource
        startRequested = true
        startIfReady()
    }

    fun stop() {
        cameraSource?.stop()
        cameraSource = null
        // Clearing the request keeps a surface created later from starting a source that was
        // stopped.
        startRequested = false
    }

    @Throws(IOException::class)
    private fun startIfReady() {
        if (startRequested && surfaceAvailable) {
            cameraSource?.start(surfaceView.holder)
            // Cleared only after a successful start; if start throws, the request stays pending.
            startRequested = false
        }
    }
}
