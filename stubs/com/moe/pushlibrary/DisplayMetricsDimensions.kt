// Stand-in for the MoEngage Android SDK (not served here): the screen size taken from DisplayMetrics.
package com.moe.pushlibrary

import android.util.DisplayMetrics

class DisplayMetricsDimensions(displayMetrics: DisplayMetrics) {
    val width = displayMetrics.widthPixels
    val height = displayMetrics.heightPixels
}
