/*
 * Detects when the soft keyboard covers part of the activity's window and reports it, while
 * showing, hiding or toggling the keyboard on request. A layout listener on the window's root view
 * is registered as soon as the object is built. On each layout pass it compares the screen height
 * with the bottom of the visible frame. It notifies an optional callback and pads an optional
 * content view by the covered height. disable and enable remove and re-add that listener.
 */
package com.pelrarel.base.helper

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import timber.log.Timber

/**
 * Either constructor argument may be null; a null contentView disables padding and a null callback
 * disables notification.
 */
class KeyboardUtil(act: Activity, private val contentView: View?, private val keyboardOpenCallback: KeyboardOpenCallback?) {

    interface KeyboardOpenCallback {
        fun keyboardOpen()
        fun keyboardClose()
    }

    private val decorView = act.window.decorView

    /**
     * Runs on every layout pass, not only on changes, so keyboardOpen or keyboardClose can fire
     * many times in a row.
     */
    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        //r will be populated with the coordinates of your view that area still visible.
        decorView.getWindowVisibleDisplayFrame(r)
        // Example: heightPixels 2340 and visible bottom 1500 give 840 px covered. A bottom equal
        // to or beyond 2340 gives zero or less, which takes the closed branch.
        val heightDiff: Int =
            decorView.context.resources.displayMetrics.heightPixels - r.bottom
        Timber.e("keyboard height diff = $heightDiff  and  height = ${decorView.context.resources.displayMetrics.heightPixels}  and bottom = ${r.bottom}")
        if (heightDiff > 0) { // a positive difference means the keyboard covers part of the window
            keyboardOpenCallback?.keyboardOpen()
            if(contentView!=null) {
                // Calling setPadding only when the value differs avoids a needless layout request
                // from inside the listener; it also resets left, top and right padding to zero.
                if (contentView.paddingBottom != heightDiff)
                    contentView.setPadding(0, 0, 0, heightDiff)
            }
        }
        else {
            keyboardOpenCallback?.keyboardClose()
            if(contentView!=null) {
                if (contentView.paddingBottom != 0)
                    contentView.setPadding(0, 0, 0, 0)
            }
        }
    }

    init {
        decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    fun disable() {
        decorView.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    fun enable() {
        decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }


    companion object {
        fun hideKeyboard(act: Activity?) {
            // The focused view supplies the window token, so nothing happens without one.
            if(act!=null && act.currentFocus!=null) {
                val imm: InputMethodManager = act.getSystemService(Context
                    .INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(act.currentFocus?.windowToken, 0)
            }
        }

        fun showKeyboard(view: View, act: Activity?) {
            if(act!=null && act.currentFocus!=null) {
                val imm: InputMethodManager = act.getSystemService(Context
                    .INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, 0)
            }
        }

        /**
         * Toggling hides the keyboard if it is already shown.
         */
        fun showKeyboardForceFully(act: Activity?,) {
            if(act!=null) {
                val imm: InputMethodManager = act.getSystemService(Context
                    .INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY)
            }
        }
    }
}
