// Stand-in for Android-Image-Cropper's crop options (not served): the output format and quality the
// stand-in crop screen writes with.
package com.theartofdev.edmodo.cropper

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class CropImageOptions(
    var outputCompressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    var outputCompressQuality: Int = 90
) : Parcelable {
    fun validate() {
        require(outputCompressQuality in 0..100) { "Cannot set quality outside 0-100" }
    }
}
