/*
 * Supplies a camera frame as a Bitmap, converting the raw buffer with the frame's width, height
 * and rotation only on first access and caching the result for later reads.
 */
package com.welvavik.parkwheels

import android.graphics.Bitmap
import com.welvavik.parkwheels.camera.FrameMetadata
import java.nio.ByteBuffer

class CameraInputInfo(
    private val frameByteBuffer: ByteBuffer,
    private val frameMetadata: FrameMetadata
) : InputInfo {

    /** Used to cache the same [Bitmap] if the bitmap is required multiple times.  */
    private var cachedBitmap: Bitmap? = null

    /**
     * The getter is synchronized so that concurrent readers don't convert the same buffer twice or
     * race on the cache field.
     */
    @get:Synchronized
    override val bitmap: Bitmap
        get() {
            var bitmap = cachedBitmap
            if (bitmap == null) {
                bitmap =
                    Utils.convertToBitmap(
                        frameByteBuffer,
                        frameMetadata.width,
                        frameMetadata.height,
                        frameMetadata.rotation
                    )
                cachedBitmap = bitmap
            }
            return bitmap!!
        }

}
