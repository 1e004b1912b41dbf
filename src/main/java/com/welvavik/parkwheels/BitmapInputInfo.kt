/*
 * Wraps an already decoded Bitmap as InputInfo, returning it unchanged.
 */
package com.welvavik.parkwheels

import android.graphics.Bitmap

class BitmapInputInfo(override val bitmap: Bitmap) : InputInfo
