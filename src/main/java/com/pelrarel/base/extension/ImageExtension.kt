/*
 * Bitmap helpers for PNG Base64 encoding, proportional downscaling and rotation driven by the EXIF
 * orientation tag. rotateImageIfRequired reads the tag from the Uri's path and hands off to
 * rotateImage. Rotation always recycles the receiver, while resizing recycles it only when a
 * different bitmap comes back, so callers should use only the returned bitmap afterwards.
 */
package com.pelrarel.base.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.util.Base64
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.roundToInt

/** Returns Image in form of Base64 String */
fun Bitmap.encodeToBase64String(): String {
    val byteArrayOutputStream = ByteArrayOutputStream()
    // PNG is lossless, so the quality value of 100 does not change the output.
    this.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
    return Base64.encodeToString(
        byteArrayOutputStream.toByteArray(),
        Base64.DEFAULT
    )
}

fun Bitmap.getResizedBitmap(maxSize: Float): Bitmap {
    var width = maxSize
    var height = maxSize
    // The longer side becomes maxSize and the other keeps the ratio. For example, 400x200 with
    // maxSize 100 gives ratio 2, so the result is 100x50, while 200x400 gives 50x100. A square
    // takes the else branch and becomes 100x100.
    val bitmapRatio: Float = this.width.toFloat() / this.height.toFloat()
    if (bitmapRatio > 1) {
        width = maxSize
        height = width / bitmapRatio
    } else {
        height = maxSize
        width = height * bitmapRatio
    }

    val result = Bitmap.createScaledBitmap(this, width.roundToInt(), height.roundToInt(), true)
    // createScaledBitmap can return the receiver itself when the size is unchanged, and recycling
    // it then would invalidate the returned bitmap.
    if (result != this) {
        recycle()
    }
    return result
}

fun Bitmap.rotateImage(degree: Float): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(degree)
    val result = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    // The receiver is recycled whatever createBitmap returns.
    recycle()
    return result
}

fun Bitmap.rotateImageIfRequired(context: Context, selectedImage: Uri): Bitmap {
    // Any exception, such as ExifInterface failing to open the path, makes the function return the
    // receiver unrotated.
    return runCatching {
        var result = this
        // The Uri's path is used directly as a file path, and a null path skips rotation.
        val imagePath = selectedImage.path

        imagePath?.let {
            val file = File(imagePath)
            Timber.d("path: ${selectedImage.path}")
            Timber.d("canonical path: ${file.canonicalPath}")
            Timber.d("absolute path: ${file.absolutePath}")
            Timber.d("real path: ${context.getRealPathFromURI(selectedImage)}")
            val ei = ExifInterface(imagePath)
            val orientation = ei.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            result = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(270f)
                else -> result
            }
        }

        return@runCatching result
    }.getOrDefault(this)
}
