// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper, not served): the
// request code, extras and result type the crop screen uses, and the intent builder that opens it.
package com.theartofdev.edmodo.cropper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

object CropImage {
    const val CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE"
    const val CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS"
    const val CROP_IMAGE_EXTRA_BUNDLE = "CROP_IMAGE_EXTRA_BUNDLE"
    const val CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT"
    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203
    const val CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204

    @JvmStatic
    fun activity(uri: Uri?): ActivityBuilder = ActivityBuilder(uri)

    /**
     * Has no option setters, unlike the library's builder, so each intent carries the default
     * options.
     */
    class ActivityBuilder(private val source: Uri?) {
        private val options = CropImageOptions()

        fun getIntent(context: Context): Intent {
            options.validate()
            return Intent().setClass(context, CropImageActivity::class.java).putExtra(
                CROP_IMAGE_EXTRA_BUNDLE,
                Bundle().apply {
                    putParcelable(CROP_IMAGE_EXTRA_SOURCE, source)
                    putParcelable(CROP_IMAGE_EXTRA_OPTIONS, options)
                }
            )
        }
    }

    /**
     * Lacks the crop points, rectangles and rotation that the library's result also carries.
     */
    @Parcelize
    class ActivityResult(
        val originalUri: Uri?,
        val uri: Uri?,
        val error: Exception?,
        val sampleSize: Int
    ) : Parcelable
}
