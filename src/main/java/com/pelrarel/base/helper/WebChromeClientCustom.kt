package com.pelrarel.base.helper

import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE

/**
 * Immersive system UI flags. LAYOUT_STABLE and the LAYOUT flags let content sit behind the hidden
 * bars without relayout when they reappear.
 */
const val FULL_SCREEN_SETTING =  SYSTEM_UI_FLAG_LAYOUT_STABLE.toInt() or
        SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION.toInt() or
        SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.toInt() or
        SYSTEM_UI_FLAG_IMMERSIVE.toInt() or
        SYSTEM_UI_FLAG_HIDE_NAVIGATION.toInt() or // hide navigation bar & if tap temporary show
        SYSTEM_UI_FLAG_FULLSCREEN.toInt() // hide status bar if scroll tap temporary show

/**
 * WebChromeClient that shows a page's full-screen view (video) over the activity with the immersive
 * flags above, and puts the activity's UI back when the page leaves full screen.
 */
open class WebChromeClientCustom(private val activity: android.app.Activity) : android.webkit.WebChromeClient() {
    private var customView: android.view.View? = null
    private var customViewCallback: CustomViewCallback? = null
    private var originalSystemUiVisibility = 0

    override fun onShowCustomView(view: android.view.View?, callback: CustomViewCallback?) {
        if (customView != null) {
            onHideCustomView()
            callback?.onCustomViewHidden()
            return
        }
        customView = view
        customViewCallback = callback
        val decor = activity.window.decorView as android.widget.FrameLayout
        originalSystemUiVisibility = decor.systemUiVisibility
        decor.addView(view, android.widget.FrameLayout.LayoutParams(-1, -1))
        decor.systemUiVisibility = FULL_SCREEN_SETTING
    }

    override fun onHideCustomView() {
        val decor = activity.window.decorView as android.widget.FrameLayout
        decor.removeView(customView)
        customView = null
        decor.systemUiVisibility = originalSystemUiVisibility
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }
}
