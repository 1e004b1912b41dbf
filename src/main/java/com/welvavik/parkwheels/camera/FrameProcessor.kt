package com.welvavik.parkwheels.camera

import java.nio.ByteBuffer

/** Handles the preview frames a [CameraSource] delivers. */
interface FrameProcessor {
    fun process(data: ByteBuffer, frameMetadata: FrameMetadata, graphicOverlay: GraphicOverlay)

    fun stop()
}
