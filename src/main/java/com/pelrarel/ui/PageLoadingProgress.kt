/*
 * Shows by adding itself as a child of the activity's android.R.id.content view and hides by
 * removing itself. Whether it is a child of that view is its only shown state, so repeated show or
 * hide calls do nothing extra.
 */
package com.pelrarel.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity

/**
 * Full-screen loading overlay laid over an activity's content; it takes every touch while shown.
 * Shown and hidden the same way as PageNoNetworkError.
 */
class PageLoadingProgress(context: Context) : FrameLayout(context) {
    init {
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Being clickable makes this FrameLayout consume touches itself, so they stop here and
        // never reach the content underneath.
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
    }

    private fun getViewGroup(activity: AppCompatActivity): ViewGroup {
        return activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
    }

    fun showFromActivity(activity: AppCompatActivity) {
        val viewGroup = getViewGroup(activity)
        // The index check makes a second show call harmless; adding a view that already has a
        // parent throws in Android.
        if (viewGroup.indexOfChild(this) == -1) {
            viewGroup.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    fun hideFromActivity(activity: AppCompatActivity) {
        val viewGroup = getViewGroup(activity)
        // Removing only when present keeps hide safe to call when the overlay was never shown.
        if (viewGroup.indexOfChild(this) != -1) {
            viewGroup.removeView(this)
        }
    }

    /**
     * Reports whether the overlay is currently a child of this activity's content view, not the
     * View's visibility flag.
     */
    fun isVisible(activity: AppCompatActivity): Boolean {
        return getViewGroup(activity).indexOfChild(this) != -1
    }
}
