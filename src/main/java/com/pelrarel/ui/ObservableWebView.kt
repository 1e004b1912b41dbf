/*
 * A WebView that forwards each scroll change to an optional listener, so callers can follow the
 * scroll position without subclassing the view.
 */
package com.pelrarel.ui

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class ObservableWebView : WebView {
    interface OnScrollChangeListener {
        fun onScrollChanged(
            currentHorizontalScroll: Int,
            currentVerticalScroll: Int,
            oldHorizontalScroll: Int,
            oldcurrentVerticalScroll: Int
        )
    }

    var onScrollChangedCallback: OnScrollChangeListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Made public, widening the protected visibility of the overridden method; super runs first,
     * so the view's own scroll handling completes before the listener sees the new and old
     * offsets.
     */
    public override fun onScrollChanged(
        currentHorizontalScroll: Int,
        currentVerticalScroll: Int,
        oldHorizontalScroll: Int,
        oldcurrentVerticalScroll: Int
    ) {
        super.onScrollChanged(currentHorizontalScroll, currentVerticalScroll, oldHorizontalScroll, oldcurrentVerticalScroll)
        onScrollChangedCallback?.onScrollChanged(currentHorizontalScroll, currentVerticalScroll, oldHorizontalScroll, oldcurrentVerticalScroll)
    }
}
