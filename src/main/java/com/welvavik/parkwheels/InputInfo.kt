/*
 * Common source of a Bitmap, implemented both by decoded bitmaps and by camera frames.
 */
package com.welvavik.parkwheels

import android.graphics.Bitmap

interface InputInfo {
    val bitmap: Bitmap
}
