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
