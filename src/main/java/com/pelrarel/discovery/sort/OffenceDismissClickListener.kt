/*
 * Debounced click whose sole action is to dismiss the bottom sheet it was constructed with.
 */
package com.pelrarel.discovery.sort

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrarel.base.util.DebouncedOnClickListener

internal class OffenceDismissClickListener(
    delayMillis: Long,
    private val sheet: BottomSheetDialog
) : DebouncedOnClickListener(delayMillis) {
    override fun onDebouncedClick(v: View) {
        sheet.dismiss()
    }
}
