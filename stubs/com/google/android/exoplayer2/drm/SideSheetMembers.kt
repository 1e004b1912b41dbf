// Stand-in for the R8 names of Material SideSheetBehavior members that the merged Runnable c_2 calls: i its view drag
// helper, x(state) its setStateInternal.
package com.google.android.exoplayer2.drm

import androidx.customview.widget.ViewDragHelper
import com.google.android.material.sidesheet.SideSheetAccess
import com.google.android.material.sidesheet.SideSheetBehavior

val SideSheetBehavior<*>.i: ViewDragHelper? get() = SideSheetAccess.viewDragHelper(this)

fun SideSheetBehavior<*>.x(state: Int) = SideSheetAccess.setStateInternal(this, state)
