package com.welvavik.parkwheels.barcodedetection

import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.welvavik.parkwheels.camera.FrameMetadata
import com.welvavik.parkwheels.camera.FrameProcessor
import com.welvavik.parkwheels.camera.GraphicOverlay
import com.welvavik.parkwheels.camera.WorkflowModel
import java.nio.ByteBuffer

/**
 * Looks for a barcode in each NV21 preview frame (ZXing). While the workflow is DETECTING, the first
 * code read moves it to DETECTED and publishes the code; frames are ignored until detection restarts.
 * [scanOnly] is the screen's scan-only mode (the code goes back to the caller as read).
 */
class BarcodeProcessor(
    private val graphicOverlay: GraphicOverlay,
    private val workflowModel: WorkflowModel,
    val scanOnly: Boolean
) : FrameProcessor {

    private val reader = MultiFormatReader()

    override fun process(data: ByteBuffer, frameMetadata: FrameMetadata, graphicOverlay: GraphicOverlay) {
        if (workflowModel.workflowState.value != WorkflowModel.WorkflowState.DETECTING) return
        val bytes = ByteArray(data.remaining()).also { data.get(it) }
        val source = PlanarYUVLuminanceSource(
            bytes, frameMetadata.width, frameMetadata.height,
            0, 0, frameMetadata.width, frameMetadata.height, false
        )
        val result = try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
        } catch (e: NotFoundException) {
            null
        } catch (e: ReaderException) {
            null
        } finally {
            reader.reset()
        } ?: return
        workflowModel.workflowState.postValue(WorkflowModel.WorkflowState.DETECTED)
        workflowModel.detectedBarcode.postValue(WorkflowModel.Barcode(result.text, result.barcodeFormat?.name))
    }

    override fun stop() {
        reader.reset()
    }
}
