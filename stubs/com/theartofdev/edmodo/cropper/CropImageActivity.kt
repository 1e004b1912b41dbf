// Stand-in for Android-Image-Cropper's crop screen (not served; a device UI): it takes the whole
// source image as the crop, writes it to a cache file in the requested format and returns that file
// as the CropImage.ActivityResult, or RESULT_CANCELED when the source cannot be read.
package com.theartofdev.edmodo.cropper

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import java.io.File

class CropImageActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE)
        val source = bundle?.getParcelable<Uri>(CropImage.CROP_IMAGE_EXTRA_SOURCE)
        val options = bundle?.getParcelable<CropImageOptions>(CropImage.CROP_IMAGE_EXTRA_OPTIONS) ?: CropImageOptions()
        val bitmap = source?.let { uri ->
            runCatching { contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
        }
        if (bitmap == null) {
            setResult(RESULT_CANCELED)
        } else {
            val out = File.createTempFile("cropped", ".jpg", cacheDir)
            out.outputStream().use { bitmap.compress(options.outputCompressFormat, options.outputCompressQuality, it) }
            setResult(
                RESULT_OK,
                Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, CropImage.ActivityResult(source, Uri.fromFile(out), null, 1))
            )
        }
        finish()
    }
}
