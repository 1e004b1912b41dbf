/*
 * Two helpers: one reads the stored auth token from shared preferences, the other turns an NV21
 * frame buffer into an upright Bitmap through an in-memory JPEG.
 */
package com.welvavik.parkwheels

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import com.pelrarel.base.helper.getSharedPreferenceInstance
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

object Utils {

    /** The signed-in user's auth token ("" when logged out). */
    fun getToken(): String =
        getSharedPreferenceInstance(App.applicationContext()).getString("auth_token", "") ?: ""

    /** Converts an NV21 camera frame to a bitmap turned upright by [rotationDegrees]. */
    fun convertToBitmap(data: ByteBuffer, width: Int, height: Int, rotationDegrees: Int): Bitmap? {
        // Rewinding first makes the copy start at position 0, whatever was read before. The copy
        // then takes limit() bytes.
        data.rewind()
        val bytes = ByteArray(data.limit()).also { data.get(it) }
        return try {
            val out = ByteArrayOutputStream()
            // The frame goes through JPEG at quality 80 because BitmapFactory decodes compressed
            // images, not raw NV21.
            YuvImage(bytes, ImageFormat.NV21, width, height, null)
                .compressToJpeg(Rect(0, 0, width, height), 80, out)
            val jpeg = out.toByteArray()
            val bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size) ?: return null
            // With rotation 0 the decoded bitmap is returned as it is. Otherwise a rotated copy is
            // made; for example, 90 turns a 1280x720 frame into 720x1280.
            if (rotationDegrees == 0) bitmap
            else Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.width, bitmap.height,
                Matrix().apply { postRotate(rotationDegrees.toFloat()) }, true
            )
        } catch (e: Exception) {
            // Any failure in conversion, decoding or rotation returns null instead of throwing.
            null
        }
    }
}
