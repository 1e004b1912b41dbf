package com.pelrarel.base.util

import android.os.SystemClock
import android.view.View

/**
 * Click listener that ignores clicks coming within [minimumIntervalMillis] of the last one it let
 * through; subclasses handle the clicks let through in [onDebouncedClick].
 */
abstract class DebouncedOnClickListener(private val minimumIntervalMillis: Long) : View.OnClickListener {

    private var lastClickMillis = 0L

    abstract fun onDebouncedClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.uptimeMillis()
        if (lastClickMillis != 0L && now - lastClickMillis < minimumIntervalMillis) {
            return
        }
        lastClickMillis = now
        onDebouncedClick(v)
    }
}
