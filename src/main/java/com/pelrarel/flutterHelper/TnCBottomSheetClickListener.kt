/*
 * Dismisses the given terms bottom sheet on any click; zero and every other mode value take the
 * same dismissal path.
 */
package com.pelrarel.flutterHelper

import android.view.View

class TnCBottomSheetClickListener(
    private val bottomSheet: TnCBS,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                bottomSheet.dismiss()
            }
            else -> {
                bottomSheet.dismiss()
            }
        }
    }
}
