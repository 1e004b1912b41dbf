/*
 * Keeps its graphics in a list guarded by a lock, so other threads can add or clear them while the
 * UI thread draws them in onDraw, in insertion order. The preview size is stored for the graphics
 * to read.
 */
package com.welvavik.parkwheels.camera

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/** A view drawn over the camera preview; holds graphics such as the scanning reticle. */
class GraphicOverlay(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val lock = Any()
    private val graphics = ArrayList<Graphic>()

    var previewWidth = 0
        private set
    var previewHeight = 0
        private set

    abstract class Graphic(protected val overlay: GraphicOverlay) {
        abstract fun draw(canvas: Canvas)
    }

    /**
     * CameraSource passes the swapped dimensions here, e.g. 720x1280 for a 1280x720 preview.
     */
    fun setPreviewSize(width: Int, height: Int) {
        previewWidth = width
        previewHeight = height
    }

    /**
     * Adding does not invalidate; the new graphic appears on the next redraw.
     */
    fun add(graphic: Graphic) {
        synchronized(lock) { graphics.add(graphic) }
    }

    fun clear() {
        synchronized(lock) { graphics.clear() }
        postInvalidate()
    }

    /**
     * Drawing holds the same lock as add and clear, so the list never changes during a pass.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) { graphics.forEach { it.draw(canvas) } }
    }
}
